/*
 * Runnable walk through the whole channel flow. One test builds an Activity, registers handlers
 * that print each result, then calls init, login, role event, pay, logout, exit and destroy in
 * that order. Idling the main looper after init lets anything init queued run before login, which
 * needs a successful init. The role and order helpers are shared with MidSdkTest, so changing
 * their values changes what those tests expect.
 */
package com.tellelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tellelix.common.MidBaseChannelApi.IMidApiHandler;
import com.tellelix.entity.MidEventParams;
import com.tellelix.entity.MidPayParams;
import com.tellelix.entity.result.MidOrderResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: a game's part, run once on Robolectric as the Android host. */
@RunWith(RobolectricTestRunner.class)
public class Example {

	private static IMidApiHandler printer(final String job) {
		// Each handler only prints, so this run shows the results without asserting them.
		return result -> System.out.println(job + ": ret=" + result.ret + " msg=" + result.msg);
	}

	/** The game's role, as it reports it. */
	static MidEventParams role() {
		MidEventParams role = new MidEventParams();
		role.roleId = "r1";
		role.roleName = "Hero";
		role.roleLevel = 7;
		role.currentTime = 1765929600L;
		role.serverId = "s1";
		role.serverName = "Server One";
		return role;
	}

	/** An order of two items' worth for this user. */
	static MidOrderResult order(String user) {
		MidOrderResult order = new MidOrderResult();
		order.orderId = "order-1";
		order.sdkUserId = user;
		order.payParams = new MidPayParams();
		// Two items at 6.0 each make 12.0, which MidSdkTest expects to see sent as amount=12.0.
		order.payParams.price = 2 * 6.0f;
		return order;
	}

	@BeforeClass
	public static void printLog() {
		// Sends Robolectric's captured android.util.Log output to stdout, so the SDK's logged
		// calls show next to the printed results.
		ShadowLog.stream = System.out;
	}

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MidChannelApi api = new MidChannelApi();
		api.setInitApiHandler(printer("init"));
		api.setLoginApiHandler(printer("login"));
		api.setPayApiHandler(printer("pay"));
		api.setLogoutApiHandler(printer("logout"));
		api.setExitApiHandler(printer("exit"));

		api.init(activity);
		shadowOf(Looper.getMainLooper()).idle();
		api.onLogin();

		api.onEvent(role());
		api.onPay(order("user-1"));

		api.onLogout();
		api.onExit();
		api.onDestroy();
	}
}
