/*
 * Shows one typed list of messages in a pull-to-refresh list. init fills it from cached FinalDb
 * rows, placed after an id -10 placeholder when the adapter has a header type. Pull-down asks
 * NewsListLoader for page 1 and pull-up asks for the current page, with PageLoadListener and
 * DedupLoadListener handling the results. The loading flag stops a second first-page request while
 * one is flagged.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.ReadBean;
import com.fenvemex.szmetro.network.NewsListLoader;
import com.fenvemex.szmetro.ui.adapter.MessageAdapter;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MessageListView extends BaseRelativeLayout {

	private RelativeLayout rootLayout;

	private static final String TAG = MessageListView.class.getSimpleName();
	private static HashMap<String, MessageListView> instances = new HashMap<String, MessageListView>();
	public static boolean clickLocked = false;

	FinalDb db;

	ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
	int typeId = 0;

	private LayoutInflater inflater;
	PullToRefreshListView refreshView;
	ListView listView;
	MessageAdapter adapter;
	int page = 1;
	private NewsListLoader loader;
	volatile boolean loading = false;
	// 最后刷新时间
	long lastRefreshTime;

	Context hostContext;

	public MessageListView(Context context, int type) {
		super(context);
		typeId = type;
		hostContext = context;
		init();
	}

	/**
	 * Appends rather than replaces, so it keeps any placeholder added by resetMessages.
	 * convertPicset runs on every row, including the placeholder.
	 */
	final void bindMessages() {
		// 查询数据库返回
		List<MessageBean> msglist = queryMessages();
		messages.addAll(msglist);
		for (MessageBean message : messages) {
			message.convertPicset();
		}
		if (adapter != null) adapter.setItems(messages);
	}

	/**
	 * Runs one extra ReadBean query per message to set its read flag, all on the calling thread.
	 */
	final List<MessageBean> queryMessages() {
		List<MessageBean> msglist = db.findAllByWhere(MessageBean.class, " typeid = " + typeId + " and cpage = " + page
				+ " order by morder desc  ");
		for (MessageBean message : msglist) {
			message.setRead(db.findAllByWhere(ReadBean.class, "message_id = " + message.getInformationid()).size() != 0);
		}

		return msglist;
	}

	/**
	 * Example: a nonzero header type gives [placeholder]; a zero header type gives an empty list
	 * and no adapter update.
	 */
	final void resetMessages() {
		messages = new ArrayList<MessageBean>();
		if (adapter.getHeaderItemType(typeId) != 0) {
			MessageBean o = new MessageBean();
			o.setInformationid(-10);
			messages.add(0, o);
			adapter.setItems(messages);
			adapter.notifyDataSetChanged();
		}
	}

	public void init() {
		db = FinalDb.create(hostContext);
		inflater = LayoutInflater.from(hostContext);
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.download_app_layout, null);
		refreshView = (PullToRefreshListView) rootLayout.findViewById(R.id.pull_refresh_list);
		listView = refreshView.getRefreshableView();
		refreshView.setScrollLoadEnabled(true);
		adapter = new MessageAdapter(hostContext, messages, typeId + "");
		// The adapter exists before resetMessages, which asks it for the header type. The list
		// view receives the adapter only after the cached rows are in.
		resetMessages();
		bindMessages();
		listView.setAdapter(adapter);
		bindListeners();
		addView(rootLayout);
	}

	/**
	 * The label shows the time since the previous refresh, and only then is the stamp moved to
	 * now; before any refresh it formats zero.
	 */
	public void finishRefresh(long time) {
		refreshView.doPullRefreshing(true, time);
		refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(lastRefreshTime));
		lastRefreshTime = System.currentTimeMillis();
	}

	public void bindListeners() {
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		refreshView.setOnRefreshListener(new MessageRefreshListener(this));
	}

	public void loadFirstPage() {
		if (loading) return;
		loading = true;
		loader = new NewsListLoader(hostContext, true, typeId, 1, new PageLoadListener(this));
		loader.load();
	}

	public void loadNextPage() {
		new NewsListLoader(hostContext, false, typeId, page, new DedupLoadListener(this)).load();
	}

	public long getLastRefreshTime(){
		return lastRefreshTime;
	}

	public void notifyAdapterChanged(){
		adapter.refreshHeader();
	}
}
