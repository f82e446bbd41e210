/*
 * Uses the activity that UnityCase builds to check two things: resuming and tearing down send
 * lifecycle messages to Unity and the plugin, and showKeyboard brings up the soft keyboard.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.InputMethodManager;

import org.junit.Test;

public class ActivityTest extends UnityCase {

	@Test
	public void lifecycleIsSentToUnityAndHandedToThePlugin() {
		assertEquals("", sent("ReceiveOnResume"));
		assertTrue(logged("Plugin", "onResume"));
		assertEquals(2, activity.getWindow().getDecorView().getSystemUiVisibility());
		// No pause has happened yet, so sent finds no message and returns null rather than "".
		assertNull(sent("ReceiveOnPause"));

		controller.pause().stop().destroy();
		assertEquals("", sent("ReceiveOnPause"));
		assertTrue(logged("Plugin", "onPause"));
		assertTrue(logged("Plugin", "onDestroy"));
	}

	@Test
	public void showKeyboardTogglesTheSoftKeyboard() {
		InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		activity.showKeyboard();
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}
}
