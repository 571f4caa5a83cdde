/*
 * Builds VideoInfoActivity's recommendation list from loaded videos, skipping excludeVid and
 * capping listVideos at five entries, then shows the first entry's summary and title, binds
 * cacheAdapter and may start playback. Failure shows the empty view.
 */
package com.fenvemex.szmetro.ui.activity;

import android.text.TextUtils;

import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.network.VideoListCallback;

import java.util.ArrayList;
import java.util.HashMap;

class VideoInfoRecommendCallback implements VideoListCallback {
   final VideoInfoActivity activity;
   private final int excludeVid;

   VideoInfoRecommendCallback(VideoInfoActivity activity, int excludeVid) {
      this.activity = activity;
      this.excludeVid = excludeVid;
   }

   @Override
   public void onFailure() {
      this.activity.showEmptyView();
   }

   @Override
   public void onLoaded(ArrayList<VideoBean> videos, boolean isMovie) {
      this.activity.hideLoading();
      // limit is the smaller of the video count and 5.
      int limit = videos.size() <= 5?videos.size():5;

      for(int i = 0; i < videos.size(); ++i) {
         VideoBean video = videos.get(i);
         VideoInfoBean videoBean = new VideoInfoBean();
         videoBean.setVid(video.getVid());
         videoBean.setParentId(video.getVid());
         videoBean.setPath(video.getPath());
         videoBean.setTitle(video.getTitle());
         videoBean.setThumb(video.getThumb());
         videoBean.setSummarys(video.getSummarys());
         videoBean.setParentCate(video.getCate());
         // The cap counts entries already in listVideos: with 8 videos and one entry present, four
         // more are added to reach five.
         if(this.excludeVid != video.getVid() && this.activity.listVideos.size() <= limit - 1) {
            this.activity.listVideos.add(videoBean);
         }
      }

      // Text and layout come from index 0 of listVideos, so any entry already there before this
      // call wins over the new ones.
      VideoInfoBean detailVideo = this.activity.listVideos.get(0);
      this.activity.recommendTab.setText(detailVideo.getSummarys());
      this.activity.countText.setText(detailVideo.getTitle());
      this.activity.listView.setAdapter(this.activity.cacheAdapter);
      this.activity.cacheAdapter.setItems(this.activity.listVideos);
      this.activity.cacheAdapter.notifyDataSetChanged();
      // Playback starts only if that first entry has a non-empty path.
      if(this.activity.listVideos.size() > 0 && !TextUtils.isEmpty(this.activity.listVideos.get(0).getPath())) {
         HashMap playInfo2 = VideoInfoActivity.getPlayInfo(this.activity.db, this.activity.listVideos.get(0), true);
         this.activity.setPlayerSource(playInfo2.get("url").toString(), (VideoInfoBean)playInfo2.get("bean"));
      }

      this.activity.applyCategoryLayout(detailVideo.getParentCate());
   }
}
