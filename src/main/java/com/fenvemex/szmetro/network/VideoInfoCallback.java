/*
 * Receives the main video and its episode list, or a plain failure signal.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;

import java.util.ArrayList;

public interface VideoInfoCallback {
    public void onLoaded(VideoBean video, ArrayList<VideoInfoBean> videoInfos);
    
    public void onFailure();
}
