/*
 * Shows the user's saved videos in a pull-to-refresh list. initView opens a FinalDb, sets up the
 * list and starts VideoCollectInitLoader on a new thread. It then attaches a VideoRecommendAdapter
 * over collectList and shows either the list or an empty image, depending on the adapter's row
 * count. A result code of 20 from a started activity starts VideoCollectRefreshTask on another
 * thread; VideoInfoActivity sets that code when it closes. Item taps go to
 * VideoCollectItemClickListener and refresh gestures to VideoCollectRefreshListener.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class VideoCollectActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    PullToRefreshListView pullRefreshList;
    com.fenvemex.szmetro.ui.adapter.VideoRecommendAdapter adapter;
    ArrayList<VideoInfoBean> collectList = new ArrayList();
    TextView titleText;
    ImageView backButton;
    long loadTimestamp;
    long lastLoadTime;
    private ImageView emptyView;
    FinalDb db;
    List<VideoInfoBean> videos;

    public Handler handler = new VideoCollectMessageHandler(this);

    /**
     * Exactly one of the two views is visible afterwards: zero rows shows the empty image and
     * hides the list, and any other count does the reverse. It reads adapter, so it can only run
     * once initView has created it, and it touches views, so it belongs on the UI thread.
     */
    final void updateEmptyState() {
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            pullRefreshList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            pullRefreshList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs VideoCollectInitLoader on a new plain thread rather than on the UI thread.
     */
    final void loadCollects() {
        new Thread(new VideoCollectInitLoader(this)).start();
    }

    public void initView() {
        db = FinalDb.create(this);
        titleText = (TextView) findViewById(R.id.title_name_tv);
        titleText.setText(context.getResources().getString(R.string.collect_btn_text));
        backButton = (ImageView) findViewById(R.id.back_button);
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        emptyView = (ImageView) findViewById(R.id.empty_result_view);
        
        pullRefreshList.setPullLoadEnabled(true);
        
        listView = pullRefreshList.getRefreshableView();
        listView.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        listView.setSelector(context.getResources().getDrawable(R.drawable.pull_refresh_focus_bg));
        // Blocking descendant focus stops row children from taking focus, so taps reach the item
        // click listener set in bindListeners.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        // The loader thread starts before the adapter exists, and updateEmptyState below reflects
        // whatever collectList holds at that moment.
        loadCollects();
        adapter = new com.fenvemex.szmetro.ui.adapter.VideoRecommendAdapter(this, collectList);
        
        listView.setAdapter(adapter);
        updateEmptyState();
    }

    public void bindListeners() {
        listView.setOnItemClickListener(new VideoCollectItemClickListener(this));
        pullRefreshList.setOnRefreshListener(new VideoCollectRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int arg0, int resultCode, Intent arg2) {
        // 20 is the code VideoInfoActivity sets from its back button and back key, so returning
        // from a video reloads the collection on a new thread.
        if (resultCode==20) {
            new Thread(new VideoCollectRefreshTask(this)).start();
        }
        super.onActivityResult(arg0, resultCode, arg2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationType = 0;
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_layout);
        initView();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(context, context.getResources().getString(R.string.collect_btn_text));
    }
}
