/*
 * Drives the second channel adapter the same way as the first. Each test gets a fresh
 * PlatformServer and an activity with empty meta-data, and setUp runs init, so game.calls starts
 * with the init result. Besides the normal flows, it feeds raw status codes to each SDK listener
 * and checks how they reach the game's callback. It also checks the reloginPending flag, which
 * keeps a switch started by the SDK from being followed by a second logout.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.SdkConfig;
import cn.draritro.platform.PlatformServer;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnquSdkAdapterTest {
	private final GameHost game = new GameHost();
	private final AnquSdkAdapter adapter = new AnquSdkAdapter();
	private Activity activity;
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = new PlatformServer();
		SdkConfig.serverUrl = server.getUrl();
		AnquSdkAdapter.userId = null;
		// No app id or key is given, and init still reports code 0.
		activity = GameHost.activity(new Bundle());
		adapter.init(activity, new CommonSdkInitInfo(), game);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private CommonSdkChargeInfo charge(int amount, String des) {
		CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		info.setAmount(amount);
		info.setProductName("Gem");
		info.setOrderId("o1");
		info.setDes(des);
		return info;
	}

	@Test
	public void initReportsSuccess() {
		assertEquals(Arrays.asList("init 初始化成功 0"), game.calls);
	}

	@Test
	public void loginHandsTheGuestIdToTheGame() {
		adapter.login(activity, new CommonSdkLoginInfo());
		assertTrue(AnquSdkAdapter.userId.startsWith("aq_guest_"));
		assertEquals("login 0 " + AnquSdkAdapter.userId + " anqu null", game.calls.get(1));
	}

	@Test
	public void getOrderIdAsksTheServerForTheLoggedInUser() {
		assertEquals("null", adapter.getOrderId(charge(600, ""), activity));
		adapter.login(activity, new CommonSdkLoginInfo());
		CommonSdkChargeInfo info = charge(600, "");
		String orderId = adapter.getOrderId(info, activity);
		// getOrderId fills the charge's uid with the logged-in user before it asks the server.
		assertEquals(AnquSdkAdapter.userId, info.getUid());
		assertEquals("anqu_" + info.getUid() + "_1", orderId);
		// The server receives the amount in fen exactly as given, 600, with no change of unit.
		assertEquals("600", server.requests.get(0).get("amount"));
		// A reply without order_id gives null.
		assertNull(adapter.getOrderId(charge(0, ""), activity));
	}

	@Test
	public void chargeSendsWholeYuanAndFallsBackToTheProductName() {
		adapter.charge(activity, charge(600, ""));
		// Worked example: 600 fen is passed as whole yuan 6, and because des is empty the body
		// falls back to the product name, Gem.
		assertTrue(GameHost.log("AnquGameSDK").contains("pay amount=6 customerorderId=o1 productname=Gem body=Gem"));
		// The payment is not completed in the test, and the game is told -2.
		assertEquals("charge -2", game.calls.get(1));
	}

	@Test
	public void submitExtendDataSendsTheRoleWithOnlineSecondsSinceLogin() throws Exception {
		adapter.login(activity, new CommonSdkLoginInfo());
		CommonSdkExtendData role = new CommonSdkExtendData();
		role.setRoleId("r1");
		role.setRoleName("Hero");
		role.setRoleLevel("12");
		role.setServceId("3");
		role.setServceName("S3");
		adapter.submitExtendData(activity, role);
		// The test waits for the role to appear in the SDK log, then expects the server to already
		// hold the post.
		GameHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameHost.log("AnquGameSDK").contains("submitExtendData loginGameRole");
			}
		});
		Map<String, String> sent = server.requests.get(0);
		assertEquals("role anqu " + AnquSdkAdapter.userId + " r1 Hero 12 3 S3",
				sent.get("ac") + " " + sent.get("channel") + " " + sent.get("uid") + " "
						+ sent.get("roleId") + " " + sent.get("roleName") + " " + sent.get("roleLevel")
						+ " " + sent.get("serverId") + " " + sent.get("serverName"));
		// onlineTime is whole seconds since login, so within one test it stays below 60.
		assertTrue(Long.parseLong(sent.get("onlineTime")) < 60);
		// The task's thread ends once its work is done.
		GameHost.assertEnds(new AnquExtendDataTask(adapter, activity, role));
	}

	@Test
	public void showExitViewReportsQuit() {
		// showExitView returns true and reports the quit at once, with code 0.
		assertTrue(adapter.showExitView(activity));
		assertEquals("exit 游戏退出 0", game.calls.get(1));
	}

	@Test
	public void reLoginLogsOutThenLogsInAgain() {
		adapter.login(activity, new CommonSdkLoginInfo());
		String first = AnquSdkAdapter.userId;
		adapter.reLogin(activity, new CommonSdkLoginInfo());
		// reLogin logs out the old user and then logs in again. calls then holds the init, the
		// first login and the new login, three entries, and the new login carries a new guest id.
		assertTrue(GameHost.log("AnquGameSDK").contains("logout " + first));
		assertEquals(3, game.calls.size());
		assertEquals("login 0 " + AnquSdkAdapter.userId + " anqu null", game.calls.get(2));
		assertNotEquals(first, AnquSdkAdapter.userId);
	}

	@Test
	public void listenersMapTheOtherStatuses() {
		// Each of the eight lines feeds one raw status to a listener. The expected list gains six
		// entries after init, so two of these calls send nothing to the game.
		new AnquInitListener(adapter).callback(1, "bad");
		// -600 reaches the game as login code 2, with null ids.
		new AnquLoginListener(adapter).callback(-600, "fail");
		// Status 4 is a switch started inside the SDK. It reaches the game as ReloginOnFinish with
		// code 1 and sets reloginPending.
		new AnquLoginListener(adapter).callback(4, "switched");
		new AnquPayListener(adapter).callback(0, null);
		new AnquPayListener(adapter).callback(-500, null);
		new AnquPayListener(adapter).callback(-1, null);
		// -703 reaches the game as exit code -1.
		new AnquExitListener(adapter).callback(-703, "stay");
		new AnquLogoutListener(adapter).callback(3, "failed");
		assertEquals(Arrays.asList("init 初始化成功 0", "init 初始化失败,获取参数失败 -1",
				"login 2 null null null", "relogin 切换账号 1", "charge 0", "charge -2",
				"exit 继续游戏 -1"), game.calls);
		// A switch the SDK started is only acknowledged by the next reLogin: no second logout.
		assertTrue(adapter.reloginPending);
		// Because a switch is pending, this reLogin only clears the flag; no logout is logged.
		adapter.reLogin(activity, new CommonSdkLoginInfo());
		assertFalse(adapter.reloginPending);
		assertFalse(GameHost.log("AnquGameSDK").contains("logout"));
	}
}
