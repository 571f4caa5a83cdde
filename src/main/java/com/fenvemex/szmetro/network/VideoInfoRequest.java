/*
 * Fetches one video's info file, whose name contains the video id, and parses it on a new thread
 * through VideoInfoParseTask. The results land in this object's video and videoInfos fields. They
 * reach the callback through VideoInfoHandler, which is created on the constructing thread.
 * parseVideoInfos is static and public, and takes the raw episode text and the parent fields as
 * arguments.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.util.TextUtil;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoRequest extends NetRequest {
    VideoInfoCallback callback;
    ArrayList<VideoInfoBean> videoInfos = new ArrayList<VideoInfoBean>();
    int videoId;
    VideoBean video;
    Handler handler = new VideoInfoHandler(this);

    public VideoInfoRequest(Context context, int videoId,
            VideoInfoCallback callback) {
        this.context = context;
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    AjaxParams buildParams() {
        return null;
    }

    @Override
    String getUrl() {
        // For videoId 15 the file name is video_15_info.html.
        return "http://video.appservice.example/upload/html/1/video_" + videoId
                + "_info.html";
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
        new Thread(new VideoInfoParseTask(this, jsonObject)).start();
    }

    @Override
    void onCancelled() {
        
        
    }
    
    //解析视频集数列表数据
    public static ArrayList<VideoInfoBean> parseVideoInfos(int parentId, int parentCate, String thumb, String videoInfoString) throws JSONException{
        // Blank text yields an empty list without parsing. Otherwise each array element must be an
        // object or the cast below throws ClassCastException, and a missing key throws
        // JSONException to the caller.
        ArrayList<VideoInfoBean> videoInfos = new ArrayList<VideoInfoBean>();
        if(!TextUtil.isBlank(videoInfoString)){
            JSONArray j = new JSONArray(videoInfoString);
            for(int r=0;r<j.length();r++){
                 JSONObject json = (JSONObject) j.get(r);
                 VideoInfoBean videoInfo = new VideoInfoBean();
                 int infoVid = json.getInt("id");
                 String videono = json.getString("videono");
                 String infoPath = json.getString("path");
                 String infoTitle = json.getString("title");
                 String infoSummarys = json.getString("summarys");
                 videoInfo.setVid(infoVid);
                 videoInfo.setPath(infoPath);
                 videoInfo.setVideono(videono);
                 videoInfo.setTitle(infoTitle);
                 videoInfo.setSummarys(infoSummarys);
                 // Each episode copies the parent's thumb, category, id and the whole raw array
                 // text. Parsing a two-element array for parent 9 therefore gives two beans that
                 // both carry parentId 9 and that same text.
                 videoInfo.setThumb(thumb);//前Video级别数据
                 videoInfo.setParentCate(parentCate);//前Video级别数据
                 videoInfo.setParentData(videoInfoString);//前Video级别数据
                 videoInfo.setParentId(parentId);//前Video级别数据
                 videoInfos.add(videoInfo);
            }
        }
        return videoInfos;
    }
}
