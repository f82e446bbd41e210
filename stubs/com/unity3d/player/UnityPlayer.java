/*
 * Stand-in for the Unity engine's UnityPlayer (not the engine itself): it keeps the current Unity
 * activity and logs each message that the plug-in sends to the game, so a run shows what Unity
 * would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Unity calls the named method on that object; this stub only logs.
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
