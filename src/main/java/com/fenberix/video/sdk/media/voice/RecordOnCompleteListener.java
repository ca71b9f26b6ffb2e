package com.fenberix.video.sdk.media.voice;

/**
 * 录音完成的接口
 */
public interface RecordOnCompleteListener {

	/**
	 * 录音完成
	 * 
	 * @param voiceData
	 *            录音数据，短于最短时长时为null
	 * @param voiceDuration
	 *            时长（毫秒）
	 * @param filePath
	 *            录音文件路径
	 */
	void onComplete(byte[] voiceData, long voiceDuration, String filePath);

	/**
	 * 录音达到最大时长
	 */
	void onMaxDuration();
}
