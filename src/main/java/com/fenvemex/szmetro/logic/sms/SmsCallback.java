package com.fenvemex.szmetro.logic.sms;

import com.fenvemex.szmetro.bean.SmsBean;

import java.util.ArrayList;

public interface SmsCallback {
    public void onSmsLoaded(ArrayList<SmsBean> smsList);
}
