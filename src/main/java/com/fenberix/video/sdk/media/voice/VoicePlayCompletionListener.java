package com.fenberix.video.sdk.media.voice;

/**
 * 播放完成的接口
 * 
 */
public interface VoicePlayCompletionListener {

    /**
     * 录音播放完毕
     * 
     * @param completionState
     *            0正常完成 1其他问题
     * @param msg
     *            String
     */
    void playCompletion(int completionState, String msg);

}
