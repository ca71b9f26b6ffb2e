/*
 * Plays a recorded audio file through MediaPlayer and reports the end of each playback to a
 * VoicePlayCompletionListener, with code 0 for finished or interrupted and 1 with a message for
 * failure. playAudio loads the file and starts playback. It also subscribes to telephony events
 * over EventBus and, when a Context was given, registers for proximity readings. onSensorChanged
 * then replays the same file from the start on the speaker or the earpiece stream. filePath and
 * oldListener are shared with the three completion listener classes, which clear them when
 * playback ends; stopAudio and release undo the subscriptions.
 */
package com.fenberix.video.sdk.media.voice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.constant.CallStateType;
import com.fenberix.video.sdk.interfaces.logic.event.TelephonyStateEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * amr录音播放
 * 
 */
public class AudioAmrFilePlayService implements SensorEventListener {
    private final String TAG = "AudioAmrFilePlayService";

    /** 播放录音类 */
    private MediaPlayer mMediaPlayer;
    /** 文件路径 */
    String filePath;
    /** 传感器管理类 */
    private SensorManager mSensorManager;
    /** 上下文 */
    private Context context;
    /**
     * Caller's listener for the current playback, kept here so an interrupted or rerouted playback
     * can still report to it; it is set to null once it has been told.
     */
    VoicePlayCompletionListener oldListener;

    public AudioAmrFilePlayService() {
    }

    /**
     * The Context is used only to reach the sensor service in playAudio; without it playback never
     * switches to the earpiece.
     */
    public AudioAmrFilePlayService(Context ct) {
        context = ct;

    }

    /**
     * 播放录音
     * 
     * @param filePath
     *            文件路径
     * @param completionListener
     *            播放完毕监听
     */
    public void playAudio(final String filePath, final VoicePlayCompletionListener completionListener) {
        /** 如果之前有注册先注销 **/
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The name given here is the prefix greenrobot EventBus matches against subscriber
        // methods, and the MainThread suffix of onTelephonyStateEventMainThread makes delivery
        // happen on the main thread.
        EventBus.getDefault().register(this, "onTelephonyStateEvent");
        // Kept for onSensorChanged, which reopens this path when the route changes; null means
        // there is nothing left to replay.
        this.filePath = filePath;
        Log.d(TAG, "开始播放录音");
        File file = null;
        FileInputStream fis = null;
        try {
            if (mMediaPlayer == null) {
                /** 播放声音的实例 */
                mMediaPlayer = new MediaPlayer();
            }
            // A playback still running is cut off and its listener told 0 before the new listener
            // takes its place; the old player is released and replaced rather than reused.
            if (mMediaPlayer.isPlaying()) {
                /** 如果声音正在播放则停止 **/
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                if (oldListener != null) {
                    oldListener.playCompletion(0, null);
                    oldListener = null;
                }
                mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
            }
            this.oldListener = completionListener;
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            file = new File(filePath);
            fis = new FileInputStream(file);
            /** 使用新的数据 */
            mMediaPlayer.setDataSource(fis.getFD());
            fis.close();
            // prepare() blocks until the file can be played; an IOException from it or from
            // opening the file reaches the catch below and is reported as code 1.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // The listener is attached only to this player instance; a rerouted replay in
            // onSensorChanged replaces the player and installs its own listener.
            mMediaPlayer.setOnCompletionListener(new PlayCompletionWithListener(this, completionListener));

            /** 距离感应器 */
            if (null != context && null == mSensorManager) {
                mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The failed listener is not kept, so later stop calls send it nothing more.
            oldListener = null;
            if (completionListener != null) {
                completionListener.playCompletion(1, "播放失败，语音不存在或者格式错误。");
            }
        }

    }

    /**
     * 停止播放
     */
    public void stopAudio() {
        // Dropping the telephony subscription and the sensor first means no event can restart the
        // file afterwards; clearing filePath makes an already queued sensor reading return early.
        EventBus.getDefault().unregister(this);
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        filePath = null;
        Log.d(TAG, "停止播放录音");
        // A player that is idle or already finished is left as it is and no end report is sent.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            if (oldListener != null) {
                oldListener.playCompletion(0, null);
                oldListener = null;
            }
        }
    }

    /** 释放资源 */
    public void release() {
        // Unlike stopAudio, this frees the player and sends no end report to oldListener; the next
        // playAudio creates a fresh player.
        EventBus.getDefault().unregister(this);
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 是否在播放录音
     * 
     * @return Boolean
     */
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 电话状态变化（非挂断）时停止播放
     * 
     * @param event
     */
    public void onTelephonyStateEventMainThread(TelephonyStateEvent event) {
        // Every state other than RINGOFF stops playback, which reports 0 to the listener if it was
        // still playing.
        if (event.getTelephonyStateEnum() != CallStateType.RINGOFF) {
            stopAudio();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float distance = event.values[0];
                // At or beyond the sensor's maximum range nothing is near, so the speaker stream
                // is used; a closer reading routes to the earpiece. With a maximum range of 5.0, a
                // reading of 5.0 picks the music stream and 0.0 the voice-call stream.
                if (distance >= event.sensor.getMaximumRange()) {
                    /** 外放 */
                    if (mMediaPlayer == null || filePath == null) {
                        return;
                    }
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        mMediaPlayer.release();
                        mMediaPlayer = new MediaPlayer();
                    }
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Both branches restart the file from its beginning on the new stream rather
                    // than continuing from the current position.
                    File file = new File(filePath);
                    FileInputStream fis = new FileInputStream(file);
                    mMediaPlayer.setDataSource(fis.getFD()); // 使用新的数据
                    fis.close();
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    // The far and near listeners report to oldListener, which still holds the
                    // listener passed to playAudio.
                    mMediaPlayer.setOnCompletionListener(new SensorFarCompletionListener(this));
                } else {
                    /** 听筒 */
                    if (mMediaPlayer == null || filePath == null) {
                        return;
                    }
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        mMediaPlayer.release();
                        mMediaPlayer = new MediaPlayer();
                    }
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                    File file = new File(filePath);
                    FileInputStream fis = new FileInputStream(file);
                    mMediaPlayer.setDataSource(fis.getFD()); // 使用新的数据
                    fis.close();
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(new SensorNearCompletionListener(this));
                }
            }
        } catch (Exception e) {
            // Any failure while switching ends the session: filePath is cleared so later readings
            // stop retrying, and the listener gets code 1 and is then dropped.
            filePath = null;
            if (oldListener != null) {
                oldListener.playCompletion(1, "播放失败，语音不存在或者格式错误。");
            }
            oldListener = null;
        }

    }

}
