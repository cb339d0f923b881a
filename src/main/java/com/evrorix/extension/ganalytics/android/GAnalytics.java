/*
 * Wraps the Google Analytics Android SDK in static calls. startSession creates the shared
 * analytics instance and tracker that the hit-sending and dispatch methods use, so it must run
 * before them. The last tracked screen name is stored so onResume can send it again as a screen
 * view.
 */
package com.evrorix.extension.ganalytics.android;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.haxe.extension.Extension;

public class GAnalytics extends Extension
{
	public static Tracker _gaTracker = null; 
	public static GoogleAnalytics analytics = null; 
	public static String mScreenName = "";
	
	/**
	 * Goes through getInstance directly rather than the stored field, so it also works before
	 * startSession.
	 */
	public static void setDry_run(boolean dry_run)
	{
		GoogleAnalytics.getInstance(Extension.mainContext).setDryRun(dry_run);
	}
	
	public static void setOpt_out(boolean opt_out)
	{
		GoogleAnalytics.getInstance(Extension.mainContext).setAppOptOut(opt_out);
	}
	
	public static void startSession(String sUA_code, int iPeriod)
	{
		analytics = GoogleAnalytics.getInstance(Extension.mainContext);
		
		analytics.setLocalDispatchPeriod(iPeriod);
		
		_gaTracker = analytics.newTracker(sUA_code);
		_gaTracker.enableExceptionReporting(true);
		_gaTracker.enableAdvertisingIdCollection(true);
		_gaTracker.enableAutoActivityTracking(true);
		
		// Timeout is given in seconds: 10 * 60 = 600, so ten minutes.
		_gaTracker.setSessionTimeout(10 * 60);
		
		setDispatch_period(iPeriod);
	}

	public static void setDispatch_period(int iPeriod)
	{
		// Uses the field set by startSession; calling this earlier throws NullPointerException
		// because analytics is still null.
		analytics.setLocalDispatchPeriod(iPeriod);
	}
	
	public static void dispatch()
	{
		analytics.dispatchLocalHits();
	}
	
	public static void trackScreen(String sScreen)
	{
		mScreenName=sScreen;
		_gaTracker.setScreenName(sScreen);
		_gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackEvent(String sCat, String sAction, String sLabel, int iVal)
	{
		_gaTracker.send(new HitBuilders.EventBuilder().setCategory(sCat).setAction(sAction).setLabel(sLabel).setValue(iVal).build());
	}
	
	public static void trackSocial(String sSocial_network, String sAction, String sTarget)
	{
		_gaTracker.send(new HitBuilders.SocialBuilder().setNetwork(sSocial_network).setAction(sAction).setTarget(sTarget).build());
	}
	
	public static void sendTiming(String sCat, int iInterval, String sName, String sLabel) 
	{
		_gaTracker.send(new HitBuilders.TimingBuilder().setCategory(sCat).setValue(iInterval).setVariable(sName).setLabel(sLabel).build());
	}
	
	public static int sampleMethod(int inputValue) {
        // Multiplies by 100, so 3 gives 300; int arithmetic wraps for inputs above about 21
        // million.
        return (inputValue * 100);
	}
	
	@Override public void onCreate (Bundle savedInstanceState) 
	{
		
	}

	@Override public void onPause ()
	{
		
	}

	@Override public void onResume () 
	{
		super.onResume();
		
		// The null check skips the resend until a session exists; after that the stored name, even
		// if still empty, is sent again on every resume.
		if (_gaTracker != null)
			trackScreen(mScreenName);
		
	}

	@Override public void onStart ()
	{ 
		
	}

	@Override public void onStop () 
	{
		
	}

	@Override public void onDestroy ()
	{
		
	}

	@Override public void onRestart ()
	{
		
	}

	@Override public boolean onActivityResult (int requestCode, int resultCode, Intent data) 
	{
		return true;
	}
}
