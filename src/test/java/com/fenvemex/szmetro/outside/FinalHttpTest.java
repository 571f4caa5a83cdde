package com.fenvemex.szmetro.outside;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.MemberInfoBean;
import com.fenvemex.szmetro.network.DownloadListener;
import com.fenvemex.szmetro.network.EditFaceRequest;
import com.fenvemex.szmetro.network.FaceListener;
import com.fenvemex.szmetro.network.FileDownloadRequest;
import com.fenvemex.szmetro.network.NewVersionCallback;
import com.fenvemex.szmetro.network.NewVersionRequest;
import com.fenvemex.szmetro.network.UserInfoRequest;
import com.fenvemex.szmetro.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The afinal FinalHttp stand-in under the project's NetRequest and response handlers: a local server stands
 * as the HTTP proxy, so the requests for the app's example hosts reach it; the download goes to it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class FinalHttpTest {
	static HttpServer server;
	static final byte[] FILE = new byte[20000];
	static volatile int status = 200;
	static volatile String answer = "";
	static volatile String method, uri, range, contentType, body;

	@BeforeClass
	public static void startServer() throws Exception {
		Arrays.fill(FILE, 0, 10000, (byte) 1);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			method = ex.getRequestMethod();
			uri = ex.getRequestURI().toString();
			range = ex.getRequestHeaders().getFirst("Range");
			contentType = ex.getRequestHeaders().getFirst("Content-Type");
			body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			int code = status;
			if (uri.startsWith("/file/")) {
				int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
				out = Arrays.copyOfRange(FILE, from, FILE.length);
				code = from > 0 ? 206 : 200;
			}
			ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		status = 200;
	}

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	final Context context = RuntimeEnvironment.getApplication();

	static <T> T await(AtomicReference<T> box) throws InterruptedException {
		for (int i = 0; i < 1000 && box.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no callback", box.get());
		return box.get();
	}

	static class VersionCallback implements NewVersionCallback {
		final AtomicReference<String> result = new AtomicReference<>();

		public void onSuccess() {
			result.set("success");
		}

		public void onFailure() {
			result.set("failure");
		}
	}

	@Test
	public void getAnswerComesBackThroughTheResponseHandler() throws Exception {
		answer = "{\"code\":1,\"dataarr\":\"{\\\"verid\\\":\\\"5\\\",\\\"vercode\\\":\\\"2.0\\\",\\\"vertext\\\":\\\"new\\\","
				+ "\\\"verfile\\\":\\\"http://x.example/a.apk\\\",\\\"isgrade\\\":1}\"}";
		VersionCallback callback = new VersionCallback();
		new NewVersionRequest(context, callback).requestGet();

		assertEquals("success", await(callback.result));
		assertEquals("GET", method);
		assertEquals("http://service.appservice.example/api/version/newversion?systype=0", uri);
		assertEquals("5", MetroAppState.updateInfo.getVerid());
	}

	@Test
	public void httpErrorIsAFailureCarryingItsStatus() throws Exception {
		status = 500;
		VersionCallback callback = new VersionCallback();
		new NewVersionRequest(context, callback).requestGet();

		assertEquals("failure", await(callback.result));
		Intent result = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.fenvemex.szmetro.network_error_broadcast_msg".equals(i.getAction())).reduce((a, b) -> b).get();
		assertEquals(500, result.getIntExtra("httpcode", 0));
		assertEquals(false, result.getBooleanExtra("success", true));
	}

	@Test
	public void postSendsTheFormEncoded() throws Exception {
		answer = "{\"code\":1,\"dataarr\":{\"nickname\":\"Li\",\"faceurl\":\"f\",\"gender\":1,\"birth\":\"b\",\"sign\":0,"
				+ "\"level\":\"1\",\"hobby\":\"h\",\"issign\":0,\"ujifen\":42,\"daytime\":3,\"ryname\":\"r\"}}";
		AtomicReference<MemberInfoBean> info = new AtomicReference<>();
		new UserInfoRequest(context, "k&y", info::set).requestPost();

		assertEquals(42, await(info).getJifen());
		assertEquals("POST", method);
		assertEquals("http://member.example/api/userapp/getuinfo", uri);
		assertEquals("sessionkey=k%26y", body);
	}

	@Test
	public void postSendsTheFilePartAsMultipart() throws Exception {
		File face = new File(context.getCacheDir(), "face.jpg");
		Files.write(face.toPath(), "JPEGDATA".getBytes(StandardCharsets.ISO_8859_1));
		answer = "{\"code\":1,\"dataarr\":{\"faceurl\":\"http://member.example/face/1.jpg\"}}";
		AtomicReference<String> url = new AtomicReference<>();
		new EditFaceRequest(context, "key1", face.getPath(), new FaceListener() {
			public void onFailure() {
				url.set("failure");
			}

			public void onSuccess(String u) {
				url.set(u);
			}
		}).requestPost();

		assertEquals("http://member.example/face/1.jpg", await(url));
		assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
		assertTrue(body, body.contains("name=\"sessionkey\"\r\n") && body.contains("\r\n\r\nkey1\r\n"));
		assertTrue(body, body.contains("name=\"fileface\"; filename=\"" + face.getPath() + "\"\r\nContent-Type: image/jpeg\r\n\r\nJPEGDATA\r\n"));
	}

	@Test
	public void downloadResumesFromWhatIsOnDisk() throws Exception {
		FileDownloadRequest request = new FileDownloadRequest(context, "download_type_app");
		request.setFileName("game.apk");
		request.setFileUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/file/game.apk");
		File part = new File(FileUtil.getCacheDirPath(context, "/nfyg/szmetro/app/"), "game.apk");
		Files.write(part.toPath(), Arrays.copyOf(FILE, 12000));
		AtomicReference<String> done = new AtomicReference<>();
		AtomicReference<Long> total = new AtomicReference<>();
		request.setListener(new DownloadListener() {
			public void onProgress(long count, long current, int taskId) {
				total.set(count);
			}

			public void onError(String document) {
				done.set("error");
			}

			public void onFinished(String path) {
				done.set(path);
			}
		});
		request.startDownload(true);

		String path = await(done);
		assertEquals("bytes=12000-", range);
		assertTrue(path, path.endsWith("game_ok.apk"));
		assertArrayEquals(FILE, Files.readAllBytes(new File(path).toPath()));
		assertEquals(Long.valueOf(FILE.length), total.get());
	}
}
