/*
 * Handles a tap on a video detail row. Outside edit mode it sends a SetPointsRequest with code 6
 * and the video id, gets play info for the bean from VideoInfoActivity.getPlayInfo and passes that
 * map's "url" and "bean" entries to the adapter callback. In edit mode a tap does nothing here.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.network.SetPointsRequest;
import com.fenvemex.szmetro.ui.activity.VideoInfoActivity;

import java.util.HashMap;

class VideoDetailClickListener implements View.OnClickListener {

    final VideoDetailAdapter adapter;
    private final VideoInfoBean bean;

    VideoDetailClickListener(VideoDetailAdapter bestVideoDetailAdapter,
                             VideoInfoBean infoBean) {
        this.adapter = bestVideoDetailAdapter;
        this.bean = infoBean;
    }

    @Override
    public void onClick(View paramView) {
        if (!this.adapter.editMode) {
            new SetPointsRequest(adapter.context, 6,
                    this.bean.getVid(), null).execute();
            HashMap localHashMap = VideoInfoActivity.getPlayInfo(
                    this.adapter.database, this.bean, false);
            // The points request is sent even when no callback is set; toString is called on the
            // "url" entry, so that entry must be non-null.
            if (this.adapter.callback != null)
                this.adapter.callback.onItemClick(localHashMap.get("url")
                        .toString(), (VideoInfoBean) localHashMap.get("bean"));
        }
    }

}
