/*
 * Shows a loaded title in GetPeanutActivity's title text. A failure does nothing and leaves the
 * text as it was.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.network.CommentCallback;

class GetPeanutCallback implements CommentCallback {
    final GetPeanutActivity activity;

    GetPeanutCallback(GetPeanutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onLoaded(String title) {
        activity.titleText.setText(title);
    }
}
