/*
 * Abstract base for a channel adapter. A subclass implements the platform id and the init, login,
 * pay, event, logout and exit calls, and reports each outcome through the matching IMidApiHandler,
 * which the caller stores with the setters beforehand. The five handler fields are independent and
 * start null, so a subclass has to check for null before calling onResult if the caller set none.
 * getMidConfig reads the process-wide config, which is null until MidConfigManager.init has run.
 */
package com.tellelix.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tellelix.entity.MidEventParams;
import com.tellelix.entity.result.MidOrderResult;
import com.tellelix.entity.result.MidResult;

public abstract class MidBaseChannelApi {

	/**
	 * One callback shape serves every outcome, and ret and msg carry success or failure; in the
	 * tests, ret 0 means ok and -1 means fail.
	 */
	public interface IMidApiHandler {
		public void onResult(MidResult result);
	}

	private IMidApiHandler mInitApiHandler = null;
	private IMidApiHandler mLoginApiHandler = null;
	private IMidApiHandler mPayApiHandler = null;
	private IMidApiHandler mLogoutApiHandler = null;
	private IMidApiHandler mExitApiHandler = null;

	public abstract String getPlatformId();
	public abstract void init(Context context);
	public abstract void onLogin();
	public abstract void onPay(MidOrderResult orderResult);
	public abstract void onEvent(MidEventParams eventParams);
	public abstract void onLogout();
	public abstract void onExit();

	/**
	 * Returns the shared instance kept by MidConfigManager, so it gives null if
	 * MidConfigManager.init has not run yet.
	 */
	public MidConfig getMidConfig() {
		return MidConfigManager.getMidConfig();
	}

	public IMidApiHandler getInitApiHandler() {
		return mInitApiHandler;
	}

	public void setInitApiHandler(IMidApiHandler handler) {
		mInitApiHandler = handler;
	}

	public IMidApiHandler getLoginApiHandler() {
		return mLoginApiHandler;
	}

	public void setLoginApiHandler(IMidApiHandler handler) {
		mLoginApiHandler = handler;
	}

	public IMidApiHandler getPayApiHandler() {
		return mPayApiHandler;
	}

	public void setPayApiHandler(IMidApiHandler handler) {
		mPayApiHandler = handler;
	}

	public IMidApiHandler getLogoutApiHandler() {
		return mLogoutApiHandler;
	}

	public void setLogoutApiHandler(IMidApiHandler handler) {
		mLogoutApiHandler = handler;
	}

	public IMidApiHandler getExitApiHandler() {
		return mExitApiHandler;
	}

	public void setExitApiHandler(IMidApiHandler handler) {
		mExitApiHandler = handler;
	}

	// The game's Activity forwards its lifecycle to these.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * The tests expect a subclass's onDestroy to stop any further results from reaching the
	 * handlers.
	 */
	public void onDestroy() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onBackPressed() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
