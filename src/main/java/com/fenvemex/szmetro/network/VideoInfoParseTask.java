/*
 * Parses one video's details on a worker thread into the request's video field and appends its
 * episode list. It then always posts what 1, so VideoInfoHandler delivers both to the callback.
 */
package com.fenvemex.szmetro.network;

import android.os.Message;

import com.fenvemex.szmetro.bean.VideoBean;

import org.json.JSONObject;

class VideoInfoParseTask implements Runnable {
    final VideoInfoRequest owner;
    private final JSONObject json;

    VideoInfoParseTask(VideoInfoRequest owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            //解析主视频数据
            JSONObject dataarr = json.getJSONObject("dataarr");
            int id = dataarr.getInt("id");
            String title = dataarr.getString("title");
            int cate = dataarr.getInt("cate");
            String direct = dataarr.getString("direct");
            String actor = dataarr.getString("actor");
            String thumb = dataarr.getString("thumb");
            String introduction = dataarr.getString("introduction");
            String summarys = dataarr.getString("summarys");
            int number = dataarr.getInt("number");
            // The episode array arrives as a string under "data"; it is kept on the video and also
            // parsed below.
            String dataString = dataarr.getString("data");
            //保存视频列表数据到owner
            owner.video = new VideoBean();
            owner.video.setVid(id);
            owner.video.setTitle(title);
            owner.video.setDirect(direct);
            owner.video.setActor(actor);
            owner.video.setThumb(thumb);
            owner.video.setIntroduction(introduction);
            owner.video.setSummarys(summarys);
            owner.video.setNumber(number);
            owner.video.setData(dataString);
            owner.video.setCate(cate);
            //解析视频列表对应的视频集数数据并保存到owner
            owner.videoInfos.addAll(VideoInfoRequest.parseVideoInfos(id, cate, thumb, dataString));
        } catch (Exception e) {
            // On any exception the trace is printed and the callback still fires. The video may
            // then be null or only partly filled, and videoInfos holds only what was added before
            // the failure.
            e.printStackTrace();
        } finally {
            Message msg = new Message();
            msg.what = 1;
            owner.handler.sendMessage(msg);
        }
    }
}
