/*
 * Fills a message list whose first row may be a shared AppAdvertiseView header and whose other
 * rows are either three-picture video rows or text news rows. getItemViewType chooses the header
 * only for row 0 with informationid -10, and getView then picks the video layout for mediatype "3"
 * and the news layout for any other type. A single holder field is shared across getView calls:
 * the inflate helpers fill it and getView reads it to bind the row. The news summary is split
 * across two text views by a per-line character count, computed once from the available width.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.ui.view.advertise.AppAdvertiseView;
import com.fenvemex.szmetro.util.DisplayUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.ArrayList;

/**
 * Message list with two view types: type 0 is the AppAdvertiseView header, and type 1 is a video or
 * news row.
 */
public class MessageAdapter extends DataAdapter<MessageBean>
{
    /**
     * Set on the first news row bound and reused for every later row. Zero means it has not been
     * computed yet.
     */
    private int charsPerLine;
    /**
     * Assigned by getView or inflateNewsItem before each bind. inflateVideoItem writes into
     * whatever holder is current at that moment.
     */
    MessageViewHolder holder = null;
    int selectedIndex = 0;
    private LayoutInflater inflater;
    AppAdvertiseView headerView;
    private int availableWidth;

    public MessageAdapter(Context context, ArrayList<MessageBean> items, String type)
    {
        super(context, items);

        inflater = LayoutInflater.from(context);

        headerView = new AppAdvertiseView(context, "newsHeadChange", type);

        float density = DisplayUtil.getDensity(context);
        // This is the width the summary line gets. It is MetroAppState.screenWidth minus 100 dp
        // converted with the screen density.
        availableWidth = MetroAppState.screenWidth - DisplayUtil.dpToPx(100.0F, density);
    }

    /**
     * Returns whatever headerView.loadAdvertises gives for index.
     */
    public int getHeaderItemType(int index)
    {
        return headerView.loadAdvertises(index);
    }

    /**
     * Precondition: holder must already be a fresh MessageViewHolder, because this method only
     * fills its video fields. It neither creates a holder nor tags the view.
     */
    public View inflateVideoItem()
    {
        View convertView = inflater.inflate(R.layout.message_video_view, null);
        holder.videoTitle = (TextView) convertView.findViewById(R.id.widget_title);
        holder.videoClickCount = (TextView) convertView.findViewById(R.id.widget_click_count);
        holder.picture1 = (NetworkImageView) convertView.findViewById(R.id.picture_1);
        holder.picture2 = (NetworkImageView) convertView.findViewById(R.id.picture_2);
        holder.picture3 = (NetworkImageView) convertView.findViewById(R.id.picture_3);
        return convertView;
    }

    @Override
    public void setItems(ArrayList<MessageBean> items)
    {
        // Swaps the list without calling notifyDataSetChanged, so the caller must notify
        // afterwards.
        this.items = items;
    }

