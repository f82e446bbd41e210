/*
 * Drives the activity's openEvent end to end. It writes an events file and checks which alarms the
 * shadow AlarmManager holds and when they fire. It then fires one to see its notification. Finally
 * it shows that a second call replaces the first call's alarms and that a file starting with a
 * byte order mark still parses.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class EventManagerTest extends UnityCase {

	@Test
	public void enabledEventsAndVigourAreScheduledPoppedAndReplaced() throws Exception {
		File events = new File(activity.getFilesDir(), "events.txt");
		Files.write(events.toPath(), "1,12:30,午餐体力可以领取了\n2,18:00,晚餐体力可以领取了\n".getBytes(StandardCharsets.UTF_8));
		long before = System.currentTimeMillis();
		// As this test uses them, the arguments are the file path, the seconds until the vigour
		// alarm (30, about 30000 ms ahead) and one enable flag per event id, here enabling event 1
		// only.
		activity.openEvent(events.getPath(), 30, new boolean[] { true, false });
		long after = System.currentTimeMillis();

		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		// Lunch and vigour remain; event 2 is disabled, so EventManager cancels its alarm instead
		// of setting it.
		assertEquals(2, scheduled.size());
		// The order of the list is not relied on; the one-shot vigour alarm is the one with
		// interval 0.
		ScheduledAlarm vigour = scheduled.get(0).interval == 0 ? scheduled.get(0) : scheduled.get(1);
		ScheduledAlarm lunch = scheduled.get(0) == vigour ? scheduled.get(1) : scheduled.get(0);
		// Clock readings taken before and after the call bracket the time openEvent read, so the
		// trigger must fall 30000 ms after a moment in that range.
		assertTrue(vigour.triggerAtTime >= before + 30000 && vigour.triggerAtTime <= after + 30000);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(lunch.triggerAtTime);
		assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// nextTime moves a past time to tomorrow, so the trigger is after the call and at most one
		// day later.
		assertTrue(lunch.triggerAtTime > after && lunch.triggerAtTime <= after + AlarmManager.INTERVAL_DAY);
		assertEquals(AlarmManager.INTERVAL_DAY, lunch.interval);

		alarms.fireAlarm(lunch);
		// Idling the main looper lets the broadcast reach EventReceiver before the notifications
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("午餐体力可以领取了", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// With every flag false and 0 seconds, each event alarm is cancelled, and the vigour time
		// is not in the future, so no alarm remains.
		activity.openEvent(events.getPath(), 0, new boolean[] { false, false });
		assertEquals(0, alarms.getScheduledAlarms().size());

		// A file that starts with a byte order mark, as .NET's Encoding.UTF8 writes it.
		Files.write(events.toPath(), "\uFEFF1,12:30,午餐体力可以领取了\n".getBytes(StandardCharsets.UTF_8));
		// openEvent strips U+FEFF from the id field, so the first event still parses as id 1 and
		// is scheduled.
		activity.openEvent(events.getPath(), 0, new boolean[] { true });
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
