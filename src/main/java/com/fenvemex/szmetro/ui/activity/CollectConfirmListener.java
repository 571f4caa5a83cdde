package com.fenvemex.szmetro.ui.activity;

import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.CollectAdvertiseBean;
import com.fenvemex.szmetro.widget.OnYesClickListener;

import java.util.List;

class CollectConfirmListener implements OnYesClickListener {
	/**
	 * Adds the current advertisement to the collection unless it is
	 * already there.
	 * 
	 * @return always true
	 */
	@Override
	public boolean doYes() {
		if (owner.advertise != null) {
			// quotes are doubled so the id cannot break out of the SQL literal
			List collectItems = owner.db.findAllByWhere(CollectAdvertiseBean.class, "adid='" + String.valueOf(owner.advertise.getAdid()).replace("'", "''") + "'");
			if (collectItems.size() <= 0) {
				CollectAdvertiseBean.Collect(owner.context, owner.advertise);
			}
			Toast.makeText(
					owner.context,
					owner.context.getResources().getString(
							R.string.collect_success),
					Toast.LENGTH_SHORT).show();
		}
		return true;
	}
	CollectConfirmListener(AdvertiseWebViewActivity webView) {
		this.owner = webView;
	}

	final AdvertiseWebViewActivity owner;
}
