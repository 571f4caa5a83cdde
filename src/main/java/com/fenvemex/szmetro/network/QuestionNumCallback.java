/*
 * Receives the total number of questions, or a failure signal.
 */
package com.fenvemex.szmetro.network;

public interface QuestionNumCallback {
    public void onLoaded(int num);
    
    public void onFailure();
}
