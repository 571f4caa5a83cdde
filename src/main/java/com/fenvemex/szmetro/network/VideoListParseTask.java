/*
 * Parses a page of videos on a worker thread and appends each one to the request's videos list. It
 * always posts what 1, so VideoListHandler delivers the list.
 */
package com.fenvemex.szmetro.network;

import android.os.Message;

import com.fenvemex.szmetro.bean.VideoBean;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListParseTask implements Runnable {
    final VideoListRequest owner;
    private final JSONObject json;

    VideoListParseTask(VideoListRequest owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // nextPage is stored first because the handler derives isAdded from it. If this line
            // throws, nextPage keeps its earlier value, which is 1 on a new request.
            owner.nextPage = json.getInt("nextpage");
            String datalist = json.getString("datalist");
            JSONArray j = new JSONArray(datalist);
            for (int r = 0; r < j.length(); r++) {
                // This local json shadows the task's field for the rest of the loop body.
                JSONObject json = j.getJSONObject(r);
                int id = json.getInt("id");
                String title = json.getString("title");
                String direct = json.getString("direct");
                String actor = json.getString("actor");
                int cate = json.getInt("cate");
                int number = json.getInt("number");
                int isend = json.getInt("isend");
                String introduction = json.getString("introduction");
                String summarys = json.getString("summarys");
                String thumb = json.getString("thumb");
                String path = json.getString("path");
                String newnumber = json.getString("newnumber");
                VideoBean video = new VideoBean();
                video.setVid(id);
                video.setTitle(title);
                video.setDirect(direct);
                video.setActor(actor);
                video.setCate(cate);
                video.setNumber(number);
                video.setIsend(isend);
                video.setIntroduction(introduction);
                video.setSummarys(summarys);
                video.setThumb(thumb);
                video.setPath(path);
                video.setNewnumber(newnumber);
                // Items are appended and never cleared, so the list grows if the same request
                // object parses again.
                owner.videos.add(video);
            }
        } catch (Exception e) {
            // After any failure the partial list is still delivered, because the message is sent
            // in finally.
            e.printStackTrace();
        } finally {
            Message msg = new Message();
            msg.what = 1;
            owner.handler.sendMessage(msg);
        }
    }
}
