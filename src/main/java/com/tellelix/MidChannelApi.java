/*
 * Adapts the shared channel API to UCGameSdk. init registers an event receiver and starts the SDK,
 * and the login, pay, role, logout and exit requests go to the SDK with the Activity stored there.
 * The SDK's answers arrive asynchronously at the receiver's @Subscribe handlers, which fill one
 * shared MidResult and pass it to the handler for the matching operation. Pay requests carry an
 * MD5 signature built from the order fields and the configured apikey.
 */
package com.tellelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.tellelix.common.MidBaseChannelApi;
import com.tellelix.entity.MidEventParams;
import com.tellelix.entity.MidPayParams;
import com.tellelix.entity.result.MidOrderResult;
import com.tellelix.entity.result.MidResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class MidChannelApi extends MidBaseChannelApi {
	UCGameSdk Api;
	String gameId;
	String apikey;
	Handler handler;
	private Activity mActivity;

	@Override
	public String getPlatformId() {
		return "UC";
	}

	/**
	 * Every receiver callback reuses this single instance, overwriting ret and msg before passing
	 * it on.
	 */
	MidResult midResult = new MidResult();
	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			dumpD("init succ ");
			midResult.ret = 0;
			midResult.msg = "init ok";
			getInitApiHandler().onResult(midResult);
		}

		@Subscribe(event = 2)
		private void onInitFail() {
			dumpD("init ON_INIT_FAILED ");
			midResult.ret = -1;
			midResult.msg = "init fail";
			getInitApiHandler().onResult(midResult);
		}

		// The session id is wrapped in a JSON object under the key sid, and that object's text
		// becomes the login result's msg through loginCallback. If building the JSON throws, the
		// exception is swallowed and no login result is sent.
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			dumpD("init ON_LOGIN_SUCC ");
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sid", sid);
				loginCallback(jsonObject);
			} catch (Exception e) {

			}
		}

		@Subscribe(event = 5)
		private void onLoginFail(String reason) {
			midResult.ret = -1;
			midResult.msg = "init FAIL";
			getLoginApiHandler().onResult(midResult);
		}

		@Subscribe(event = 7)
		private void onCreateSucc() {
			midResult.ret = 0;
			midResult.msg = "pay ok";
			getPayApiHandler().onResult(midResult);

		}

		@Subscribe(event = 8)
		private void onPayExit() {
			midResult.ret = -1;
			midResult.msg = "pay FAIL";
			getPayApiHandler().onResult(midResult);
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			midResult.ret = 0;
			midResult.msg = "logout ok";
			getLogoutApiHandler().onResult(midResult);
		}

		@Subscribe(event = 14)
		private void onLogoutFail() {
			midResult.ret = -1;
			midResult.msg = "logout FAIL";
			getLogoutApiHandler().onResult(midResult);
		}

		@Subscribe(event = 15)
		private void onExitSucc() {
			midResult.ret = 0;
			midResult.msg = "exit ok";
			getExitApiHandler().onResult(midResult);
		}

		@Subscribe(event = 16)
		private void onExitCanceled() {
			midResult.ret = -1;
			midResult.msg = "exit FAIL";
			getExitApiHandler().onResult(midResult);
		}
	};

	@Override
	public void init(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
		gameId = getMidConfig().getMetaData("gameid");
		apikey = getMidConfig().getMetaData("apikey");
		handler = new Handler();
		Api = UCGameSdk.defaultSdk();
		// The receiver is registered before initSdk is posted, so it is already listening when
		// init events arrive.
		Api.registerSDKEventReceiver(eventReceiver);
		// initSdk is deferred to this Handler's thread. A non-numeric gameid makes Integer.valueOf
		// throw, and that exception is only logged, so initSdk is never called in that case.
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					SDKParams ucparams = new SDKParams();
					ParamInfo myParamInfo = new ParamInfo();
					myParamInfo.setGameId(Integer.valueOf(gameId));
					myParamInfo.setOrientation(UCOrientation.PORTRAIT);// 竖屏游戏

					ucparams.put("gameParams", myParamInfo);
					Api.initSdk(mActivity, ucparams);
				} catch (Exception e) {
					dumpD("init  " + e.toString());
				}
			}
		});
	}

	@Override
	public void onLogin() {
		// The login is started on the UI thread, and its outcome arrives through the receiver.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Api.login(mActivity, null);
				} catch (Exception e) {
					dumpD("onLogin  " + e.toString());
				}

			}
		});

	}

	public void loginCallback(JSONObject jsonObject) {
		dumpD("jsonObject.toString(): " + jsonObject.toString());
		midResult.ret = 0;
		midResult.msg = jsonObject.toString();
		getLoginApiHandler().onResult(midResult);
	}

	@Override
	public void onPay(MidOrderResult orderResult) {
		MidPayParams params = orderResult.payParams;
		String notifyUrl = "http://callback.example/API/callback/"
				+ getMidConfig().midId;
		try {
			// Holds the signed fields, which are the same values put into sdkParams below except
			// signType and sign.
			Map<String, String> data = new TreeMap<>();
			data.put("callbackInfo", orderResult.orderId);
			data.put("notifyUrl", notifyUrl);
			data.put("amount",
					String.valueOf(params.price));
			data.put("cpOrderId", orderResult.orderId);
			data.put("accountId", orderResult.sdkUserId);

			SDKParams sdkParams = new SDKParams();

			sdkParams.put("callbackInfo", orderResult.orderId);
			sdkParams.put("notifyUrl", notifyUrl);
			sdkParams.put(
					"amount",
					String.valueOf(params.price));

			sdkParams.put("cpOrderId", orderResult.orderId);
			sdkParams.put("accountId", orderResult.sdkUserId);
			sdkParams.put("signType", "MD5");
			sdkParams.put("sign", sign(data, apikey));

			Api.pay(mActivity, sdkParams);
		} catch (Exception e) {
			dumpD("onPay  " + e.toString());
		}

	}

	/**
	 * currentTime is sent as roleCTime, and the server id and name are sent as zoneId and
	 * zoneName. A failed submission is ignored.
	 */
	@Override
	public void onEvent(MidEventParams eventParams) {
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", eventParams.roleId);
		sdkParams.put("roleName", eventParams.roleName);
		sdkParams.put("roleLevel", eventParams.roleLevel);
		sdkParams.put("roleCTime", eventParams.currentTime);

		sdkParams.put("zoneId", eventParams.serverId);
		sdkParams.put("zoneName", eventParams.serverName);

		try {
			Api.submitRoleData(mActivity, sdkParams);
		} catch (Exception e) {
		}
	}

	@Override
	public void onLogout() {
		try {
			Api.logout(mActivity, null);
		} catch (Exception e) {

		}
	}

	@Override
	public void onExit() {
		try {
			Api.exit(mActivity, null);
		} catch (Exception e) {

		}
	}

	/**
	 * Keys are taken in TreeMap order, and each non-null value is appended as key=value with no
	 * separator, skipping sign and signType. The secret is then appended, every & is removed, and
	 * the MD5 hex is lowercased. For the pay fields the base reads
	 * accountId=…amount=…callbackInfo=…cpOrderId=…notifyUrl=… followed by the apikey.
	 */
	private String sign(Map<String, String> param, String secret) {
		Map<String, String> sortedParams = new TreeMap<>(param);
		StringBuilder basestring = new StringBuilder(1024);
		for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
			if (!"sign".equals(entry.getKey())
					&& !"signType".equals(entry.getKey())) {
				if (entry.getValue() != null) {
					basestring.append(entry.getKey())
							.append("=")
							.append(entry.getValue());
				}
			}
		}
		basestring.append(secret);
		return md5(basestring.toString().replaceAll("&", "")).toLowerCase();
	}

	/**
	 * Returns an empty string for null or empty input, or when MD5 is unavailable. Text is encoded
	 * with the platform default charset, and each byte is masked with 0xFF and padded to two hex
	 * digits, so 0x0A becomes 0a. The 16-byte digest therefore gives 32 characters.
	 */
	private String md5(String pwd) {
		if (TextUtils.isEmpty(pwd))
			return "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bs = md5.digest(pwd.getBytes());

			String hexString = "";
			for (byte b : bs) {
				String hex = Integer.toHexString(b & 0xFF);
				if (hex.length() == 1) {
					hexString = hexString + "0" + hex;
				} else {
					hexString += hex;
				}
			}
			return hexString;
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		return "";

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the receiver registration made in init.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);

	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	/**
	 * Unlike the neighbouring overrides, this method, onRestoreInstanceState and onBackPressed do
	 * not call super.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onRestart() {

		super.onRestart();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * All diagnostic output of this class goes to logcat at debug level under the tag XMS.
	 */
	public void dumpD(String str) {
		Log.d("XMS", str);
	}
}
