/*
 * Opens a collected message when its row is tapped, unless the activity is in edit mode. It
 * targets MessageDetailActivity, or PicsetActivity with the converted bean for media type 3. It
 * passes the information id and mode 2, and starts the activity for request code 100 with the
 * enter/hold transition.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.CollectMessageBean;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectActivity activity;

    CollectItemClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any non-zero editMode ignores the tap.
        if (activity.editMode != 0)
            return;

        CollectMessageBean bean = activity.collectList.get(position);
        Intent intent = new Intent(activity.context, MessageDetailActivity.class);
        Bundle bun = new Bundle();
        bun.putInt("informationid", bean.getInformationid());
        bun.putInt("mode", 2);
        // media type "3" is a picture set
        if ("3".equals(bean.getMediatype())) {
            intent.setClass(activity.context, PicsetActivity.class);
            intent.putExtra("bean", CollectMessageBean.convertMessage(bean));
        }
        intent.putExtras(bun);
        activity.startActivityForResult(intent, 100);
        ((BaseActivity) activity.context).overridePendingTransition(R.anim.enter, R.anim.hold);
    }
}
