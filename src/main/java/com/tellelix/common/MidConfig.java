/*
 * Reads the application's manifest meta-data once, at construction, and serves values from it as
 * strings, caching the channel id found under the key midid.
 */
package com.tellelix.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tellelix.log.MidLog;

public class MidConfig {

	private Bundle mMetaData = null;
	public String midId;

	public MidConfig(Context context)
	{
		try {
			mMetaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure mMetaData stays null, so every later lookup, midId included, yields null
			// instead of throwing.
			e.printStackTrace();
		}
		midId = getMetaData("midid");
	}

	public String getMetaData(String key)
	{
		Object value = null == mMetaData ? null : mMetaData.get(key);
		if( null == value )
		{
			MidLog.d("meta-data missing: " + key);
			return null;
		}
		// Non-string meta-data comes back as text; for example, a manifest value 123456 stored as
		// an integer gives "123456".
		return String.valueOf(value);
	}
}
