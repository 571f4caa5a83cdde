package com.fenvemex.szmetro.logic.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.SmsBean;

import java.util.ArrayList;

/**
 * 本类用于监听收件箱变化；
 */
public class SmsObserver extends ContentObserver {

    public final static Uri inboxUri = Uri.parse("content://sms/inbox");

    private ContentResolver resolver;

    ArrayList<SmsBean> smsList = new ArrayList<SmsBean>();

    SmsCallback callback;
    Context context;

    String[] projection = new String[] { "_id", "address", "person",
            "body" };

    public SmsObserver(Handler handler, ContentResolver resolver, Context context,
                         SmsCallback callback) {
        super(handler);
        this.callback = callback;
        this.resolver = resolver;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);


        String selection = "(body like '%"+context.getResources().getString(R.string.sms_keyword1)+"%' or body like '%" +context.getResources().getString(R.string.sms_keyword2)+ "%')";
        //按时间顺序排序短信数据库
        Cursor cusor = resolver.query(Uri.parse("content://sms/inbox"), projection,
                selection,
                null, "date desc limit 0,1");

        int idColumn = cusor.getColumnIndex("_id");
        int phoneColumn = cusor.getColumnIndex("person");
        int addressColumn = cusor.getColumnIndex("address");
        int bodyColumn = cusor.getColumnIndex("body");
        smsList.clear();
        while (cusor.moveToNext()) {

            int id = cusor.getInt(idColumn);
            String address = cusor.getString(addressColumn);
            String phone = cusor.getString(phoneColumn);
            String body = cusor.getString(bodyColumn);

            SmsBean smsBean = new SmsBean();
            smsBean.setId(id);
            smsBean.setPhone(phone);
            smsBean.setAddress(address);
            smsBean.setBody(body);

            smsList.add(smsBean);
        }

        if(callback != null){
            callback.onSmsLoaded(smsList);
        }
    }
}
