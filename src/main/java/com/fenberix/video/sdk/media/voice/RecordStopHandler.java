/*
 * Performs the deferred stop of an AudioAmrFileRecordService on message 1 and builds the result
 * for its listener. It gives back audio focus, unmutes music, and stops and releases the recorder
 * if one is running. It then measures the duration and either deletes a too-short or unreadable
 * file or reads its bytes.
 */
package com.fenberix.video.sdk.media.voice;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.interfaces.logic.FenberixLogicFactory;

class RecordStopHandler extends Handler {

    final AudioAmrFileRecordService service;

    RecordStopHandler(AudioAmrFileRecordService audioAmrFileRecordService) {

        this.service = audioAmrFileRecordService;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Log.d("AudioAmrFileRecordService", "停止录音");
                try {
                    if (service.audioManager != null) {
                        service.audioManager.abandonAudioFocus(service);
                        service.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    }
                    if (service.isRecording.get() && service.mMediaRecorder != null) {
                        /** 如果正在录音，停止录音 */
                        try {
                            // stop() can throw, for example when too little audio was captured;
                            // the failure is logged and teardown continues so the flag and
                            // recorder are still cleared.
                            service.mMediaRecorder.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        service.recordEndTime = System.currentTimeMillis();
                        service.mMediaRecorder.reset();
                        service.mMediaRecorder.release();
                        service.mMediaRecorder = null;
                        service.isRecording.set(false);
                    }

                    /** 获取录音数据并删除录音临时文件 */
                    long duration = service.recordEndTime - service.recordStartTime;
                    byte[] amData = null;
                    // Example: started at 1000 ms and stopped at 1800 ms gives 800; with
                    // minMillseconds 1000 the file is deleted and onComplete still gets null data,
                    // 800 and the deleted file's path.
                    if (duration < service.minMillseconds) {
                        /** 时长小于最小时长，则删除临时文件 */
                        service.deleteAudioTmpFile(service.mRecAudioTmpFile);
                    } else {
                        amData = service.getAudioData();
                        if (amData == null) {
                            service.deleteAudioTmpFile(service.mRecAudioTmpFile);
                        }
                    }
                    if (service.listener != null) {
                        service.listener.onComplete(amData, duration, service.mRecAudioTmpFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the listener in finally makes each startRecord produce at most one
                    // onComplete, even when reading or the callback throws.
                    service.listener = null;
                }

                if (FenberixLogicFactory.getFenberixLogic() != null) {
                    // Restores the delayed room close that startRecord cancelled.
                    FenberixLogicFactory.getFenberixLogic().startBaseDelayCloseRoom();
                }
                break;
            default:
                break;
        }
    }
}
