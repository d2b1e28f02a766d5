/*
 * Tests the game-bridge service under Robolectric. GameAPI and the service share one
 * ActionListener, which records each result as "actionType data". What the service hands to the
 * channel SDK is read back from the LwService log tag. tuType and the default locale are
 * process-wide, so tearDown resets both for later tests. Most checks match single key=value pairs
 * in the newest logged call, so the order of fields in the logged map does not matter.
 */
package com.cyverex.androidlewandf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import cn.draritro.commonsdk.channel.GameHost;

import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.module.RWebView;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLeWanDFServiceTest {
	/**
	 * A copy-on-write list, because results can be added from another thread while waitFor reads
	 * the list.
	 */
	private final List<String> toGame = new CopyOnWriteArrayList<String>();
	private final ActionListener listener = new ActionListener() {
		@Override
		public void callback(int actionType, JSONObject data) {
			toGame.add(actionType + " " + data);
		}
	};
	private final AndroidLeWanDFService service = new AndroidLeWanDFService();
	private Activity activity;

	@Before
	public void setUp() {
		Bundle metaData = new Bundle();
		metaData.putString("appid", "12_34");
		metaData.putString("raycversion", "7");
		activity = GameHost.activity(metaData);
		// GameAPI.init has to run before setup. The service reads its settings through GameAPI's
		// stored activity; re-running init with other meta-data changes getCVersion in
		// deviceAndAppInfo.
		GameAPI.init(activity, listener);
		service.setup(activity, listener);
	}

	@After
	public void tearDown() {
		GameAPI.tuType = false;
		Locale.setDefault(Locale.US);
	}

	private String log() {
		return GameHost.log("LwService");
	}

	/** Checks that the last call logged under that name was handed each of the values. */
	private void assertHanded(String call, String... values) {
		// lastIndexOf picks the newest call with that name, and the cut at the next newline keeps
		// later calls out of the search.
		String line = log().substring(log().lastIndexOf(call + " {"));
		line = line.substring(0, line.indexOf('\n'));
		for (String value : values) {
			// Each value must follow "{" or a space and come before "," or "}", so "serverId=3"
			// does not match "serverId=30". Values are regular expressions, which the createtime
			// check relies on.
			assertTrue(line, line.matches(".*[{ ]" + value + "[,}].*"));
		}
	}

	private void waitForGame(final String prefix) throws Exception {
		GameHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the newest result counts, so an older result with the same prefix does not
				// end the wait.
				return !toGame.isEmpty() && toGame.get(toGame.size() - 1).startsWith(prefix);
			}
		});
	}

	private JSONObject login() throws Exception {
		service.login(new JSONObject(), listener);
		// The SDK logs its login answer as JSON after "goToLogin ", and the test keeps that JSON
		// to compare with what the game received.
		String answer = log().split("goToLogin ")[1].trim();
		// The game confirms its role here with name Hero, level 20 and zone 3; later checks expect
		// these values in goInServer and userRoleInfo.
		service.gameLoginCallback(new JSONObject("{\"username\":\"Hero\",\"userlv\":\"20\",\"zoneid\":\"3\"}"));
		return new JSONObject(answer);
	}

	@Test
	public void setupInitialisesTheSdkWithTheAppId() {
		// The meta-data appid "12_34" reaches the SDK as 1234, with the underscore dropped.
		assertTrue(log().contains("init {app_id=1234}"));
	}

	@Test
	public void loginHandsTheTokenToTheGame() throws Exception {
		JSONObject answer = login();
		// substring(3) removes the "13 " prefix, which is the action type and a space.
		JSONObject data = new JSONObject(toGame.get(0).substring(3)).getJSONObject("data");
		String token = answer.getString("token");
		// The token is passed on as URL-safe Base64 with no line breaks.
		assertEquals(Base64.encodeToString(token.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP), data.getString("token"));
		// pid comes from the answer's code, nickname from its password, and pidPre is always LW_.
		assertEquals(answer.getString("code") + " " + answer.getString("password") + " LW_", data.getString("pid")
				+ " " + data.getString("nickname") + " " + data.getString("pidPre"));
		assertTrue(toGame.get(0).startsWith("13 {\"code\":0,"));
		// A failed login and a cancelled login both reach the game as action 13 with code 1 and no
		// data.
		service.new LoginCall().onLoginFailed("no");
		service.new LoginCall().onLoginCancel();
		assertEquals("13 {\"code\":1}", toGame.get(1));
		assertEquals("13 {\"code\":1}", toGame.get(2));
	}

	@Test
	public void gameLoginCallbackShowsTheBallAndSendsTheRole() throws Exception {
		String code = login().getString("code");
		assertTrue(GameHost.log("RoundView").contains("showRoundView"));
		// serverId=3 comes from the zoneid the game gave in login().
		assertHanded("goInServer", "code=" + code, "app_id=1234", "serverId=3");
		// createtime is a local date and time in yyyy-MM-dd HH:mm:ss form.
		assertHanded("userRoleInfo", "code=" + code, "app_id=1234", "serverId=3", "roleName=Hero", "level=20",
				"createtime=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d");
	}

	@Test
	public void purchasePaysLaterOnTheUiThread() throws Exception {
		// With tuType on, 6.0 is sent as gamePayMoney 600.
		GameAPI.tuType = true;
		service.purchase(new StoreItem(new JSONObject("{\"id\":\"gem_6\",\"name\":\"Gem\",\"totalPrice\":6.0,"
				+ "\"itemIndex\":\"5\",\"thirdPay\":\"1\",\"gameID\":\"g1\",\"zoneID\":\"3\",\"userLv\":\"20\",\"userVIPLv\":\"2\","
				+ "\"serverTimestamp\":\"ts\",\"platformUID\":\"u_1\",\"payUrl\":\"http://pay.example/cb\"}")), listener);
		// purchase returns before paying. goToYBALPay is logged only after the main looper runs,
		// which waitFor does.
		assertFalse(log().contains("goToYBALPay"));
		GameHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameHost.log("LwService").contains("goToYBALPay");
			}
		});
		// expandMsg comes from formatDataCustomInfo: platformUID u_1 appears as u1, and the price
		// appears as given, 6.0, not the 600 sent as gamePayMoney.
		assertHanded("goToYBALPay", "expandMsg=g1_3_3th_20_2_ts_u1_5_1_6.0_", "gamePayMoney=600", "gameProductName=Gem",
				"gameBackUrl=http://pay.example/cb");
		// The toast shows the pay result, and here the order is left unpaid.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("status=unpaid"));
	}

	@Test
	public void logoutDismissesTheBallAndTellsTheGame() throws Exception {
		String code = login().getString("code");
		service.logout(new JSONObject(), listener);
		// Dismissing the ball shown at login is the last RoundView action.
		assertTrue(GameHost.log("RoundView").endsWith("dismissRoundView\n"));
		assertHanded("goLogout", "code=" + code, "app_id=1234", "serverId=3");
		// Logout's report to the game arrives as action 9013 and is not there at once, so the test
		// waits for it.
		waitForGame("9013");
	}

	@Test
	public void ballFollowsTheGameLifecycle() throws Exception {
		service.onGameResume();
		// Resume before login does nothing to the ball.
		assertEquals("", GameHost.log("RoundView"));
		login();
		service.onGameResume();
		service.onGamePause();
		service.onGameStop();
		service.destroy();
		service.logout(new JSONObject(), listener);
		service.onGameResume();
		// Trace: login and resume each show the ball; pause, stop, destroy and logout each dismiss
		// it; the resume after logout adds nothing.
		assertEquals("showRoundView\nshowRoundView\ndismissRoundView\ndismissRoundView\ndismissRoundView\ndismissRoundView\n",
				GameHost.log("RoundView"));
		waitForGame("9013");
	}

	@Test
	public void forceUpdateAppOpensTheUrlOrTheMarket() throws Exception {
		service.forceUpdateApp(new JSONObject("{\"updateUrl\":\"http://up.example/a.apk\"}"), listener);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// When updateUrl is given, it is opened with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW + " http://up.example/a.apk", intent.getAction() + " " + intent.getDataString());
		service.forceUpdateApp(new JSONObject(), listener);
		// Without updateUrl, the store page for the app's own package is opened.
		assertEquals("market://details?id=com.cyverex.gameapi", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void onExitTellsTheGame() {
		// onExit returns null and reports action 9998 with null data.
		assertNull(service.onExit(new JSONObject(), listener));
		assertEquals("9998 null", toGame.get(0));
	}

	@Test
	public void openURLWithBrowserOpensOnlyAUrl() throws Exception {
		service.openURLWithBrowser(new JSONObject(), listener);
		// Without a url nothing is started, and no exception is thrown.
		assertNull(shadowOf(activity).getNextStartedActivity());
		service.openURLWithBrowser(new JSONObject("{\"url\":\"http://a.example/\"}"), listener);
		assertEquals("http://a.example/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void openUrlInAppShowsThePageOverTheActivity() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// showclose 0 sets the close button to GONE and 1 shows it. Each call adds its own frame
		// to the content view, in call order.
		service.openUrlInApp(new JSONObject("{\"url\":\"http://a.example/\",\"showclose\":0}"), listener);
		service.openUrlInApp(new JSONObject("{\"url\":\"http://b.example/\",\"showclose\":1}"), listener);
		ViewGroup hidden = (ViewGroup) content.getChildAt(0);
		ViewGroup shown = (ViewGroup) content.getChildAt(1);
		assertEquals("http://a.example/", shadowOf((RWebView) hidden.getChildAt(0)).getLastLoadedUrl());
		assertEquals(View.GONE, hidden.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, shown.getChildAt(1).getVisibility());
		// Clicking close removes only that frame, so the first page is left.
		shown.getChildAt(1).performClick();
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void inviteFriendAndRemoveWebViewReachTheFacebookModule() {
		service.inviteFriend("3", "g1", "p1", "20", new JSONObject());
		service.removeWebView();
		// inviteFriend reports action 9015 with code 0 to the game, and removeWebView is passed on
		// under the FBHelper tag.
		assertEquals("9015 {\"code\":0}", toGame.get(0));
		assertTrue(GameHost.log("FBHelper").endsWith("removeWebView\n"));
	}

	@Test
	public void deviceAndAppInfo() {
		// Traditional Chinese with a script suffix, as in zh_TW_#Hant.
		Locale.setDefault(new Locale.Builder().setLanguage("zh").setRegion("TW").setScript("Hant").build());
		assertEquals("zh-Hant", service.getLanguage());
		// The region decides the Chinese script (TW gives zh-Hant, CN gives zh-Hans), the legacy
		// code "in" becomes id, and any other language falls back to en.
		String[][] languages = {{"zh", "TW", "zh-Hant"}, {"zh", "CN", "zh-Hans"}, {"in", "ID", "id"}, {"fr", "FR", "en"}};
		for (String[] l : languages) {
			Locale.setDefault(new Locale(l[0], l[1]));
			assertEquals(l[2], service.getLanguage());
		}
		// The locale left by the last loop step, fr_FR.
		assertEquals("fr_FR", service.getLocaleName());
		assertEquals("7", service.getCVersion());
		GameAPI.init(GameHost.activity(new Bundle()), listener);
		// With no raycversion in the meta-data, the version falls back to "1".
		assertEquals("1", service.getCVersion());
		assertEquals("com.cyverex.gameapi", service.getPackageName());
		// The expected value is the SDK level the tests run on.
		assertEquals("35", service.getAndroidOSVersion(null, listener));
	}

	@Test
	public void formattersLeaveOutMissingValues() throws Exception {
		// Only type and price are set, and only they appear; null arguments add no key.
		assertEquals("{\"type\":\"t\",\"price\":\"6\"}", service.getMarketActionType("t", null, null, null, null,
				null, null, null, null, "6", null, null, null, null).toString());
		assertEquals("{\"code\":1}", service.formatCppData(1, "").toString());
		// Empty data and null data give the same result, the code alone.
		assertEquals("{\"code\":1}", service.formatCppData(1, null).toString());
		assertEquals("{\"code\":0,\"data\":\"d\"}", service.formatCppData(0, "d").toString());
		// ifsendtoserver is written as a number and pidPre as a string; the null arguments are
		// left out.
		assertEquals("{\"token\":\"t\",\"ifsendtoserver\":1,\"pidPre\":\"LW_\"}", service.formatDataLoginData("t", null,
				null, null, null, null, 1, "LW_", null, null, null).toString());
	}

	@Test
	public void customInfoAndPriceRules() throws Exception {
		StoreItem item = new StoreItem(new JSONObject("{\"id\":\"pack_gold_5\",\"totalPrice\":12.5,\"gameID\":\"g\"}"));
		assertEquals("g__and_____5_0_12.5_", service.formatDataCustomInfo(item));
		// With tuType off, 12.5 is kept as given.
		assertEquals(12.5, service.getTotalPrice(item), 0);
		service.pay(item);
		// gamePayMoney is a whole number, so 12.5 is sent as 12 while tuType is off.
		assertHanded("goToYBALPay", "gamePayMoney=12");
		GameAPI.tuType = true;
		// With tuType on, the price is multiplied by 100: 12.5 becomes 1250.
		assertEquals(1250.0, service.getTotalPrice(item), 0);
		// Only tuType changed, and the field after the 5 went from 0 to 1.
		assertTrue(service.formatDataCustomInfo(item).startsWith("g__and_____5_1_"));
	}
}
