/*
 * Requests a publication by id, sent as a form parameter. The JSON goes to PublicationParseTask on
 * a new thread, which syncs it into the local database. The result comes back through
 * PublicationHandler2, which is created with this object and so posts to the thread that
 * constructed the request. Error codes and transport failures go straight to onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.PublicationBean;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PublicationRequest extends NetRequest {
	static final String logTag = PublicationRequest.class.getName(); 

    PublicationCallback2 callback;
    PublicationBean publication;
    FinalDb db;
    int pubId;
    /**
     * This handler is created at construction, so the request must be built on a thread with a
     * Looper.
     */
    Handler handler = new PublicationHandler2(this);

    public PublicationRequest(Context context, int id,
            PublicationCallback2 callback) {
        this.context = context;
        this.pubId = id;
        this.callback = callback;
        this.db = FinalDb.create(context);
    }
    
    @Override
    void onProgress(long count, long current) {
        
        
    }

    @Override
    void onFailure(Throwable t, String strMsg) {
        callback.onFailure();
    }
    
    @Override
    void onSuccess(JSONObject jsonObject) {
        new Thread(new PublicationParseTask(this, jsonObject)).start();
    }

    @Override
    AjaxParams buildParams() {
        AjaxParams params = new AjaxParams();
        params.put("id", new StringBuilder(String.valueOf(pubId)).toString());
        return params;
    }

    @Override
    String getUrl() {
        return "http://service.appservice.example/api/firstpub/newslist";
    }

	@Override
	void onCodeError(int errno, JSONObject data) {
		callback.onFailure();
	}

	@Override
	void onCancelled() {
		
	}
}
