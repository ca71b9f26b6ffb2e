/*
 * Wraps four voice services: the cloud object used for login, logout and uploads, an AMR recorder,
 * an AMR player and a speech-recognition service. A recording finishes in
 * mRecordOnCompleteListener, which uploads the saved file. Downloads run on a FileDownloadThread
 * and report back "fileId;filePath". Recognition starts with SpeechRecognitionStart, and
 * MyVoiceRecogListener turns its status callbacks into VRStatusChange codes. Every call depends on
 * the constructor having built the services, and onDestroy releases them.
 */
package com.tencent.tmgp.rxgd.yunva;

import android.content.Context;
import android.util.Log;

import com.baidu.voicerecognition.android.Candidate;
import com.tencent.tmgp.rxgd.R;
import com.tencent.tmgp.rxgd.SDKConstants;
import com.tencent.tmgp.rxgd.SDKLogin;
import com.tencent.tmgp.rxgd.fenberix.download.FileDownloadThread;
import com.tencent.tmgp.rxgd.fenberix.listener.OnDownloadListener;
import com.tencent.tmgp.rxgd.fenberix.logic.VideoRespondListenerImpl;
import com.fenberix.video.sdk.FenberixVideoTroops;
import com.fenberix.video.sdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.video.sdk.media.voice.AudioAmrFileRecordService;
import com.fenberix.video.sdk.media.voice.RecordOnCompleteListener;
import com.fenberix.video.sdk.media.voice.VoicePlayCompletionListener;
import com.fenberix.video.sdk.recognition.ErrorUntils;
import com.fenberix.video.sdk.recognition.OnClientVoiceStatusChangeListener;
import com.fenberix.video.sdk.recognition.RecognitionVoiceService;

import java.util.List;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Links the Fenberix voice SDK and its recognition service to the native side. Each outcome is
 * reported as a numeric code through SDKLogin.
 */
public class FenberixVoiceHelper implements SDKConstants {
	private final String TAG = "FenberixVoiceHelper";
	
	/**
	 * Static, so all instances share it; DownloadAudio increments it before building a name, so
	 * the first download goes to down_localaudio1.amr.
	 */
	public static int s_downloadAudioCount = 0;
	
