/*
 * Runnable that asks the input method manager to show the soft keyboard for the feedback input,
 * with no flags.
 */
package com.fenvemex.szmetro.ui.activity;

class FeedbackShowKeyboardTask implements Runnable {
    final FeedbackActivity activity;

    FeedbackShowKeyboardTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.feedbackInput, 0);
    }
}
