/*
 * Runs when a collect row's removal animation ends: the row's bean is deleted from the database
 * and from collectList, then the list and empty state refresh.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.CollectMessageBean;
import com.fenvemex.szmetro.ui.adapter.OnItemAnimationEndCallback;

class CollectDeleteCallback implements OnItemAnimationEndCallback {
    final CollectActivity activity;

    CollectDeleteCallback(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAnimationEnd(int position) {
        // The bean is read before the removal, so the same object goes to both the database and
        // the list.
        CollectMessageBean bean = activity.collectList.get(position);
        activity.database.delete(bean);
        activity.collectList.remove(bean);
        activity.collectAdapter.notifyDataSetChanged();
        activity.updateEmptyState();
    }
}
