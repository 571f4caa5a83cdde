/*
 * Puts a content layout and a looping loading animation into a given container and switches them
 * by child position. The constructor inserts contentView at index 0, appends loadingView and
 * starts the animation at once. showContent and showError then stop the animation and hide or show
 * children 0 and 1.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvemex.szmetro.R;

public class LoadingOverlay {

	Context context;
	private View contentView;
	StateListener listener;
	RelativeLayout container;
	private LayoutInflater inflater;
	View loadingView;
	private AnimationDrawable animation;
	
	public LoadingOverlay(Context context, RelativeLayout container, StateListener listener) {
		this.context = context;
		this.container = container;
		this.listener = listener;
		initViews();
	}
	
	private void initViews(){
		inflater = LayoutInflater.from(context);
		loadingView = inflater.inflate(R.layout.view_loading_overlay, null);
		contentView = inflater.inflate(R.layout.view_content_overlay, null);
		
		ImageView animView = (ImageView) loadingView.findViewById(R.id.loadingImage);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The ImageView's drawable must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		animation = (AnimationDrawable) animView.getDrawable();
		animation.start();
		
		// Inserting at index 0 makes contentView child 0. Child 1 is the container's former first
		// child, or loadingView if the container started empty.
		container.addView(contentView, 0, param);
		container.addView(loadingView, param);
		contentView.setOnClickListener(new ToggleClickListener(this));
	}
	
	public void showContent(){
		loadingView.setVisibility(View.GONE);
		container.getChildAt(0).setVisibility(View.GONE);
		animation.stop();
		container.getChildAt(1).setVisibility(View.VISIBLE);
	}
	
	public void showError(){
		loadingView.setVisibility(View.GONE);
		animation.stop();
		container.getChildAt(0).setVisibility(View.VISIBLE);
		container.getChildAt(1).setVisibility(View.GONE);
	}
}
