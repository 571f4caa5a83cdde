/*
 * Handles a video's detail load for VideoInfoActivity: on success it puts one entry for the video
 * itself at the head of listVideos, then loads episodes with the stored category and page.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.network.VideoInfoCallback;

import java.util.ArrayList;

class VideoInfoDetailCallback implements VideoInfoCallback {
   final VideoInfoActivity activity;
   /**
    * cateId and pageIndex are kept only to pass on to loadEpisodes once the detail arrives.
    */
   private final int cateId;
   private final int pageIndex;

   VideoInfoDetailCallback(VideoInfoActivity activity, int cateId, int pageIndex) {
      this.activity = activity;
      this.cateId = cateId;
      this.pageIndex = pageIndex;
   }

   @Override
   public void onFailure() {
      this.activity.showEmptyView();
   }

   @Override
   public void onLoaded(VideoBean detailBean, ArrayList<VideoInfoBean> episodes) {
      if (detailBean == null || episodes.isEmpty()) {
         this.activity.showEmptyView();
         return;
      }
      this.activity.hideLoading();
      // listVideos is cleared first, so the head entry is the only item when loadEpisodes starts;
      // its path is the first episode's and parentId repeats the vid.
      this.activity.listVideos.clear();
      VideoInfoBean videoBean = new VideoInfoBean();
      videoBean.setVid(detailBean.getVid());
      videoBean.setParentId(detailBean.getVid());
      videoBean.setPath(episodes.get(0).getPath());
      videoBean.setTitle(detailBean.getTitle());
      videoBean.setThumb(detailBean.getThumb());
      videoBean.setSummarys(detailBean.getSummarys());
      videoBean.setParentCate(detailBean.getCate());
      this.activity.listVideos.add(0, videoBean);
      this.activity.loadEpisodes(this.cateId, this.pageIndex);
   }
}
