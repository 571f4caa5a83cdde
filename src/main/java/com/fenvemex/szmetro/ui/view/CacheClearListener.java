/*
 * Confirm callback that empties the cache through CacheManager and then refreshes the size label
 * in SettingsView.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.util.CacheManager;
import com.fenvemex.szmetro.util.FileUtil;
import com.fenvemex.szmetro.widget.OnYesClickListener;

class CacheClearListener implements OnYesClickListener {
	final SettingsView owner;

	CacheClearListener(SettingsView settingsView) {
		owner = settingsView;
	}

	@Override
	public boolean doYes() {
		(new CacheManager(owner.context)).clearCache();
		// The size is read again from the cache path after clearing, so the label shows what
		// remains.
		owner.cacheSizeView.setText(FileUtil.getFileSizeText((new CacheManager(owner.context)).getCachePath()));
		return true;
	}
}
