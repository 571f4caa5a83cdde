/*
 * Translates the checked RadioButton id of RadioOptionView into index 0, 1 or 2. It stores the
 * index in owner.selectedIndex, then forwards it to the owner's listener.
 */
package com.fenvemex.szmetro.ui.view;

import android.widget.RadioGroup;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
        final RadioOptionView owner;
        RadioCheckListener(RadioOptionView owner) {
        	this.owner = owner;	
        }
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == owner.firstOption.getId()) {
                owner.selectedIndex = 0;
            } else if (checkedId == owner.secondOption.getId()) {
                owner.selectedIndex = 1;
            } else {
                // Any other id maps to 2, including -1, which RadioGroup passes when the selection
                // is cleared.
                owner.selectedIndex = 2;
            }
            owner.notifyListener(owner.selectedIndex);
        }
    }
