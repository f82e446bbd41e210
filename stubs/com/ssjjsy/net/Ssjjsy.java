/*
 * Stand-in for the 4399 game SDK's entry point, which no registry serves: sign-in, billing, the
 * update check, the SDK's logs and the assistant are played plainly here, each call logged.
 * Sign-in takes the account named by the system property ssjjsy.user; billing never pays.
 */
package com.ssjjsy.net;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Ssjjsy {
	private static final String TAG = "Ssjjsy";
	private static Ssjjsy instance;

	private String clientId;
	private String clientKey;
	private String serverId;
	private String user;

	public static void init(Activity activity, String clientId, String clientKey) {
		Ssjjsy sdk = getInstance();
		sdk.clientId = clientId;
		sdk.clientKey = clientKey;
		Log.i(TAG, "init " + clientId);
	}

	public static Ssjjsy getInstance() {
		if (instance == null) {
			instance = new Ssjjsy();
		}
		return instance;
	}

	public boolean isLogin() {
		return user != null;
	}

	/** Signs in the account named by ssjjsy.user: none named is a closed dialog, an empty name an error. */
	public void authorize(Activity activity, SsjjsyDialogListener listener) {
		String name = System.getProperty("ssjjsy.user");
		Log.i(TAG, "authorize " + name);
		if (clientId == null) {
			listener.onSsjjsyException(new SsjjsyException("Ssjjsy.init has not been called"));
		} else if (name == null) {
			listener.onCancel();
		} else if (name.isEmpty()) {
			listener.onError(new DialogError("empty account name"));
		} else {
			user = name;
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			String suid = String.valueOf(name.hashCode() & 0x7fffffff);
			Bundle values = new Bundle();
			values.putString("username", name);
			values.putString("timestamp", timestamp);
			values.putString("signStr", Integer.toHexString((suid + timestamp + clientKey).hashCode()));
			values.putString("suid", suid);
			values.putString("targetServerId", serverId);
			values.putString("verifyToken", Integer.toHexString((clientId + suid + timestamp).hashCode()));
			listener.onComplete(values);
		}
	}

	public void switchUser(Activity activity, SsjjsyDialogListener listener) {
		Log.i(TAG, "switchUser from " + user);
		user = null;
		authorize(activity, listener);
	}

	public void exitApp(Activity activity) {
		Log.i(TAG, "exitApp " + user);
		user = null;
	}

	public void cleanLocalData(Activity activity) {
		Log.i(TAG, "cleanLocalData " + user);
		user = null;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void excharge(Activity activity, int money, String callbackInfo) {
		order("excharge", money, callbackInfo);
	}

	public void pay(Activity activity, int money, String callbackInfo) {
		order("pay", money, callbackInfo);
	}

	/** Billing is not rebuilt: the order is logged and left unpaid. */
	private void order(String kind, int money, String callbackInfo) {
		Log.i(TAG, kind + " server " + serverId + " user " + user + " money " + money
				+ " callbackInfo " + callbackInfo + ": unpaid");
	}

	/** There is no update server, so there is never a newer version. */
	public void versionUpdate(Activity activity, SsjjsyVersionUpdateListener listener) {
		Log.i(TAG, "versionUpdate");
		listener.onNotNewVersion();
	}

	public void loginServerLog(Activity activity) {
		Log.i(TAG, "loginServerLog server " + serverId + " user " + user);
	}

	public void activityOpenLog(Activity activity) {
		Log.i(TAG, "activityOpenLog");
	}

	public void activityBeforeLoginLog(Activity activity) {
		Log.i(TAG, "activityBeforeLoginLog");
	}

	/** The assistant plugin is ready at once. */
	public void setPluginListener(SsjjsyPluginListener listener) {
		Log.i(TAG, "setPluginListener server " + serverId);
		listener.onSuccess();
	}
}
