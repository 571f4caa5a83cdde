/*
 * Keeps LoginActivity's three page-indicator dots in step with its ViewPager. Selecting page 0, 1
 * or 2 marks the matching dot as selected and the other two as plain.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.R;

class LoginPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{
	final LoginActivity activity;
	
	LoginPageChangeListener(LoginActivity activity1){
		activity = activity1;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 2 match no case and leave the dots unchanged.
		switch(position){
		case 0:
			activity.dotView1.setImageResource(R.drawable.dot_selected);
			activity.dotView2.setImageResource(R.drawable.dot);
			activity.dotView3.setImageResource(R.drawable.dot);
			break;
		case 1:
			activity.dotView1.setImageResource(R.drawable.dot);
			activity.dotView2.setImageResource(R.drawable.dot_selected);
			activity.dotView3.setImageResource(R.drawable.dot);
			break;
		case 2:
			activity.dotView1.setImageResource(R.drawable.dot);
			activity.dotView2.setImageResource(R.drawable.dot);
			activity.dotView3.setImageResource(R.drawable.dot_selected);
			break;
		}
	}
	
	/**
	 * Scroll offsets and scroll state changes need no reaction, because only the settled page
	 * picks the dot.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
