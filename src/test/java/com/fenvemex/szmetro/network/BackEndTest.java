package com.fenvemex.szmetro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.MemberInfoBean;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.store.database.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The request classes against the stub back end (stubs/server): each kind goes out and comes back. */
@RunWith(RobolectricTestRunner.class)
public class BackEndTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	final Context context = RuntimeEnvironment.getApplication();

	/** Runs the main looper until the callback has put something in the box. */
	<T> T await(AtomicReference<T> box) throws InterruptedException {
		for (int i = 0; i < 1000 && box.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no answer", box.get());
		return box.get();
	}

	/** Waits for the result broadcast NetRequest sends for url, for requests whose callback may stay silent. */
	void awaitAnswer(String url) throws InterruptedException {
		AtomicReference<Boolean> done = new AtomicReference<>();
		for (int i = 0; i < 1000 && done.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if (url.equals(intent.getStringExtra("url"))) {
					done.set(true);
				}
			}
			Thread.sleep(10);
		}
		assertNotNull("no answer from " + url, done.get());
	}

	/** Registers a new phone with the texted code and logs it in, as LoginActivity does; returns the session. */
	String register() throws Exception {
		String phone = "138" + (10000000 + System.nanoTime() % 80000000);
		AtomicReference<String> regKey = new AtomicReference<>();
		new RegCodeRequest(context, phone, new RegCodeListener() {
			public void onSuccess(String phoneNo, String sessionKey) { regKey.set(sessionKey); }
			public void onFailure(String errCode) { regKey.set("failed " + errCode); }
		}).send();
		String key = await(regKey);
		String code = StubServer.call("/stub/lastcode?phone=" + phone);
		assertEquals(6, code.length());
		// a wrong code is refused
		AtomicReference<Boolean> registered = new AtomicReference<>();
		RegisterListener listener = new RegisterListener() {
			public void onSuccess() { registered.set(true); }
			public void onFailure() { registered.set(false); }
		};
		new RegisterRequest(context, phone, key, code.equals("000000") ? "111111" : "000000", listener).send();
		assertFalse(await(registered));
		registered.set(null);
		new RegisterRequest(context, phone, key, code, listener).send();
		assertTrue(await(registered));
		UserPrefs.setPhone(phone);
		assertTrue(login(UserPrefs.getUseridNew(), UserPrefs.getPassword()));
		return MetroAppState.sessionKey;
	}

	/** getutime, then loginuser with the server time hashed into the password. */
	boolean login(String userId, String ucode) throws Exception {
		AtomicReference<String> time = new AtomicReference<>();
		new UserTimeRequest(context, new UserTimeListener() {
			public void doSuccess(String serverDate) { time.set(serverDate); }
			public void doFailure() { time.set("failed"); }
		}).send();
		AtomicReference<Boolean> loggedIn = new AtomicReference<>();
		new LoginRequest(context, userId, ucode, await(time), new LoginListener() {
			public void doSuccess() { loggedIn.set(true); }
			public void doFailure() { loggedIn.set(false); }
		}).execute();
		return await(loggedIn);
	}

	@Test
	public void memberRegistersLogsInEditsProfileAndLogsOut() throws Exception {
		String session = register();
		assertTrue(UserPrefs.getMenuLock());
		assertFalse("wrong password", login(UserPrefs.getUseridNew(), "not-the-code"));
		MetroAppState.sessionKey = session;

		AtomicReference<Boolean> edited = new AtomicReference<>();
		new EditUserInfoRequest(context, new String[] { "1" }, 1, new EditUserInfoListener() {
			public void onSuccess() { edited.set(true); }
			public void onFailure() { edited.set(false); }
		}).execute();
		assertTrue(await(edited));
		assertEquals(1, UserPrefs.getGender());

		File picture = File.createTempFile("face", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { 1, 2, 3, 4, 5 });
		}
		AtomicReference<String> faceUrl = new AtomicReference<>();
		new EditFaceRequest(context, session, picture.getPath(), new FaceListener() {
			public void onFailure() { faceUrl.set("failed"); }
			public void onSuccess(String url) { faceUrl.set(url); }
		}).execute();
		assertTrue(await(faceUrl).startsWith("http://member.example/upload/face/"));
		assertTrue(StubServer.call("/stub/received?path=/api/userapp/edituface").contains("(file, 5 bytes)"));

		AtomicReference<Boolean> points = new AtomicReference<>();
		new SetPointsRequest(context, 4, 101, new PointsListener() {
			public void onSuccess() { points.set(true); }
			public void onFailure() { points.set(false); }
		}).execute();
		assertTrue(await(points));
		AtomicReference<MemberInfoBean> info = new AtomicReference<>();
		new UserInfoRequest(context, session, info::set).execute();
		await(info);
		assertEquals(faceUrl.get(), UserPrefs.getFaceurl());
		assertEquals(1, MetroAppState.memberPoints);

		AtomicReference<Integer> fresh = new AtomicReference<>();
		FreshUserListener freshListener = new FreshUserListener() {
			public void onSuccess() { fresh.set(1); }
			public void onFailure(int statusCode) { fresh.set(statusCode); }
		};
		new FreshUserRequest(context, session, freshListener).send();
		assertEquals(1, (int) await(fresh));
		new LogoutRequest(context, session).execute();
		awaitAnswer("http://member.example/api/userapp/logoutuser");
		fresh.set(null);
		new FreshUserRequest(context, session, freshListener).send();
		assertEquals("the session ended with the logout", 0, (int) await(fresh));
	}

	@Test
	public void peanutCodeIsTextedToTheOwnPhoneAndRedeemedOnce() throws Exception {
		register();
		String phone = UserPrefs.getPhone();
		AtomicReference<Integer> purchase = new AtomicReference<>();
		PurchaseCallback purchaseCallback = new PurchaseCallback() {
			public void onPurchased() { purchase.set(1); }
			public void onResult(int code) { purchase.set(code); }
		};
		new PurchaseCheckLoader(context, purchaseCallback).request();
		awaitAnswer("http://mem.metroapp.example/api/getpur");
		assertEquals("unpaid", null, purchase.get());

		AtomicReference<String> mcode = new AtomicReference<>();
		new McodeGetLoader(context, new McodeGetCallback() {
			public void onCode(String code) { mcode.set(code); }
			public void onResult(int code) { mcode.set("failed " + code); }
		}).execute();
		assertEquals(10, await(mcode).length());

		AtomicReference<Boolean> sent = new AtomicReference<>();
		McodeSmsCallback smsCallback = new McodeSmsCallback() {
			public void onSent() { sent.set(true); }
			public void onFailure() { sent.set(false); }
		};
		UserPrefs.setPhone("13900139000");
		new McodeSmsLoader(context, mcode.get(), smsCallback).execute();
		assertFalse("not the member's phone", await(sent));
		UserPrefs.setPhone(phone);
		sent.set(null);
		new McodeSmsLoader(context, mcode.get(), smsCallback).execute();
		assertTrue(await(sent));

		List<Integer> results = new ArrayList<>();
		for (String code : new String[] { "ABCDEFGHJK", mcode.get(), mcode.get() }) {
			AtomicReference<Integer> checked = new AtomicReference<>();
			new McodeCheckLoader(context, code, new McodeCheckCallback() {
				public void onSuccess() { checked.set(1); }
				public void onResult(int code) { checked.set(code); }
			}).request();
			results.add(await(checked));
		}
		assertEquals("unknown, redeemed, already used", List.of(-5, 1, -4), results);
		assertFalse(UserPrefs.getMenuLock());

		StubServer.call("/stub/purchase?flag=1&sessionkey=" + MetroAppState.sessionKey);
		new PurchaseCheckLoader(context, purchaseCallback).request();
		assertEquals(1, (int) await(purchase));
	}

	@Test
	public void listsAndDetailsComeFromTheServerData() throws Exception {
		AtomicReference<List<MessageBean>> news = new AtomicReference<>();
		new NewsListRequest(context, 12, 1, new MessageListCallback() {
			public void onLoaded(List<MessageBean> messages) { news.set(messages); }
			public void onFailure() { news.set(new ArrayList<MessageBean>()); }
		}).execute();
		assertEquals(2, await(news).size());
		assertEquals(1201, news.get().get(0).getInformationid());
		assertTrue(StubServer.call("/stub/received?path=/api/newsinfo/newslist").contains("\"method\":\"GET\""));

		AtomicReference<Boolean> failed = new AtomicReference<>();
		new NewsListRequest(context, 12, 9, new MessageListCallback() {
			public void onLoaded(List<MessageBean> messages) { failed.set(false); }
			public void onFailure() { failed.set(true); }
		}).execute();
		assertTrue("no such page", await(failed));

		AtomicReference<ArrayList<VideoInfoBean>> episodes = new AtomicReference<>();
		new VideoInfoRequest(context, 11, new VideoInfoCallback() {
			public void onLoaded(VideoBean video, ArrayList<VideoInfoBean> videoInfos) { episodes.set(videoInfos); }
			public void onFailure() { episodes.set(new ArrayList<VideoInfoBean>()); }
		}).execute();
		assertEquals(2, await(episodes).size());
	}

	@Test
	public void reportsAreKeptAndFilesDownloaded() throws Exception {
		AtomicReference<Integer> crash = new AtomicReference<>();
		new CrashReportRequest(context, "{\"trace\":\"boom\"}", new CrashReportCallback() {
			public void onSuccess() { crash.set(1); }
			public void onError(int code) { crash.set(code); }
		}).execute();
		assertEquals(1, (int) await(crash));
		assertTrue(StubServer.call("/stub/received?path=/api/crash/put").contains("\\\"trace\\\":\\\"boom\\\""));

		AtomicReference<Boolean> feedback = new AtomicReference<>();
		new FeedbackRequest(context, null, " ", new FeedbackCallback() {
			public void onSuccess() { feedback.set(true); }
			public void onFailure() { feedback.set(false); }
		}).submit();
		assertFalse("blank feedback is refused", await(feedback));

		FileDownloadRequest download = new FileDownloadRequest(context, "download_type_app");
		download.setFileUrl("http://cdn.transit-portal.example/upload/app/a5.apk");
		download.setFileName("com.example.match_1.0.apk");
		AtomicReference<String> path = new AtomicReference<>();
		download.setListener(new DownloadListener() {
			public void onProgress(long count, long current, int taskId) {}
			public void onError(String document) { path.set("failed"); }
			public void onFinished(String file) { path.set(file); }
		});
		download.startDownload(true);
		assertTrue(await(path).endsWith("com.example.match_1.0_ok.apk"));
		assertEquals(4096, new File(path.get()).length());
	}
}
