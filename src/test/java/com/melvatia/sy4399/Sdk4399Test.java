/*
 * Exercises the activity's 4399 SDK calls against Ssjjsy as it runs in tests. The system property
 * "ssjjsy.user" chooses the account that logs in, and an empty value makes login fail. Results are
 * read from messages sent to Unity, from toasts and from the "Ssjjsy" log. freshSdk and noAccount
 * reset the singleton and the property around each test so that no signed-in user carries over.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.ssjjsy.net.Ssjjsy;

public class Sdk4399Test extends UnityCase {

	@Before
	public void freshSdk() {
		// The SDK stand-in is a process-wide singleton: each test starts with none.
		ReflectionHelpers.setStaticField(Ssjjsy.class, "instance", null);
	}

	@After
	public void noAccount() {
		// System properties outlive a test, so the account is cleared after each one.
		System.clearProperty("ssjjsy.user");
	}

	/**
	 * The property is set before InitSDK and Login so that the login picks up this user.
	 */
	private void signIn(String user) {
		System.setProperty("ssjjsy.user", user);
		activity.InitSDK();
		activity.Login();
	}

	@Test
	public void initSdkSendsTheGameId() {
		activity.InitSDK();
		// Expects four "$"-joined fields with Config.CLIENT_ID in the third.
		assertEquals("0$4399$" + Config.CLIENT_ID + "$1", sent("SdkInitComplete"));
	}

	@Test
	public void loginSendsSixFieldsOnceThenToasts() {
		// The server id is logged before sign-in, and the login message carries it as its fifth
		// field, "7".
		activity.LoginServerLog("7");
		signIn("alice");
		String[] fields = sent("LoginComplete").split("\\$");
		assertEquals(6, fields.length);
		assertEquals("alice", fields[0]);
		assertEquals("7", fields[4]);

		// Clearing the log lets the null check below show that the second Login sent nothing new.
		ShadowLog.clear();
		activity.Login();
		assertNull(sent("LoginComplete"));
		assertEquals("你已登录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginFailuresAreSentAsTheirOwnMessages() {
		// Three failures in turn: Login before InitSDK sends LoginException, Login with no user
		// set sends LoginCancel, and an empty user sends LoginError without LoginComplete.
		activity.Login();
		assertNotNull(sent("LoginException"));

		activity.InitSDK();
		activity.Login();
		assertEquals("", sent("LoginCancel"));

		System.setProperty("ssjjsy.user", "");
		activity.Login();
		assertNotNull(sent("LoginError"));
		assertNull(sent("LoginComplete"));
	}

	@Test
	public void switchUserSignsInAgain() {
		signIn("alice");
		// SwitchUser reads the property at the time it is called, so the new message starts with
		// "bob".
		System.setProperty("ssjjsy.user", "bob");
		activity.SwitchUser();
		assertTrue(sent("LoginComplete").startsWith("bob$"));
	}

	@Test
	public void payNeedsSignInAndHandsTheOrderOnForItsServer() {
		activity.InitSDK();
		// Before sign-in PayNew shows a toast and PayOld logs no order at all.
		activity.PayNew("7", 600, "order-1");
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		activity.PayOld("7", 600, "order-1");
		assertFalse(logged("Ssjjsy", "order-1"));

		signIn("alice");
		activity.PayNew("7", 600, "order-1");
		// PayNew logs "pay" and PayOld logs "excharge"; both pass on the server, user, amount and
		// callback text exactly as given.
		assertTrue(logged("Ssjjsy", "pay server 7 user alice money 600 callbackInfo order-1"));
		activity.PayOld("3", 60, "order-2");
		assertTrue(logged("Ssjjsy", "excharge server 3 user alice money 60 callbackInfo order-2"));
	}

	@Test
	public void exitAppSignsOutAndCompletes() {
		signIn("alice");
		activity.ExitApp();
		assertEquals("", sent("SdkExitComplete"));
		// ExitApp also logs the user out of the SDK singleton.
		assertFalse(Ssjjsy.getInstance().isLogin());
	}

	@Test
	public void autoUpdateSendsTheUpdateResult() {
		activity.AutoUpdate();
		assertEquals("", sent("NotNewVersion"));

		// The listener is an inner class, so a fresh Sdk4399 is built to reach it; its failure
		// callback both shows a toast and tells Unity.
		new Sdk4399(activity).new VersionUpdateListener().onCheckVersionFailure();
		assertEquals("版本检查失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", sent("CheckVersionFailure"));
	}

	@Test
	public void logsReachTheSdkWithTheServerId() {
		signIn("alice");
		activity.LoginServerLog("7");
		assertTrue(logged("Ssjjsy", "loginServerLog server 7 user alice"));
		activity.ActivityOpenLog();
		assertTrue(logged("Ssjjsy", "activityOpenLog"));
		activity.ActivityBeforeLoginLog();
		assertTrue(logged("Ssjjsy", "activityBeforeLoginLog"));
		activity.CleanLoginData();
		assertFalse(Ssjjsy.getInstance().isLogin());
	}

	@Test
	public void showAssistantShowsItOnceThePluginIsReady() {
		// Needs no sign-in: this single call registers the plugin listener and shows the
		// assistant.
		activity.ShowAssistant("7");
		assertTrue(logged("Ssjjsy", "setPluginListener server 7"));
		assertTrue(logged("Plugin", "assistant shown"));
	}
}
