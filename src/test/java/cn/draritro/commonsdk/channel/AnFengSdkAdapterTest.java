/*
 * Runs the channel adapter under Robolectric against a PlatformServer created fresh for each test.
 * GameHost records each callback as a line of text, and the SDK's log tag shows what the adapter
 * passed to it. setUp calls init, so game.calls holds the init result at index 0 and results from
 * a test start at index 1. tearDown stops the server and clears the paid flag, so the next charge
 * starts unpaid.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.SdkConfig;
import cn.draritro.platform.PlatformServer;

import com.anfeng.pay.AnFengPaySDK;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnFengSdkAdapterTest {
	private final GameHost game = new GameHost();
	private final AnFengSdkAdapter adapter = new AnFengSdkAdapter();
	private Activity activity;
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = new PlatformServer();
		// This has to be set before init and before any server call, because ServerApi reads
		// serverUrl at every post.
		SdkConfig.serverUrl = server.getUrl();
		// userId is static and outlives each test instance, so it is cleared for tests that expect
		// no user to be logged in.
		AnFengSdkAdapter.userId = null;
		Bundle metaData = new Bundle();
		// PhoneInfoUtil.getAppId reads this key with getInt, so it must be stored as an int; a
		// string here would read as 0.
		metaData.putInt("appid", 1234);
		metaData.putString("appkey", "k5");
		activity = GameHost.activity(metaData);
		adapter.init(activity, new CommonSdkInitInfo(), game);
	}

	@After
	public void tearDown() {
		server.stop();
		AnFengPaySDK.setPaid(false);
	}

	private CommonSdkChargeInfo charge() {
		CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		// Worked example: 600 fen at rate 10 is expected to reach the SDK as price 6.00 (600 /
		// 100) and body 60Gem (6 × 10, followed by the product name).
		info.setAmount(600);
		info.setRate(10);
		info.setProductName("Gem");
		info.setOrderId("o1");
		return info;
	}

	@Test
	public void initHandsTheGameInfoToTheSdk() {
		assertTrue(GameHost.log("AnFengPaySDK").contains("setCPInfo appId=1234 appKey=k5 gameName=Game"));
		assertEquals("init 初始化成功 0", game.calls.get(0));
	}

	@Test
	public void loginHandsTheGuestIdToTheGameAndAddsTheFloatBall() {
		adapter.login(activity, new CommonSdkLoginInfo());
		assertTrue(AnFengSdkAdapter.userId.startsWith("af_guest_"));
		assertEquals("login 0 " + AnFengSdkAdapter.userId + " anfan ", game.calls.get(1));
		assertTrue(GameHost.log("AnFengPaySDK").endsWith("addFloatBall\n"));
	}

	@Test
	public void getOrderIdAsksTheServerForTheLoggedInUser() {
		// Before login there is no user, and the result is the four-letter text "null", not a null
		// reference.
		assertEquals("null", adapter.getOrderId(charge(), activity));
		adapter.login(activity, new CommonSdkLoginInfo());
		assertEquals("anfan_" + AnFengSdkAdapter.userId + "_1", adapter.getOrderId(charge(), activity));
	}

	@Test
	public void chargeSendsPriceBodyAndNotifyUrl() {
		adapter.charge(activity, charge());
		assertTrue(GameHost.log("AnFengPaySDK").contains("anFanPay orderId=o1 price=6.00 productName=Gem body=60Gem"
				+ " notifyUrl=http://netgame.platform.example/platform_api/?channel=anfan&ac=notify"));
		// With the paid flag off, the charge reports -1. The flag is then set, so the second
		// charge reports 0 at index 2.
		assertEquals("charge -1", game.calls.get(1));
		AnFengPaySDK.setPaid(true);
		adapter.charge(activity, charge());
		assertEquals("charge 0", game.calls.get(2));
	}

	@Test
	public void submitExtendDataSendsTheRole() throws Exception {
		// This role is sent before login, and the test expects the server's first request to be
		// the role sent after login.
		adapter.submitExtendData(activity, new CommonSdkExtendData());
		adapter.login(activity, new CommonSdkLoginInfo());
		CommonSdkExtendData role = new CommonSdkExtendData();
		role.setRoleId("r1");
		role.setServceId("3");
		adapter.submitExtendData(activity, role);
		// The role is posted off the test thread, so the test polls until the server has a
		// request.
		GameHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests.isEmpty();
			}
		});
		Map<String, String> sent = server.requests.get(0);
		assertEquals("role anfan " + AnFengSdkAdapter.userId + " r1 3", sent.get("ac") + " "
				+ sent.get("channel") + " " + sent.get("uid") + " " + sent.get("roleId") + " " + sent.get("serverId"));
		// onlineTime must parse as a whole number, and within one test it stays below 60.
		assertTrue(Long.parseLong(sent.get("onlineTime")) < 60);
		// The task's thread ends once its work is done.
		GameHost.assertEnds(new AnFengExtendDataTask(adapter, activity, role));
	}

	@Test
	public void reLoginReportsTheLogout() {
		adapter.reLogin(activity, new CommonSdkLoginInfo());
		// Here reLogin reports through ReloginOnFinish with code 1 and does not start a new login.
		assertEquals("relogin 注销成功 1", game.calls.get(1));
	}

	@Test
	public void setLandScapeAndOnDestroy() {
		adapter.setLandScape(true);
		assertTrue(SdkConfig.isLandScape);
		adapter.setLandScape(false);
		assertFalse(SdkConfig.isLandScape);
		adapter.onDestroy(activity);
		assertTrue(GameHost.log("AnFengPaySDK").contains("anfanLogout"));
	}

	@Test
	public void cancelledLoginReportsCodeTwo() {
		// Drives the SDK listener directly. A cancelled login reaches the game as code 2 with null
		// ids, the same way loginFail sends them.
		new AnFengCallbackListener(adapter).onLoginCancelCallback();
		assertEquals("login 2 null null null", game.calls.get(1));
	}
}
