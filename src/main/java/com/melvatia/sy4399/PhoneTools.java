/*
 * Reads device facts from Android system services, resources and build constants, and returns each
 * as a String. Every method is static and asks the system afresh on each call, with no state kept
 * between calls. getOSName returns a constant, and getAppVersion turns a lookup failure into an
 * empty string.
 */
package com.melvatia.sy4399;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts that Unity asks for, read from Android's own services; each is sent as a String.
 */
public class PhoneTools {

	/**
	 * A new lookup on each call; the device ID, subscriber ID and operator getters all go through
	 * it.
	 */
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Passes on whatever TelephonyManager returns, unchanged; PhoneToolsTest grants
	 * READ_PHONE_STATE before calling these three.
	 */
	public static String getDeviceID(Context context) {
		return telephony(context).getDeviceId();
	}

	public static String getIMSI(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getOperator(Context context) {
		return telephony(context).getNetworkOperatorName();
	}

	/**
	 * "wifi", the mobile network's kind (for example "LTE"), or "none" when the phone is offline.
	 */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A missing active network and one that exists but is not connected both give "none", so
		// the checks below never see a null info.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Any type other than wifi falls through to the subtype name, so a connected mobile LTE
		// network gives "LTE".
		return info.getSubtypeName();
	}

	public static String getMacAddress(Context context) {
		// The WifiManager comes from the application context, not from the context passed in.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * Screen width and height in pixels, joined by "|".
	 */
	public static String getWeithAndHeight(Context context) {
		// Uses the resource display metrics, so a 400x800 dp screen at mdpi (scale 1) gives
		// "400|800".
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "|" + dm.heightPixels;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A lookup failure returns "" instead of throwing.
			return "";
		}
	}

	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	/**
	 * A fixed value, not read from the device.
	 */
	public static String getOSName() {
		return "Android";
	}
}
