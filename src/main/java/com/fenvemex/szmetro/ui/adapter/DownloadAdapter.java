/*
 * Binds DownloadBean entries to rows with a thumbnail, title, size, status and progress bar, and
 * lets a running download push live progress into the row that currently shows a given name.
 * getView registers a DownloadProgressHolder for the bound name in progressHolders. updateProgress
 * and markFinished look that holder up and write straight to the row's widgets, so a name is
 * updated only after getView has bound it and is ignored otherwise. The delete button, visible
 * only when showDelete is set, hands the bean to DownloadDeleteListener, which uses this adapter's
 * db, items and listener.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.util.FileUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.tsz.afinal.FinalDb;

public class DownloadAdapter extends DataAdapter<DownloadBean> {

	/**
	 * Holder of the row being bound; overwritten on every getView call.
	 */
	DownloadViewHolder holder;
	private LayoutInflater inflater;
	FinalDb db;
	private boolean showDelete=false;
	DataChangeListener listener;
	/**
	 * Keyed by download name. Holds the holder of the row currently bound to that name.
	 */
	private HashMap<String,DownloadProgressHolder> progressHolders=new HashMap<String,DownloadProgressHolder>();
	
	public void setListener(DataChangeListener listener) {
		this.listener = listener;
	}

	public DownloadAdapter(Context context,
			ArrayList<DownloadBean> items,boolean showDelete) {
		super(context, items);
		this.showDelete=showDelete;
		inflater = LayoutInflater.from(context);
		db=FinalDb.create(context);
	}
	
	/**
	 * Does nothing when no row is bound to the name.
	 */
	public void markFinished(String name){
		DownloadProgressHolder proHolder=progressHolders.get(name);
		if(proHolder!=null){
			ProgressBar progressBar = proHolder.progressBar;
			TextView speedView = proHolder.speedView;
			progressBar.setProgress(100);
			speedView.setText(context.getResources().getString(R.string.downloaded));
		}
	}
	
	public void updateProgress(String name,long count,long dCount,int percent){
		DownloadProgressHolder proHolder=progressHolders.get(name);
		if(proHolder!=null){
			ProgressBar progressBar = proHolder.progressBar;
			TextView speedView = proHolder.speedView;
			TextView sizeView = proHolder.sizeView;
			
			proHolder.downloadedBytes=count;
			// Speed is the change in dCount since the last call or bind: lastBytes 2000 and dCount
			// 5000 show 3000 bytes. The "/s" label holds only if calls come a second apart.
			long speed=dCount-proHolder.lastBytes;
			proHolder.lastBytes=dCount;
			
			progressBar.setProgress(percent);
			speedView.setText(FileUtil.formatFileSize(speed)+"/s");
			sizeView.setText(FileUtil.formatFileSize(count));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new DownloadViewHolder(this);
			convertView = inflater.inflate(R.layout.download_item_row,
					null);

			holder.thumb = (NetworkImageView) convertView.findViewById(R.id.download_video_thumb);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.download_button_delete);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.download_video_title);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.download_video_status);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.download_video_size);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.download_video_progress);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}
		DownloadBean bean=items.get(position);
		String name = bean.getName();
		
		int percent;
		if(bean.getCount()==0){
			percent=0;				
		}else{
			// The multiply and divide run in long arithmetic before the cast, so 250 of 1000 bytes
			// gives 25; the zero count is handled above so there is no division by zero.
			percent=(int) ((bean.getCurrent() * 100) / bean.getCount());
		}
		
		DownloadProgressHolder proHolder=new DownloadProgressHolder(this);
		proHolder.progressBar=holder.progressBar;
		// The status view doubles as the speed label.
		proHolder.speedView=holder.statusView;
		proHolder.percent=percent;
		proHolder.sizeView=holder.sizeView;
		// Seeded from stored progress so the first speed after binding is measured from it.
		proHolder.lastBytes=bean.getCurrent();
		
		// Keeps the byte counters of the name's earlier holder, drops any holder still pointing at
		// this row's views, then stores the current one.
		DownloadProgressHolder previous=progressHolders.get(name);
		if(previous!=null){
			proHolder.lastBytes=previous.lastBytes;
			proHolder.downloadedBytes=previous.downloadedBytes;
		}
		Iterator<DownloadProgressHolder> it=progressHolders.values().iterator();
		while(it.hasNext()){
			// Matched by widget identity. A recycled row may now show another name, and without
			// this the old name's updates would overwrite it.
			if(it.next().progressBar==holder.progressBar){
				it.remove();
			}
		}
		progressHolders.put(bean.getName(), proHolder);
		holder.titleView.setText(name);
		holder.sizeView.setText(FileUtil.formatFileSize(bean.getCount()));
		if(bean.getIsDownloaded()==1){
			holder.statusView.setText(context.getResources().getString(R.string.downloaded));
			holder.progressBar.setProgress(100);
		}else{
			holder.progressBar.setProgress(percent);
		}
		if(showDelete){
			holder.deleteButton.setVisibility(View.VISIBLE);
		}else{
			holder.deleteButton.setVisibility(View.GONE);
		}
		
		holder.thumb.setImageUrl(bean.getThumb(), ImageCacheManager.getInstance()
				.getImageLoader(), R.drawable.default_cartoon, 0,ImageView.ScaleType.CENTER_CROP,null);
		// A new listener per bind, so a recycled row's button deletes the bean it now shows.
		holder.deleteButton.setOnClickListener(new DownloadDeleteListener(this,bean));
		return convertView;
		
	}

	
}
