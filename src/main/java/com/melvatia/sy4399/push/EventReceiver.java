/*
 * Turns each alarm broadcast from EventManager into a notification. The title is the app's label,
 * the body is the intent's "text" extra and the notification id is its "id" extra.
 */
package com.melvatia.sy4399.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the notification of an alarm that EventManager set, with the event's text.
 */
public class EventReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "PopMessage";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(intent.getStringExtra("text"))
				.setAutoCancel(true);
		// Android 8 and later need a channel, so it is created on every alarm; creating it again
		// with the same id keeps the existing channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "游戏消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL);
		}
		// The id is the alarm's request code, so a repeated pop of the same event replaces its
		// earlier notification; 0 is the vigour message.
		nm.notify(intent.getIntExtra("id", 0), builder.build());
	}
}
