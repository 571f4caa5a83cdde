// Stand-in under the code's short name for the support library's PagerAdapter (the real one comes from the
// viewpager 28.0.0 AAR): routes its calls to the short names; c() is notifyDataSetChanged.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

public abstract class x extends PagerAdapter {
	/** getCount */
	public abstract int a();

	/** instantiateItem */
	public abstract Object a(View container, int position);

	/** destroyItem */
	public abstract void a(View container, int position, Object object);

	/** isViewFromObject */
	public abstract boolean a(View view, Object object);

	/** startUpdate */
	public abstract void a(View container);

	/** finishUpdate */
	public abstract void b(View container);

	/** restoreState */
	public abstract void a(Parcelable state, ClassLoader loader);

	/** saveState */
	public abstract Parcelable b();

	public final void c() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return a();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public void startUpdate(View container) {
		a(container);
	}

	@Override
	public void finishUpdate(View container) {
		b(container);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		a(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return b();
	}
}
