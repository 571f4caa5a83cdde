package com.fenvemex.szmetro.ui.adapter;

import android.os.Environment;
import android.view.View;

import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.service.DownloadService;

import java.io.File;

class DownloadDeleteListener implements View.OnClickListener {

	private final DownloadBean bean;
	final DownloadAdapter adapter;
	
	DownloadDeleteListener(DownloadAdapter adapter, DownloadBean bean) {
		this.adapter=adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Cancels the transfer, drops the database row and the list entry, then deletes every file
		// in the video folder named this download's name or its finished name (name_ok), with or
		// without one extension.
		DownloadService.cancelDownload(bean.getUrl());
		adapter.db.delete(bean);
		adapter.items.remove(bean);
		
		File filePath = new File(Environment.getExternalStorageDirectory()
				.toString() + "/nfyg/szmetro/video/");
		File[] videos = filePath.listFiles();
		
		// listFiles returns null when the folder is missing or cannot be read.
		if (videos != null) {
			for (File file : videos) {
				String name = file.getName();
				int dot = name.lastIndexOf('.');
				String stem = dot > 0 ? name.substring(0, dot) : name;
				if (stem.equals(bean.getName())
						|| stem.equals(bean.getName() + "_ok")) {
					file.delete();
				}
			}
		}
		
		// The listener is optional. notifyDataSetChanged then redraws the list without the removed
		// bean.
		if(adapter.listener!=null){
			adapter.listener.onDataChanged();
		}
		adapter.notifyDataSetChanged();
	}
}
