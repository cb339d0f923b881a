package com.evrorix.bgc;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: opens the activity that the first argument names (MainActivity
 * by default), prints the screen, then plays the Haxe side's calls read from standard input, one a
 * line: "full.ClassName method args...", where "callback" stands for a HaxeObject; or "wait MS",
 * "pause", "resume", "stop", "restart", "destroy". Prints the screen again at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * System properties carry the settings into the test, because JUnitCore runs the class with no
	 * arguments.
	 */
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The first argument, a full class name, picks the activity; run() loads it and requires
		// an Activity subclass.
		System.setProperty("start.activity", args.length > 0 ? args[0] : MainActivity.class.getName());
		Result result = JUnitCore.runClasses(Start.class);
		// A failing line (no such method, a word that does not convert, the app's own exception)
		// ends the start: say why.
		for (Failure failure : result.getFailures()) System.err.print(failure.getTrace());
		// Status 0 only when the test passed, 1 on any failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// Frames follow the clock, one each 17 ms, instead of running at once; a pending frame holds
		// back the main looper's messages, so each step runs one frame.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(17));
		// A device has an ANDROID_ID (a 64-bit hex number); Robolectric's has none.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
		// A device has a total memory; Robolectric's reports 0. This one has this machine's.
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = ((com.sun.management.OperatingSystemMXBean)
				ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
				.setMemoryInfo(memory);
		Class<? extends Activity> type =
				Class.forName(System.getProperty("start.activity")).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
		// One 17 ms frame after setup, so the first print shows laid-out sizes rather than zeros.
		ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
		print(controller.get().getWindow().getDecorView(), "");
		// Logs from startup are never printed; printLog starts from here.
		logged = ShadowLog.getLogs().size();

		HaxeObject callback = new HaxeObject();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null; ) {
			// A blank or all-space line splits to a single empty word and is skipped.
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) continue;
			System.out.println("> " + line.trim());
			switch (words[0]) {
				// "wait" needs a whole number of milliseconds; a missing or non-number word fails
				// the run.
				case "wait": ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.MILLISECONDS); break;
				case "pause": controller.pause(); break;
				case "resume": controller.resume(); break;
				case "stop": controller.stop(); break;
				case "restart": controller.restart(); break;
				case "destroy": controller.destroy(); break;
				default: call(words, callback);
			}
			// Each step, a call included, is followed by one frame so the posted work runs before
			// its log is printed.
			ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
			printLog();
		}
		print(controller.get().getWindow().getDecorView(), "");
	}

	/**
	 * Index into ShadowLog's list of the first entry not yet printed.
	 */
	private static int logged;

	/** Prints what was logged since the last call, at INFO and above. */
	private static void printLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (ShadowLog.LogItem item : logs.subList(logged, logs.size())) {
			if (item.type >= Log.INFO) System.out.println("log " + item.tag + ": " + item.msg);
		}
		logged = logs.size();
	}

	/** Calls a static method as Lime's JNI does, private ones too, converting each word. */
	private static void call(String[] words, HaxeObject callback) throws Exception {
		// getDeclaredMethods holds no inherited methods, and its order is unspecified: among
		// overloads with the same count, any one may be taken.
		for (Method method : Class.forName(words[0]).getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(words[1]) || types.length != words.length - 2) continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) args[i] = convert(words[i + 2], types[i], callback);
			method.setAccessible(true);
			// A null target fits static methods only; an instance method throws
			// NullPointerException.
			Object result = method.invoke(null, args);
			// A null result prints as "= null".
			if (method.getReturnType() != void.class) System.out.println("= " + result);
			return;
		}
		throw new NoSuchMethodException(words[0] + "." + words[1] + " with " + (words.length - 2) + " arguments");
	}

	/**
	 * Each word is one argument, so no argument can hold a space. A HaxeObject parameter still
	 * takes a word, which is ignored, and gets the shared callback. parseBoolean gives false for
	 * anything but "true" in any case. Other types get the word unchanged.
	 */
	private static Object convert(String word, Class<?> type, HaxeObject callback) {
		if (type == HaxeObject.class) return callback;
		if (type == int.class) return Integer.parseInt(word);
		if (type == long.class) return Long.parseLong(word);
		if (type == boolean.class) return Boolean.parseBoolean(word);
		if (type == float.class) return Float.parseFloat(word);
		if (type == double.class) return Double.parseDouble(word);
		return word;
	}

	/**
	 * One line per view, children indented two spaces more than their parent.
	 */
	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// getResourceEntryName throws Resources.NotFoundException for an id with no resource
		// entry.
		if (view.getId() != View.NO_ID) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
		if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
		if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
		if (view.getBackground() instanceof ColorDrawable)
			line.append(String.format(" #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
		}
	}
}
