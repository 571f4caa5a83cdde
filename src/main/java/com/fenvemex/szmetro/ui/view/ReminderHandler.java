/*
 * Runs StationReminderView's news ticker on the handler's thread. what 1 shows the next message
 * title with a slide-in animation, and what 2 stops the timer and reloads the list.
 */
package com.fenvemex.szmetro.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.animation.TranslateAnimation;

import com.fenvemex.szmetro.bean.MessageBean;

class ReminderHandler extends Handler {
    final StationReminderView outer;
    ReminderHandler(StationReminderView outer) {
        this.outer = outer;
    }

    /**
     * 滚动帧动画
     *
     * @param duration 动画时长
     */
    private void animateTitle(int duration) {
        // Slides the title up from slideDistance pixels below into its resting position.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                outer.slideDistance, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(new TitleAnimationListener(ReminderHandler.this));
        outer.stationText.setAnimation(animation);
        outer.stationText.startAnimation(animation);
    }

    /**
     * 刷新通知
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: // 刷新滚动通知消息
                // Wrapping keeps the index in range as the list cycles: with 3 messages, an index
                // of 3 becomes 0. The list must not be empty, and MessageLoadCallback only starts
                // what 1 ticks after adding a non-empty result.
                outer.messageIndex = outer.messageIndex % outer.messages
                        .size();
                MessageBean message = outer.messages.get(outer.messageIndex);
                String title = message.getInformationtitle();
                outer.stationText.setText(title);
                animateTitle(1000);
                // After the increment, messageIndex - 1 is the title on screen, which the station
                // text click opens.
                outer.messageIndex++;
                break;
            case 2: // 刷新
                outer.stopTimers();
                outer.loadMessages();
                break;
            default:
                break;
        }
    }
}
