// Stand-in under the code's short name for the support library's ViewPager.OnPageChangeListener (the real
// one comes from the viewpager 28.0.0 AAR): routes its calls to the short names.
package android.support.v4.view;

public interface bb extends ViewPager.OnPageChangeListener {
	/** onPageScrolled */
	void a(int position, float positionOffset, int positionOffsetPixels);

	/** onPageSelected */
	void a(int position);

	/** onPageScrollStateChanged */
	void b(int state);

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset, positionOffsetPixels);
	}

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
