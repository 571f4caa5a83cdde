/*
 * Image-load callback that marks one gallery position as loaded by adding its index to the owning
 * GalleryAdapter's shared selectedPositions set. The set ignores repeated loads of the same index.
 */
package com.fenvemex.szmetro.ui.adapter;

import com.fenvemex.szmetro.widget.GalleryWidget.ImageLoadListener;

class GallerySelectionListener implements ImageLoadListener
{
    final GalleryAdapter owner;

    private final int index;

    GallerySelectionListener(GalleryAdapter adapter, int idx)
    {
        super();
        owner = adapter;
        index = idx;
    }

    @Override
    public void onImageLoaded()
    {
        owner.selectedPositions.add(index);
    }
}
