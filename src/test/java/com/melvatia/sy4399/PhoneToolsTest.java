/*
 * Sets each fact PhoneTools reads on Robolectric's shadows, calls the activity's matching getter
 * and checks the String sent to Unity. Each fixture value is distinct, so a match shows the fact
 * passed through unchanged. The second test walks getNetWorkType through its wifi, no-network and
 * disconnected branches.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

public class PhoneToolsTest extends UnityCase {

	/**
	 * Passing null sets no active network.
	 */
	private void network(NetworkInfo info) {
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	/**
	 * A 400x800 dp screen at mdpi is 400x800 pixels, which getWeithAndHeight joins as "400|800".
	 */
	@Test
	@Config(qualifiers = "w400dp-h800dp-mdpi")
	public void eachDeviceFactIsSentToUnity() {
		// The telephony, network and wifi reads need these permissions, so they are granted before
		// any getter runs.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		telephony.setDeviceId("860000000000001");
		telephony.setSubscriberId("460001234567890");
		telephony.setNetworkOperatorName("中国移动");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
		NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// For a connected mobile network getNetWorkType returns the subtype name, so "LTE" is
		// expected.
		lte.setSubtype(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
		network(lte);
		ShadowBuild.setVersionRelease("9");
		ShadowBuild.setBrand("Xiaomi");
		ShadowBuild.setModel("MI 9");

		// All getters run first and the checks follow; sent returns the last message for each
		// method name, so the order of the calls does not matter.
		activity.getDeviceID();
		activity.getIMSI();
		activity.getOperator();
		activity.getNetWorkType();
		activity.getMacAddress();
		activity.getWeithAndHeight();
		activity.getOSVersion();
		activity.getAppVersion();
		activity.getPhoneBrand();
		activity.getPhoneType();
		activity.getOSName();

		assertEquals("860000000000001", sent("ReceiveDeviceID"));
		assertEquals("460001234567890", sent("ReceiveIMSI"));
		assertEquals("中国移动", sent("ReceiveOperator"));
		assertEquals("LTE", sent("ReceiveNetWorkType"));
		assertEquals("aa:bb:cc:dd:ee:ff", sent("ReceiveMacAddress"));
		assertEquals("400|800", sent("ReceiveWeithAndHeight"));
		assertEquals("9", sent("ReceiveOSVersion"));
		// Expects the test package's versionName to be "1.0".
		assertEquals("1.0", sent("ReceiveAppVersion"));
		assertEquals("Xiaomi", sent("ReceivePhoneBrand"));
		assertEquals("MI 9", sent("ReceivePhoneType"));
		assertEquals("Android", sent("ReceiveOSName"));
	}

	@Test
	public void networkTypeIsWifiOrNoneOffline() {
		// A connected wifi network returns "wifi" before the subtype is consulted.
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
				0, true, NetworkInfo.State.CONNECTED));
		activity.getNetWorkType();
		assertEquals("wifi", sent("ReceiveNetWorkType"));

		// No active network at all gives "none".
		network(null);
		activity.getNetWorkType();
		assertEquals("none", sent("ReceiveNetWorkType"));

		// A mobile network that exists but is disconnected also gives "none", so only a connected
		// network reaches the type checks.
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE,
				0, true, NetworkInfo.State.DISCONNECTED));
		activity.getNetWorkType();
		assertEquals("none", sent("ReceiveNetWorkType"));
	}
}
