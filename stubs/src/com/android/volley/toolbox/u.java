// Stand-in under the code's short name for NetworkImageView's Volley ImageListener (Volley 1.2.1): shows the
// loaded bitmap (fading it in when asked) and tells the view's w listener once Volley's delivery is over, or
// shows the error image.
package com.android.volley.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;

class u implements ImageLoader.ImageListener {
	private final NetworkImageView view;
	private final w listener;
	private final boolean isInLayoutPass;
	final ScaleType scaleType;
	final int maxWidth;
	private final boolean animate;

	u(NetworkImageView view, w listener, boolean isInLayoutPass, ScaleType scaleType, int maxWidth, boolean animate) {
		this.view = view;
		this.listener = listener;
		this.isInLayoutPass = isInLayoutPass;
		this.scaleType = scaleType;
		this.maxWidth = maxWidth;
		this.animate = animate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (view.errorImageResId != 0) {
			view.setImageResource(view.errorImageResId);
		}
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
		// An immediate answer inside a layout pass is set after it, as Volley's NetworkImageView does.
		if (isImmediate && isInLayoutPass) {
			view.post(() -> onResponse(response, false));
			return;
		}
		if (response.getBitmap() != null) {
			view.setScaleType(scaleType);
			view.setImageBitmap(response.getBitmap());
			if (animate && !isImmediate) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(300);
				view.startAnimation(fade);
			}
			if (listener != null) {
				// Posted: a listener that sets the view's next URL cancels this container, which must
				// not happen inside Volley's batch delivery loop.
				new Handler(Looper.getMainLooper()).post(() -> listener.a(response.getBitmap()));
			}
		}
	}
}
