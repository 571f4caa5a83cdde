/*
 * Starts VideoPlayerActivity with the stored media URL under "mediaUrl". It calls startActivity on
 * the plain Context, so it involves no Activity cast and no transition.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvemex.szmetro.ui.activity.VideoPlayerActivity;

class VideoPlayerClickListener implements View.OnClickListener
{
    final MessageDetailAdapter owner;
    private final String mediaUrl;

    VideoPlayerClickListener(MessageDetailAdapter adapter, String url)
    {
        super();
        owner = adapter;
        mediaUrl = url;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(owner.context, VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mediaUrl", mediaUrl);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
