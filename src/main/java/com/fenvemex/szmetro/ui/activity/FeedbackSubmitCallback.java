/*
 * Ends a feedback submission in FeedbackActivity. Both outcomes dismiss the progress dialog, show
 * a toast and clear the submitting flag. A success also empties the input, drops its focus and
 * hides the keyboard.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.FeedbackCallback;

class FeedbackSubmitCallback implements FeedbackCallback {
    final FeedbackActivity activity;
    private final ProgressDialog progressDialog;

    FeedbackSubmitCallback(FeedbackActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        Toast.makeText(activity.context, activity.context.getResources().getString(R.string.feedback_success),
                Toast.LENGTH_SHORT).show();
        // The input is cleared only on success, so failed text stays available for a retry.
        activity.feedbackInput.setText(null);
        activity.feedbackInput.clearFocus();
        activity.inputMethodManager.hideSoftInputFromWindow(activity.feedbackInput.getWindowToken(), 0);
        activity.submitting = false;
    }

    @Override
    public void onFailure() {
        // submitting is reset on failure too, so a new submission can start after an error.
        activity.submitting = false;
        progressDialog.dismiss();
        Toast.makeText(activity.context, activity.context.getResources().getString(R.string.feedback_fail),
                Toast.LENGTH_SHORT).show();
    }
}
