/*
 * Receives parsed videos and whether they extend an earlier page, or failure.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.VideoBean;

import java.util.ArrayList;

public interface VideoListCallback {
    public void onLoaded(ArrayList<VideoBean> videos, boolean isAdded);
    
    public void onFailure();
}