	/**
	 * Assigned in the constructor; login, logout, upload, voice-to-text support and onDestroy all
	 * call through it without a null check.
	 */
	FenberixVideoTroops mFenberixVideoTroops = null;
	private AudioAmrFileRecordService mAudioAmrFileRecordService; // 音频录音服务类
	private AudioAmrFilePlayService mAudioAmrFilePlayService; // 音频播放服务
	private MyVoiceRecogListener mVoiceRecogListener = new MyVoiceRecogListener(); 
	private RecognitionVoiceService mRecognitionVoiceService; // 语音识别服务类
	/**
	 * Built in the constructor and passed to every startRecord call; it receives each finished
	 * recording asynchronously.
	 */
	private RecordOnCompleteListener mRecordOnCompleteListener;
	public FenberixVoiceHelper(Context context) {
		
		//消息	录音完成回调函数
		mRecordOnCompleteListener = new RecordOnCompleteListener() {
					
			@Override
			public void onComplete(byte[] voiceData, long voiceDuration, String filePath) {
				Log.d(TAG, "RecordOnComplete ：时间(毫秒)：" + voiceDuration);
				Log.d(TAG, "RecordOnComplete ：filePath：" + filePath);
				
				if (voiceData == null || voiceData.length == 0) {
					Log.d(TAG, "Record data is null.");
			
					// The log is rate-limited, not the recording: it logs only if more than 1000
					// ms have passed since the last logged empty result. With downTimes at 0, the
					// first empty result always logs and restarts the window.
					if((System.currentTimeMillis() - downTimes) > 1000) {
						Log.d(TAG, "Record duration is too short.");
						downTimes = System.currentTimeMillis();
					}
					return;
				}
						
				if (filePath == null || filePath.length() == 0) {
					Log.d(TAG, "Record data upload fail.");
					
					return;
				}
						
				Log.d(TAG, "upload record message ：voiceData size：" + voiceData.length);
				
				// Set before the upload call, so the flag is already true while the upload runs.
				isUploadVoice = true;
				//录音完成的时候手动调用uploadVoiceMessage接口可以将录音文件上传到云娃的服务器
				mFenberixVideoTroops.uploadVoiceMessage(filePath);
			}
					
			@Override
			public void onMaxDuration() {
				// Raised when the recorder hits the maximum length given in StartRecord, 60000 ms;
				// the native side gets code 2360010.
				isMaxDuration = true;
				
				SDKLogin.J2CComReturnData(2360010, "Fenberix record max duration.");
			}

		};
		
		Log.d(TAG, "New a FenberixVoiceHelper.")	;
		// mFenberixRespondListenerImpl is set by its field initializer, which runs before this
		// constructor body, so it is not null when passed here.
		mFenberixVideoTroops = FenberixVideoTroops.getInstance(
				context,
				"FENBERIX_APP_ID",  					//云娃 AppId
				mFenberixRespondListenerImpl, 
				false, 
				false);
		mAudioAmrFileRecordService = new AudioAmrFileRecordService(context);
		mAudioAmrFilePlayService = new AudioAmrFilePlayService(context);
		mRecognitionVoiceService = RecognitionVoiceService.getInstance(context);
		// Routes every recognition error, network change and status change to
		// MyVoiceRecogListener.
		mRecognitionVoiceService.setOnClientVoiceStatusChangeListener(mVoiceRecogListener);
		
		// This must come after getInstance, because it calls through mFenberixVideoTroops.
		setSupportVoiceAndTxt(true); //语音转文本 功能 
	}
	
//login logout
	public void Login(String seq){
		// The seq string becomes the account name; the other three arguments are fixed.
		mFenberixVideoTroops.login(
				seq, // String userAccount, 用户账号
				false,
				(byte) 0,// byte micMode
				0// int sendWholeGBK
		) ;
	} 
	public void Logout(){
		mFenberixVideoTroops.logout();
	}
	
//Record

	public void StartRecord(String fileDir) {
		Log.d(TAG, "StartRecord " +fileDir);
		// Returns at once; the result arrives later through mRecordOnCompleteListener, which
		// rejects empty data and uploads otherwise.
		mAudioAmrFileRecordService.startRecord(
				fileDir,	//录音保存路径
				mRecordOnCompleteListener, 		//录音回调
				1000, 			//最短时长  毫秒 
				60000	 			//最长时长  毫秒 
				);
	}

	public void StopRecord() {
		
		Log.d(TAG, "StopRecord");
		
		mAudioAmrFileRecordService.stopRecord();
	}
	
	/**
	 * Set true by onComplete just before it uploads.
	 */
	protected boolean isUploadVoice;		//录音录制完毕 是否上传
	/**
	 * Set true by onMaxDuration.
	 */
	protected boolean isMaxDuration;		//录音录制完毕，是否超过最大时长
	/**
	 * Time in milliseconds of the last logged empty recording; starts at 0.
	 */
	private long downTimes = 0; 			// 本次点击时间
	
	//消息处理 
	private VideoRespondListenerImpl mFenberixRespondListenerImpl = new VideoRespondListenerImpl();
	/**
	 * Written only by MyVoiceRecogListener: true while recognition runs, false after error, cancel
	 * or completion.
	 */
	private boolean mIsRecognition = false;
	
// PlayAudio
	// Play audio
	public void PlayAudio(String filePath) {
		// Calls are not queued: while audio plays, the request is dropped and code 2360012 is
		// reported.
		if (!mAudioAmrFilePlayService.isPlaying()) {
			mAudioAmrFilePlayService.playAudio(filePath, new VoicePlayCompletionListener() {
				
				@Override
				public void playCompletion(int result, String msg) {
					// Sends 2360013 on every completion, whatever result and msg hold.
					SDKLogin.J2CComReturnData(2360013, "AudioPlayComplete.");
				}
			});
		} else {
			SDKLogin.J2CComReturnData(2360012, "Audio playing.");
		}
	}

// DownloadAudio

