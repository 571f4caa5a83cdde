/*
 * Result listener for PostUseTimeRequest: success resets the service's memberRetries to 0, and
 * failure adds step, the loginRetries count that was reported, so that time is carried into the
 * next report.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.network.UseTimeListener;

class MemberRefreshCallback implements UseTimeListener {
	final MemberRefreshTask task;
	private final int step;

	MemberRefreshCallback(MemberRefreshTask task, int step) {
		this.task = task;
		this.step = step;
	}

	@Override
	public void onSuccess() {
		this.task.service.memberRetries = 0;
	}

	@Override
	public void onFailure() {
		this.task.service.memberRetries += step;
	}
}
