/*
 * STAND-IN, not project code: the metro back end the app calls (member sign-in, peanut codes, points,
 * purchase check, news, publication, videos, games, ads, questions, version, report endpoints), for the
 * tests and the start. One JDK com.sun.net.httpserver on 127.0.0.1 port 80 (-Dstubs.port); the app's host
 * names reach it through the JVM hosts file stubs/hosts (-Djdk.net.hosts.file).
 * Fixed answers are files under stubs/server/data (-Dstubs.data) named after the URL path, plus the key
 * parameters of KEYS ("/api/newsinfo/newslist?menuid=1&pg=2" -> data/api/newsinfo/newslist_1_2.json);
 * member, code and points answers come from what earlier requests stored. Every request is kept and can be
 * read back, with the other test controls, under /stub/: received?path=, lastcode?phone=,
 * purchase?sessionkey=&flag= (the purchase check answers unpaid unless a test sets it),
 * station?sessionkey=&siteid= (the station the phone is at, which getnowlbs and freshlbs answer in place of
 * their data file's), ping.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

public class StubServer {
	static final int PORT = Integer.getInteger("stubs.port", 80);
	static final File DATA = new File(System.getProperty("stubs.data", "stubs/server/data"));
	/** the parameters whose values pick the data file of a path */
	static final Map<String, String[]> KEYS = new HashMap<>();
	static {
		KEYS.put("/api/newsinfo/newslist", new String[] { "menuid", "pg" });
		KEYS.put("/api/newsinfo/newsdetail", new String[] { "newsid" });
		KEYS.put("/api/firstpub/newslist", new String[] { "id" });
		KEYS.put("/api/game/catelist", new String[] { "cateid" });
		KEYS.put("/api/jinfo/checkap", new String[] { "siteid" });
	}
	/** report endpoints and the field each must carry */
	static final Map<String, String> REPORTS = new HashMap<>();
	static {
		REPORTS.put("/api/crash/put", "data");
		REPORTS.put("/api/basicdata/addbasic", "datalist");
		REPORTS.put("/api/wlanlog/addwater", "data");
		REPORTS.put("/api/feedback/addfback", "content");
		REPORTS.put("/api/newsinfo/newsclick", "newsid");
		REPORTS.put("/api/video/setclick", "id");
		REPORTS.put("/api/game/gametj", "appid");
		REPORTS.put("/api/version/updateit", "verid");
		REPORTS.put("/ums/uploadLog", "body"); // the statistics SDK's log, sent as plain text
	}
	/** points a setujifen jtype earns: ad click, app downloaded, news read, video played, video cached */
	static final Map<String, Integer> POINTS = Map.of("1", 1, "3", 5, "4", 1, "6", 2, "9", 2);
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	static class Member {
		String uuid, phone, ucode, nickname = "", faceurl = "", birth = "0", hobby = "";
		int gender, sign, points;
		boolean locked = true;
	}

	static HttpServer server;
	static final Random random = new Random();
	static final List<String[]> received = new ArrayList<>(); // method, host, path, params as JSON
	static final Map<String, String> lastCode = new HashMap<>(); // phone -> last SMS code
	static final Map<String, List<Long>> codeTimes = new HashMap<>(); // phone -> when codes were issued
	static final Map<String, String[]> registrations = new HashMap<>(); // key -> phone, code, wrong tries
	static final Map<String, Member> members = new HashMap<>(); // by phone and by uuid
	static final Set<String> utimes = new HashSet<>(); // server times handed out, each good for one login
	static final Map<String, Member> sessions = new HashMap<>();
	static final Map<String, Boolean> mcodes = new HashMap<>(); // peanut code -> used
	static final Set<Member> paid = new HashSet<>();
	static final Map<String, String> stations = new HashMap<>(); // session key -> station the phone is at
	static final Map<String, byte[]> faces = new HashMap<>(); // path -> uploaded avatar

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub back end on 127.0.0.1:" + PORT + ", data " + DATA.getAbsolutePath());
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM; if another one already answers on the port, uses that. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			if ("ok".equals(call("/stub/ping"))) {
				return;
			}
			throw e;
		}
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		// the dispatcher thread takes the daemon state of the thread that starts it
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	/** A test's own GET of a /stub/ control, e.g. call("/stub/lastcode?phone=13800000000"). */
	public static String call(String pathAndQuery) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + pathAndQuery).openConnection();
		c.setConnectTimeout(2000);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	static void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			Map<String, String> p = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parseForm(x.getRequestURI().getRawQuery(), p);
			byte[] body = x.getRequestBody().readAllBytes();
			String type = x.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
			} else if (type != null && type.startsWith("text/plain")) {
				p.put("body", new String(body, StandardCharsets.UTF_8));
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			}
			String answer;
			synchronized (StubServer.class) {
				if (!path.startsWith("/stub/")) {
					Map<String, String> kept = new LinkedHashMap<>(p);
					files.forEach((k, v) -> kept.put(k, "(file, " + v.length + " bytes)"));
					received.add(new String[] { x.getRequestMethod(), x.getRequestHeaders().getFirst("Host"), path,
							json(kept) });
				}
				answer = answer(path, p, files);
			}
			if (answer != null) {
				send(x, 200, answer.startsWith("{") || answer.startsWith("[") ? "application/json; charset=utf-8"
						: "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			} else {
				serveFile(x, path, p);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The answer of a stateful endpoint or a /stub/ control; null when a data file answers. */
	static String answer(String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		Member m = sessions.get(p.get("sessionkey"));
		switch (path) {
		case "/stub/ping":
			return "ok";
		case "/stub/lastcode":
			return lastCode.get(p.get("phone"));
		case "/stub/received": {
			StringBuilder s = new StringBuilder("[");
			for (String[] r : received) {
				if (r[2].equals(p.get("path"))) {
					s.append(s.length() > 1 ? "," : "").append("{\"method\":").append(q(r[0])).append(",\"host\":")
							.append(q(r[1])).append(",\"params\":").append(r[3]).append('}');
				}
			}
			return s.append(']').toString();
		}
		case "/stub/purchase":
			if (m == null) {
				return "no such session";
			}
			if ("1".equals(p.get("flag"))) {
				paid.add(m);
			} else {
				paid.remove(m);
			}
			return "ok";
		case "/stub/station":
			if (m == null) {
				return "no such session";
			}
			stations.put(p.get("sessionkey"), p.get("siteid"));
			return "ok";
		case "/api/userapp/getregcode": {
			String phone = p.get("phoneno");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return code(0);
			}
			long now = System.currentTimeMillis();
			List<Long> times = codeTimes.computeIfAbsent(phone, k -> new ArrayList<>());
			times.removeIf(t -> t < now - 10 * 60 * 1000);
			if (times.size() >= 5) {
				return code(4); // too many codes for this phone
			}
			times.add(now);
			String sms = String.format("%06d", random.nextInt(1000000));
			lastCode.put(phone, sms);
			String key = key();
			registrations.put(key, new String[] { phone, sms, "0" });
			return ok("\"sessionkey\":" + q(key));
		}
		case "/api/userapp/reguser": {
			String[] r = registrations.get(p.get("sessionkey"));
			if (r == null) {
				return code(2);
			}
			if (!r[1].equals(p.get("regcode"))) {
				r[2] = String.valueOf(Integer.parseInt(r[2]) + 1);
				if (r[2].equals("5")) {
					registrations.remove(p.get("sessionkey"));
					return code(3); // five wrong codes: ask for a new one
				}
				return code(0);
			}
			registrations.remove(p.get("sessionkey"));
			Member n = members.get(r[0]);
			boolean isNew = n == null;
			if (isNew) {
				n = new Member();
				n.phone = r[0];
				n.uuid = String.valueOf(100000 + members.size() / 2);
				n.ucode = key();
				members.put(n.phone, n);
				members.put(n.uuid, n);
			}
			return ok("\"uuid\":" + q(n.uuid) + ",\"ucode\":" + q(n.ucode) + ",\"uisnew\":" + (isNew ? 1 : 0));
		}
		case "/api/userapp/getutime": {
			String t = String.valueOf(System.currentTimeMillis());
			while (!utimes.add(t)) {
				t = String.valueOf(Long.parseLong(t) + 1);
			}
			return ok("\"utime\":" + q(t));
		}
		case "/api/userapp/loginuser": {
			Member n = members.get(p.get("uuid"));
			String t = p.get("utime");
			if (n == null || !n.uuid.equals(p.get("uuid")) || t == null || !utimes.remove(t)
					|| !md5(n.ucode + t).equals(p.get("upwd"))) {
				return code(0);
			}
			String key = key();
			sessions.put(key, n);
			return ok("\"sessionkey\":" + q(key) + ",\"jflag\":0,\"jnum\":0,\"locked\":" + (n.locked ? 1 : 0));
		}
		}
		if (path.matches("/api/userapp/.*|/api/mcode/.*|/api/getpur") && m == null) {
			return code(0); // no such session: logged out or never logged in
		}
		switch (path) {
		case "/api/userapp/getuinfo":
			return ok("\"nickname\":" + q(m.nickname) + ",\"faceurl\":" + q(m.faceurl) + ",\"gender\":" + m.gender
					+ ",\"birth\":" + q(m.birth) + ",\"sign\":" + m.sign + ",\"level\":\"1\",\"hobby\":" + q(m.hobby)
					+ ",\"issign\":0,\"ujifen\":" + m.points + ",\"daytime\":0,\"ryname\":" + q(m.nickname));
		case "/api/userapp/getuday":
			return ok("\"daytime\":0");
		case "/api/userapp/edituinfo":
			try {
				switch (p.getOrDefault("utype", "")) {
				case "0":
					if (p.getOrDefault("nickname", "").isBlank()) {
						return code(0);
					}
					m.nickname = p.get("nickname");
					break;
				case "1":
					m.gender = Integer.parseInt(p.get("gender"));
					break;
				case "2":
					m.sign = Integer.parseInt(p.get("sign"));
					m.birth = p.get("birth");
					break;
				case "3":
					m.hobby = p.get("hobby");
					break;
				default:
					return code(0);
				}
			} catch (NumberFormatException e) {
				return code(0);
			}
			return ok("\"jflag\":0,\"jnum\":0");
		case "/api/userapp/edituface": {
			byte[] face = files.get("fileface");
			if (face == null || face.length == 0) {
				return code(0);
			}
			String facePath = "/upload/face/" + m.uuid + "_" + faces.size() + ".jpg";
			faces.put(facePath, face);
			m.faceurl = "http://member.example" + facePath;
			return ok("\"faceurl\":" + q(m.faceurl));
		}
		case "/api/userapp/deluface":
			if (m.faceurl.isEmpty()) {
				return code(0);
			}
			m.faceurl = "";
			return code(1);
		case "/api/userapp/logoutuser":
			sessions.remove(p.get("sessionkey"));
			return code(1);
		case "/api/userapp/setujifen": {
			Integer points = POINTS.get(p.get("jtype"));
			if (points == null) {
				return code(0);
			}
			m.points += points;
			return ok("\"jflag\":1,\"jnum\":" + points);
		}
		case "/api/userapp/changenet":
			return ok("\"opennet\":1");
		case "/api/userapp/freshuser":
		case "/api/userapp/postusetime":
			return code(1);
		case "/api/userapp/getnowlbs":
		case "/api/userapp/freshlbs": {
			// the real server knows the station from the access point the session's phone is on
			String file = new String(Files.readAllBytes(new File(DATA, path + ".json").toPath()), StandardCharsets.UTF_8);
			String site = stations.get(p.get("sessionkey"));
			return site == null ? file : file.replaceFirst("\"siteid\":\"[^\"]*\"", Matcher.quoteReplacement("\"siteid\":" + q(site)));
		}
		case "/api/getpur":
			return ok("\"flag\":" + (paid.contains(m) ? 1 : 0));
		case "/api/mcode/get": {
			String mcode = "";
			while (mcode.length() < 10) {
				mcode += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
			}
			mcodes.put(mcode, false);
			return ok("\"mcode\":" + q(mcode));
		}
		case "/api/mcode/sms":
			// texted only to the member's own phone, and only a code this server issued
			return code(mcodes.containsKey(p.get("mcode")) && m.phone.equals(p.get("phone")) ? 1 : 0);
		case "/api/mcode/check": {
			Boolean used = mcodes.get(p.get("mcode"));
			if (used == null) {
				return code(-5);
			}
			if (used) {
				return code(-4);
			}
			mcodes.put(p.get("mcode"), true);
			m.locked = false;
			return code(1);
		}
		}
		String field = REPORTS.get(path);
		if (field != null) {
			return code(p.getOrDefault(field, "").isBlank() ? 0 : 1);
		}
		return null;
	}

	/** A data file, an uploaded avatar or generated bytes for pictures, packages and media. */
	static void serveFile(HttpExchange x, String path, Map<String, String> p) throws IOException {
		String name = path.equals("/") ? "/index" : path;
		for (String k : KEYS.getOrDefault(path, new String[0])) {
			name += "_" + p.get(k);
		}
		byte[] bytes = faces.get(path);
		String type = "application/octet-stream";
		if (bytes == null && !name.contains("..")) {
			for (String f : new String[] { name, name + ".json", name + ".html" }) {
				File file = new File(DATA, f);
				if (file.isFile()) {
					bytes = Files.readAllBytes(file.toPath());
					type = f.endsWith(".json") ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
					break;
				}
			}
		}
		if (bytes == null && path.matches(".*\\.(png|jpg|jpeg|gif)")) {
			bytes = PNG;
			type = "image/png";
		} else if (bytes == null && path.matches(".*\\.(apk|mp4|mp3|3gp)")) {
			bytes = new byte[4096];
			Arrays.fill(bytes, (byte) path.length());
		} else if (bytes == null && path.startsWith("/api/")) {
			bytes = code(0).getBytes(StandardCharsets.UTF_8); // no data for these values
			type = "application/json; charset=utf-8";
		} else if (bytes == null) {
			send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String range = x.getRequestHeaders().getFirst("Range"); // a resumed download: "bytes=N-"
		if (range != null && range.matches("bytes=\\d+-") && Integer.parseInt(range.replaceAll("\\D", "")) < bytes.length) {
			int from = Integer.parseInt(range.replaceAll("\\D", ""));
			x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
			send(x, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
			return;
		}
		send(x, 200, type, bytes);
	}

	static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
	}

	static void parseForm(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2; // after the mark's line end
			int next = indexOf(body, mark, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				files.put(name, value);
			} else {
				p.put(name, new String(value, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		for (int i = from; i <= a.length - b.length; i++) {
			int j = 0;
			while (j < b.length && a[i + j] == b[j]) {
				j++;
			}
			if (j == b.length) {
				return i;
			}
		}
		return -1;
	}

	/** the password digest the app sends: MD5 of ucode + utime, lower-case hex */
	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String key() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	static String code(int code) {
		return "{\"code\":" + code + "}";
	}

	static String ok(String dataarr) {
		return "{\"code\":1,\"dataarr\":{" + dataarr + "}}";
	}

	static String json(Map<String, String> map) {
		StringBuilder s = new StringBuilder("{");
		map.forEach((k, v) -> s.append(s.length() > 1 ? "," : "").append(q(k)).append(':').append(q(v)));
		return s.append('}').toString();
	}

	static String q(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : String.valueOf(s).toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < ' ') {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
