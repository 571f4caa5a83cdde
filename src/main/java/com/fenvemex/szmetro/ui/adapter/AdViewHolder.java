/*
 * Groups the layout, network picture, and title and subtitle text views of one ad row, tied to its
 * owning MessageDetailAdapter.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.widget.WrapTextView;

class AdViewHolder
{
    final MessageDetailAdapter owner;
    LinearLayout container;
    NetworkImageView picture;
    WrapTextView titleView;
    WrapTextView subtitleView;

    AdViewHolder(MessageDetailAdapter adapter)
    {
        super();
        owner = adapter;
    }
}
