/*
 * Downloads a quiz file chosen by question id and turns its "datalist" array into question beans,
 * each holding its own list of answers. The beans are passed to the callback in server order.
 * Error codes and transport failures both become onFailure.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.bean.PeanutQuestionBean;
import com.fenvemex.szmetro.bean.PeanutQuestionBean.Answer;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取答题数据
 * 
 */
public class PeanutQuestionRequest extends NetRequest {
	PeanutQuestionCallback callback;
	int questionId;
	
	public PeanutQuestionRequest(Context context,int questionId,PeanutQuestionCallback callback){
		this.context = context;
		this.questionId = questionId;
		this.callback = callback;
	}

	@Override
	void onCodeError(int errno, JSONObject data) {
		callback.onFailure();
	}


	@Override
	void onProgress(long count, long current) {


	}


	@Override
	void onFailure(Throwable t, String strMsg) {
		callback.onFailure();
	}


	@Override
	void onSuccess(JSONObject jsonObject) throws JSONException {

		// Both "datalist" and each "answer" are read as text and re-parsed as arrays, so an empty
		// array gives an empty list rather than an error.
		String datalist = jsonObject.getString("datalist");
		JSONArray j = new JSONArray(datalist);
		ArrayList<PeanutQuestionBean> data = new ArrayList<PeanutQuestionBean>();
		for(int r=0;r<j.length();r++){
			 JSONObject json = j.getJSONObject(r);
			 String question = json.getString("questions");
			 PeanutQuestionBean peanutQuestionBean = new PeanutQuestionBean();
             peanutQuestionBean.setQuestions(question);
             String answer = json.getString("answer");
             JSONArray j2 = new JSONArray(answer);
             ArrayList<Answer> as = new ArrayList<Answer>();
     		 for(int t=0;t<j2.length();t++){
     			 JSONObject json2 = j2.getJSONObject(t);
     		     String no = json2.getString("no");
                 String title = json2.getString("title");
                 int right = json2.getInt("right");
                 // newAnswer already receives no, title and right; the setters below write the
                 // same values again.
                 Answer a = peanutQuestionBean.newAnswer(no, title, right);
                 a.setNum(no);
                 a.setTitle(title);;
                 a.setRight(right);
                 as.add(a);
     		 }
    		 peanutQuestionBean.setAnswer(as);
   		     data.add(peanutQuestionBean);
		}
		callback.onLoaded(data);
	}


	@Override
	AjaxParams buildParams() {
		return null;
	}


	@Override
	String getUrl() {
		// The id becomes the file name, so questionId 7 requests 7.html under the questions path.
		return "http://mem.appservice.example/upload/mem/questions/"+questionId+".html";
	}


	@Override
	void onCancelled() {


	}

}
