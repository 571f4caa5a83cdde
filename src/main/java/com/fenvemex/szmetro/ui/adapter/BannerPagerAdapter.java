/*
 * Hands a ViewPager a list of ready-made page views, using each view itself as the page key so
 * isViewFromObject can match by identity. A view is detached from any old parent before it is
 * added, setViews swaps the list and refreshes, and no state is saved or restored.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	
	Context context;
	List<View> views;

	public BannerPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		if(views != null){
			return views.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		if(views != null){
			view = views.get(position);
			try{
				// A View can have only one parent, so it is detached first; adding a view that is
				// still attached would throw.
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
	public void destroyItem(View container, int position, Object objects) {
		try{
			if (views != null) {
				// Positions past the current list, which setViews may have shortened, are skipped.
				if (position < views.size()) {
					((ViewPager) container).removeView(views.get(position));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the page list, then calls notifyDataSetChanged().
	 */
	public void setViews(List<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
