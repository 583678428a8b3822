/*
 * Holds one process-wide MidConfig: the first init builds it, later init calls keep it, and
 * getMidConfig returns null before any init.
 */
package com.tellelix.common;

import android.content.Context;

public class MidConfigManager {

	private static MidConfig sConfig = null;

	public static void init(Context context)
	{
		if( null == sConfig )
		{
			sConfig = new MidConfig(context);
		}
	}

	public static MidConfig getMidConfig()
	{
		return sConfig;
	}
}
