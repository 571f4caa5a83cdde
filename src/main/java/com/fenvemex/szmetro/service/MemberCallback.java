/*
 * Listener for a user refresh request: when it fails with code 0, it asks MemberService to fetch
 * the member profile again; success does nothing.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.network.FreshUserListener;

class MemberCallback implements FreshUserListener {
  	final MemberService service;
  
  	MemberCallback(MemberService service) {
  		this.service = service;
  	}
  
  	@Override
  	public void onSuccess() {
  	}
  
  	@Override
  	public void onFailure(int code) {
  		if (code == 0)
  			this.service.fetchMemberProfile();
  	}
}
