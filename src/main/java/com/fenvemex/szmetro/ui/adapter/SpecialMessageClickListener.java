/*
 * Opens MessageDetailActivity for one information id like MessageDetailClickListener, and also
 * puts "specal" set to 6 in the extras. owner.context must be an Activity for the start and
 * transition calls.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;

class SpecialMessageClickListener implements View.OnClickListener
{
    final MessageDetailAdapter owner;
    private final int informationId;

    SpecialMessageClickListener(MessageDetailAdapter adapter, int id)
    {
        super();
        owner = adapter;
        informationId = id;
    }

    @Override
    public void onClick(View v)
    {
        // Each click builds a fresh Intent and Bundle, so extras never carry over between clicks.
        Intent intent = new Intent(owner.context, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("informationid", informationId);
        bundle.putInt("specal", 6);
        bundle.putInt("open", 1);
        intent.putExtras(bundle);
        ((Activity) owner.context).startActivity(intent);
        ((Activity) owner.context).overridePendingTransition(R.anim.activity_left_to_center,
                R.anim.activity_center_to_left);
    }
}
