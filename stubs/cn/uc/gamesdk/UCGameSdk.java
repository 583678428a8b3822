// Stand-in for the channel's game SDK, a sign-in and billing service that no registry serves: see README.
// It logs each call with its params and answers through the registered receivers' @Subscribe methods.
// Pay answers unpaid unless a test's own call sets it to pay.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
	public static final String TAG = "UCGameSdk";
	private static final UCGameSdk INSTANCE = new UCGameSdk();

	private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
	private boolean initialized;
	private String sid;
	private boolean pays;

	public static UCGameSdk defaultSdk() {
		return INSTANCE;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	/** For tests only: pay then answers paid (event 7) instead of unpaid (event 8). */
	public void setPays(boolean pays) {
		this.pays = pays;
	}

	public void initSdk(Activity activity, SDKParams params) {
		log("initSdk", params);
		Object info = params == null ? null : params.get("gameParams");
		initialized = info instanceof ParamInfo && ((ParamInfo) info).getGameId() > 0;
		send(initialized ? 1 : 2, null);
	}

	public void login(Activity activity, SDKParams params) {
		log("login", params);
		if (!initialized) {
			throw new IllegalStateException("login before a successful initSdk");
		}
		sid = UUID.randomUUID().toString();
		send(4, sid);
	}

	public void pay(Activity activity, SDKParams params) {
		log("pay", params);
		send(pays ? 7 : 8, null);
	}

	public void submitRoleData(Activity activity, SDKParams params) {
		log("submitRoleData", params);
	}

	public void logout(Activity activity, SDKParams params) {
		log("logout", params);
		boolean loggedIn = sid != null;
		sid = null;
		send(loggedIn ? 13 : 14, null);
	}

	public void exit(Activity activity, SDKParams params) {
		log("exit", params);
		send(15, null);
	}

	private void log(String call, SDKParams params) {
		Log.i(TAG, call + " " + params);
	}

	private void send(int event, Object arg) {
		for (SDKEventReceiver receiver : receivers) {
			for (Class<?> c = receiver.getClass(); c != SDKEventReceiver.class; c = c.getSuperclass()) {
				for (Method method : c.getDeclaredMethods()) {
					Subscribe subscribe = method.getAnnotation(Subscribe.class);
					if (subscribe == null || subscribe.event() != event) {
						continue;
					}
					method.setAccessible(true);
					try {
						if (method.getParameterCount() == 0) {
							method.invoke(receiver);
						} else {
							method.invoke(receiver, arg);
						}
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("event " + event + " failed", e);
					}
				}
			}
		}
	}
}
