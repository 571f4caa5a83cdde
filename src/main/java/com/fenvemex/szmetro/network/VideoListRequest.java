/*
 * Requests a video list file named from the category id and list type, and parses it on a new
 * thread with VideoListParseTask. Results arrive through VideoListHandler, which is created with
 * this object. nextPage starts at 1 and is overwritten by the parser before the handler reads it.
 * Server error codes and transport failures go straight to onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.VideoBean;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class VideoListRequest extends NetRequest {
    ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
    VideoListCallback callback;
    Handler handler = new VideoListHandler(this);
    int categoryId;
    int listType;
    int nextPage = 1;

    public VideoListRequest(Context context, int categoryId, int listType,
            VideoListCallback callback) {
        this.context = context;
        this.categoryId = categoryId;
        this.listType = listType;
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
        new Thread(new VideoListParseTask(this, jsonObject)).start();
    }

    @Override
    AjaxParams buildParams() {
        return null;
    }

    @Override
    String getUrl() {
        // Category 3 and list type 2 give the file name video_3_2_list.html.
        return "http://video.appservice.example/upload/html/1/video_" + categoryId
                + "_" + listType + "_list.html";
    }

    @Override
    void onCancelled() {


    }

}
