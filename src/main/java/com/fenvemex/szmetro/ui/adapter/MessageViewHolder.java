/*
 * One holder type serves both message row layouts. inflateNewsItem fills the news fields and
 * inflateVideoItem fills the video fields, so a holder has only one of the two sets populated.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class MessageViewHolder
{
    final MessageAdapter owner;
    LinearLayout starContainer;
    TextView title;
    TextView summary;
    TextView summaryRest;
    TextView clickCount;
    TextView videoTitle;
    TextView videoClickCount;
    NetworkImageView thumbnail;
    NetworkImageView picture1;
    NetworkImageView picture2;
    NetworkImageView picture3;

    public MessageViewHolder(MessageAdapter adapter)
    {
        super();
        owner = adapter;
    }
}
