/*
 * Receives a list of parsed messages, or a plain failure signal.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.MessageBean;

import java.util.List;

public interface MessageListCallback {
    
    public void onLoaded(List<MessageBean> messages);
    
    public void onFailure();
}
