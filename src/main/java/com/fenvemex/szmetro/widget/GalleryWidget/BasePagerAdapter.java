package com.fenvemex.szmetro.widget.GalleryWidget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per url; subclasses build the page views in instantiateItem.
 */
public class BasePagerAdapter extends PagerAdapter {

	protected List<String> urls;

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
