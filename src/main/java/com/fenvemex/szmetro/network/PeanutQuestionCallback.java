/*
 * Receives the parsed list of quiz questions with their answers, or failure.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.PeanutQuestionBean;

import java.util.ArrayList;

public interface PeanutQuestionCallback {
    public void onLoaded(ArrayList<PeanutQuestionBean> data);
    
    public void onFailure();
}
