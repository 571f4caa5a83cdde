/*
 * Click handler for LoadingOverlay. It shows the owner's loadingView, then calls
 * owner.listener.onStateChanged(), which must be non-null.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
        final LoadingOverlay owner;
        ToggleClickListener(LoadingOverlay owner) {
            this.owner = owner;	
        }
        @Override
        public void onClick(View view) {
            owner.loadingView.setVisibility(View.VISIBLE);
            owner.listener.onStateChanged();
        }
}
