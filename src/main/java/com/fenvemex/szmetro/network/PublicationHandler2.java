/*
 * Runs on the thread whose looper created the request. For what 1 it passes the publication to the
 * callback, but only when both the callback and the publication are set; otherwise nothing is
 * delivered.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class PublicationHandler2 extends Handler {
    final PublicationRequest owner;

    PublicationHandler2(PublicationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        msg.getData();
        switch (msg.what) {
        case 1://可以设置
        	 //检查回调不为空，并且数据不为空，可以进行设置
    		if(owner.callback!=null && owner.publication!=null){
    			 owner.callback.onLoaded(owner.publication);
    		}
            break;
        }
    }
}
