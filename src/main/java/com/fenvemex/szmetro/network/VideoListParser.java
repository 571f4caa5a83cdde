/*
 * Parses a video index response into one VideoTypeBean per category, each holding its own list of
 * VideoBeans, and appends them to the loader's types list. It always ends by sending what=1 to the
 * loader's handler. The callback therefore receives whatever was collected, even after an error.
 */
package com.fenvemex.szmetro.network;

import android.os.Message;

import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoTypeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListParser implements Runnable {

	final VideoIndexRequest loader;
	private final JSONObject response;

	VideoListParser(VideoIndexRequest loader, JSONObject response) {
		this.loader = loader;
		this.response = response;
	}

	public void run() {
		try {
			String str_datalist = response.getString("datalist");
			JSONArray jsa_datalist = new JSONArray(str_datalist);
			for (int i = 0; i < jsa_datalist.length(); i++) {
				JSONObject jso_datalist = jsa_datalist.getJSONObject(i);
				int vid = jso_datalist.getInt("id");
				String lname = jso_datalist.getString("lname");
				String videolist = jso_datalist.getString("datalist");
				VideoTypeBean type = new VideoTypeBean();
				type.setVid(vid);
				type.setLname(lname);
				JSONArray jsa_videolist = new JSONArray(videolist);
				// A new list is made per category, so each type keeps its own videos. After the
				// run, loader.videos holds only the last category's list.
				loader.videos = new ArrayList<VideoBean>();
				for (int j = 0; j < jsa_videolist.length(); j++) {
					JSONObject jso_videolist = jsa_videolist.getJSONObject(j);
					int id = jso_videolist.getInt("id");
					String title = jso_videolist.getString("title");
					String direct = jso_videolist.getString("direct");
					String actor = jso_videolist.getString("actor");
					int cate = jso_videolist.getInt("cate");
					int number = jso_videolist.getInt("number");
					int isend = jso_videolist.getInt("isend");
					String introduction = jso_videolist
							.getString("introduction");
					String summarys = jso_videolist.getString("summarys");
					String thumb = jso_videolist.getString("thumb");
					String path = jso_videolist.getString("path");
					String newnumber = jso_videolist.getString("newnumber");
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
					loader.videos.add(video);
				}
				type.setArrayList(loader.videos);
				// A type is added only after all its videos parse; one bad video drops its whole
				// category and stops the loop.
				loader.types.add(type);

			}
		} catch (Exception lEx) {
			// Example: with three categories and a missing key in the second, parsing stops there.
			// loader.types keeps only the first category, and the finally block still reports
			// success.
			lEx.printStackTrace();
		} finally {
			Message lMessage = new Message();
			lMessage.what = 1;
			loader.handler.sendMessage(lMessage);
		}
	}
}
