/*
 * Groups VideoBean entries under one type described by vid, lname and morder.
 */
package com.fenvemex.szmetro.bean;

import java.util.ArrayList;

public class VideoTypeBean {
    /**
     * Starts as an empty list, so getArrayList() returns a usable list before any setter call; the
     * getter hands out the list itself, so a caller adding to it changes this bean.
     */
    ArrayList<VideoBean> arrayList = new ArrayList<VideoBean>();
    private int vid;
    private String lname;
    private int morder;

    public ArrayList<VideoBean> getArrayList() {
        return arrayList;
    }

    public String getLname() {
        return lname;
    }

    public int getMorder() {
        return morder;
    }

    public int getVid() {
        return vid;
    }

    public void setArrayList(ArrayList<VideoBean> arrayList) {
        this.arrayList = arrayList;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setMorder(int morder) {
        this.morder = morder;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

}
