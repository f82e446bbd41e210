package com.melvatia.sy4399;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

/**
 * Records the player's voice from the microphone to a file and plays such a file back.
 */
public class SdkSpeech extends Sdk {
	private boolean initSuccess;
	private MediaRecorder recorder;
	private MediaPlayer player;

	public SdkSpeech(Context context) {
		super(context);
		// Voice needs a microphone; without one getSpeechInitSuccess reports the error to Unity.
		initSuccess = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
		log("SdkSpeech init " + initSuccess);
	}

	public boolean isInitSuccess() {
		return initSuccess;
	}

	public void startTalk(String audioPath) {
		// A recording still running is stopped and released first, so two recorders never hold the
		// microphone at once.
		stopTalk();
		recorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: source, output format, encoder, file, then prepare
			// and start. Swapping steps throws.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(audioPath);
			recorder.prepare();
			recorder.start();
			log("startTalk " + audioPath);
		} catch (Exception e) {
			log("startTalk failed: " + e);
			// The recorder is released and dropped, so a later stopTalk finds nothing to stop.
			recorder.release();
			recorder = null;
		}
	}

	public void stopTalk() {
		if (recorder != null) {
			try {
				recorder.stop();
				log("stopTalk");
			} catch (RuntimeException e) {
				// stop fails when nothing was recorded yet; the file is then left empty.
				log("stopTalk failed: " + e);
			}
			recorder.release();
			recorder = null;
		}
	}

	public void playTalk(String audioPath) {
		if (player != null) {
			// The previous player is released even mid-playback, so only one clip plays at a time.
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(audioPath);
			player.prepare();
			player.start();
			log("playTalk " + audioPath);
		} catch (Exception e) {
			log("playTalk failed: " + e);
		}
	}

	public void destroy() {
		// Recording stops before the player is released; each is left null, so a second destroy
		// does nothing.
		stopTalk();
		if (player != null) {
			player.release();
			player = null;
		}
		log("SdkSpeech destroy");
	}
}
