/*
 * Yes-button listener that takes no action and returns true from doYes.
 */
package com.fenvemex.szmetro.logic.reminder;

import com.fenvemex.szmetro.widget.OnYesClickListener;

class DismissListener implements OnYesClickListener {
		@Override
		public boolean doYes() {
			return true;
		}
	}
