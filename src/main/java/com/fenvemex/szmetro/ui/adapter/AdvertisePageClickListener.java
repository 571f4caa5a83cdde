/*
 * Handles a click on one advertise pager page. It logs a stat event for the ad's id in the owner's
 * FinalDb, then runs the shared ad-click dispatch for that ad.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.util.StatHelper;

class AdvertisePageClickListener implements View.OnClickListener
{
    final AdvertisePagerAdapter owner;

    private final AdvertiseBean advertise;

    AdvertisePageClickListener(AdvertisePagerAdapter adapter, AdvertiseBean ad)
    {
        super();
        owner = adapter;
        advertise = ad;
    }

    @Override
    public void onClick(View v)
    {
        // The stat is written before handleAdClick runs, so it is recorded even when the dispatch
        // throws on a non-numeric id.
        StatHelper.recordDbEvent(owner.db, advertise.getAdid(), 2);
        AdvertisePagerAdapter.handleAdClick(owner.context, advertise);
    }
}
