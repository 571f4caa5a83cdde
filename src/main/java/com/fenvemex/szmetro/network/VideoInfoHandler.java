/*
 * For what 1, passes the request's video and episode list to its callback. The fields are read as
 * they are, so a failed parse can deliver a null video.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class VideoInfoHandler extends Handler {
    final VideoInfoRequest owner;

    VideoInfoHandler(VideoInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        msg.getData();
        switch (msg.what) {
        case 1:
            owner.callback.onLoaded(owner.video, owner.videoInfos);
            break;
        }
    }
}
