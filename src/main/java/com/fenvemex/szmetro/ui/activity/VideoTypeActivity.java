/*
 * Lists the videos of one category in a two-column pull-to-refresh grid. The category id and title
 * come from the cate and title extras. loadPage requests the category's current page through
 * VideoListRequest and passes the reply to VideoTypeLoadCallback, while VideoTypeRefreshListener
 * receives refresh events from the grid. The page counter and the video list handed to
 * VideoAdapter are package-visible fields of the activity.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.network.VideoListRequest;
import com.fenvemex.szmetro.ui.adapter.VideoAdapter;
import com.fenvemex.szmetro.ui.adapter.VideoTypeAdapter;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshGridView;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class VideoTypeActivity extends BaseActivity implements View.OnClickListener{
	Context context21;
	//顶部条
	private ImageView backButton;
	private TextView titleView;
	
	PullToRefreshGridView refreshView;
	GridView gridView;
	VideoAdapter adapter;
	
	String title;//当前视频类型
	ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
	/**
	 * Page numbers start at 1, and loadPage sends whatever value this field holds.
	 */
	int page = 1;
	int category = 0;
	FinalDb db ;
	long timestamp;
	
	public void bindViews() {
		titleView = (TextView) findViewById(R.id.title_text);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		
		refreshView = (PullToRefreshGridView) findViewById(R.id.grid_view);
		refreshView.setPullLoadEnabled(true);
		gridView = refreshView.getRefreshableView();
		
		gridView.setCacheColorHint(context21.getResources().getColor(
				R.color.transparent));
		gridView.setNumColumns(2);
		// Child views cannot take focus, so focusable children inside a cell do not take focus
		// from the grid items.
		gridView.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		gridView.setVerticalSpacing(context21.getResources().getDimensionPixelOffset(R.dimen.list_divider_height));
		gridView.setHorizontalSpacing(context21.getResources().getDimensionPixelOffset(R.dimen.list_divider_height));
		gridView.setSelector(context21.getResources().getDrawable(R.drawable.light_selector));
		gridView.setVerticalScrollBarEnabled(false);
		
		// The adapter is built with title, so onCreate must read the extras before calling this
		// method.
		adapter = new VideoAdapter(context21, title, videos);
		gridView.setAdapter(adapter);
	}
	
	
	public void bindListeners() {
		backButton.setOnClickListener(this);
		this.refreshView.setOnRefreshListener(new VideoTypeRefreshListener(VideoTypeActivity.this));
	}
	
	public void loadPage(){
		new VideoListRequest(context21, category, page, new VideoTypeLoadCallback(this)).requestGet();
	}
	
	@Override
	public void onClick(View view) 
	{
		int viewId = view.getId();
		switch (viewId){
			case R.id.back_button:
				this.finishWithAnimation();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_type);
		context21 = this;
		this.db = FinalDb.create(context21);
		
		// The cate and title extras are required. Title is read before bindViews because the
		// adapter is created there.
		Bundle bundle = this.getIntent().getExtras();
		this.category = bundle.getInt("cate");
		this.title = bundle.getString("title");
 		
		this.bindViews();
		this.bindListeners();
		titleView.setText(this.title + "列表");
		
		// Starts a pull refresh on the grid as soon as the screen is created.
		refreshView.doPullRefreshing(true, 0L);
	}
	
	@Override   
	protected void onPause(){ 
		super.onPause();
		com.c.a.a.a(this.context21);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears VideoTypeAdapter's static clicked flag each time the screen comes back to the
		// front.
		VideoTypeAdapter.clicked = false;
		com.c.a.a.c(this.context21, title + "列表");
	}
}
