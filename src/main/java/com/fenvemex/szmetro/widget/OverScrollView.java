/*
 * Scroll view with a stretchy top edge, a parallax header and swipe detection. Touch moves at the
 * top set overscrollOffset, and layoutContent shifts the content down by that amount and widens
 * the header image; a background thread and handler shrink the offset back to zero after the
 * finger lifts. When the view is scrolled down, the header and background move at half speed and a
 * black backdrop fades in. setContentView must come before any touch or layout call, because
 * layoutContent reads contentView; setHeader supplies the header image and background together.
 * The listener hears touch down, bottom reached, rightward swipes and a delayed rebound.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fenvemex.szmetro.log.Logger;

public class OverScrollView extends ScrollView {

    RelativeLayout backgroundLayout;
    float downX = 0;
    float downY = 0;

    Context context;
    long lastDownTime;
    int headerHeight;
    int contentHeight;
    float pullStartY = 0;
    /**
     * Volatile because it is written on the UI thread and read by OverScrollThread.
     */
    volatile float overscrollOffset = 0;
    Thread scrollThread;
    boolean stopped = false;
    Handler scrollHandler;
    ImageView headerImage;
    /**
     * Also read by OverScrollThread, which pauses the spring-back while this is true.
     */
    volatile boolean touching = false;
    boolean atBottom = false;
    OverScrollListener listener;
    private View contentView;
    /**
     * A swipe back must finish within this many seconds of the down event.
     */
    private float swipeTimeoutSeconds = 2;
    /**
     * Minimum rightward travel for a swipe, in dp; it is multiplied by the display density.
     */
    final int minSwipeDistance = 10;


    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollHandler = new OverScrollHandler(this);
        this.context = context;
        // The spring-back thread starts here and loops until setStopped(true).
        scrollThread = new OverScrollThread(this);
        scrollThread.start();
    }

    public void layoutContent() {
        // The content top follows the offset, so a 30 px offset drops it 30 px while keeping its
        // height.
        contentView.layout(contentView.getLeft(), (int) overscrollOffset,
                contentView.getRight(), (int) overscrollOffset + contentView.getHeight());
        if (headerImage != null) {
            if (headerHeight != 0) {
                if (overscrollOffset > 0) {
                    // The header widens on each side by half of offset/headerHeight: with a 200 px
                    // header and a 50 offset the ratio is 0.25, so it grows 0.125 of the width
                    // left and right and 50 px down.
                    float scaleFactor = (overscrollOffset / headerHeight);
                    headerImage.layout(
                            (int) (-(scaleFactor / 2) * getWidth()),
                            0,
                            getWidth()
                                    + (int) ((scaleFactor / 2) * getWidth()),
                            headerHeight + (int) overscrollOffset);
                } else {
                    int scrollY = getScrollY();
                    // When not pulled, the header and background move up at half the scroll speed
                    // to give a parallax effect.
                    headerImage.layout(0, -scrollY / 2, getWidth(), headerHeight
                            - scrollY / 2);
                    backgroundLayout.layout(0, -scrollY / 2, backgroundLayout.getWidth(),
                            backgroundLayout.getHeight() - scrollY / 2);
                    View parent = ((View) contentView.getParent());
                    if (scrollY <= 0) {
                        parent.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        parent.setBackgroundColor(Color.BLACK);
                    }
                    // Alpha ramps faster than the scroll: with a 400 px header, a scroll of 200
                    // gives 177, and from about 72% of the header height onward it is capped at
                    // 255.
                    int alpha = (int) ((scrollY / (float) headerHeight) * 355);
                    alpha = alpha <= 255 ? alpha : 255;
                    parent.getBackground().setAlpha(alpha);
                }
            } else {
                // headerHeight 0 means unknown, so it is read from the image here and used from
                // the next call onward.
                headerHeight = headerImage.getHeight();
            }
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        // contentHeight keeps the height seen at this call, which is 0 before the view has been
        // laid out.
        contentHeight = contentView.getHeight();
    }

    public void setHeader(ImageView headerImage, int headerHeight, RelativeLayout backgroundLayout) {
        this.backgroundLayout = backgroundLayout;
        this.headerImage = headerImage;
        this.headerHeight = headerHeight;
    }

    public void setListener(OverScrollListener listener) {
        this.listener = listener;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean checkBottom() {
        getChildAt(0);
        boolean bottom = contentView.getBottom() <= getScrollY() + getHeight();
        if (bottom) {
            // atBottom makes onBottomReached fire once per arrival at the bottom; leaving the
            // bottom re-arms it.
            if (!atBottom) {
                atBottom = true;
                if (listener != null) {
                    listener.onBottomReached();
                }
            }
        } else {
            atBottom = false;
        }
        return bottom;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        checkBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("robin over onTouchEvent = "+event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!touching) {
                    if (listener != null) {
                        listener.onTouchDown();
                    }
                    lastDownTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY();
                }
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE that arrives without a prior DOWN starts the gesture too, which is why
                // both cases hold the same setup.
                if (!touching) {
                    if (listener != null) {
                        listener.onTouchDown();
                    }
                    lastDownTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY();
                }
                touching = true;
                // At the top edge, pulling stretches the content: pullStartY 0 means no pull has
                // started, and the offset is a third of the drag, so 90 px down gives 30.
                if (getScrollY() <= 0) {
                    if (pullStartY == 0) {
                        pullStartY = event.getY();
                    }
                    overscrollOffset = (event.getY() - pullStartY) / 3f;
                    layoutContent();
                } else {
                    // Once the view is scrolled, any stretch is dropped at once.
                    overscrollOffset = 0;
                    layoutContent();
                }
                break;
            case MotionEvent.ACTION_UP:
                float relX = event.getX() - downX;
                float relY = event.getY() - downY;
                // Steepness of the gesture; relX 0 gets 0.8, though that case never passes the
                // distance test.
                float slope = relX != 0 ? relY / relX : 0.8f;
                if (slope < 0) {
                    slope *= -1;
                }
                // A swipe back needs rightward travel over 10 dp (20 px at density 2), less than
                // 2000 ms since the down event, and |relY/relX| under 1.2.
                if (relX > minSwipeDistance
                        * context.getResources().getDisplayMetrics().density
                        && System.currentTimeMillis() - lastDownTime < swipeTimeoutSeconds * 1000
                        && slope < 1.2f) {
                    if (listener != null) {
                        listener.onSwipeBack();
                        // Returning here skips the touching and pullStartY reset below and the
                        // delayed rebound, and the ScrollView never sees this event.
                        return true;
                    }
                }
                touching = false;
                pullStartY = 0;
                // The rebound callback arrives 1 s after release, through ReleaseRunnable and
                // message 1.
                scrollHandler.postDelayed(new ReleaseRunnable(this), 1000);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

}
