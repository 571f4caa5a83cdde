/*
 * Fills VideoInfoActivity from a loaded detail and its episode list, choosing by the detail's
 * category: 13 to 15 build numbered grid slots, 16 and 17 use a plain list, and each may start
 * playback of the first playable item. A null detail only hides loading.
 */
package com.fenvemex.szmetro.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.network.VideoInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;

class VideoInfoLoadCallback implements VideoInfoCallback {
   final VideoInfoActivity activity;

   VideoInfoLoadCallback(VideoInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure() {
      this.activity.showEmptyView();
   }

   @Override
   public void onLoaded(VideoBean detailBean, ArrayList<VideoInfoBean> details) {
      this.activity.hideLoading();
      if(detailBean != null) {
         int grid = detailBean.getCate();
         int count = detailBean.getNumber();
         // Four text views receive the detail's introduction, title, actor and direct fields,
         // whatever the view names suggest.
         this.activity.recommendTab.setText(detailBean.getIntroduction());
         this.activity.countText.setText(detailBean.getTitle());
         this.activity.sortTab.setText(detailBean.getActor());
         this.activity.orderTab.setText(detailBean.getDirect());
         if(grid == 15 || grid == 13 || grid == 14) {
            ArrayList<VideoInfoBean> episodeList = new ArrayList<>();

            // One empty slot per episode number: with a count of 3, slots are numbered 1, 2 and 3
            // and carry no path yet.
            for(int i = 0; i < count; ++i) {
               VideoInfoBean videoInfoBean1 = new VideoInfoBean();
               videoInfoBean1.setNum(i + 1);
               episodeList.add(videoInfoBean1);
            }

            for(VideoInfoBean episode : episodeList) {
               for(int j = 0; j < details.size(); ++j) {
                  VideoInfoBean detail = details.get(j);
                  int videono = 0;

                  try {
                     // A videono that is not an integer stays 0 and matches no slot, since slot
                     // numbers start at 1.
                     videono = Integer.valueOf(detail.getVideono()).intValue();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  if(episode.getNum() == videono) {
                     episode.setVid(detail.getVid());
                     episode.setParentId(detail.getParentId());
                     episode.setVideono(detail.getVideono());
                     episode.setPath(detail.getPath());
                     episode.setTitle(detail.getTitle());
                     episode.setThumb(detail.getThumb());
                     episode.setSummarys(detail.getSummarys());
                     episode.setParentCate(grid);
                     episode.setParentData(detail.getParentData());
                     // A matched entry is taken out of details, so later slots scan fewer entries.
                     details.remove(detail);
                  }
               }
            }

            // Unmatched slots keep an empty path; playback starts only when slot 1 has a path, and
            // the grid shows only if gridAdapter exists.
            if(this.activity.gridAdapter != null) {
               this.activity.gridView.setVisibility(View.VISIBLE);
               this.activity.listView.setVisibility(View.GONE);
               this.activity.gridVideos.addAll(episodeList);
               this.activity.gridView.setAdapter(this.activity.gridAdapter);
               this.activity.gridAdapter.notifyDataSetChanged();
               if(this.activity.gridVideos.size() > 0 && !TextUtils.isEmpty(this.activity.gridVideos.get(0).getPath())) {
                  // getPlayInfo returns a map whose "url" and "bean" entries feed setPlayerSource.
                  HashMap playInfo = VideoInfoActivity.getPlayInfo(this.activity.db, this.activity.gridVideos.get(0), true);
                  this.activity.setPlayerSource(playInfo.get("url").toString(), (VideoInfoBean)playInfo.get("bean"));
               }
            }
         }

         // Categories 16 and 17 skip slot matching and list details in the order they arrived.
         if(grid == 16 || grid == 17) {
            this.activity.episodeVideos.addAll(details);
            this.activity.listView.setAdapter(this.activity.episodeAdapter);
            this.activity.episodeAdapter.setItems(this.activity.episodeVideos);
            this.activity.episodeAdapter.notifyDataSetChanged();
            if(this.activity.episodeVideos.size() > 0 && !TextUtils.isEmpty(this.activity.episodeVideos.get(0).getPath())) {
               HashMap episodePlayInfo = VideoInfoActivity.getPlayInfo(this.activity.db, this.activity.episodeVideos.get(0), true);
               this.activity.setPlayerSource(episodePlayInfo.get("url").toString(), (VideoInfoBean)episodePlayInfo.get("bean"));
            }
         }

         // Runs for every non-null detail, including categories outside both sets.
         this.activity.applyCategoryLayout(grid);
      }

   }
}
