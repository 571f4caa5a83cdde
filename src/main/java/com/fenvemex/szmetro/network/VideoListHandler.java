/*
 * For what 1, passes the videos to the callback with isAdded true unless nextPage is still 1. A
 * nextpage of 3 gives true; a nextpage of 1 gives false.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class VideoListHandler extends Handler {
    final VideoListRequest owner;

    VideoListHandler(VideoListRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        msg.getData();
        switch (msg.what) {
        case 1:// 可以设置
            owner.callback.onLoaded(owner.videos, owner.nextPage != 1);
            break;
        }
    }
}
