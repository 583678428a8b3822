package com.tellelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.tellelix.common.MidConfigManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MidSdkTest {
	/**
	 * Expected notifyUrl inside the signed pay params.
	 */
	private static final String NOTIFY_URL = "http://callback.example/API/callback/1001";

	private final List<String> results = new ArrayList<>();
	private Activity activity;
	private MidChannelApi api;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		api = new MidChannelApi();
		api.setInitApiHandler(result -> results.add("init " + result.ret + " " + result.msg));
		api.setLoginApiHandler(result -> results.add("login " + result.ret + " " + result.msg));
		api.setPayApiHandler(result -> results.add("pay " + result.ret + " " + result.msg));
		api.setLogoutApiHandler(result -> results.add("logout " + result.ret + " " + result.msg));
		api.setExitApiHandler(result -> results.add("exit " + result.ret + " " + result.msg));
	}

	@After
	public void tearDown() {
		api.onDestroy();
		UCGameSdk.defaultSdk().setPays(false);
	}

	private void init() {
		api.init(activity);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Scans the whole captured log and keeps the last message that starts with the call name plus
	 * a space, so a later call overrides an earlier one; it returns null if that call was never
	 * logged.
	 */
	private static String lastSdkCall(String call) {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UCGameSdk.TAG)) {
			if (item.msg.startsWith(call + " ")) {
				last = item.msg;
			}
		}
		return last;
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// Pads the hex with zeros to 32 digits, because BigInteger drops leading zero bytes; a
		// digest starting 0x0f would otherwise print only 31 digits.
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void appStartHandsEachCallToTheGameAndKeepsTheConfig() {
		// The assertions below expect app start alone to have run attach and create and to have
		// loaded the config, with no init call on the adapter.
		MidApplication app = (MidApplication) RuntimeEnvironment.getApplication();
		app.onConfigurationChanged(new Configuration());
		app.onTerminate();
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CpApplication.TAG)) {
			calls.add(item.msg);
		}
		assertEquals(Arrays.asList("attachBaseContext", "create", "configurationChanged", "terminate"), calls);
		assertEquals("1001", MidConfigManager.getMidConfig().midId);
		assertEquals("123456", MidConfigManager.getMidConfig().getMetaData("gameid"));
		assertNull(MidConfigManager.getMidConfig().getMetaData("absent"));
		// A class name that does not resolve is expected to give null, not an exception.
		assertNull(MidApplication.getApplication("com.tellelix.SdkApplication"));
	}

	@Test
	public void initReadsTheGameIdAndAnswersOk() {
		init();
		assertEquals(Arrays.asList("init 0 init ok"), results);
		// The game id comes from the gameid meta-data, 123456, and must appear in the params
		// logged by initSdk.
		assertTrue(lastSdkCall("initSdk").contains("gameId=123456"));
	}

	@Test
	public void loginAfterInitGivesASessionId() throws Exception {
		init();
		api.onLogin();
		// Index 1, because index 0 holds the init result.
		String login = results.get(1);
		assertTrue(login, login.startsWith("login 0 "));
		assertFalse(new JSONObject(login.substring("login 0 ".length())).getString("sid").isEmpty());
	}

	@Test
	public void loginNeedsASuccessfulInit() {
		// Without idling, the direct initSdk call with empty params is the one that answers: it
		// has no gameParams, so init fails and login must then report nothing.
		api.init(activity);
		UCGameSdk.defaultSdk().initSdk(activity, new SDKParams());
		api.onLogin();
		assertEquals(Arrays.asList("init -1 init fail"), results);
	}

	@Test
	public void payIsUnpaidUntilTheTestSetsItAndIsSigned() throws Exception {
		init();
		// The first pay runs before setPays(true), so it answers unpaid; the second answers paid.
		api.onPay(Example.order("user-1"));
		UCGameSdk.defaultSdk().setPays(true);
		api.onPay(Example.order("user-1"));
		assertEquals(Arrays.asList("init 0 init ok", "pay -1 pay FAIL", "pay 0 pay ok"), results);

		String sent = lastSdkCall("pay");
		// The signed text joins key=value pairs with no separators in name order, with accountId
		// first and signType and sign left out, and then appends the API key; for user-1 that is
		// accountId=user-1amount=12.0callbackInfo=order-1cpOrderId=order-1notifyUrl=... followed
		// by placeholder-api-key, hashed to lowercase MD5 hex.
		String base = "amount=12.0callbackInfo=order-1cpOrderId=order-1notifyUrl=" + NOTIFY_URL;
		for (String value : new String[] { "accountId=user-1", "amount=12.0", "callbackInfo=order-1",
				"cpOrderId=order-1", "notifyUrl=" + NOTIFY_URL, "signType=MD5",
				"sign=" + md5("accountId=user-1" + base + "placeholder-api-key") }) {
			assertTrue(sent, sent.contains(value));
		}

		// A null user drops accountId from the signed text entirely instead of signing
		// accountId=null.
		api.onPay(Example.order(null));
		assertTrue(lastSdkCall("pay").contains("sign=" + md5(base + "placeholder-api-key")));
	}

	@Test
	public void roleDataReachesTheSdk() {
		init();
		api.onEvent(Example.role());
		// Role fields are renamed for the SDK (serverId to zoneId, serverName to zoneName,
		// currentTime to roleCTime), and SDKParams prints them sorted by name.
		assertEquals("submitRoleData {roleCTime=1765929600, roleId=r1, roleLevel=7, roleName=Hero,"
				+ " zoneId=s1, zoneName=Server One}", lastSdkCall("submitRoleData"));
	}

	@Test
	public void logoutSucceedsOnlyWhenLoggedIn() {
		init();
		api.onLogin();
		// Drops the init and login lines, so only the two logouts are compared.
		results.clear();
		api.onLogout();
		// The first logout clears the session, so this second one finds none and fails.
		api.onLogout();
		assertEquals(Arrays.asList("logout 0 logout ok", "logout -1 logout FAIL"), results);
	}

	@Test
	public void exitAnswersOk() {
		init();
		api.onExit();
		assertEquals(Arrays.asList("init 0 init ok", "exit 0 exit ok"), results);
	}

	@Test
	public void noEventReachesTheHandlersAfterDestroy() {
		init();
		api.onDestroy();
		// After destroy, exit must add nothing to results.
		api.onExit();
		assertEquals(Arrays.asList("init 0 init ok"), results);
	}
}