    /**
     * Creates a new holder and assigns it to the holder field, so callers need not make one first.
     */
    public View inflateNewsItem()
    {
        holder = new MessageViewHolder(this);
        View convertView = inflater.inflate(R.layout.message_text_view, null);
        holder.summary = (TextView) convertView.findViewById(R.id.widget_comment_short);
        holder.title = (TextView) convertView.findViewById(R.id.widget_title);
        holder.summaryRest = (TextView) convertView.findViewById(R.id.widget_comment_long);
        holder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.widget_thumbnail);
        holder.clickCount = (TextView) convertView.findViewById(R.id.widget_click_count);
        holder.starContainer = (LinearLayout) convertView.findViewById(R.id.widget_feed_star);
        return convertView;
    }

    public void refreshHeader()
    {
        // Only stops the header's receiver and rebinds no rows.
        headerView.stopReceiver();
    }

    @Override
    public int getItemViewType(int row)
    {
        // Only row 0 can be the header, and only when its informationid is -10. This reads
        // items.get(0), so the list must be non-empty when row 0 is asked for.
        if (row == 0)
        {
            if (items.get(row).getInformationid() == -10)
            {
                return 0;
            }
            return 1;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount()
    {
        // Two types let ListView keep separate recycle pools for the header and the message rows.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (getItemViewType(position) != 0)
        {
            MessageBean message = items.get(position);
            // mediatype is compared as a string, and "3" selects the video layout.
            if ("3".equals(message.getMediatype()))
            {
                if (convertView == null)
                {
                    holder = new MessageViewHolder(this);
                    convertView = inflateVideoItem();
                }
                else
                {
                    // A recycled view is reused only when its tag is a holder whose videoTitle is
                    // set. Otherwise a new video row is inflated.
                    holder = (MessageViewHolder) convertView.getTag();
                    if (holder != null)
                    {
                        if (holder.videoTitle == null)
                        {
                            holder = new MessageViewHolder(this);
                            convertView = inflateVideoItem();
                        }
                    }
                    else
                    {
                        holder = new MessageViewHolder(this);
                        convertView = inflateVideoItem();
                    }
                }
                holder.videoTitle.setText(message.getInformationtitle());
                // The click count is shown as the number followed by a fixed suffix.
                holder.videoClickCount.setText(new StringBuilder(String.valueOf(message.getClicknum()))
                        .append("人看过").toString());
                // getPics must hold at least three arrays, each with a first element, or the
                // indexing throws.
                holder.picture1.setImageUrl(
                        message.getPics()[0][0],
                        ImageCacheManager.getInstance().getImageLoader(),
                        R.drawable.pic_default_single,
                        0,
                        ImageView.ScaleType.CENTER_CROP,
                        null);
                holder.picture2.setImageUrl(
                        message.getPics()[1][0],
                        ImageCacheManager.getInstance().getImageLoader(),
                        R.drawable.pic_default_single,
                        0,
                        ImageView.ScaleType.CENTER_CROP,
                        null);
                holder.picture3.setImageUrl(
                        message.getPics()[2][0],
                        ImageCacheManager.getInstance().getImageLoader(),
                        R.drawable.pic_default_single,
                        0,
                        ImageView.ScaleType.CENTER_CROP,
                        null);
                holder.picture1.setImageUrl(
                        message.getPics()[0][0],
                        ImageCacheManager.getInstance().getImageLoader(),
                        R.drawable.pic_default_single,
                        0,
                        ImageView.ScaleType.CENTER_CROP,
                        null);
                holder.picture2.setImageUrl(
                        message.getPics()[1][0],
                        ImageCacheManager.getInstance().getImageLoader(),
                        R.drawable.pic_default_single,
                        0,
                        ImageView.ScaleType.CENTER_CROP,
                        null);
                holder.picture3.setImageUrl(
                        message.getPics()[2][0],
                        ImageCacheManager.getInstance().getImageLoader(),
                        R.drawable.pic_default_single,
                        0,
                        ImageView.ScaleType.CENTER_CROP,
                        null);
            }
            else
            {
                if (convertView == null)
                {
                    convertView = inflateNewsItem();
                }
                else
                {
                    holder = (MessageViewHolder) convertView.getTag();
                    if (holder != null)
                    {
                        if (holder.videoTitle == null)
                        {
                            holder = new MessageViewHolder(this);
                            convertView = inflateNewsItem();
                        }
                    }
                    else
                    {
                        holder = new MessageViewHolder(this);
                        convertView = inflateNewsItem();
                    }
                }
                // Every text field is set again on each bind, since a recycled row still shows the
                // previous message.
                String description = message.getInformationdesc();
                holder.title.setText(message.getInformationtitle());
                holder.summary.setText(description);
                // Cleared first so that a short description leaves no text behind from a recycled
                // row.
                holder.summaryRest.setText("");

                // A width of zero skips the split, and the whole description stays in summary.
                if (availableWidth != 0)
                {
                    if (charsPerLine == 0)
                    {
                        float size = holder.summary.getTextSize();
                        float space = holder.summary.getTextScaleX();
                        // Estimates characters per line from the text size plus the scale. For
                        // availableWidth 520, size 25 and scale 1.0, 520 / 26 = 20, plus 1 gives
                        // 21.
                        charsPerLine = (int) (availableWidth / (size + space)) + 1;
                    }
                    // A longer description puts its first charsPerLine characters in summary.
                    // summaryRest gets what replace leaves after removing that prefix text.
                    if (description.length() > charsPerLine)
                    {
                        String display = description.substring(0, charsPerLine);
                        String rest = description.replace(display, "");
                        holder.summary.setText(display);
                        holder.summaryRest.setText(rest);
                    }
                }

                // Cleared first so that recycled rows do not pile up stars.
                holder.starContainer.removeAllViews();
                // Mediatype "2" shows one special badge and hides the click count. Other types
                // show one star per getFirenum plus the count, and a firenum of zero or less adds
                // no stars.
                if (!"2".equals(message.getMediatype()))
                {
                    for (int i = 0; i < message.getFirenum(); i++)
                    {
                        ImageView star = new ImageView(context);
                        star.setImageResource(R.drawable.star_1);
                        holder.starContainer.addView(star);
                    }
                    holder.clickCount.setText(new StringBuilder(String.valueOf(message.getClicknum())).append("人看过")
                            .toString());
                    holder.clickCount.setVisibility(View.VISIBLE);
                }
                else
                {
                    ImageView star = new ImageView(context);
                    star.setImageResource(R.drawable.start_zhuanti);
                    holder.starContainer.addView(star);
                    holder.clickCount.setVisibility(View.GONE);
                }
                // Read messages use the visited title color.
                if (message.isRead())
                {
                    holder.title.setTextColor(context.getResources().getColor(R.color.font_message_title_visited));
                }
                else
                {
                    holder.title.setTextColor(context.getResources().getColor(R.color.font_message_title));
                }

                holder.thumbnail.setBackgroundResource(R.drawable.common_bg_thumbnail);
                holder.thumbnail.setImageUrl(
                        message.getInformationthumb(),
                        ImageCacheManager.getInstance().getImageLoader(),
                        R.drawable.pic_default_single,
                        0);
                // The tag lets a later call recover this holder from convertView.
                convertView.setTag(holder);
            }
        }
        else
        {
            // The header is one shared AppAdvertiseView instance, returned whatever convertView is.
            convertView = headerView;
        }
        return convertView;
    }
}
