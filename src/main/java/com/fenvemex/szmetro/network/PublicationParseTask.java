/*
 * Compares a fetched publication, by id and modtime, against the local database. When they differ
 * it rebuilds the stored publication and its news rows. It always posts what 1 to the request's
 * handler afterwards, but the handler only calls back when owner.publication was set, so an
 * unchanged publication produces no onLoaded call from this run. PublicationRequest starts this
 * task on its own thread, so the database work happens off the caller's thread.
 */
package com.fenvemex.szmetro.network;

import android.os.Message;

import com.fenvemex.szmetro.bean.PublicationBean;
import com.fenvemex.szmetro.bean.PublicationMessageBean;
import com.fenvemex.szmetro.log.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PublicationParseTask implements Runnable {
	final PublicationRequest owner;
	private final JSONObject json;

	PublicationParseTask(PublicationRequest owner, JSONObject json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run(){
		Logger.debugWithTag(PublicationRequest.logTag, "[for publishActivity][" + PublicationRequest.logTag+"]get new data") ;
		try{
			JSONObject dataarr = json.getJSONObject("dataarr");
			int id = dataarr.getInt("id");
			// Further down, single quotes in modtime are doubled so the value stays inside its SQL
			// string literal; a value like a'b is matched as the text a'b.
			String modtime = dataarr.getString("modtime");
			//判断标题*为空的为第一次
			List<PublicationBean> findAllByWhere = owner.db.findAllByWhere(PublicationBean.class,
			        "pid="+id+" and modtime= '"+modtime.replace("'", "''")+"' and title is null");
			//判断数据与本地的是否相同，判断是否要下载数据
			if(findAllByWhere.size()==0){
			    // No title-less row with this id and modtime means the local copy is stale or
			    // absent, so the stored data is replaced.
			    Logger.debugWithTag(PublicationRequest.logTag, "[for publishActivity][" + PublicationRequest.logTag+"]will update the data") ;
			    //是否要下载数据，为真的话，先清空
	    		owner.db.deleteByWhere(PublicationBean.class,"title is null");
	    		// Together with the delete above, this clears title-less publications and news
	    		// rows from earlier runs before the new ones are saved, so the two sets do not
	    		// mix.
	    		owner.db.deleteByWhere(PublicationMessageBean.class,null);
			    
				String date = dataarr.getString("date");
				int type = dataarr.getInt("type");
				String pica = dataarr.getString("pica");
				String newslist = dataarr.getString("newslist");
	            //新增数据,第一次
	            owner.publication = new PublicationBean();
	            owner.publication.setPid(id);
	            owner.publication.setDate(date);
	            owner.publication.setType(type);
	            owner.publication.setPic(pica);
	            owner.publication.setNewslist(newslist);
	            owner.publication.setModtime(modtime);
	            //保存刊物数据
	            owner.db.save(owner.publication);
	            
				 // newslist is stored raw on the publication and is also split here into one
				 // PublicationMessageBean row per entry.
				 JSONArray jsonArray = new JSONArray(newslist);
				//逐条保存新闻数据
	        	 for(int i=0;i<jsonArray.length();i++){
	        		 JSONObject jsonObject = jsonArray.getJSONObject(i);
	        		 int newsid = jsonObject.getInt("newsid");
	        		 int menuid = jsonObject.getInt("menuid");
	        		 String menuname = jsonObject.getString("menuname");
	        		 String title = jsonObject.getString("title");
	        		 String source = jsonObject.getString("source");
	        		 int clicknum = jsonObject.getInt("clicknum");
	        		 String picurl = jsonObject.getString("picurl");
	        		 PublicationMessageBean publicationMessageBean = new PublicationMessageBean();
	        		 publicationMessageBean.setNid(newsid);
	        		 publicationMessageBean.setMenuid(menuid);
	        		 publicationMessageBean.setMenuname(menuname);
	        		 publicationMessageBean.setTitle(title);
	        		 publicationMessageBean.setSource(source);
	        		 publicationMessageBean.setClicknum(clicknum);
	        		 publicationMessageBean.setPicurl(picurl);
	        		 owner.db.save(publicationMessageBean);
	        	 }
			}else{
	            Logger.debugWithTag(PublicationRequest.logTag, "[for publishActivity][" + PublicationRequest.logTag+"]dont update the data.") ;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}finally{
            // Because this is in finally, the handler is messaged even after a JSONException, so
            // the handler's thread always gets to check owner.publication.
            Message msg = new Message();
            msg.what = 1;
            owner.handler.sendMessage(msg);
            Logger.debugWithTag(PublicationRequest.logTag, "[for publishActivity][" + PublicationRequest.logTag+"]go to set data") ;
		}
	}
}
