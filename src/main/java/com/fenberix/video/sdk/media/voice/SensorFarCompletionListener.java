/*
 * Ends a playback that onSensorChanged restarted on the speaker stream: it stops and resets the
 * player, clears filePath so later readings do nothing, and reports 0 to the service's
 * oldListener.
 */
package com.fenberix.video.sdk.media.voice;

import android.media.MediaPlayer;

import com.github.snowdream.android.util.Log;

/**
 * 外放播放监听
 * 
 */
class SensorFarCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioAmrFilePlayService service;

    SensorFarCompletionListener(AudioAmrFilePlayService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("AudioAmrFilePlayService", "播放完毕");
        mp.stop();
        mp.reset();
        service.filePath = null;
        if (service.oldListener != null) {
            service.oldListener.playCompletion(0, null);
        }
        service.oldListener = null;
    }
}
