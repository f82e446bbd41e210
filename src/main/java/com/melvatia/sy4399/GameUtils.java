package com.melvatia.sy4399;

import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Debug;

import com.unity3d.player.UnityPlayer;

/**
 * Memory figures, the clipboard and the notices that Unity shows on its current activity.
 */
public class GameUtils {

	/**
	 * Reads a fresh snapshot on every call, so the two getters below may report figures taken at
	 * slightly different moments.
	 */
	private static ActivityManager.MemoryInfo memoryInfo(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return mi;
	}

	/** Total memory of the device in MB. */
	public static long getApiMemory(Context context) {
		// Bytes to MB by two integer divisions that round down: 2048 × 1024 × 1024 bytes gives
		// 2048, and 1.5 MB gives 1.
		return memoryInfo(context).totalMem / 1024 / 1024;
	}

	/** Available memory of the device in MB. */
	public static long getAvailMemory(Context context) {
		return memoryInfo(context).availMem / 1024 / 1024;
	}

	/**
	 * Each running app process as "name:total PSS in KB", joined by "|".
	 */
	public static String getProcessesMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// The pids keep the order of processes, so infos[i] belongs to processes.get(i) in the
		// loop below.
		int[] pids = new int[processes.size()];
		for (int i = 0; i < pids.length; i++) {
			pids[i] = processes.get(i).pid;
		}
		Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pids);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pids.length; i++) {
			if (i > 0) {
				sb.append("|");
			}
			// A process name may hold ":" itself ("app:push:340"), so the figure is whatever
			// follows the last colon.
			sb.append(processes.get(i).processName).append(":").append(infos[i].getTotalPss());
		}
		return sb.toString();
	}

	/**
	 * Replaces whatever the clipboard held; "text" is only the clip's label, not its content.
	 */
	public static void CopyTextToPhone(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static void unityBugAlert(String str) {
		showNotice("错误", str);
	}

	public static void newServerNotice(String str) {
		showNotice("新版本服务器开启", str);
	}

	public static void maintainServerNotice(String str) {
		showNotice("服务器维护", str);
	}

	public static void networkNotice(String str) {
		showNotice("网络问题", str);
	}

	/**
	 * Unity calls the notices from its own thread, so the dialog is built on the UI thread.
	 */
	private static void showNotice(final String title, final String str) {
		// Read at call time, so the dialog attaches to whichever activity Unity holds at that
		// moment.
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(str)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
