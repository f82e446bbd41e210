/*
 * Checks SdkSpeech through the activity. The init error is sent only when no microphone feature is
 * present. A recording and a playback each run their full life, and destroying the activity
 * releases both. Private fields are read by reflection from the activity's "sdkSpeech".
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class SdkSpeechTest extends UnityCase {

	/**
	 * The result type is whatever the caller assigns it to, so a wrong field name or type fails
	 * only at that assignment.
	 */
	private <T> T speech(String field) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "sdkSpeech"), field);
	}

	@Test
	public void initErrorIsSentOnlyWithoutAMicrophone() {
		// Robolectric reports no microphone by default, so the activity from UnityCase sends the
		// error with an empty message.
		activity.getSpeechInitSuccess();
		assertEquals("", sent("ReceiveSpeechInitError"));

		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		ShadowLog.clear();
		// SdkSpeech checks for the microphone when it is built, so a new activity is needed to see
		// the feature just set.
		Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup().get().getSpeechInitSuccess();
		assertNull(sent("ReceiveSpeechInitError"));
	}

	@Test
	public void voiceIsRecordedToThePathPlayedBackAndReleased() {
		activity.startTalk("/tmp/v1.amr");
		MediaRecorder recorder = speech("recorder");
		assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
		assertEquals("/tmp/v1.amr", shadowOf(recorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		activity.stopTalk();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

		// ShadowMediaPlayer needs media info registered for a source before prepare succeeds on
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/tmp/v1.amr"), new ShadowMediaPlayer.MediaInfo());
		activity.playTalk("/tmp/v1.amr");
		MediaPlayer player = speech("player");
		assertEquals(DataSource.toDataSource("/tmp/v1.amr"), shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		// A recording is left running on purpose, so the activity's destroy must stop and release
		// it along with the player.
		activity.startTalk("/tmp/v2.amr");
		recorder = speech("recorder");
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
