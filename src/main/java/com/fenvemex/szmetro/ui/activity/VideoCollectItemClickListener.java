/*
 * On a tap in the collected-videos list, sends a SetPointsRequest of type 6 for the video and
 * opens it through VideoTypeAdapter.startVideoActivity.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.network.SetPointsRequest;
import com.fenvemex.szmetro.ui.adapter.VideoTypeAdapter;

class VideoCollectItemClickListener implements AdapterView.OnItemClickListener {
   final VideoCollectActivity activity;

   VideoCollectItemClickListener(VideoCollectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> listView, View itemView, int idx, long id) {
      // The item is read from the activity's listView adapter at the given position, not from the
      // AdapterView argument.
      VideoInfoBean bean = (VideoInfoBean)this.activity.listView.getAdapter().getItem(idx);
      SetPointsRequest sRequest = new SetPointsRequest(this.activity.context, 6, bean.getVid(), null);
      sRequest.send();
      VideoTypeAdapter.startVideoActivity(this.activity.context, null, bean.getParentCate(), bean.getParentId());
   }
}
