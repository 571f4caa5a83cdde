/*
 * Receives the result of an app-info request for AppDetailActivity. A failure posts message what 1
 * to the activity's handler. A non-null bean gets the activity's appState, is stored on the
 * activity and is shown through updateView.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Message;

import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.AppInfoCallback;

class AppDetailCallback implements AppInfoCallback {
    final AppDetailActivity activity;

    AppDetailCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Message localMessage = new Message();
        localMessage.what = 1;
        activity.handler.sendMessage(localMessage);
    }

    @Override
    public void onSuccess(AppBean appBean) {
        // A null bean is ignored: no failure message is sent and the view is left as it was.
        if (appBean != null) {
            appBean.setState(activity.appState);
            appBean.getApptoptype();
            activity.adBanner.showContent();
            activity.appBean = appBean;
            activity.updateView();
        }
    }
}
