package com.fenvemex.szmetro.bean;

import java.util.ArrayList;

/**
 * Pairs a list of VideoInfoBean entries with a list of StateBean entries; both stay null until
 * their setters run, and the getters return the stored lists themselves.
 */
public class VideoInfoMoviceBean {
	private ArrayList<VideoInfoBean> arrayList;
	private ArrayList<StateBean> stateList;

	public ArrayList<VideoInfoBean> getArrayList() {
		return arrayList;
	}

	public ArrayList<StateBean> getStateList() {
		return stateList;
	}

	public void setArrayList(ArrayList<VideoInfoBean> arrayList) {
		this.arrayList = arrayList;
	}

	public void setStateList(ArrayList<StateBean> stateList) {
		this.stateList = stateList;
	}

}
