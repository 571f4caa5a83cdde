/*
 * Signals whether fetching the latest version details succeeded or failed.
 */
package com.fenvemex.szmetro.network;

public interface NewVersionCallback {
    public void onSuccess();
    
    public void onFailure();
}
