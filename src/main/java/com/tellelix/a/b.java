package com.tellelix.a;

import android.content.Context;

import com.tellelix.common.MidConfig;

public class b {

	private static MidConfig sConfig = null;

	public static void a(Context context)
	{
		if( null == sConfig )
		{
			sConfig = new MidConfig(context);
		}
	}

	public static MidConfig a()
	{
		return sConfig;
	}
}
