package com.melvatia.sy4399;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays Unity's part under Robolectric. It creates GetAndroidInformationAcitity, brings
 * it to resumed, calls the methods named in the system property "calls" (separated by ";", each
 * with its arguments after it, separated by spaces), prints the log and any toast or dialog, then
 * pauses, stops and destroys the activity.
 * mvn -q test -Dtest=UnityHost -Dcalls="InitSDK;getOSVersion;CopyTextToPhone hello"
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class UnityHost {

	@Test
	public void run() throws Exception {
		// Sends every log line to standard output, so the run can be read from the console.
		ShadowLog.stream = System.out;
		// The device's media player: any file handed to it plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<GetAndroidInformationAcitity> controller =
				Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup();
		Toast toast = null;
		AlertDialog dialog = null;
		// An unset property gives one empty entry, and blank entries are skipped.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" +");
			if (words[0].isEmpty()) {
				continue;
			}
			Method method = null;
			// The last method with that name wins; overloads are not told apart.
			for (Method m : GetAndroidInformationAcitity.class.getMethods()) {
				if (m.getName().equals(words[0])) {
					method = m;
				}
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				// Parameters take the words after the name in order; the word count must match the
				// parameter count.
				args[i] = convert(types[i], words[i + 1]);
			}
			System.out.println("> " + call.trim());
			// Static methods such as the notices are invoked without an instance.
			method.invoke(Modifier.isStatic(method.getModifiers()) ? null : controller.get(), args);
			// Runs the work posted to the main thread, so toasts and dialogs exist before they are
			// looked for.
			shadowOf(Looper.getMainLooper()).idle();
			// Compared by identity, so each toast or dialog is printed once, after the call that
			// made it.
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
				dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			}
		}
		controller.pause().stop().destroy();
	}

	private static Object convert(Class<?> type, String word) {
		if (type == int.class) {
			return Integer.parseInt(word);
		}
		if (type == boolean[].class) {
			// A boolean[] is written as "true,false"; any part other than "true" (any case) is
			// false.
			String[] parts = word.split(",");
			boolean[] values = new boolean[parts.length];
			for (int i = 0; i < parts.length; i++) {
				values[i] = Boolean.parseBoolean(parts[i]);
			}
			return values;
		}
		// Every other parameter type gets the word as a String.
		return word;
	}
}
