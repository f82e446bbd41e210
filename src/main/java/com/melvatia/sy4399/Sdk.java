/*
 * Base for SDK wrappers: keeps a Context for Toasts and logs under a static TAG, shared by all
 * instances and subclasses.
 */
package com.melvatia.sy4399;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Sdk {
	protected static String TAG = "SDK";
	protected Context context;

	public Sdk(Context context) {
		this.context = context;
	}

	public void log(String msg) {
		Log.i(TAG, msg);
	}

	public void showMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void showMsg(String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}
}
