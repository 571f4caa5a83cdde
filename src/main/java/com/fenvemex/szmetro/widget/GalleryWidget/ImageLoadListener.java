package com.fenvemex.szmetro.widget.GalleryWidget;

/**
 * Told when a gallery page has finished loading its picture.
 */
public interface ImageLoadListener {

	void onImageLoaded();
}
