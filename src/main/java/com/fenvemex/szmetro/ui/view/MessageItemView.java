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

/**
 * One list item for a published message. Its position picks the background, the numbered icon and
 * the extras sent to the detail screen. A null message shows empty texts.
 */
public class MessageItemView extends BaseRelativeLayout {

    private TextView menuNameView;
    private TextView titleView;
    private TextView sourceView;
    private TextView clickNumView;
    private ImageView iconView;
    private RelativeLayout backgroundLayout;
    private View itemView;
    private LayoutInflater inflater;
    PublicationMessageBean message;
    int position;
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
        itemView = inflater.inflate(2130903168, null);
        // Only the first item gets a drawable background. All other items share a plain color.
        if (position == 0) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(2130837571));
        } else {
            itemView.setBackgroundColor(context.getResources().getColor(2131165186));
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
                backgroundLayout.setBackgroundResource(2130837572);
                break;
            case 1:
                backgroundLayout.setBackgroundResource(2130837569);
                break;
            case 2:
                backgroundLayout.setBackgroundResource(2130837574);
                break;
            case 3:
                backgroundLayout.setBackgroundResource(2130837570);
                break;
            // Reached only for a negative position, whose remainder is negative. The layout then
            // gets no background.
            default:
                break;
        }
        // updateIcon right after this picks the final read or unread image. Positions outside 0 to
        // 9 get no image from either call.
        updateUnreadIcon();
        updateIcon();
        menuNameView.setTextColor(context.getResources().getColor(2131165189));
        if (message == null) {
            menuNameView.setText("");
            sourceView.setText("");
            titleView.setText("");
            clickNumView.setText("");
        } else {
            menuNameView.setText(message.getMenuname());
            sourceView.setText(message.getSource());
            titleView.setText(message.getTitle());
            // The click count gets a fixed suffix, e.g. 42 becomes "42人看过".
            clickNumView.setText(message.getClicknum() + "人看过");
        }
        // Only the inner background layout is clickable, not the whole item.
        backgroundLayout.setOnClickListener(new MessageClickListener(this));
        this.addView(itemView);
    }

    /**
     * Same filling as initView without the backgrounds and the listener. Used when a new message
     * is set on an existing view.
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

    /**
     * Numbered images cover positions 0 to 9 (case is position + 1). Any other position leaves the
     * current image as it is.
     */
    public void updateUnreadIcon() {
        switch (position + 1) {
            case 1:
                iconView.setImageResource(2130837609);
                break;
            case 2:
                iconView.setImageResource(2130837613);
                break;
            case 3:
                iconView.setImageResource(2130837615);
                break;
            case 4:
                iconView.setImageResource(2130837617);
                break;
            case 5:
                iconView.setImageResource(2130837619);
                break;
            case 6:
                iconView.setImageResource(2130837621);
                break;
            case 7:
                iconView.setImageResource(2130837623);
                break;
            case 8:
                iconView.setImageResource(2130837625);
                break;
            case 9:
                iconView.setImageResource(2130837627);
                break;
            case 10:
                iconView.setImageResource(2130837610);
                break;
        }
    }

    public void setMessage(PublicationMessageBean message) {
        this.message = message;
        refreshData();
    }

    /**
     * Read counterpart of updateUnreadIcon, with the same 0 to 9 range.
     */
    public void updateReadIcon() {

        switch (position + 1) {
            case 1:
                iconView.setImageResource(2130837612);
                break;
            case 2:
                iconView.setImageResource(2130837614);
                break;
            case 3:
                iconView.setImageResource(2130837616);
                break;
            case 4:
                iconView.setImageResource(2130837618);
                break;
            case 5:
                iconView.setImageResource(2130837620);
                break;
            case 6:
                iconView.setImageResource(2130837622);
                break;
            case 7:
                iconView.setImageResource(2130837624);
                break;
            case 8:
                iconView.setImageResource(2130837626);
                break;
            case 9:
                iconView.setImageResource(2130837628);
                break;
            case 10:
                iconView.setImageResource(2130837611);
                break;
        }

    }

    /**
     * An isread of 0 shows the unread image. A null message or any other value shows the read
     * image.
     */
    public void updateIcon() {

        if (message != null && message.getIsread() == 0) {
            updateUnreadIcon();
        } else {
            updateReadIcon();
        }
    }

    /**
     * Does nothing for a null message. PublishActivity.resumed is a shared guard: it is set before
     * the screen starts, so further taps are ignored until something clears it.
     */
    public void openDetail() {

        if (!PublishActivity.resumed && message != null) {
            PublishActivity.resumed = true;
            Intent intent = new Intent(context, MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("informationid", message.getNid());
            // index and parentP both carry the same position.
            bundle.putInt("index", position);
            bundle.putInt("parentP", position);
            bundle.putInt("specal", 5);
            bundle.putString("picUrl", message.getPicurl());
            intent.putExtras(bundle);
            // The points request is posted before navigation. hostContext must be an Activity, and
            // the result returns with request code 100.
            new SetPointsRequest(context, 4, message.getNid(), null).requestPost();
            ((Activity) hostContext).startActivityForResult(intent, 100);
            ((Activity) hostContext).overridePendingTransition(2130968578, 2130968581);
        }
    }

}
