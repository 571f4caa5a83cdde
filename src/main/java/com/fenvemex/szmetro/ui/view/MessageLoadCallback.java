/*
 * Handles the news list result for StationReminderView. An empty result or a failure hides the
 * ticker row. A non-empty result is appended to the view's messages, and the ticker timer is
 * restarted so it sends what 1 every refreshInterval milliseconds.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.View;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.network.MessageListCallback;

import java.util.List;

class MessageLoadCallback implements MessageListCallback {
    final StationReminderView owner;

    MessageLoadCallback(StationReminderView owner) {
        this.owner= owner;
    }

    @Override
    public void onLoaded(List<MessageBean> result) {
        if (result.size() == 0) {
            owner.messageLayout.setVisibility(View.GONE);
        } else {
            owner.messageLayout.setVisibility(View.VISIBLE);
            owner.messages.addAll(result);
            owner.stopTimers();
            owner.startRefresh(owner.messageHandler, owner.refreshInterval, 1);
        }
    }

    @Override
    public void onFailure() {
        owner.messageLayout.setVisibility(View.GONE);
    }
}
