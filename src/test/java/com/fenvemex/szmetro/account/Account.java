package com.fenvemex.szmetro.account;


import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.MenuActivity;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Helpers of the account tests: a fresh process against the stub back end, and a signed-in member. */
public final class Account {
	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void start() throws Exception {
		StubServer.start();
		Fresh.process();
		MetroAppState.sessionKey = null;
	}

	/** a new number the code's phone pattern accepts */
	static String newPhone() {
		return "138" + (10000000 + (System.nanoTime() / 1000) % 89999999);
	}

	static void until(Callable<Boolean> done) throws Exception {
		Fresh.until(done);
	}

	/** whether a has started the service c (other services may come first) */
	static boolean startedService(android.app.Activity a, Class<?> c) {
		for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(a).getNextStartedService()) != null; ) {
			if (i.getComponent().getClassName().equals(c.getName())) {
				return true;
			}
		}
		return false;
	}

	/** what the stub back end received at path, as JSON */
	static String received(String path) throws Exception {
		return StubServer.call("/stub/received?path=" + path);
	}

	/** Registers a new phone with the server's code, then logs in as the menu does (MenuActivity.startLogin). */
	static String member() throws Exception {
		String phone = newPhone();
		String[] key = new String[1];
		new com.fenvemex.szmetro.network.RegCodeRequest(app(), phone, new com.fenvemex.szmetro.network.RegCodeListener() {
			public void onSuccess(String p, String sessionKey) { key[0] = sessionKey; }
			public void onFailure(String e) { key[0] = "failed"; }
		}).send();
		until(() -> key[0] != null);
		String code = StubServer.call("/stub/lastcode?phone=" + phone);
		boolean[] done = new boolean[1];
		new com.fenvemex.szmetro.network.RegisterRequest(app(), phone, key[0], code, new com.fenvemex.szmetro.network.RegisterListener() {
			public void onSuccess() { done[0] = true; }
			public void onFailure() { done[0] = true; }
		}).send();
		until(() -> done[0]);
		UserPrefs.setPhone(phone);
		MenuActivity.startLogin(app(), UserPrefs.getUseridNew(), UserPrefs.getPassword());
		until(() -> MetroAppState.sessionKey != null);
		return phone;
	}

	/** A member whose account lock is lifted the app's own way: a peanut code from the server, redeemed. */
	public static void unlocked() throws Exception {
		MetroAppState.sessionKey = null;
		member();
		String[] code = new String[1];
		new com.fenvemex.szmetro.network.McodeGetLoader(app(), new com.fenvemex.szmetro.network.McodeGetCallback() {
			public void onCode(String c) { code[0] = c; }
			public void onResult(int r) { code[0] = "failed"; }
		}).execute();
		until(() -> code[0] != null);
		boolean[] done = new boolean[1];
		new com.fenvemex.szmetro.network.McodeCheckLoader(app(), code[0], new com.fenvemex.szmetro.network.McodeCheckCallback() {
			public void onSuccess() { done[0] = true; }
			public void onResult(int r) { done[0] = true; }
		}).request();
		until(() -> done[0]);
	}
}
