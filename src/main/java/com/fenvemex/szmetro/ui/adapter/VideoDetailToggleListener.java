/*
 * Switches a detail row between selected (2) and unselected (3) when its icon is tapped, updating
 * both the shared map entry and the icon's selected flag. States 0 and 1 are left as they are, so
 * nothing toggles outside edit mode or for downloaded rows.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

class VideoDetailToggleListener implements View.OnClickListener {
	final VideoDetailAdapter adapter;

	private final String name;

	VideoDetailToggleListener(VideoDetailAdapter paramadapter,
			String paramString) {
		this.adapter = paramadapter;
		this.name = paramString;
	}

	@Override
	public void onClick(View paramView) {
		// getView stores this entry just before attaching the listener, so the key is present
		// unless the map was changed elsewhere.
		VideoDetailItemState localVideoItemState = VideoDetailAdapter.downloadStates
				.get(this.name);
		if (localVideoItemState.state == 3) {
			localVideoItemState.state = 2;
			localVideoItemState.icon.setSelected(true);

		} else if (localVideoItemState.state == 2) {
			localVideoItemState.state = 3;
			localVideoItemState.icon.setSelected(false);
		}
	}
}
