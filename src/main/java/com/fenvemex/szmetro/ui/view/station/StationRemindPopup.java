/*
 * Shows one station in a popup: its name, one or two line names tinted by line, a details button
 * and an arrival-reminder button. showStation fills the views and picks the reminder button's look
 * from the app-wide reminded and current station ids. The reminder button hands station to
 * StationReminder with a StationRemindCallback, which later reaches back through package access to
 * restyle remindButton and notify listener. Both buttons read station, which stays null until
 * showStation first gets a non-null bean.
 */
package com.fenvemex.szmetro.ui.view.station;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.logic.reminder.StationReminder;
import com.fenvemex.szmetro.ui.activity.StationInfoActivity;
import com.fenvemex.szmetro.widget.BasePopupWindow;
import com.fenvemex.szmetro.widget.OnTextValidateListener;

public class StationRemindPopup extends BasePopupWindow implements View.OnClickListener {
	private RelativeLayout layout;
	private TextView nameView;
	private TextView line1View;
	private TextView line2View;
	/**
	 * Package-visible so StationRemindCallback can restyle it once a reminder is set.
	 */
	TextView remindButton;
	private TextView detailButton;
	/**
	 * Called by StationRemindCallback with the station name after a reminder is set; may stay
	 * null.
	 */
	OnTextValidateListener listener;
	
	/**
	 * Last non-null bean given to showStation, kept so a later showStation(null) redraws it.
	 */
	StationBean station;

	public StationRemindPopup(Context context) {
		super(context);

		contentView = (ViewGroup) inflater.inflate(R.layout.popup_station_remind, null);
		setContentView((View) contentView);

		layout = (RelativeLayout) contentView.findViewById(R.id.popup_remind_layout);
		nameView = (TextView) contentView.findViewById(R.id.popup_remind_name);
		line1View = (TextView) contentView.findViewById(R.id.popup_remind_line1);
		line2View = (TextView) contentView.findViewById(R.id.popup_remind_line2);
		detailButton = (TextView) contentView.findViewById(R.id.popup_remind_detail);
		remindButton = (TextView) contentView.findViewById(R.id.popup_remind_start);

		detailButton.setOnClickListener(this);
		remindButton.setOnClickListener(this);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pupup_brush_bg));

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.popup_remind_detail:
			Analytics.onEvent(context, "ditiexinxi-003");
			intent = new Intent(context, StationInfoActivity.class);
			Bundle bundle = new Bundle();
			// The station travels as the serializable "bean" inside a Bundle stored under the
			// extra "bundle".
			bundle.putSerializable("bean", station);
			intent.putExtra("bundle", bundle);
			((Activity) context).startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.jl_slide_in, R.anim.jl_slide_out);
			break;
		case R.id.popup_remind_start:
			
			Analytics.onEvent(context, "ditiexinxi-004");
			//设置到站提醒
			StationReminder.setReminder(station, context, new StationRemindCallback(this));
			break;
		}
	}
	
	/**
	 * Maps the five known line names to colour resource ids; any other name, null included, gives
	 * 0, which callers treat as keeping the current text colour.
	 */
	int getLineColor(String lineName){
		int lineColor = 0;
		if ("罗宝线".equals(lineName)) {
			lineColor = R.color.subwayLine1;
		} else if ("蛇口线".equals(lineName)) {
			lineColor = R.color.subwayLine2;
		} else if ("龙岗线".equals(lineName)) {
			lineColor = R.color.subwayLine3;
		} else if ("龙华线".equals(lineName)) {
			lineColor = R.color.subwayLine4;
		} else if ("环中线".equals(lineName)) {
			lineColor = R.color.subwayLine5;
		}
		return lineColor;


	}
	
	public void showStation(StationBean be) {
		if(be != null){
			station = be;
		}
		if ( station != null) {
			nameView.setText(station.getName());
			line1View.setText(station.getLineName1());

			int lineColor =  getLineColor(station.getLineName1());
			if (lineColor != 0) {
				line1View.setTextColor(context.getResources().getColor(lineColor));
				// Stores the resource id on the bean, not the resolved colour value.
				station.setColor1(lineColor);
			}
			
			if (station.getLineName2() != null) {
				line2View.setText(station.getLineName2());
				lineColor =  getLineColor(station.getLineName2());
				if (lineColor != 0) {
					line2View.setTextColor(context.getResources().getColor(lineColor));
					station.setColor2(lineColor);
				}
				
				line2View.setVisibility(View.VISIBLE);
			} else {
				// Hidden for single-line stations so a second line left from an earlier station
				// does not show.
				line2View.setVisibility(View.GONE);
			}
			
			// Reset to the active look first, since the popup is reused and the checks below only
			// override it.
			remindButton.setBackgroundResource(R.drawable.button_light_bg);
			remindButton.setTextColor(context.getResources().getColor(R.color.color_fff));
			remindButton.setText("到站提醒");
			
			if(MetroAppState.remindedStationId != null &&	(MetroAppState.remindedStationId.equals(station.getStationId()) || MetroAppState.remindedStationId.equals(station.getStationId2()))){
				remindButton.setBackgroundResource(R.drawable.button_gray_bg);
				remindButton.setTextColor(context.getResources().getColor(R.color.color_999));
				remindButton.setText("已设置提醒");
			}
			// Checked last, so a station that is both reminded and current shows the
			// current-station label.
			if(MetroAppState.currentStationId != null && (MetroAppState.currentStationId.equals(station.getStationId()) || MetroAppState.currentStationId.equals(station.getStationId2()))){
				remindButton.setBackgroundResource(R.drawable.button_gray_bg);
				remindButton.setTextColor(context.getResources().getColor(R.color.color_999));
				remindButton.setText("当前站");
			}
		}

	}

	public void setListener(OnTextValidateListener listener) {
		this.listener = listener;
	}

}
