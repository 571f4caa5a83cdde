/*
 * Builds the pages of an advertising ViewPager from a list of ad beans. A page whose ad id is
 * non-empty becomes a new NetworkImageView that loads the ad picture through the shared image
 * loader. Its clicks go to AdvertiseClickListener, which records them in the FinalDb database and
 * hands the ad on. A page without an ad id is a freshly inflated menu-top layout instead: its lock
 * icon follows UserPrefs.getMenuLock() and a tap on its picture goes to PublishClickListener. The
 * adapter keeps that last publish layout in its fields, so updateLoginIcon can redraw the lock
 * icon later.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class AdvertiseAdapter
  extends AdvertisePagerAdapter
{
  /**
   * Package-visible so both click listeners can use it for toasts, starting activities and ad
   * handling.
   */
  Context context2;
  /**
   * Shared with AdvertiseClickListener, which records click events in it.
   */
  FinalDb database;
  private LayoutInflater inflater;
  private List<AdvertiseBean> advertises2;
  private NetworkImageView networkImage;
  private ImageView imageView;
  private View view;

  public AdvertiseAdapter(Context paramContext, List<AdvertiseBean> paramList)
  {
    super(paramContext, paramList);
    this.context2 = paramContext;
    this.advertises2 = paramList;
    this.database = FinalDb.create(paramContext);
    this.inflater = LayoutInflater.from(paramContext);
    // This layout is replaced each time instantiateItem builds a publish page; until then it only
    // gives updateLoginIcon a non-null icon, and it is not attached to any pager.
    this.view = ((RelativeLayout)this.inflater.inflate(R.layout.view_menu_top, null));
    this.networkImage = ((NetworkImageView)this.view.findViewById(R.id.iv_menu_img));
    this.imageView = ((ImageView)this.view.findViewById(R.id.iv_menu_top));
  }

  @Override
  public Object instantiateItem(View paramView, int paramInt)
  {
    // Reads advertises2 directly, so paramInt must be a valid index into the list given to the
    // constructor.
    AdvertiseBean localAdvertiseBean = this.advertises2.get(paramInt);
    Object localObject;
    if (!TextUtils.isEmpty(localAdvertiseBean.getAdid()))
    {
      String str = localAdvertiseBean.getPic();
      localObject = new NetworkImageView(this.context2);
        ((NetworkImageView)localObject).setImageUrl(str, ImageCacheManager.getInstance().getImageLoader(), R.drawable.default_image, R.drawable.default_image, ImageView.ScaleType.CENTER_CROP, null);
      try
      {
        ((NetworkImageView)localObject).setOnClickListener(new AdvertiseClickListener(this, localAdvertiseBean));
        // A view can have only one parent, and addView throws for a view that is still attached
        // elsewhere, so any old parent is detached first.
        if (((NetworkImageView)localObject).getParent() != null)
          ((ViewGroup)((NetworkImageView)localObject).getParent()).removeView((View)localObject);
        ((ViewPager)paramView).addView((View)localObject);
      }
      catch (Exception localException3)
      {
        // Failures while attaching are only printed, and the view is still returned to the pager.
        localException3.printStackTrace();
      }
    }
    else
    {
      // No ad id: show the fresh publish entry layout instead
      this.view = null;
      this.networkImage = null;
      this.imageView = null;
      // A new layout is inflated for every publish page, so the three fields always point at the
      // most recently built one, which is the page updateLoginIcon redraws.
      this.view = ((RelativeLayout)this.inflater.inflate(R.layout.view_menu_top, null));
      this.networkImage = ((NetworkImageView)this.view.findViewById(R.id.iv_menu_img));
      this.imageView = ((ImageView)this.view.findViewById(R.id.iv_menu_top));
      if (UserPrefs.getMenuLock())
        this.imageView.setImageResource(R.drawable.menu_top_locked);
      else
        this.imageView.setImageResource(R.drawable.menu_top_unlocked);
      String str = localAdvertiseBean.getPic();
      // When the picture URL is empty, setImageUrl is skipped and the image view keeps what the
      // layout gives it.
      if (!TextUtils.isEmpty(str))
        this.networkImage.setImageUrl(str, ImageCacheManager.getInstance().getImageLoader(), R.drawable.default_image, R.drawable.default_image, ImageView.ScaleType.CENTER_CROP, null);
      try
      {
        this.networkImage.setOnClickListener(new PublishClickListener(this));
        if (this.view.getParent() != null)
          ((ViewGroup)this.view.getParent()).removeView(this.view);
        ((ViewPager)paramView).addView(this.view);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      // The pager gets back the same view object that was just added to it.
      localObject = this.view;
    }
    return localObject;
  }

  /**
   * Sets the lock icon of the most recently built publish page to match the current menu-lock
   * preference; it does nothing while imageView is null.
   */
  public void updateLoginIcon()
  {
    if (this.imageView != null)
    {
      if (UserPrefs.getMenuLock())
        this.imageView.setImageResource(R.drawable.menu_top_locked);
      else
        this.imageView.setImageResource(R.drawable.menu_top_unlocked);
    }
  }


}
