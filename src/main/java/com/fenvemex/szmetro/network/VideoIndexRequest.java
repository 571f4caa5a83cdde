/*
 * Fetches a fixed video index file and hands its JSON to VideoListParser on a new thread. Results
 * are dispatched through VideoListHandler2, which is created with this request. The types and
 * videos lists start empty and, like the callback, are package-visible to those helpers. Errors
 * and transport failures go straight to the callback's onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoTypeBean;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class VideoIndexRequest extends NetRequest {
    VideoTypeCallback callback;
    ArrayList<VideoTypeBean> types = new ArrayList<VideoTypeBean>();
    ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
    /**
     * This handler is built at construction, so the request must be created on a thread with a
     * Looper.
     */
    Handler handler = new VideoListHandler2(this);

    public VideoIndexRequest(Context context, VideoTypeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    void onCodeError(int errno, JSONObject data) {
        callback.onFailure();
    }

    @Override
    void onProgress(long count, long current) {

    }

    @Override
    void onFailure(Throwable t, String strMsg) {
        callback.onFailure();
    }

    @Override
    void onSuccess(JSONObject jsonObject) {
        new Thread(new VideoListParser(this, jsonObject)).start();
    }

    @Override
    AjaxParams buildParams() {
        return null;
    }

    @Override
    String getUrl() {
        return "http://video.appservice.example/upload/html/1/video_index_list.html";
    }

    @Override
    void onCancelled() {
        
        
    }

}
