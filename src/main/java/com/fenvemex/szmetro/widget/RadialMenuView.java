/*
 * Circular menu that lays its items on a ring around the centre, reveals them one after another,
 * and can gather them into the centre. showItems schedules an ItemShowRunnable for each item, 100
 * ms apart, and an item whose flag is set gets its icon faded in 200 ms later. onItemReady sets a
 * flag afterward and fades that icon in at once. When an icon fade that began with every flag set
 * ends, CollapseAnimationListener calls collapseItems, which pushes each item outward and hands
 * off to ChainAnimationListener to pull it into the centre while it fades.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.fenvemex.szmetro.R;

import java.util.ArrayList;
import java.util.List;

public class RadialMenuView extends ViewGroup {

    private static final double SIN_45_DEG = Math.sin(Math.PI / 4);
    private int centerX;
    private int centerY;
    private int radius;
    /**
     * Ring radius as a share of radius, where radius is half the smaller side.
     */
    private float radiusRatio = 0.7f;
    /**
     * Item box as a share of radius, before the sin 45 factor is applied.
     */
    private float itemSizeRatio = 0.12f;
    ViewGroup centerView;
    List<ViewGroup> items = new ArrayList<>();
    /**
     * One flag per item, parallel to items; only items whose flag is true get their icon faded in
     * by showItem.
     */
    private List<Boolean> itemFlags = new ArrayList<>();
    private int[] backgroundIds = new int[]{
            R.drawable.menu_bg1,
            R.drawable.menu_bg2,
            R.drawable.menu_bg3,
            R.drawable.menu_bg4,
            R.drawable.menu_bg5,
            R.drawable.menu_bg6,
            R.drawable.menu_bg7,
            R.drawable.menu_bg8,
            R.drawable.menu_bg9,
            R.drawable.menu_bg_center
    };

    private int[] iconIds = new int[]{
        R.drawable.menu_holiday,
        R.drawable.menu_subway,
        R.drawable.menu_finance,
        R.drawable.menu_rail,
        R.drawable.menu_mall,
        R.drawable.menu_car,
            R.drawable.menu_parent,
            R.drawable.menu_kid,
            R.drawable.menu_photo,
            R.drawable.menu_icon_center
    };

    boolean centerVisible = false;
    /**
     * Items are hidden at every layout until showItems clears this.
     */
    private boolean hideItems = true;
    OnItemSelectListener listener;

    public RadialMenuView(Context context, boolean[] availables, OnItemSelectListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < availables.length; i++) {
            boolean available = availables[i];
            ViewGroup child = (ViewGroup) inflater.inflate(R.layout.layout_menu_item, null);
            // Index i picks both the background and the icon from ten-entry arrays, so availables
            // may hold at most ten entries.
            child.setBackgroundResource(backgroundIds[i]);
            View icon = child.getChildAt(0);
            icon.setBackgroundResource(iconIds[i]);
            addItem(child, available);
            // The listener keeps index i so the callback reports the item's position.
            child.setOnClickListener(new ItemClickListener(this, i));
        }
        ViewGroup center = (ViewGroup) inflater.inflate(R.layout.layout_menu_center, null);
        setCenterView(center);
    }

    Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in);
    }

    void showItem(int index) {
        ViewGroup item = items.get(index);
        item.setVisibility(View.VISIBLE);
        Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in);
        item.startAnimation(ani);
        if (itemFlags.get(index)) {
            // The icon fades in 200 ms after its item; IconAnimateRunnable asks for a collapse
            // only for the last item when every flag is set.
            new Handler().postDelayed(new IconAnimateRunnable(this, index), 200);
        }
    }

    void animateIcon(int i, boolean flag) {
        View icon = items.get(i).findViewById(R.id.icon);
        icon.setVisibility(View.VISIBLE);
        Animation ani = createShowAnimation();
        // When flag is true, the end of this fade starts collapseItems.
        ani.setAnimationListener(new CollapseAnimationListener(this, flag));
        icon.startAnimation(ani);
    }

    void setCenterView(ViewGroup v) {
        addView(v);
        centerView = v;
    }

    void addItem(ViewGroup v, boolean enabled) {
        addView(v);
        items.add(v);
        itemFlags.add(enabled);
    }

    int[] computePosition(int ix, int all, int r) {
        int[] position = new int[2];
        // The angle starts at -π and steps clockwise: item 0 of 4 gets sin 0 and cos -1, so it
        // sits straight above the centre, and item 1 gets sin 1, to its right.
        double sin = Math.sin(-Math.PI * 2 * ix / all - Math.PI);
        double cos = Math.cos(-Math.PI * 2 * ix / all - Math.PI);
        // offset is half the item size, so subtracting it centres the item on its ring point;
        // radius 500 gives 42 and an 84 px item.
        int offset = (int) (radius * itemSizeRatio * SIN_45_DEG);
        position[0] = (int) (r * sin) + centerX - offset;
        position[1] = (int) (r * cos) + centerY - offset;
        return position;
    }

    public void showItems() {
        hideItems = false;
        for (int i = 0; i < items.size(); i++) {
            // Items appear 100 ms apart, so item 3 shows at 300 ms.
            new Handler().postDelayed(new ItemShowRunnable(this, i), i * 100);
        }
    }

    public void onItemReady(int index) {
        // Indexes past the list are ignored; a valid one marks the item ready, fades its icon in,
        // and collapses afterward once every flag is set.
        if (index < itemFlags.size()) {
            itemFlags.set(index, true);
            animateIcon(index, allFlagsSet());
        }
    }

    public void collapseItems() {
        for (int i = 0; i < items.size(); i++) {
            ViewGroup item = items.get(i);
            int offset = (int) (radius * itemSizeRatio * SIN_45_DEG);
            // Offset that moves the item's centre onto the menu centre; the first stage backs off
            // by 0.4 of it, so byX 100 goes to -40 over 500 ms before ChainAnimationListener
            // carries it on.
            int byX = centerX - item.getLeft() - offset;
            int byY = centerY - item.getTop() - offset;
            TranslateAnimation ani = new TranslateAnimation(0, (int) (byX * -0.4), 0,
                    (int) (byY * -0.4));
            ani.setDuration(500);
            // fillAfter holds the item at the backed-off spot, which is where the next stage
            // starts.
            ani.setFillAfter(true);
            ani.setAnimationListener(new ChainAnimationListener(this, byX, byY, item, i));
            item.startAnimation(ani);
        }
    }

    public boolean allFlagsSet() {
        for (boolean v : itemFlags) {
            if (!v) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
            int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getWidth();
        int h = getHeight();
        // radius is half the smaller side: a 1000 by 800 view gives 400 and a ring radius of 280.
        radius = w > h ? h / 2 : w / 2;
        centerX = (r - l) / 2;
        centerY = (b - t) / 2;
        for (int j = 0; j < items.size(); j++) {
            int[] position = computePosition(j, items.size(),
                    (int) (radius * radiusRatio));
            ViewGroup item = items.get(j);
            // size is twice the centring offset: radius 400 gives (int)33.9 = 33, so size is 66.
            int size = (int) (radius * itemSizeRatio * SIN_45_DEG) * 2;
            item.layout(position[0], position[1], position[0] + size, position[1] + size);
            item.getChildAt(0).layout(0, 0, size, size);
            // Items are hidden again at every layout until showItems clears hideItems.
            if (hideItems) {
                item.setVisibility(View.INVISIBLE);
            }
        }
        if (centerView != null) {
            // The centre view covers the whole menu and is shown only when centerVisible is set.
            centerView.layout(0, 0, r - l, b - t);
            if (!centerVisible) {
                centerView.setVisibility(View.GONE);
            } else {
                centerView.setVisibility(View.VISIBLE);
                centerView.findViewById(R.id.header).layout(0, 0, r - l, b - t);
            }
        }
    }
}
