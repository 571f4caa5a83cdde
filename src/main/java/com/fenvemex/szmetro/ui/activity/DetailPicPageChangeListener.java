/*
 * Keeps DetailPicActivity's page counter and caption in step with the gallery. Each selection
 * shows "n/total" and the text at index 1 of that page's entry.
 */
package com.fenvemex.szmetro.ui.activity;

class DetailPicPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final DetailPicActivity activity;

    DetailPicPageChangeListener(DetailPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so the third of five pages reads "3/5".
        activity.pageCounter.setText(new StringBuilder().append(position + 1)
                .append("/").append(activity.imageList.size()).toString());
        activity.descText.setText(activity.imageList.get(position)[1]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