	public void DownloadAudio(String voiceUrl) {
			// voiceUrl must be "fileId;url"; "a1;u1" gives fileId a1 and url u1, extra parts are
			// ignored, and text with no ';' throws ArrayIndexOutOfBoundsException at
			// resultString[1].
			String[] resultString = voiceUrl.split(";");
			String fileId = resultString[0];
			String url = resultString[1];
			Log.d(TAG, "DownloadAudio start fileId : " + fileId + "| url : "
					+ url);
			
			s_downloadAudioCount++;
			// With the counter at 3, the file is the writable path plus
			// "/chatvoice/down_localaudio3.amr", so parallel downloads never share a file.
			String filePath = Cocos2dxHelper.getCocos2dxWritablePath()
					+ "/chatvoice/down_localaudio" + s_downloadAudioCount + ".amr";
			Log.d(TAG, "Download audio thread start : " + filePath);
			
			new FileDownloadThread(fileId, url, filePath,
					new OnDownloadListener() {
						
						@Override
						public void onDownloadProgress(String fileId,
								int totalSize, int downloadedSize, int callback) {
						}
						
						@Override
						public void onDownloadFinished(int state, String fileId,
								String filePath, int callback) {
							
							// Only state 1 counts as success (2360015); 2 and every other value
							// report failure (2360016), both with "fileId;filePath".
							switch (state) {
							case 1:
								Log.d(TAG, "Download audio success ："
										+ filePath);
								SDKLogin.J2CComReturnData(2360015 ,fileId + ";"+ filePath);
								break;
							case 2:
							default:
								Log.d(TAG, "Download audio fail："
										+ filePath);
								SDKLogin.J2CComReturnData(2360016 ,fileId + ";"+ filePath);
								break;
							}
						}

					}, 0).start();

		}
	
	/**
	 * Translates recognition callbacks into numeric codes for the native side.
	 */
	class MyVoiceRecogListener implements OnClientVoiceStatusChangeListener {
		/**
		 * 发生错误时回调
		 * @param errorType : 错误类型
		 * @param errorCode : 错误代码
		 */
		@Override
		public void onError(int errorType, int errorCode) {
			// Cleared before the message lookup, so recognition counts as stopped even when
			// nothing is reported.
			mIsRecognition = false;
			String errorMsgs = ErrorUntils.getErrorMsgs(errorCode);
			// A code with no message from ErrorUntils sends nothing to the native side.
			if (errorMsgs != null) {
				SDKLogin.J2CComReturnData(11016, errorMsgs);
			}
		}

		/**
		 * 网络状态改变时回调
		 * @param errorType : 状态值
		 * @param ex : 附加数据
		 */
		@Override
		public void onNetworkStatusChange(int errorType, Object ex) {
			// Looks up the status value itself and reuses the error code 11016.
			String errorMsgs = ErrorUntils.getErrorMsgs(errorType);
			if (errorMsgs != null) {
				SDKLogin.J2CComReturnData(11016, errorMsgs);
			}
		}

