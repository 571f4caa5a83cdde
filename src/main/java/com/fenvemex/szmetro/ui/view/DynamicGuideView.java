/*
 * Shows a one-time guide overlay for a numbered screen, then records it as seen once the user taps
 * it. showGuide checks the stored string of seen indices and gets a target point from the host
 * activity through getOffsets. It then resizes the guide image, sets imageView3's width and
 * imageView2's height from that point, and shows the overlay. onClick hides the overlay and
 * appends the index saved by the latest showGuide call.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.ChannelActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;

import java.util.ArrayList;

public class DynamicGuideView extends RelativeLayout implements View.OnClickListener{

	/**
	 * Views created at runtime by showGuide; only case 0 adds one. They are removed at the start
	 * of the next unseen guide, so headers do not pile up.
	 */
	private ArrayList<View> addedViews = new ArrayList<View>();
	private LayoutParams widthParams, bodyParams, imageParams;
	private View guideImage;
	Context context;
	String selectedId = "";
	ViewGroup _root;
	
	public DynamicGuideView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public DynamicGuideView(Context context, AttributeSet arr) {
		super(context, arr);
		this.context = context;
		initViews();
	}
	
  
  private void initViews() {
  	_root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.activity_tutorials_children, null);//create the RL here
    this.addView(_root);
		guideImage = findViewById(R.id.imageView1);//this is your first imageView in the RL
		View bodyView = findViewById(R.id.imageView2);
		View widthView = findViewById(R.id.imageView3);
		
		// These are the views' own params objects, and showGuide edits them in place. imageView2
		// must exist because it has no null check.
		bodyParams = (LayoutParams) bodyView.getLayoutParams();
		if(guideImage != null)
			imageParams = (LayoutParams) guideImage.getLayoutParams();
		if(widthView != null)
			widthParams = (LayoutParams) widthView.getLayoutParams();
		
		this.setOnClickListener(this);
  }
  
  
  /**
   * Only indices 5 and 6 ask the host activity, casting the context to that activity type. Every
   * other index gets a fresh {0, 0} array.
   */
  private int[] getOffsets(int viewIndex){
  	if(viewIndex == 5)
  		return ((ChannelActivity) context).getViewLocation(viewIndex);
  	else if(viewIndex == 6)
  		return ((MessageDetailActivity) context).getScreenCenter(viewIndex);
  	else if(viewIndex == 8){
  		return new int[2];
  	}
  	return new int[2];
  }
  
  public void showGuide(int viewIndex){
  	selectedId = viewIndex + "";
  	
		// The seen list is the indices concatenated as text, for example "015" after guides 0, 1
		// and 5 were dismissed. Each handled index is one digit, so contains matches it directly.
		if(!UserPrefs.getDynamicGuide().contains(viewIndex + "")){
			//check if previous added views exists, if so remove them first
			for(View av : addedViews){
				if(av.getParent() != null){
					ViewGroup parent = (ViewGroup) av.getParent();
					parent.removeView(av);
				}
			}
			addedViews.clear();
			
			int offset[] = getOffsets(viewIndex);
			// Example: a target at y = 400 with a 50 px status bar gives 350.
			offset[1] -= MetroAppState.statusBarHeight;
			guideImage.setVisibility(View.VISIBLE);
			// Indices not listed here, such as 2 and 3, only clear old views and show the image.
			// They leave this view's visibility unchanged.
			switch(viewIndex){
				case 0:
					imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.height_dynamic_map);
					imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.width_dynamic_map);
					// Half the image width is taken off x: with x = 540 and a 300 px image, the
					// width becomes 540 - 150 = 390.
					widthParams.width = offset[0] - (int) (imageParams.width * 0.5f);
					bodyParams.height = offset[1];
					guideImage.setBackgroundResource(R.drawable.guide_map);
					ImageView image = new ImageView(context);
					image.setImageResource(R.drawable.guide_map_header);
					// A header fixed 100 px from the left and centered vertically. addedViews
					// tracks it so the next call removes it.
					RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.width_dynamic_map2), context.getResources().getDimensionPixelOffset(R.dimen.height_dynamic_map2));
					param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					param2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					param2.setMargins(100, 0, 0, 0);
					_root.addView(image, param2);
					addedViews.add(image);
					this.setVisibility(View.VISIBLE);
					break;
				case 1:
					imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.width_dynamic_information);
					imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.height_dynamic_information);
					guideImage.setBackgroundResource(R.drawable.guide_station);
					widthParams.width = offset[0];
					bodyParams.height = offset[1];
					this.setVisibility(View.VISIBLE);
					break;
				case 4:
					imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.width_dynamic_find);
					imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.height_dynamic_find);
					guideImage.setBackgroundResource(R.drawable.guide_find);
					// Unlike the other cases, this one hides the image and leaves this view's
					// visibility as it was.
					guideImage.setVisibility(View.GONE);
					widthParams.width = offset[0] - (int) (imageParams.width * 0.5f);
					bodyParams.height = offset[1] - (int) (imageParams.height * 0.3f);
					break;
				case 5:
					imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.height_dynamic_stations);
					imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.width_dynamic_stations);
					guideImage.setBackgroundResource(R.drawable.guide_stats);
					widthParams.width = offset[0] - (int) (imageParams.width * 0.1f);
					//this is 0.3 of the image's height
					bodyParams.height = offset[1] - (int) (imageParams.height * 0.3f);
					this.setVisibility(View.VISIBLE);
					break;
				case 6:
					imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.height_dynamic_realtime);
					imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.width_dynamic_realtime);
					guideImage.setBackgroundResource(R.drawable.guide_arrivals);
					widthParams.width = offset[0] - (int) (imageParams.width * 0.5f);
					bodyParams.height = offset[1];
					this.setVisibility(View.VISIBLE);
					break;
				case 7:
					// No background is set here, so the image keeps whichever drawable it already
					// had.
					imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.height_dynamic_instruction);
					imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.width_dynamic_instruction);
					widthParams.width = offset[0];
					bodyParams.height = offset[1] - (int) (imageParams.height * 0.35f);
					this.setVisibility(View.VISIBLE);
					break;
				case 8:
					imageParams.width = MetroAppState.screenWidth;
					imageParams.height = MetroAppState.screenHeight;
					widthParams.width = 0;
					bodyParams.height = 0;
					guideImage.setBackgroundResource(R.drawable.guide_rain);
					this.setVisibility(View.VISIBLE);
					break;
					
			}
		}else{
   		this.setVisibility(View.GONE);
   	}
    }
  
	
	@Override
	public void onClick(View view) {
		this.setVisibility(View.GONE);
		// No duplicate check: repeated clicks append the index again, and the contains test gives
		// the same result either way.
		UserPrefs.setDynamicGuide(UserPrefs.getDynamicGuide() + selectedId);
	}

}
