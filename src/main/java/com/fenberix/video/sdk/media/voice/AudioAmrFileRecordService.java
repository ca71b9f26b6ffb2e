/*
 * Records microphone audio as AMR narrow-band into a temporary file and hands the bytes, duration
 * and file path to a RecordOnCompleteListener. startRecord claims the isRecording flag, takes
 * transient audio focus, mutes the music stream and starts a MediaRecorder with a maximum
 * duration. stopRecord, whether called directly or after the maximum is reached, posts a delayed
 * message to RecordStopHandler, which tears the recorder down and builds the result. The handler
 * reads this class's fields directly, so recorder, times, limits, listener and temp file are
 * shared between the two classes. A pending delayed room close is cancelled on start and restarted
 * by the handler.
 */
package com.fenberix.video.sdk.media.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.interfaces.logic.FenberixLogicFactory;
import com.fenberix.video.sdk.interfaces.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * amr格式音频录制
 */
public class AudioAmrFileRecordService implements AudioManager.OnAudioFocusChangeListener, MediaRecorder.OnInfoListener {

    private final String TAG = "AudioAmrFileRecordService";

    /**
     * 音频管理
     */
    AudioManager audioManager;
    /**
     * 是否正在录音
     */
    AtomicBoolean isRecording = new AtomicBoolean(false);

    /**
     * 最大时长
     */
    private int maxMillseconds;

    /**
     * 录音完成监听器
     */
    RecordOnCompleteListener listener;

    /**
     * 开始录音时间
     */
    long recordStartTime;
    /**
     * 停止录音时间
     */
    long recordEndTime;
    /**
     * 录音器
     */
    MediaRecorder mMediaRecorder;
    /**
     * 临时文件
     */
    File mRecAudioTmpFile;

    /**
     * Recordings shorter than this many milliseconds are discarded by RecordStopHandler.
     */
    int minMillseconds;

    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread, so the
     * service must be created on a thread that has one, and the stop work runs there.
     */
    private Handler handler = new RecordStopHandler(this);

    /**
     * Without a Context, focus and muting are skipped but recording still works.
     */
    public AudioAmrFileRecordService(Context context) {
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 开始录音
     * 
     * @param sdcardRecPath
     *            sd卡录音路径
     * @param listener
     *            监听器
     * @param minMillseconds
     *            最小时长
     * @param maxMillseconds
     *            最大时长
     * @return 是否开始录音
     */
    public boolean startRecord(String sdcardRecPath, final RecordOnCompleteListener listener, int minMillseconds, int maxMillseconds) {
        Log.d(TAG, "开始录音");
        if (FenberixLogicFactory.getFenberixLogic() != null) {
            FenberixLogicFactory.getFenberixLogic().cancelBaseDelayCloseRoom();
        }
        try {
            // compareAndSet lets only one caller start while a recording is active; a second call
            // returns false without touching the running recorder.
            if (isRecording.compareAndSet(false, true)) {
                File dirPath = new File(sdcardRecPath);
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                if (audioManager != null) {
                    /**
                     * 请求/放弃对音频的焦点,这将确保焦点在播放/录音期间只属于我们
                     */
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    // Music stays muted for the whole recording and is unmuted by
                    // RecordStopHandler or by the catch below.
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
                // A leftover recorder from an earlier session is released and replaced, so each
                // recording starts from a new instance.
                if (mMediaRecorder == null) {
                    mMediaRecorder = new MediaRecorder();
                } else {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = new MediaRecorder();
                }

                /* ②Setting Audio source */
                mMediaRecorder.reset();
                // MediaRecorder needs this order: source, then output format, then encoder, then
                // output file, then prepare and start; calls out of order throw.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                /* ③Setting Output format */
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

                // 设置编码格式
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                /**
                 * 如果我们通过调用start()在恒定最大时长后停止记录。 通过设置此值为零完全禁用限制
                 */
                mMediaRecorder.setMaxDuration(maxMillseconds);
                // Makes onInfo receive MAX_DURATION_REACHED once maxMillseconds has elapsed.
                mMediaRecorder.setOnInfoListener(this);
               
                /* ④Get temp audio  file*/
               
                mRecAudioTmpFile = FileUtil.generateTempFile(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim(),
                        ".amr", dirPath);
       
                // 设置输出文件
                mMediaRecorder.setOutputFile(mRecAudioTmpFile.getAbsolutePath());
          
                /* ⑤准备 */
                mMediaRecorder.prepare();
                /* ⑥开始 */
                mMediaRecorder.start();
                // Start time, limits and listener are stored only after start succeeds; the
                // handler subtracts recordStartTime from recordEndTime to get the duration.
                recordStartTime = System.currentTimeMillis();
                this.maxMillseconds = maxMillseconds;
                this.minMillseconds = minMillseconds;
                this.listener = listener;
                return true;
            } else {
                /** 正在录音 */
                return false;
            }
        } catch (Exception e) {
            // Focus, mute and the recorder are undone here, because no stop message will come for
            // a recording that never started.
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            isRecording.set(false);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭录音
     */
    public void stopRecord() {
        if (handler != null) {
            // The stop is deferred 500 ms and done on the handler's thread. Each call posts its
            // own message, and a later one finds the listener already cleared, so no second
            // onComplete is sent unless a new recording started in between.
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * 删除录音音频临时文件
     * 
     * @param audioFile
     *            File
     */
    final void deleteAudioTmpFile(File audioFile) {
        // A null or already deleted file is ignored.
        if (null != audioFile && audioFile.exists()) {
            audioFile.delete();
        }
    }

    /**
     * 获取音频数据byte[]
     * 
     * @return byte[]
     */
    final byte[] getAudioData() {
        // Reads the whole temp file into memory in 512-byte chunks; returns null when no file was
        // recorded or reading fails, which the handler treats as no data.
        try {
            if (null != mRecAudioTmpFile) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                InputStream in = new FileInputStream(mRecAudioTmpFile);
                byte[] buf = new byte[512];
                int len;
                while ((len = in.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                in.close();
                return output.toByteArray();

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        Log.d(TAG, "what:" + what + " extra:" + extra);
        // Only the maximum-duration event ends the recording here; other info codes are just
        // logged.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            recordingTimeEnd(listener);
        }
    }

    /**
     * 录音达到最大时长，通知监听器并停止录音
     * 
     * @param listener
     *            监听器
     */
    private void recordingTimeEnd(RecordOnCompleteListener listener) {
        Log.d(TAG, "录音完成");
        try {
            // The listener learns of the limit first, then the usual delayed stop follows, so
            // onComplete still arrives afterwards.
            if (listener != null) {
                listener.onMaxDuration();
            }
            stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
