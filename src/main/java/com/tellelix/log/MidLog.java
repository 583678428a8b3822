/*
 * Debug logging under one tag, which stays off until init finds the app debuggable; before init,
 * or in a release build, each d call does nothing.
 */
package com.tellelix.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class MidLog {

	private static final String TAG = "MidSdk";
	private static boolean sEnabled = false;

	public static void init(Context context)
	{
		sEnabled = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	public static void d(String msg)
	{
		if( sEnabled )
		{
			Log.d(TAG, msg);
		}
	}
}
