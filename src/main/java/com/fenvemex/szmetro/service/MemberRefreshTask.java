/*
 * Timer task for MemberService with two counters. While the top package is this app and
 * MetroAppState.networkType is not -1, each run adds 5 to loginRetries, and at 60 it posts
 * loginRetries plus memberRetries and resets to 0. Every run also adds 5 to tickCount, and when
 * firstRun is set, each time tickCount reaches 600 it resets to 0 and fetches the member card.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.network.PostUseTimeRequest;

import java.util.TimerTask;

class MemberRefreshTask extends TimerTask {
	final MemberService service;

	MemberRefreshTask(MemberService service) {
		this.service = service;
	}

	@Override
	public void run() {
		 // Counting pauses while another package is on top or networkType is -1, and the sum
		 // carries over to the next runs.
		 if ((ConnectService.getTopPackageName(this.service.context).equals("com.fenvemex.szmetro")) && (MetroAppState.networkType != -1)) {
	        this.service.loginRetries += 5;
	        int retry = this.service.loginRetries;
	        if (this.service.loginRetries >= 60) {
	          // Example: after 12 counted runs loginRetries is 60. With memberRetries 0 the post
	          // sends 60, and if it fails the callback adds 60, so the next post sends 120.
	          new PostUseTimeRequest(this.service.context, this.service.loginRetries + this.service.memberRetries, new MemberRefreshCallback(this, retry)).requestPost();
	          this.service.loginRetries = 0;
	        }
		 }
		 this.service.tickCount += 5;
		 if ((this.service.firstRun) && (this.service.tickCount >= 600)) {
		      this.service.tickCount = 0;
		      this.service.fetchMemberCard();
		 }
	}
}
