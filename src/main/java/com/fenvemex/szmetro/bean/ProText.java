/*
 * Groups a MenuBean, a GameMenuBean, a RelativeLayout, a TextView and an int position in public
 * fields, with no logic.
 */
package com.fenvemex.szmetro.bean;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProText {
	public MenuBean menuBean;
	
	public GameMenuBean gameMenuBean;

	public RelativeLayout layout;
	
	public TextView textView;
	
	public int position;

}
