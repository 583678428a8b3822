/*
 * Game-side application hook for the tests. Each of its four callbacks only writes a fixed debug
 * line under TAG, and MidSdkTest reads those lines back to check that attach, create,
 * configuration change and terminate arrived in that order.
 */
package com.tellelix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

/** The game's own application hook, which MidApplication looks up by this name. */
public class CpApplication implements MidApplication.IMidApplication {
	public static final String TAG = "CpApplication";

	public void onMidAttachBaseContext(Context base) {
		Log.d(TAG, "attachBaseContext");
	}

	public void onMidCreate(Application application) {
		Log.d(TAG, "create");
	}

	public void onMidTerminate() {
		Log.d(TAG, "terminate");
	}

	public void onMidConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "configurationChanged");
	}
}
