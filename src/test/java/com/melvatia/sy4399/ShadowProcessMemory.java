package com.melvatia.sy4399;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The device's part, which Robolectric's ActivityManager lacks: the memory of each process, here
 * its pid in KB, so that each figure tells which process it belongs to.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			// With every other field at zero, getTotalPss returns the pid: pid 1200 reads as 1200
			// KB.
			infos[i].dalvikPss = pids[i];
		}
		return infos;
	}
}
