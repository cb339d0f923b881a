/*
 * Android side of a Haxe extension. Haxe calls init with a callback object, which then receives
 * string pairs (type, param) through callbackEvent. These carry startup time, total memory in MiB,
 * SDK level, language, the left display-cutout inset and readiness events. The other static calls
 * run UI work on the activity's UI thread: orientation, a 1x1 SurfaceView, a preloaded WebView,
 * and exit. share and openURL fire intents. startMonitor starts a background watchdog that ends
 * the process when the UI thread stops running posted checks.
 */
package com.quavirex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Locale;

import org.haxe.lime.HaxeObject;

public class AppControl extends org.haxe.extension.Extension
{
	private static final String WEB_VIEW_READY = "WEB_VIEW_READY";

	private static WebView webview;

	private static final String OS_SDK          = "OS_SDK";
	private static final String LANG            = "LANG";
	private static final String TOTAL_MEMORY    = "TOTAL_MEMORY";
	private static final String STARTUP_TIME    = "STARTUP_TIME";
	private static final String READY           = "READY";
	private static final String SCREEN_OFFSET   = "SCREEN_OFFSET";

	private static final String ACTIVATE		= "ACTIVATE";
	private static final String DEACTIVATE		= "DEACTIVATE";
	private static final String STOP			= "STOP";
	private static final String RESUME			= "RESUME";

    private static final String LIVE = "LIVE";

	public static long startupTime;
	public static ActivityManager.MemoryInfo memInfo;
	public static ActivityManager actManager;

	private static HaxeObject _callback;
	public static SurfaceView surface;

	protected static final int SDL_ORIENTATION_UNKNOWN = 0;
	protected static final int SDL_ORIENTATION_LANDSCAPE = 1;
	protected static final int SDL_ORIENTATION_LANDSCAPE_FLIPPED = 2;
	protected static final int SDL_ORIENTATION_PORTRAIT = 3;
	protected static final int SDL_ORIENTATION_PORTRAIT_FLIPPED = 4;

	public static boolean monitoring = true;


	/**
	 * The callback must be stored before the send calls, because addEvent drops events while
	 * _callback is null. READY is queued after the synchronous facts, while SCREEN_OFFSET comes
	 * later from the insets listener.
	 */
	public static void init(HaxeObject callback)
	{
		_callback = callback;

		mainActivity.reportFullyDrawn();
		AppControl.sendUptimeAppMillis();
		AppControl.sendTotalMemory();
		AppControl.sendOsSDK();
		AppControl.sendLang();
		AppControl.sendScreenOffset();

		AppControl.addEvent(READY, "");
	}

	/**
	 * uiHandler is created only on the first call. Each call starts another watchdog thread, and
	 * all such threads share the same static counters.
	 */
	public static void startMonitor()
    {
        if (uiHandler == null)
            uiHandler = new Handler(Looper.getMainLooper());

        new Thread(liveLooper, "LIVE-Monitor").start();
    }

    /**
     * This is the timeout in ms: 120*40 = 4800. With monitorStep at 100, the process exits once 48
     * steps pass without an answer.
     */
    private static long intervalMonitor = 120 * 40;
    /**
     * -1 means no check is pending. A value of 0 or more counts sleep steps since liveChecker was
     * posted.
     */
    private static long countMonitor = -1;
    private static long monitorStep = 100;
    private static boolean monitorActive = true;
    private static boolean liveMonitor = false; // Ya pasó el checker UI Thread
    private static Handler uiHandler;
    /**
     * This runs on the main looper, so setting the flag shows the UI thread got through its queue
     * up to this post.
     */
    private static Runnable liveChecker = new Runnable()
    {
        @Override public void run()
        {
            liveMonitor = true;
        }
    };
    private static Runnable liveLooper = new Runnable()
    {
        @Override public void run()
        {
            while (monitorActive)
            {
                try { Thread.sleep(monitorStep); }
                catch (InterruptedException e) { monitorActive = false; return; }

                // ¿Debug?
                if ((!monitoring) || Debug.isDebuggerConnected() || Debug.waitingForDebugger())
                {
                    // When monitoring is off or a debugger is attached, the state resets, so
                    // pausing at a breakpoint cannot trigger the exit.
                    countMonitor = -1;
                    liveMonitor = false;
                    continue;
                }

                if (countMonitor < 0)
                {
                    countMonitor = 0;
                    liveMonitor = false;
                    // A new check starts here. The flag is cleared before posting, so an earlier
                    // answer cannot count for this check.
                    uiHandler.post(liveChecker);
                }
                else if (countMonitor >= 0)
                {
                    // Once the check is answered, the state resets and the next pass posts a fresh
                    // check.
                    if (liveMonitor)
                    {
                        countMonitor = -1;
                        liveMonitor = false;
                        continue;
                    }

                    ++countMonitor;
                    // With no answer within intervalMonitor ms, the whole process ends through
                    // System.exit(0).
                    if ((countMonitor * monitorStep >= intervalMonitor))
                        System.exit(0);
                }
            }
        }
    };

