// Stand-in for the speech engine: no recogniser runs here; it reports its status changes to the listener.
package com.fenberix.video.sdk.recognition;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/**
 * Statuses: 0 started, 2 speech begins, 3 speech ends, 4 recognising, 5 done (an empty result, as
 * nothing is recognised), 61440 cancelled. They come on the main looper.
 */
public class RecognitionVoiceService {
	private static RecognitionVoiceService instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnClientVoiceStatusChangeListener listener;
	private boolean working;

	public static synchronized RecognitionVoiceService getInstance(Context context) {
		if (instance == null) {
			instance = new RecognitionVoiceService();
		}
		return instance;
	}

	public void setOnClientVoiceStatusChangeListener(OnClientVoiceStatusChangeListener listener) {
		this.listener = listener;
	}

	/** Returns 0 when started, ErrorUntils.ERROR_BUSY while a recognition runs. */
	public int startVoiceRecognition(int startSoundId, int endSoundId, View layout) {
		if (working) {
			return ErrorUntils.ERROR_BUSY;
		}
		working = true;
		report(0, 2);
		return 0;
	}

	public void speakFinish() {
		if (!working) {
			notStarted();
			return;
		}
		working = false;
		report(3, 4, 5);
	}

	public void stopVoiceRecognition() {
		if (!working) {
			notStarted();
			return;
		}
		working = false;
		report(61440);
	}

	public void realseRecognitionService() {
		working = false;
	}

	private void notStarted() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(0, ErrorUntils.ERROR_NOT_STARTED);
			}
		});
	}

	private void report(final int... statuses) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (int status : statuses) {
					listener.onClientStatusChange(status, status == 5 ? new ArrayList<Object>() : null);
				}
			}
		});
	}
}
