/*
 * Opens MessageDetailActivity for one information id with open set to 1, then plays the slide-in
 * transition. owner.context must be an Activity, because it is cast for both calls.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;

class MessageDetailClickListener implements View.OnClickListener
{
    final MessageDetailAdapter owner;
    private final int informationId;

    MessageDetailClickListener(MessageDetailAdapter adapter, int id)
    {
        super();
        owner = adapter;
        informationId = id;
    }

    @Override
    public void onClick(View v)
    {
        // The id is fixed at construction, so each row needs its own listener instance.
        Intent intent = new Intent(owner.context, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("informationid", informationId);
        bundle.putInt("open", 1);
        intent.putExtras(bundle);
        ((Activity) owner.context).startActivity(intent);
        ((Activity) owner.context).overridePendingTransition(R.anim.activity_left_to_center,
                R.anim.activity_center_to_left);
    }
}