	/**
	 * The first call adds a 1x1 SurfaceView to mainView, which must be a RelativeLayout. Later
	 * calls only invalidate it. Cast and add failures are swallowed.
	 */
	public static void refreshFrame()
	{
		if (mainActivity == null) return;
		mainActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mainView != null)
				{
					try
					{
						if (surface == null)
						{
							surface = new SurfaceView(mainActivity);
							surface.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
							surface.getHolder().setFixedSize(1, 1);
							((RelativeLayout)mainView).addView(surface);
						}
						else
						{
							surface.invalidate();
						}
					}
					catch (Exception e) {}
				}
			}
		});
	}

    /**
     * WEB_VIEW_READY is sent both on success and when construction throws an Exception. The
     * instance is kept only in the static field.
     */
    public static void preloadWebView()
	{
		mainActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
                {
					webview = new WebView(mainContext);
                    addEvent(WEB_VIEW_READY, "");
				}
				catch (Exception e)
                {
                    addEvent(WEB_VIEW_READY, "");
				}
			}
		});
	}

	/**
	 * This blocks the UI thread forever, so liveChecker never runs and a running watchdog exits
	 * the process after intervalMonitor.
	 */
	public static void testLive()
	{
		mainActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				while (true)
				{

				}
			}
		});
	}


	public static boolean inputReady = false;
	public static void inputActivate()
	{
	    inputReady = true;
	}

	/**
	 * The task moves to the back first. After a 200 ms sleep on the UI thread, finishAffinity
	 * finishes this activity and those below it that share its affinity.
	 */
	public static void exit()
	{
		try
		{
			if (mainActivity != null) {
				mainActivity.runOnUiThread(new Runnable() {
					public void run() {
						mainActivity.moveTaskToBack(true);
						try { Thread.sleep(200); } catch (InterruptedException e) {}
						mainActivity.finishAffinity(); // Android >= 16
					}
				});
			}
		}
		catch (Exception e) {}
	}

	/**
	 * This takes SDL orientation codes. Code 0 (unknown) and any value not listed fall through the
	 * switch and leave the requested orientation unchanged.
	 */
	public static void setOrientation(final int orientation)
	{
		if (mainActivity == null) return;
		mainActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					switch(orientation)
					{
						case SDL_ORIENTATION_LANDSCAPE: mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							break;
						case SDL_ORIENTATION_LANDSCAPE_FLIPPED: mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							break;
						case SDL_ORIENTATION_PORTRAIT: mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							break;
						case SDL_ORIENTATION_PORTRAIT_FLIPPED: mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
							break;
					}
				} catch (Exception e) {}
			}
		});
	}

	/**
	 * Starting from the application context requires FLAG_ACTIVITY_NEW_TASK. A null or empty text
	 * sends the intent without EXTRA_TEXT. An exception from startActivity reaches the caller.
	 */
	public static void share(final String sText)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        if (sText != null && !sText.isEmpty()) intent.putExtra(Intent.EXTRA_TEXT, sText);
        mainActivity.getApplicationContext().startActivity(intent);
	}

	/**
	 * Any failure, such as no app for the URI, is swallowed. NEW_DOCUMENT with MULTIPLE_TASK opens
	 * the link in its own task, and NO_HISTORY keeps it off the back stack.
	 */
	public static void openURL(final String sUrl)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(sUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			mainActivity.startActivity(intent);
		}
		catch (Exception e) {}
	}

	/**
	 * The ActivityManager and MemoryInfo are created once. Each call refills the same MemoryInfo
	 * with current values.
	 */
	private static ActivityManager.MemoryInfo getMemInfo()
	{
		if (memInfo == null)
		{
			actManager = (ActivityManager) mainContext.getSystemService(Context.ACTIVITY_SERVICE);
			memInfo = new ActivityManager.MemoryInfo();
		}
		actManager.getMemoryInfo(memInfo);
		return memInfo;
	}

	/**
	 * This sends only if onCreate recorded a start. Otherwise it does nothing. For example,
	 * onCreate at 5000 and a call at 6200 give 1200 + 100 = 1300.
	 */
	public static void sendUptimeAppMillis()
	{
		if (startupTime > 0)
		{
			startupTime = (SystemClock.uptimeMillis() - startupTime) + 100;
			addEvent(STARTUP_TIME,String.valueOf((int)startupTime));
		}
	}

	public static void sendTotalMemory()
	{
		// totalMem bytes divided by 1048576 gives MiB, so 4294967296 becomes 4096.
		addEvent(TOTAL_MEMORY,String.valueOf((int)(getMemInfo().totalMem / 1048576L)));
	}

	public static void sendOsSDK()
	{
		addEvent(OS_SDK, String.valueOf(Build.VERSION.SDK_INT));
	}

	public static void sendLang()
	{
		addEvent(LANG, Locale.getDefault().getLanguage());
	}

	public static void sendScreenOffset()
	{
		mainActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mainView != null)
				{
					try
					{
						// This runs only on Android 11 and later, so older versions never send
						// SCREEN_OFFSET. The listener reports the left cutout inset in pixels on
						// every insets pass. Returning CONSUMED stops the insets from reaching
						// child views.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
						{
							if (mainView != null)
							{
								ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, windowInsets) -> {
									Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());

									AppControl.addEvent(SCREEN_OFFSET, String.valueOf(insets.left));

									return WindowInsetsCompat.CONSUMED;
								});

								mainView.invalidate();
								// This forces a fresh insets pass so the listener fires now
								// instead of waiting for the next layout change.
								mainView.requestApplyInsets();
							}
						}
					}
					catch (Exception e) {}
				}
			}
		});
	}

	/**
	 * Events sent before init are dropped. call2 runs on callbackHandler's thread, in the order
	 * the events were posted.
	 */
	private static void addEvent(final String type, final String param)
	{
		if (_callback == null) return;

		callbackHandler.post(new Runnable()
		{
			public void run()
			{
				_callback.call2("callbackEvent", type, param);
			}
		});
	}

	// Lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Records the start instant in uptime ms, which sendUptimeAppMillis later turns into a
		// duration.
		startupTime = SystemClock.uptimeMillis();
	}

    @Override
    public void onDestroy()
    {
        // System.exit(0) runs right after finishAffinity is requested, ending the process without
        // waiting for the activities to close.
        try { if (mainActivity != null) mainActivity.finishAffinity(); System.exit(0); } // Android >= 16
        catch (Exception e) {}
    }

	@Override
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
	}

}
