package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages through a fixed list of prebuilt views, and a null list counts as empty.
 */
public class BannerPagerAdapter extends android.support.v4.view.x {
	
	Context context;
	List<View> views;

	public BannerPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int a() {
		if(views != null){
			return views.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object a(View container, int position) {
		View view = null;
		if(views != null){
			view = views.get(position);
			try{
				// A view may still be attached from an earlier pass. Adding a view that has a
				// parent throws, so it is detached first.
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				((ViewPager) container).addView(view, 0);
			}catch(Exception e){
				e.printStackTrace();
				if(views.size() <= 0){
					view = null;
				}
			}
		}
		return view;
	}

	@Override
	public void a(View container, int position, Object objects) {
		try{
			if (views != null) {
				// Skips removal when setViews has since supplied a shorter list.
				if (position < views.size()) {
					((ViewPager) container).removeView(views.get(position));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the page list, then calls c().
	 */
	public void setViews(List<View> views) {
		this.views = views;
		c();
	}

	@Override
	public boolean a(View view, Object object) {
		// Pages are the views themselves, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public void a(View container) {
		
	}

	@Override
	public void b(View container) {
		
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable b() {
		return null;
	}
}
