/*
 * Receives the parsed list of video categories, or a failure signal.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.VideoTypeBean;

import java.util.ArrayList;

public interface VideoTypeCallback {
	public void onSuccess(ArrayList<VideoTypeBean> types);

	public void onFailure();
}
