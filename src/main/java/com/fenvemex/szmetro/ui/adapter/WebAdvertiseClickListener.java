/*
 * Opens the stored URL in AdvertiseWebViewActivity with the slide transition, then records event 2
 * for owner.currentAdId in owner.database. Event 2 is the same code the pager click listener logs.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;
import com.fenvemex.szmetro.util.StatHelper;
import com.fenvemex.szmetro.util.TextUtil;

class WebAdvertiseClickListener implements View.OnClickListener
{
    final MessageDetailAdapter owner;
    private final String url;

    WebAdvertiseClickListener(MessageDetailAdapter adapter, String URL)
    {
        super();
        owner = adapter;
        url = URL;
    }

    @Override
    public void onClick(View v)
    {
        // A blank URL does nothing: no screen opens and no event is recorded. Otherwise
        // owner.context must be an Activity.
        if (!TextUtil.isBlank(url))
        {
            Intent intent = new Intent(owner.context, AdvertiseWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            ((Activity) owner.context).startActivity(intent);
            ((Activity) owner.context).overridePendingTransition(R.anim.activity_left_to_center,
                    R.anim.activity_center_to_left);
            // currentAdId is read at click time, not when the listener was created.
            StatHelper.recordDbEvent(owner.database, owner.currentAdId, 2);
        }
    }
}
