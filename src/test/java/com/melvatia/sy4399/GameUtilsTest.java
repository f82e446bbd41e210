/*
 * Checks GameUtils through the activity's Unity-facing methods: memory sent in MB, the per-process
 * memory string, the clipboard and the four notice dialogs. ShadowProcessMemory is installed so
 * that each process's memory figure can be matched to its pid.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(shadows = ShadowProcessMemory.class)
public class GameUtilsTest extends UnityCase {

	private ActivityManager activityManager() {
		return activity.getSystemService(ActivityManager.class);
	}

	@Test
	public void memoryIsSentInMegabytes() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// 2048 MB and 230 MB written in bytes; dividing each by 1024 twice gives "2048|230".
		mi.totalMem = 2048L * 1024 * 1024;
		mi.availMem = 230L * 1024 * 1024;
		shadowOf(activityManager()).setMemoryInfo(mi);
		activity.getMemory();
		assertEquals("2048|230", sent("ReceiveMemory"));
	}

	@Test
	public void processInfoNamesEachProcessWithItsMemory() {
		// With ShadowProcessMemory the pids 1200 and 340 come back as the memory figures, so the
		// expected string pairs each name with its pid.
		shadowOf(activityManager()).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("com.zaldanex.sy4399", 1200, null),
				new ActivityManager.RunningAppProcessInfo("com.zaldanex.sy4399:push", 340, null)));
		activity.getProcessMenInfo();
		// Process names keep their own colons and only "|" separates entries, so a reader of this
		// string must take the figure after the last colon.
		assertEquals("com.zaldanex.sy4399:1200|com.zaldanex.sy4399:push:340", sent("ReceiveProcessInfo"));
	}

	@Test
	public void copyTextLeavesItOnTheClipboard() {
		activity.CopyTextToPhone("邀请码-42");
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("邀请码-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void eachNoticeShowsADialogWithItsText() {
		// The notices are static, so they are called without an instance; each assertion reads the
		// latest dialog, the one from the call just before it.
		GetAndroidInformationAcitity.unityBugAlert("NullReferenceException");
		assertDialog("错误", "NullReferenceException");
		GetAndroidInformationAcitity.newServerNotice("新服开启");
		assertDialog("新版本服务器开启", "新服开启");
		GetAndroidInformationAcitity.maintainServerNotice("今晚维护");
		assertDialog("服务器维护", "今晚维护");
		GetAndroidInformationAcitity.networkNotice("连接超时");
		assertDialog("网络问题", "连接超时");
	}

	private static void assertDialog(String title, String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(text, shadowOf(dialog).getMessage().toString());
		assertEquals(true, dialog.isShowing());
	}
}
