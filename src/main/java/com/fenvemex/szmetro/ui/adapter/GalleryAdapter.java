/*
 * Pages a gallery of images from String arrays whose first element is the URL, using a fixed pool
 * of four UrlTouchImageViews reused by position. Each page gets a GallerySelectionListener that
 * adds its position to the shared selectedPositions set once the image loads, and every page
 * forwards clicks to the supplied listener. setPrimaryItem records the page in view both on the
 * GalleryViewPager and in currentImage, which getCurrentImage returns.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvemex.szmetro.widget.GalleryWidget.BasePagerAdapter;
import com.fenvemex.szmetro.widget.GalleryWidget.GalleryViewPager;
import com.fenvemex.szmetro.widget.GalleryWidget.UrlTouchImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GalleryAdapter
        extends BasePagerAdapter
{
    Context context;
    private List<String[]> data;
    HashSet<Integer> selectedPositions;
    private ImageView currentImage;
    View.OnClickListener itemClickListener;
    private UrlTouchImageView[] pageViews;

    public GalleryAdapter(Context context, List<String[]> data, HashSet<Integer> selectedPositions,
            View.OnClickListener clickListener)
    {
        this.context = context;
        this.data = data;
        this.selectedPositions = selectedPositions;
        itemClickListener = clickListener;

        // urls is inherited from BasePagerAdapter. A null data list leaves it empty, and each
        // array must have at least one element.
        this.urls = new ArrayList<String>();
        for (int i = 0; data != null && i < data.size(); i++)
        {
            String[] pair = data.get(i);
            this.urls.add(pair[0]);
        }
        // With a pool of four, position 5 reuses pageViews[1], the same view as position 1.
        pageViews = new UrlTouchImageView[4];
        for (int i = 0; i < pageViews.length; i++)
        {
            pageViews[i] = new UrlTouchImageView(context);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        UrlTouchImageView view = pageViews[position % 4];
        view.setUrl(urls.get(position), new GallerySelectionListener(this, position), itemClickListener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A pooled view may still sit in the container from an earlier position, so it is detached
        // before being added again at index 0.
        if (view.getParent() != null)
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0);
        return view;
    }

    public void setUrls(List<String[]> urls)
    {
        this.data = urls;
        // The inherited list is cleared and refilled in place rather than replaced.
        this.urls.clear();
        for (int i = 0; data != null && i < data.size(); i++)
        {
            String[] pair = data.get(i);
            this.urls.add(pair[0]);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).currentView = ((UrlTouchImageView) object).getImageView();
        currentImage = ((UrlTouchImageView) object).getImageView();
    }

    public ImageView getCurrentImage()
    {
        return currentImage;
    }
}
