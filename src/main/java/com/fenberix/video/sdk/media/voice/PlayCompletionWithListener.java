/*
 * Ends a playback started by playAudio. It stops and resets the player, and clears the service's
 * filePath and oldListener so proximity events no longer replay the file. It then reports code 0
 * to the listener captured when playback began.
 */
package com.fenberix.video.sdk.media.voice;

import android.media.MediaPlayer;

import com.github.snowdream.android.util.Log;

/**
 * 播放录音监听
 * 
 */
class PlayCompletionWithListener implements MediaPlayer.OnCompletionListener {

    /** 语音监听 */
    private final VoicePlayCompletionListener listener;
    final AudioAmrFilePlayService service;

    PlayCompletionWithListener(AudioAmrFilePlayService service, VoicePlayCompletionListener completionListener) {
        super();
        this.service = service;
        this.listener = completionListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("AudioAmrFilePlayService", "播放完毕");
        mp.stop();
        mp.reset();
        service.filePath = null;
        service.oldListener = null;
        if (listener != null) {
            listener.playCompletion(0, null);
        }
    }

}
