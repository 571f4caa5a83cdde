package com.fenvemex.szmetro.widget.wheelView;

import android.view.View;
import android.widget.NumberPicker;

import com.fenvemex.szmetro.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的生日选择（布局 birthday_picker）
 */
public class WheelDatePicker implements NumberPicker.OnValueChangeListener {
	private static final int START_YEAR = 1900;
	/** 屏幕高度（调用方设置；NumberPicker 自带字号，不再使用） */
	public int height;
	private NumberPicker yearWheel, monthWheel, dayWheel;

	public WheelDatePicker(View view) {
		yearWheel = (NumberPicker) view.findViewById(R.id.wheel_year);
		monthWheel = (NumberPicker) view.findViewById(R.id.wheel_month);
		dayWheel = (NumberPicker) view.findViewById(R.id.wheel_day);
		yearWheel.setMinValue(START_YEAR);
		yearWheel.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		monthWheel.setMinValue(1);
		monthWheel.setMaxValue(12);
		dayWheel.setMinValue(1);
		yearWheel.setOnValueChangedListener(this);
		monthWheel.setOnValueChangedListener(this);
	}

	/**
	 * month is zero-based as in Calendar.MONTH.
	 */
	public void setDate(int year, int month, int day) {
		yearWheel.setValue(year);
		monthWheel.setValue(month + 1);
		updateDays();
		dayWheel.setValue(day);
	}

	/**
	 * Unpadded "year-month-day" with a one-based month, e.g. "1985-6-15".
	 */
	public String getDate() {
		return yearWheel.getValue() + "-" + monthWheel.getValue() + "-" + dayWheel.getValue();
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDays();
	}

	private void updateDays() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
