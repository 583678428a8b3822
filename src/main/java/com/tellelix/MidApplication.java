/*
 * Acts as the app's Application and passes its lifecycle on to up to two optional IMidApplication
 * delegates, which are loaded by class name through reflection in attachBaseContext. Every later
 * callback checks each delegate for null and calls the CP delegate before the SDK delegate.
 * onCreate sets up MidConfigManager and MidLog first, so both are ready when the delegates'
 * onMidCreate runs.
 */
package com.tellelix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tellelix.common.MidConfigManager;
import com.tellelix.log.MidLog;

public class MidApplication extends Application {

	private IMidApplication mCpApplication = null;
	private IMidApplication mSdkApplication = null;
	
	public interface IMidApplication {	
		public void onMidAttachBaseContext(Context base);
		public void onMidCreate(Application application);
		public void onMidTerminate();
		public void onMidConfigurationChanged(Configuration newConfig);
	}
	
	/**
	 * Returns null instead of throwing when the class is absent, is not an IMidApplication, or has
	 * no accessible no-argument constructor, so a missing delegate just stays disabled.
	 */
	public static IMidApplication getApplication(String className)
	{
		try {
			Class<?> applicationClass = Class.forName(className);
			return (IMidApplication) applicationClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void init( Context context )
	{
		MidLog.init(context);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		mCpApplication = getApplication("com.tellelix.CpApplication");
		if( null != mCpApplication )
		{
			mCpApplication.onMidAttachBaseContext(base);
		}
		
		// The second class name is tried only when the first cannot be loaded, so at most one SDK
		// delegate is used.
		mSdkApplication = getApplication("com.tellelix.SdkApplication");
		if( null == mSdkApplication )
		{
			mSdkApplication = getApplication("com.tellelix.sdk.MidSdkApplication");
		}
		if( null != mSdkApplication )
		{
			mSdkApplication.onMidAttachBaseContext(base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if( null != mCpApplication )
		{
			mCpApplication.onMidConfigurationChanged(newConfig);
		}
		if( null != mSdkApplication )
		{
			mSdkApplication.onMidConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		MidConfigManager.init(this);
		init(this);
		if( null != mCpApplication )
		{
			mCpApplication.onMidCreate(this);
		}
		if( null != mSdkApplication )
		{
			mSdkApplication.onMidCreate(this);
		}
		
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if( null != mCpApplication )
		{
			mCpApplication.onMidTerminate();
		}
		if( null != mSdkApplication )
		{
			mSdkApplication.onMidTerminate();
		}
	}

}
