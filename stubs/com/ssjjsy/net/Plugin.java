/*
 * Stand-in for the 4399 game SDK's assistant plugin: it logs when the assistant is shown and each
 * lifecycle step that the game hands on.
 */
package com.ssjjsy.net;

import android.app.Activity;
import android.util.Log;

public class Plugin {
	private static final String TAG = "Plugin";
	private static final Plugin instance = new Plugin();

	public static Plugin getInstance() {
		return instance;
	}

	public void show(Activity activity) {
		Log.i(TAG, "assistant shown");
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
