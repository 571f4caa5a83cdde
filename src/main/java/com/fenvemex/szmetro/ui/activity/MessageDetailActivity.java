/*
 * Shows one news or favourite item as a scrolling list and lets the user add it to or remove it
 * from favourites. onCreate reads the launch extras, looks up the item in FinalDb by
 * informationid, creates the adapter and then calls prepareNavigation. prepareNavigation fills the
 * list from stored content and then does one of two things: in mode 1 it fetches the detail from
 * the network, and in mode 2 it works out the previous and next favourites from sortid. The
 * collect icon always reflects whether a favourites row exists for the item. A two-finger pinch
 * steps the stored text size between 15, 18 and 22 and redraws the list.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.CollectMessageBean;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.MessageDetailBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.NewsClickRequest;
import com.fenvemex.szmetro.network.NewsDetailLoader;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.adapter.MessageDetailAdapter;
import com.fenvemex.szmetro.ui.view.DynamicGuideView;
import com.fenvemex.szmetro.ui.view.LoadingOverlay;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.widget.MessageDetailListView;
import com.fenvemex.szmetro.widget.helper.FavoriteHelper;
import com.fenvemex.szmetro.widget.helper.PositionHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;

public class MessageDetailActivity extends BaseActivity implements
		OnClickListener, OnTouchListener {
	/** 返回按钮 */
	private ImageView backButton;
	/** 消息详情的容器 */
	private FrameLayout container;
	/** 收藏图标 */
	private ImageView collectIcon;
	/** 消息详情列表 */
	private MessageDetailListView listView;
	/** 列表适配器 */
	private MessageDetailAdapter adapter;
	/** 引导 */
	private DynamicGuideView guideView;

	/** 1表示地铁消息 */
	private int metroType = 0;
	/** 正文是否有内容 */
	private boolean hasRelated = false;
	/** 父列表中的位置 */
	private int parentPosition = 0;
	/**
	 * 6时隐藏收藏按钮，5时收藏使用传入的图片
	 */
	private int special = 0;
	/** 收藏时使用的图片链接 */
	private String picUrl = null;
	/** 新闻详情来源，1表示来自消息列表，2表示来自收藏列表 */
	int mode;
	/** 退出时返回给列表的位置 */
	int index;

	/** 消息数据 */
	MessageBean message;
	/** 收藏状态变化的提示 */
	FavoriteHelper collectHelper;
	/** 文字缩放后调用的辅助类 */
	PositionHelper positionHelper;

	/** 数据库对象 */
	FinalDb db;
	/** 上下文对象 */
	Context activityContext;

	/** 从资源读取的尺寸 */
	int padding, margin;

	/** 加载消息或收藏详情的状态 */
	LoadingOverlay loader;

	/**
	 * 根据来源加载详情并设置上一条/下一条
	 */
	void prepareNavigation() {
		// When the item already holds stored detail, the list is built from local data at once,
		// before any network fetch.
		if (message.getInformationdetail() != null) {
			loadContentList();
		}
		// Mode 1 reloads the detail from the network. Mode 2 stays offline and fills the previous
		// and next ids from the favourites table.
		if (mode == 1) {
			this.fetchDetail();
		} else if (mode == 2) {
			// The previous item is the nearest favourite with a larger sortid, and the next item
			// is the nearest one with a smaller sortid. For example, with sortids 3, 5, 8 and 9
			// and the current item at 5, previous is the item with sortid 8 and next is the item
			// with sortid 3.
			List<CollectMessageBean> tempCollects = db.findAllByWhere(
					CollectMessageBean.class,
					"sortid > " + message.getSortid()
							+ " order by sortid limit 0,1");
			if (tempCollects.size() > 0) {
				int informationId = tempCollects.get(0).getInformationid();
				message.setPreviousid(informationId + "");
			} else {
				// A null id marks that there is no neighbour on this side, for example at either
				// end of the favourites list.
				message.setPreviousid(null);
			}
			List<CollectMessageBean> tempCollects1 = db.findAllByWhere(
					CollectMessageBean.class, " sortid < " + message.getSortid()
							+ " order by sortid desc  limit 0,1");
			if (tempCollects1.size() > 0) {
				int informationId = tempCollects1.get(0).getInformationid();
				message.setNextid(informationId + "");
			} else {
				message.setNextid(null);
			}
		}
		this.updateCollectIcon();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_detail);
		this.guideView = (DynamicGuideView) this
				.findViewById(R.id.dynamicGuideView);

		padding = getResources().getDimensionPixelOffset(R.dimen.seven);
		margin = getResources().getDimensionPixelOffset(R.dimen.forty_eight);

		db = FinalDb.create(this);
		activityContext = this;
		Intent hasResult = getIntent();
		Bundle bundle = hasResult.getExtras();
		// Every value except mode is read from the extras bundle; mode falls back to 1 when its
		// extra is absent.
		animationType = bundle.getInt("outMode");
		index = bundle.getInt("index");
		parentPosition = bundle.getInt("parentP");
		mode = hasResult.getIntExtra("mode", 1);
		special = bundle.getInt("specal");
		picUrl = bundle.getString("picUrl");
		int informationId = bundle.getInt("informationid");
		// A click report goes out for the id on every open, before the local lookup below.
		new NewsClickRequest(this, new StringBuilder().append(informationId)
				.toString()).request();
		// metroType must be set before initViews, because initViews picks the header title from
		// it.
		metroType = bundle.getInt("metro");
		this.initViews();
		this.bindListeners();

		if (special == 6) {
			this.collectIcon.setVisibility(View.GONE);
		} else {
			this.collectIcon.setVisibility(View.VISIBLE);
		}

		MessageBean temp = null;
		// Favourites (mode 2) come from their own table and are converted to a MessageBean, and
		// the loading overlay switches straight to content. Other modes read the message table.
		if (mode == 2) {
			this.loader.showContent();
			List<CollectMessageBean> tempCollects = db.findAllByWhere(
					CollectMessageBean.class, "informationid = "
							+ informationId);
			if (tempCollects.size() != 0) {
				temp = CollectMessageBean.convertMessage(tempCollects.get(0));
			}
		} else {
			List<MessageBean> tempObj = db.findAllByWhere(MessageBean.class,
					"informationid = " + informationId);
			if (tempObj.size() != 0) {
				temp = tempObj.get(0);
			}
		}
		if (temp != null) {
			message = temp;
		} else {
			// With no stored row, a bean holding only the id is used, so that fetchDetail and the
			// favourite queries still have an id to work with.
			message = new MessageBean();
			message.setInformationid(informationId);
		}

		collectHelper = new FavoriteHelper(activityContext);
		positionHelper = new PositionHelper(activityContext);

		guideView.showGuide(6);

		// The adapter starts with no data. It must exist before prepareNavigation, whose
		// loadContentList calls adapter.setItems.
		adapter = new MessageDetailAdapter(activityContext, null,
				message.getInformationtitle(), metroType, parentPosition);
		listView.setAdapter(adapter);

		this.prepareNavigation();
	}

	/**
	 * 加载新闻或收藏正文列表，显示标题、来源和日期
	 */
	final void loadContentList() {
		try {
			String content = message.getContent();
			ArrayList<MessageDetailBean> messageDetails = NewsDetailLoader
					.parseContent(content);
			// hasRelated becomes true only when the body parses to at least one row, and nothing
			// here sets it back to false.
			if (messageDetails.size() > 0) {
				hasRelated = true;
			}

			// The header row is always placed at index 0. Its value holds the title, value1 the
			// source and value2 the add time, and the body rows follow it.
			MessageDetailBean first = new MessageDetailBean();
			first.setValue(message.getInformationtitle());
			first.setValue1(message.getSource());
			first.setValue2(message.getAddtime());
			messageDetails.add(0, first);

			String aboutNews = message.getRelnews();
			// Related news rows are appended after the body rows.
			messageDetails.addAll(NewsDetailLoader.parseRelated(aboutNews));

			// For non-metro items, a bottom ad row is always appended. It stays empty when no
			// 'newsBottom' ad is cached.
			if (this.metroType == 0) {
				MessageDetailBean bean = new MessageDetailBean();
				List<AdvertiseBean> temp = db.findAllByWhere(
						AdvertiseBean.class, "adltkey = 'newsBottom'");
				if (temp.size() > 0) {
					AdvertiseBean banner = temp.get(0);
					bean.setValue(banner.getValue());
					bean.setValue1(banner.getMtext());
				}
				messageDetails.add(bean);
			}
			adapter.setItems(messageDetails);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查新闻是否已经加入收藏并更新{@link MessageDetailActivity#collectIcon}
	 */
	final void updateCollectIcon() {
		List<CollectMessageBean> collect = db.findAllByWhere(
				CollectMessageBean.class, "informationid = "
						+ message.getInformationid());
		if (collect.size() > 0) {
			this.collectIcon.setImageResource(R.drawable.ic_collect_favourite);
		} else {
			this.collectIcon.setImageResource(R.drawable.ic_collect_hollow);
		}
	}

	/**
	 * 从网络加载新闻详情
	 */
	final void fetchDetail() {
		new NewsDetailLoader(activityContext, message, false,
				new MessageDetailCallback(this)).request();
	}

	/**
	 * 初始化UI
	 */
	@Override
	public void initViews() {
		backButton = (ImageView) this.findViewById(R.id.backImage);
		container = (FrameLayout) this.findViewById(R.id.container);
		collectIcon = (ImageView) this.findViewById(R.id.collectImage);
		collectIcon.setVisibility(View.VISIBLE);
		collectIcon.setImageResource(R.drawable.ic_collect_hollow);
		backButton.setVisibility(View.VISIBLE);
		listView = (MessageDetailListView) this
				.findViewById(R.id.messageDtailList);
		TextView title = (TextView) this.findViewById(R.id.headTitle);
		if (metroType == 1) {
			title.setText(activityContext.getResources().getString(R.string.metro_msg));
		} else {
			title.setText("");
		}
		RelativeLayout loadContainer = (RelativeLayout) this
				.findViewById(R.id.loadContainer);
		// The overlay is given a retry callback bound to this activity.
		loader = new LoadingOverlay(activityContext, loadContainer,
				new MessageDetailRetryCallback(this));
	}

	/**
	 * 计算屏幕中心位置
	 */
	public int[] getScreenCenter(int index) {
		// The result is half of MetroAppState.screenWidth and half of
		// MetroAppState.screenHeight, e.g. 720 and 1280 give {360, 640}. The index argument does
		// not affect the result.
		int[] center = new int[] { MetroAppState.screenWidth / 2,
				MetroAppState.screenHeight / 2 };
		// Besides computing the centre, the call refreshes positionHelper.
		positionHelper.refresh();
		return center;
	}

	@Override
	public void bindListeners() {
		// Touches on the list are routed to onTouch, which handles the pinch zoom.
		listView.setOnTouchListener(this);
		backButton.setOnClickListener(this);
		collectIcon.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("colin onActivityResult ");
		if (data != null) {
			// The returned key defaults to 0. The adapter maps it to a list row before the list
			// scrolls there.
			int position = data.getIntExtra("position", 0);
			listView.setSelection(adapter.findPositionByKey(position));
		}
	}

	/**
	 * 返回按钮返回列表；收藏按钮切换收藏状态并更新数据库
	 */
	@Override
	public void onClick(View v) {
		List<CollectMessageBean> collects;
		CollectMessageBean collect;
		switch (v.getId()) {
		case R.id.backImage:
			if (adapter != null) {
				// Playing media is released before the activity finishes. Favourites return code
				// 22 with the original intent; other modes return code 10 with the index to
				// restore.
				adapter.releaseMedia();
			}
			if (mode == 2) {
				this.setResult(22, this.getIntent());
			} else {
				Intent intent = new Intent();
				intent.putExtra("index", index);
				setResult(10, intent);
			}
			this.finishWithAnimation();
			break;

		case R.id.collectImage:
			collects = db
					.findAllByWhere(CollectMessageBean.class,
							"informationid = " + message.getInformationid());
			// Favourite state comes from the database, not from the icon. The icon and the toast
			// change before the database is written.
			boolean isCollected = collects.size() != 0;
			if (!isCollected) {
				collectIcon.setImageResource(R.drawable.ic_collect_favourite);
				collectHelper.showCollected();
			} else {
				collectIcon.setImageResource(R.drawable.ic_collect_hollow);
				collectHelper.showUncollected();
			}
			// In special mode 5 the passed image URL becomes the thumbnail that is saved with the
			// favourite.
			if (special == 5) {
				message.setInformationthumb(picUrl);
			}
			String time = TimeUtil.getNowDateTime();
			// The collect time is stamped on the message on every tap, including removals.
			message.setCollecttime(time);
			if (isCollected) {
				db.deleteByWhere(CollectMessageBean.class,
						"informationid = " + message.getInformationid());
			} else {
				// The table is queried again and a row is saved only when none exists for the id,
				// so this path writes at most one row per id.
				List<CollectMessageBean> sort = db
						.findAllByWhere(CollectMessageBean.class,
								"informationid = "
										+ message.getInformationid());
				if (sort.size() == 0) {
					collect = CollectMessageBean.convertCollect(message);
					db.save(collect);
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 保存退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the back button: it releases media, sets the same result codes,
		// finishes, and returns true to consume the key. All other keys go to the base class.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter != null) {
				adapter.releaseMedia();
			}
			if (mode == 2) {
				this.setResult(22, this.getIntent());
			} else {
				Intent intent = new Intent();
				intent.putExtra("index", index);
				setResult(10, intent);
			}
			this.finishWithAnimation();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(activityContext);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(activityContext,
				activityContext.getResources().getString(R.string.page_message));
	}

	/**
	 * 计算2个点之间的距离 勾股定理
	 */
	private static float spacing(MotionEvent event) {
		// Euclidean distance between pointer 0 and pointer 1, which needs at least two pointers.
		// For example, dx 30 and dy 40 give 50.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 双指缩放调整消息文字大小
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// The baseline distance is taken when the second finger touches down.
			lastDistance = spacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float currentDistance = spacing(event);
				// Growth past zoomThreshold steps the size up 15→18→22, and shrinkage past it
				// steps down 22→18→15. Other sizes stay unchanged. The baseline resets after each
				// step, so going from 200 to 310 steps once, and going on to 420 steps again.
				if (currentDistance - lastDistance > zoomThreshold) {
					lastDistance = currentDistance;

					if (UserPrefs.getMessageTextsize() == 15) {
						UserPrefs.setMessageTextsize(18);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else if (UserPrefs.getMessageTextsize() == 18) {
						UserPrefs.setMessageTextsize(22);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					// positionHelper is refreshed after every threshold crossing, even when the
					// size is already at its limit.
					positionHelper.refresh();
				} else if (currentDistance - lastDistance < -zoomThreshold) {
					lastDistance = currentDistance;

					if (UserPrefs.getMessageTextsize() == 22) {
						UserPrefs.setMessageTextsize(18);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else if (UserPrefs.getMessageTextsize() == 18) {
						UserPrefs.setMessageTextsize(15);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					positionHelper.refresh();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			break;

		}
		// Multi-pointer events are consumed here; single-pointer events return the Activity's
		// onTouchEvent result.
		return event.getPointerCount() > 1 ? true : super.onTouchEvent(event);
	}

	/**
	 * 触发文字缩放的两指距离变化阈值
	 */
	int zoomThreshold = 100;
	/** 最后2个点之间距离 */
	float lastDistance;
}
