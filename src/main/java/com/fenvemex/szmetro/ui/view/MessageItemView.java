/*
 * Renders one publication message card whose look depends on its list position. The first item
 * gets a special background, cards cycle through four backgrounds, and items 1-10 get a numbered
 * icon in a read or unread variant. Text fields come from the PublicationMessageBean, or are
 * emptied when it is null. setMessage rebinds the text and icon without touching the backgrounds.
 * A tap opens MessageDetailActivity through openDetail, guarded by the static
 * PublishActivity.resumed flag.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.PublicationMessageBean;
import com.fenvemex.szmetro.network.SetPointsRequest;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.PublishActivity;

public class MessageItemView extends BaseRelativeLayout {

    private TextView menuNameView;
    private TextView titleView;
    private TextView sourceView;
    private TextView clickNumView;
    private ImageView iconView;
    private RelativeLayout backgroundLayout;
    private View itemView;
    private LayoutInflater inflater;
    /**
     * May be null. Every text binding and updateIcon handle null without throwing.
     */
    PublicationMessageBean message;
    /**
     * Fixed at construction. It picks the backgrounds and the icon number, and is sent as both
     * "index" and "parentP" when a detail opens.
     */
    int position;
    /**
     * Kept separately because openDetail casts it to Activity to start the detail screen for a
     * result.
     */
    Context hostContext;

    public MessageItemView(Context context, PublicationMessageBean message, int position) {
        super(context);
        this.hostContext = context;
        this.position = position;
        this.message = message;
        inflater = LayoutInflater.from(this.context);
        initView();

    }

    private void initView() {
        itemView = inflater.inflate(R.layout.view_publication_message, null);
        // Only the first item gets the special drawable. Every other position gets a plain black
        // background.
        if (position == 0) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.publication_first_item_bg));
        } else {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.black));
        }
        iconView = (ImageView) itemView.findViewById(R.id.publish_content_imageview_icon);
        menuNameView = (TextView) itemView.findViewById(R.id.publish_content_textview_classify);
        titleView = (TextView) itemView.findViewById(R.id.publish_content_textview_title);
        sourceView = (TextView) itemView.findViewById(R.id.publish_content_textview_source);
        clickNumView = (TextView) itemView.findViewById(R.id.publish_content_textview_clicknum);
        backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.publish_content_framelayout);
        // 按位置轮换四种背景
        switch (position % 4) {
            case 0:
                backgroundLayout.setBackgroundResource(R.drawable.publication_card_bg_1);
                break;
            case 1:
                backgroundLayout.setBackgroundResource(R.drawable.publication_card_bg_2);
                break;
            case 2:
                backgroundLayout.setBackgroundResource(R.drawable.publication_card_bg_3);
                break;
            case 3:
                backgroundLayout.setBackgroundResource(R.drawable.publication_card_bg_4);
                break;
            default:
                break;
        }
        updateUnreadIcon();
        // updateIcon replaces the icon just set by updateUnreadIcon with the read or unread
        // variant that matches the message.
        updateIcon();
        menuNameView.setTextColor(context.getResources().getColor(R.color.bg_yellow));
        if (message == null) {
            menuNameView.setText("");
            sourceView.setText("");
            titleView.setText("");
            clickNumView.setText("");
        } else {
            menuNameView.setText(message.getMenuname());
            sourceView.setText(message.getSource());
            titleView.setText(message.getTitle());
            // Shows the click count followed by the "people viewed" suffix, e.g. 12 becomes
            // "12人看过".
            clickNumView.setText(message.getClicknum() + "人看过");
        }
        backgroundLayout.setOnClickListener(new MessageClickListener(this));
        this.addView(itemView);
    }

    /**
     * Same binding as the tail of initView, but backgrounds and the click listener are left as
     * they were set at construction.
     */
    private void refreshData() {
        updateUnreadIcon();
        updateIcon();
        if (message == null) {
            menuNameView.setText("");
            sourceView.setText("");
            titleView.setText("");
            clickNumView.setText("");
        } else {
            menuNameView.setText(message.getMenuname());
            sourceView.setText(message.getSource());
            titleView.setText(message.getTitle());
            clickNumView.setText(message.getClicknum() + "人看过");
        }
    }

    public void updateUnreadIcon() {
        // Maps position 0-9 to icons 1-10. Position 3, for example, gives case 4 and
        // publication_unread_4. Positions outside 0-9 match no case and keep whatever image the
        // view already has.
        switch (position + 1) {
            case 1:
                iconView.setImageResource(R.drawable.publication_unread_1);
                break;
            case 2:
                iconView.setImageResource(R.drawable.publication_unread_2);
                break;
            case 3:
                iconView.setImageResource(R.drawable.publication_unread_3);
                break;
            case 4:
                iconView.setImageResource(R.drawable.publication_unread_4);
                break;
            case 5:
                iconView.setImageResource(R.drawable.publication_unread_5);
                break;
            case 6:
                iconView.setImageResource(R.drawable.publication_unread_6);
                break;
            case 7:
                iconView.setImageResource(R.drawable.publication_unread_7);
                break;
            case 8:
                iconView.setImageResource(R.drawable.publication_unread_8);
                break;
            case 9:
                iconView.setImageResource(R.drawable.publication_unread_9);
                break;
            case 10:
                iconView.setImageResource(R.drawable.publication_unread_10);
                break;
        }
    }

    /**
     * Replaces the bound message and redraws the text and icon. The position, and so the
     * backgrounds, stay unchanged.
     */
    public void setMessage(PublicationMessageBean message) {
        this.message = message;
        refreshData();
    }

    public void updateReadIcon() {

        // Same position-to-number mapping as updateUnreadIcon, using the read drawables.
        switch (position + 1) {
            case 1:
                iconView.setImageResource(R.drawable.publication_read_1);
                break;
            case 2:
                iconView.setImageResource(R.drawable.publication_read_2);
                break;
            case 3:
                iconView.setImageResource(R.drawable.publication_read_3);
                break;
            case 4:
                iconView.setImageResource(R.drawable.publication_read_4);
                break;
            case 5:
                iconView.setImageResource(R.drawable.publication_read_5);
                break;
            case 6:
                iconView.setImageResource(R.drawable.publication_read_6);
                break;
            case 7:
                iconView.setImageResource(R.drawable.publication_read_7);
                break;
            case 8:
                iconView.setImageResource(R.drawable.publication_read_8);
                break;
            case 9:
                iconView.setImageResource(R.drawable.publication_read_9);
                break;
            case 10:
                iconView.setImageResource(R.drawable.publication_read_10);
                break;
        }

    }

    public void updateIcon() {

        // An isread value of 0 is treated as unread. A null message, or any other value, shows the
        // read icon.
        if (message != null && message.getIsread() == 0) {
            updateUnreadIcon();
        } else {
            updateReadIcon();
        }
    }

    public void openDetail() {

        // PublishActivity.resumed is a static flag shared by all items. While it is true no item
        // opens a detail, and setting it here blocks further taps from any item.
        if (!PublishActivity.resumed && message != null) {
            PublishActivity.resumed = true;
            Intent intent = new Intent(context, MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("informationid", message.getNid());
            bundle.putInt("index", position);
            // Both keys carry the same position. specal is sent as the fixed value 5.
            bundle.putInt("parentP", position);
            bundle.putInt("specal", 5);
            bundle.putString("picUrl", message.getPicurl());
            intent.putExtras(bundle);
            // Posted with a null callback, so its result is not observed here. It is sent before
            // the detail activity starts.
            new SetPointsRequest(context, 4, message.getNid(), null).requestPost();
            ((Activity) hostContext).startActivityForResult(intent, 100);
            ((Activity) hostContext).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
        }
    }

}
