/*
 * Handles a tap on a grid cell. In edit mode, only a cell whose bean videono equals its number
 * string reacts: its downloadStates entry flips between 3 and 2 and the icon inside the tapped
 * view changes to match. Outside edit mode every tap sends a SetPointsRequest with code 6 and the
 * video id. Only a matching cell then gets its play info and passes the "url" and "bean" entries
 * to the adapter callback.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.network.SetPointsRequest;
import com.fenvemex.szmetro.ui.activity.VideoInfoActivity;

import java.util.HashMap;

class VideoGridClickListener implements View.OnClickListener {

    final VideoGridAdapter adapter;

    private final VideoInfoBean bean;

    private final String videoNo;
    private final String name;

    VideoGridClickListener(VideoGridAdapter paramadapter,
                           VideoInfoBean paramVideoInfoBean,
                           String paramString1, String paramString2) {
        this.adapter = paramadapter;
        this.bean = paramVideoInfoBean;
        this.videoNo = paramString1;
        this.name = paramString2;
    }

    @Override
    public void onClick(View paramView) {
        if (this.adapter.editMode) {
            if ((this.bean.getVideono() != null)
                    && (this.bean.getVideono().equals(this.videoNo))) {
                // getView creates this entry before attaching the listener.
                VideoGridItemState localVideoSourceDownloadState = VideoGridAdapter.downloadStates
                        .get(this.name);
                // The icon comes from the tapped cell itself, because the adapter's holder field
                // points at whichever cell was drawn last.
                ImageView localImageView = (ImageView) paramView.findViewById(R.id.iv_video_info_gv);
                // States 0 and 1 match neither branch, so downloaded cells keep their drawn icon.
                if (localVideoSourceDownloadState.state == 3) {
                    localVideoSourceDownloadState.state = 2;
                    // adapter.state is set only when selecting; getView reassigns it on every
                    // draw.
                    this.adapter.state = 2;
                    localImageView.setImageResource(R.drawable.video_grid_selected);
                } else if (localVideoSourceDownloadState.state == 2) {
                    localVideoSourceDownloadState.state = 3;
                    localImageView.setImageResource(R.drawable.btn_action_gray);
                }
            }
        } else {
            // Sent before the match check, so it goes out even for cells that do not play.
            new SetPointsRequest(adapter.context, 6, this.bean.getVid(), null).execute();
            if ((this.bean.getVideono() != null)
                    && (this.bean.getVideono().equals(this.videoNo))) {
                HashMap localHashMap = VideoInfoActivity.getPlayInfo(this.adapter.database, this.bean, false);
                if (this.adapter.callback != null)
                    this.adapter.callback.onItemClick(localHashMap.get("url").toString(), (VideoInfoBean) localHashMap.get("bean"));
            }
        }
    }

}
