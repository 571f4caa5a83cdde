/*
 * Last step of the login chain. When LoginRequest succeeds it sets MemberService.firstRun to true
 * and resets tickCount to 0, reaching the service through the parent callback; failure changes
 * nothing.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.network.LoginListener;

class MemberRegisterCallback implements LoginListener
{
    final MemberLoginCallback parentCallback;

    MemberRegisterCallback(MemberLoginCallback callback)
    {
        parentCallback = callback;
    }

    @Override
    public void doFailure()
    {
    }

    @Override
    public void doSuccess()
    {
        parentCallback.memberService.firstRun = true;
        parentCallback.memberService.tickCount = 0;
    }
}
