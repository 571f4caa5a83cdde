/*
 * Receives the stored publication once it is parsed and saved, or failure.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.PublicationBean;

public interface PublicationCallback2 {
    public void onLoaded(PublicationBean publication);
    
    public void onFailure();
}