		/**
		 * 当发生有状态改变
		 * @param status : VR_STATUS值
		 * @param obj : 结果所存放的数据
		 */
		@Override
		public void onClientStatusChange(int status, Object obj) {
			// mIsRecognition is true for statuses 0 and 4, and false after cancel (61440) or
			// completion (5). Completion sends the recognised text as 11003. Status 10 sends
			// nothing to the native side. Unknown values report 11007.
			switch (status) {
			case 0:
				VRStatusChange(11000, "");
				mIsRecognition = true;
				break;
			case 61440:
				Log.d(TAG, "VR_STATUS : 用户取消");
				mIsRecognition = false;
				VRStatusChange(11005, "");
				break;
			case 2:
				Log.d(TAG, "VR_STATUS : 检测到语音起点，说话中");
				VRStatusChange(11001, "");
				break;
			case 4:
				mIsRecognition = true;
				Log.d(TAG, "VR_STATUS : 正在识别....");
				VRStatusChange(11002, "");
				break;
			case 10:
				Log.d(TAG, "VR_STATUS : 处理连续上屏");
				break;
			case 5:
				Log.d(TAG, "VR_STATUS : 语音识别完成，显示obj中的结果");
				mIsRecognition = false;
				// The recognised text is sent as the message, so an empty result falls back to the
				// default "VoiceRecognition. Status:11003" text.
				VRStatusChange(11003, analyseRecognitionResult(obj));
				break;
			default:
				Log.d(TAG, "VR_STATUS : default.");
				VRStatusChange(11007, "No catch.");
			}

		}

	}

// 语音识别
	public boolean SpeechRecognitionStart() {
		int code;
		boolean retb = false;
		Log.d(TAG, "请说话，识别开始！");
		
		// A return code of 0 means started; after that, progress arrives only through
		// MyVoiceRecogListener.
		code = mRecognitionVoiceService.startVoiceRecognition(
				R.raw.bdspeech_recognition_start,	//语音识别的开始提示音
				R.raw.bdspeech_speech_end, 			//识别成功的提示音
				null); 								//界面上显示的语音识别布局对象,可传空
		if (0 == code) {
			Log.d(TAG, "startVoiceRecognition-成功");
			retb = true;
		} 
		else {
			// The code is logged in hex; the native side gets 11014 with a fixed message.
			Log.d(TAG, "startVoiceRecognition-出错:" + Integer.toHexString(code));
			VRStatusChange(11014 , "Start VoiceRecognition Fail!");
		}
		
		return retb;
	}

	public void SpeechRecognitionCancel() {
		if (mRecognitionVoiceService != null) {
			//停止识别
			mRecognitionVoiceService.stopVoiceRecognition();
		}

	}

	public void SpeechRecognitionFinish() {

		if (mRecognitionVoiceService != null) {
			//说话结束，识别结束
			mRecognitionVoiceService.speakFinish();
		}

	}

	public boolean RecordRecognitionStart() {
		return false;
	}

	//开启语音识别
	protected void setSupportVoiceAndTxt(Boolean isSupport) {
		mFenberixVideoTroops.setSupportVoiceAndTxt(isSupport);
	}
	
	//解析语音识别结果
	private String analyseRecognitionResult(Object obj) {
		// For [[c1,c2],[c3]], joins the first candidate's word of each inner list, giving
		// word(c1)+word(c3). For a flat list, uses the first element's toString. A non-list, null
		// or empty obj gives "".
		String retMsg = "";
		if (obj instanceof List) {
			List<Object> results = (List<Object>) obj;
			if (results.size() > 0) {
				if (results.get(0) instanceof List) {
					@SuppressWarnings("unchecked")
					List<List<Candidate>> results2 = (List<List<Candidate>>) obj;
					StringBuffer sb = new StringBuffer();
					for (List<Candidate> al : results2) {
						if (al != null && al.size() > 0) {
							sb.append(al.get(0).getWord());
						}
					}
					retMsg = sb.toString();
					Log.d(TAG, "RecognitionResult " + retMsg);
				} else {
					retMsg = results.get(0).toString();
					Log.d(TAG, "RecognitionResult " + retMsg);
				}
			}
		}
		
		return retMsg;
	}
		//语音识别状态转翻译
	protected void VRStatusChange(int status, String msg) {
		Vector<String> comData = new Vector<String>();
		// An empty msg is replaced by a status line, so VRStatusChange(11000, "") sends
		// "VoiceRecognition. Status:11000" as the single Vector entry.
		comData.add( "".equals(msg) ? "VoiceRecognition. Status:" + status : msg) ;
		SDKLogin.ComReturnData(status, comData);
	}
	
	//onDestroy
	public void onDestroy(){
		Log.d(TAG, "FenberixVoiceHelper onDestroy.")	;
		// Destroys the SDK object first, then releases recognition, then logs out through the same
		// SDK object.
		mFenberixVideoTroops.onDestroy();
		mRecognitionVoiceService.realseRecognitionService();
		mFenberixVideoTroops.logout();
	}
		
}
