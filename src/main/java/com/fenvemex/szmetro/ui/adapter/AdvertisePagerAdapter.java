/*
 * Shows a list of AdvertiseBean items as ViewPager pages, one NetworkImageView per ad, loaded from
 * its pic URL through the shared image loader. Each page gets an AdvertisePageClickListener, which
 * records a stat in the adapter's FinalDb and then calls the static handleAdClick. handleAdClick
 * reports points for the ad, then routes by gotype to a web page, a broadcast, a message detail,
 * an app detail or a video screen. The list can be swapped with setAdvertises, and no page state
 * is saved.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.SetPointsRequest;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;
import com.fenvemex.szmetro.ui.activity.AppDetailActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.VideoInfoActivity;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class AdvertisePagerAdapter extends PagerAdapter
{
    Context context;
    /**
     * Opened in the constructor and read by AdvertisePageClickListener when it logs clicks.
     */
    FinalDb db;
    private List<AdvertiseBean> advertises;

    public AdvertisePagerAdapter(Context context, List<AdvertiseBean> advertises)
    {
        this.context = context;
        this.advertises = advertises;
        db = FinalDb.create(context);
    }

    /**
     * Posts a type 1 points request for the ad's id before choosing a target. getAdid must
     * therefore parse as an int, or a NumberFormatException is thrown before anything opens. Cases
     * 0, 2 and 3 cast context to Activity for the slide transition, so they need an Activity
     * context.
     */
    public static void handleAdClick(Context context, AdvertiseBean advertise)
    {
        SetPointsRequest request = new SetPointsRequest(context, 1, Integer.parseInt(advertise.getAdid()), null);
        request.execute();

        Intent intent;
        Bundle bundle;
        // An unknown gotype falls to default, so only the points request is sent.
        switch (advertise.getGotype())
        {
        case 0:
            String url = advertise.getValue();
            intent = new Intent(context, AdvertiseWebViewActivity.class);
            bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_left_to_center, R.anim.activity_center_to_left);
            break;
        // Opens no screen. It sends a broadcast with the ad's value as proid and value2 as
        // newcast.
        case 1:
            intent = new Intent();
            bundle = new Bundle();
            bundle.putString("proid", advertise.getValue());
            bundle.putString("newcast", advertise.getValue2());
            intent.putExtras(bundle);
            intent.setAction("com.fenvemex.szmetro.message_pro");
            context.sendBroadcast(intent);
            break;
        case 2:// 对应资讯的id
            intent = new Intent(context, MessageDetailActivity.class);
            bundle = new Bundle();
            // The value must parse as an int, because this case has no catch around the
            // conversion.
            bundle.putInt("informationid", Integer.valueOf(advertise.getValue()));
            bundle.putInt("open", 1);
            intent.putExtras(bundle);
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_left_to_center, R.anim.activity_center_to_left);
            break;
        case 3:// 应用id
            String url_l = advertise.getValue();
            // A null or non-numeric value, or an id with no stored AppBean, ends the method
            // quietly with nothing opened. For example, the value " 12 " trims to 12 and queries
            // where appid=12.
            if (url_l == null)
                return;
            int appId;
            try
            {
                appId = Integer.parseInt(url_l.trim());
            }
            catch (NumberFormatException e)
            {
                return;
            }
            FinalDb finalDb = FinalDb.create(context);
            List<AppBean> appBeans = finalDb.findAllByWhere(AppBean.class, "appid=" + appId);
            if (appBeans.size() == 0)
                return;
            // Only the first matching row is used.
            AppBean app = appBeans.get(0);
            if (app != null)
            {
                intent = new Intent(context, AppDetailActivity.class);
                bundle = new Bundle();
                bundle.putInt("appid", app.getAppId());
                bundle.putInt("type", app.getApptype());
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_left_to_center, R.anim.activity_center_to_left);
            }
            break;
        case 4:// 视频id

            // A second points request, of type 6, carries the video id. The video screen then
            // opens without the slide transition.
            new SetPointsRequest(context, 6, Integer.valueOf(advertise.getValue()), null)
                    .execute();

            intent = new Intent();
            intent.setClass(context, VideoInfoActivity.class);
            bundle = new Bundle();
            bundle.putInt("vid", Integer.valueOf(advertise.getValue()));
            intent.putExtras(bundle);
            context.startActivity(intent);
            break;

        default:
            break;
        }
    }

    @Override
    public int getCount()
    {
        // A null list yields zero pages.
        if (advertises != null)
        {
            return advertises.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Keeps the default PagerAdapter answer, so pages already created are not rebuilt when
        // notifyDataSetChanged runs.
        return super.getItemPosition(object);
    }

    @Override
    public void startUpdate(View arg0)
    {
        // empty
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        // Builds a new view on every call. With a null list it returns null and adds nothing.
        NetworkImageView imageView = null;
        if (advertises != null)
        {
            AdvertiseBean ad = advertises.get(position);
            String url = ad.getPic();
            imageView = new NetworkImageView(context);
            imageView.setImageUrl(
                    url, ImageCacheManager.getInstance().getImageLoader(),
                    R.drawable.pic_default_single,
                    R.drawable.pic_default_single,
                    ImageView.ScaleType.CENTER_CROP,
                    null);
            // The view itself is the page key, matched in isViewFromObject and removed in
            // destroyItem.
            imageView.setOnClickListener(new AdvertisePageClickListener(this, ad));
            // The container must be the ViewPager. Any failure while attaching is printed, and the
            // view is still returned.
            try
            {
                if (imageView.getParent() != null)
                {
                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                }
                ((ViewPager) container).addView(imageView);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return imageView;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        // empty
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View container, Object object)
    {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return container == object;
    }

    @Override
    public Parcelable saveState()
    {
        // Returning null, together with the empty restoreState, means no pager state survives
        // recreation.
        return null;
    }

    @Override
    public void finishUpdate(View arg0)
    {
        // empty
    }

    /**
     * Stores the given list reference without copying it and asks the pager to refresh its count.
     */
    public void setAdvertises(List<AdvertiseBean> advertises)
    {
        this.advertises = advertises;
        notifyDataSetChanged();
    }
}
