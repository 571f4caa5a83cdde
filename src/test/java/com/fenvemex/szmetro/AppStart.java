package com.fenvemex.szmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.fenvemex.szmetro.connect.Radio;
import com.fenvemex.szmetro.start.Fresh;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * THE START of the program, not a test: Robolectric is this app's Android host, so this does what
 * Android does when the launcher icon is tapped. The Application named in the manifest (MyApp) is
 * already created; the activity whose intent filter is MAIN/LAUNCHER is looked up in the package
 * manager and launched; then the main looper and the app's own timers run for start.ms (20 s) of
 * app time, in step with the wall clock. Each activity the app starts is created and shown in
 * turn with window focus, the one below it losing focus and paused and stopped (destroyed if it
 * finished); the app's task (base and top activity) is listed by ActivityManager.getRunningTasks
 * while one of its screens is shown; each service it starts is created and started, and destroyed
 * when it is stopped. Every screen
 * is drawn to target/screens/NN-ActivityName.png just before it is covered and at the end. The
 * phone is on the metro Wi-Fi (Robolectric's Wi-Fi and connectivity shadows); every host the app
 * names reaches the stub back end (stubs/server) through stubs/hosts. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {
	private static final long RUN_MS = Long.getLong("start.ms", 20000);
	private static final long STEP_MS = 100;
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final File screens = new File(System.getProperty("start.screens", "target/screens"));
	private Throwable firstCrash;
	private int shots;
	private int startId;

	@Test
	public void start() throws Throwable {
		StubServer.start();
		new Radio(app).wifi("MyWiFi", "02:1a:11:00:00:01", Radio.ip(10, 10, 1, 23))
				.scan("MyWiFi", "02:1a:11:00:00:01", -55, "MyWiFi", "02:1a:11:00:00:02", -70);
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		screens.mkdirs();
		for (File old : screens.listFiles()) {
			old.delete();
		}
		System.out.println("[start] application " + app.getClass().getName());
		// a crash on any thread ends the app: the app's own CrashHandler writes its report, then hands
		// on to the handler it found behind it, which on Android ends the process and here the start
		Fresh.behindCrashHandler((thread, e) -> crashed(thread.getName(), e));

		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
		ActivityInfo launcher = launchers.get(0).activityInfo;
		show(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		for (long t = 0; t < RUN_MS; t += STEP_MS) {
			Thread.sleep(STEP_MS);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			follow();
		}
		if (!stack.isEmpty()) {
			shoot(stack.get(stack.size() - 1).get());
		}
		if (firstCrash != null) {
			throw firstCrash;
		}
	}

	/** starts what the app asked for since the last step */
	private void follow() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			try {
				ServiceController<? extends Service> service = services.get(name);
				if (service == null) {
					service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
					services.put(name, service);
					System.out.println("[start] service " + name);
				}
				service.withIntent(intent).startCommand(0, ++startId);
			} catch (Throwable e) {
				crashed(name, e);
			}
		}
		// a service stopped by the app or by itself is destroyed; a later start creates it again
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			destroy(intent.getComponent().getClassName());
		}
		for (String name : new ArrayList<>(services.keySet())) {
			if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
				destroy(name);
			}
		}
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			show(intent);
		}
		// an activity that finished without starting another goes; the one below comes back
		while (!stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			done.windowFocusChanged(false).pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
			}
			task();
		}
		// the phone, held upright, turns to landscape while the shown screen asks for it and back
		// after; a screen that does not handle the turn itself is rebuilt, as Android does
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
			boolean land = top.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			if (land != (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
				turn(top, land);
				System.out.println("[start] turned " + (land ? "landscape" : "portrait"));
			}
		}
	}

	/** the phone turns; the activity handles it itself if its manifest entry says so, else it is rebuilt */
	public static void turn(ActivityController<? extends Activity> top, boolean land) {
		RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
		top.configurationChange();
	}

	private void destroy(String name) {
		ServiceController<? extends Service> service = services.remove(name);
		if (service != null) {
			try {
				service.destroy();
				System.out.println("[start] service ended " + name);
			} catch (Throwable e) {
				crashed(name, e);
			}
		}
	}

	/** the app's task, as ActivityManager.getRunningTasks lists it while one of its screens is shown */
	private void task() {
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		if (!stack.isEmpty()) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.baseActivity = stack.get(0).get().getComponentName();
			task.topActivity = stack.get(stack.size() - 1).get().getComponentName();
			task.numActivities = stack.size();
			tasks.add(task);
		}
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(tasks);
	}

	private void show(Intent intent) {
		ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
		if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
			System.out.println("[start] no activity of this app for " + intent);
			return;
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			shoot(below.get());
			below.windowFocusChanged(false);
		}
		try {
			stack.add(Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class),
					intent).setup().windowFocusChanged(true));
			System.out.println("[start] activity " + target.activityInfo.name);
		} catch (Throwable e) {
			crashed(target.activityInfo.name, e);
		}
		if (below != null) {
			below.pause().stop();
			if (below.get().isFinishing()) {
				below.destroy();
				stack.remove(below);
			}
		}
		task();
	}

	/** draws the activity's window, and a dialog shown over it, to the next PNG */
	private void shoot(Activity activity) {
		String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
		write(activity.getWindow().getDecorView(), name);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			write(dialog.getWindow().getDecorView(), name + "-dialog");
		}
	}

	private void write(View root, String name) {
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(screens, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			crashed(name, e);
		}
		System.out.println("[start] screen " + file);
	}

	private void crashed(String what, Throwable e) {
		System.out.println("[start] " + what + " crashed: " + e);
		e.printStackTrace(System.out);
		if (firstCrash == null) {
			firstCrash = e;
		}
	}
}
