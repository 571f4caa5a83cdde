/*
 * Callback for MemberService. On doSuccess it reads the stored user id and password from UserPrefs
 * and executes a LoginRequest, whose result goes to a MemberRegisterCallback that points back
 * here. doFailure does nothing, so no login request follows a failed ticket fetch.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.network.LoginRequest;
import com.fenvemex.szmetro.network.UserTimeListener;
import com.fenvemex.szmetro.store.database.UserPrefs;

class MemberLoginCallback implements UserTimeListener
{
    final MemberService memberService;

    MemberLoginCallback(MemberService memberService)
    {
        this.memberService = memberService;
    }

    @Override
    public void doFailure()
    {
    }

    @Override
    public void doSuccess(String tickets)
    {
        // 用获取到的ticket与用户id、密码一起提交登录验证
        String userId = UserPrefs.getUseridNew();
        String pswd = UserPrefs.getPassword();
        LoginRequest loginRequest;
        loginRequest = new LoginRequest(memberService.context, userId, pswd, tickets, new MemberRegisterCallback(this));
        loginRequest.execute();
    }
}
