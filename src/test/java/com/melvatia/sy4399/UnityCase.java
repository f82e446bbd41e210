package com.melvatia.sy4399;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Creates the activity as Unity does and reads back what it sent to Unity. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityCase {
	protected ActivityController<GetAndroidInformationAcitity> controller;
	protected GetAndroidInformationAcitity activity;

	@Before
	public void startActivity() {
		// setup() creates, starts and resumes the activity, as Unity's launch would.
		controller = Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup();
		activity = controller.get();
	}

	/** The message that the last call of method on "driver" carried, or null when none was sent. */
	protected static String sent(String method) {
		String prefix = "driver." + method + "(";
		String message = null;
		// The last matching line wins, so a repeated call reports its latest message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(prefix)) {
				// Drops the prefix and the closing parenthesis: "driver.ReceiveMemory(2048|230)"
				// gives "2048|230".
				message = item.msg.substring(prefix.length(), item.msg.length() - 1);
			}
		}
		return message;
	}

	/** Whether a log line of that tag holds the text. */
	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
