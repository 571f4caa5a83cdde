/*
 * Second delayed step of MenuWaitRunnable, which ends the owner's MenuActivity loading state with
 * finishLoading(true).
 */
package com.fenvemex.szmetro.ui.activity;

class MenuWaitFinishRunnable implements Runnable {

	final MenuWaitRunnable owner;

	MenuWaitFinishRunnable(MenuWaitRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.finishLoading(true);
	}

}
