/*
 * Receives SDK callbacks and forwards the few it acts on to the game; most callbacks have empty
 * bodies, so those events are dropped. Login and logout results go to the main activity, and init
 * completion becomes a Handler message. A Bd voice upload result is first copied to a numbered
 * local file, then reported to native code through SDKLogin as a semicolon-joined string. Each
 * forward to the activity first checks the static FightInBloodMain.instance, the state these
 * callbacks share with it.
 */
package com.tencent.tmgp.rxgd.fenberix.logic;

import android.util.Log;

import com.tencent.tmgp.rxgd.FightInBloodMain;
import com.tencent.tmgp.rxgd.SDKConstants;
import com.tencent.tmgp.rxgd.SDKLogin;
import com.tencent.tmgp.rxgd.fenberix.constants.WhatType;
import com.fenberix.video.sdk.VideoTroopsRespondListener;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.fenberix.video.sdk.interfaces.logic.model.InviteUserVideoRespNotify;
import com.fenberix.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryBlackUserResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryHistoryMsgResp;
import com.fenberix.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.fenberix.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TextMessageResp;
import com.fenberix.video.sdk.interfaces.logic.model.TroopsModeChangeNotify;
import com.fenberix.video.sdk.interfaces.logic.model.TroopsUser;
import com.fenberix.video.sdk.interfaces.logic.model.UploadPicResp;
import com.fenberix.video.sdk.interfaces.logic.model.UploadVoiceResp;
import com.fenberix.video.sdk.interfaces.logic.model.UserLoginNotify;
import com.fenberix.video.sdk.interfaces.logic.model.UserStateNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VideoStateNotify;
import com.fenberix.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxHelper;

public class VideoRespondListenerImpl implements VideoTroopsRespondListener, SDKConstants {
	
	private static final String TAG = "VideoRespondListener";
	
	@Override
	public void onLoginResp(int result, String msg, Long accId){	
		// The activity may not exist yet or any more; without this check the call would throw a
		// NullPointerException.
		if(FightInBloodMain.instance != null) {
			FightInBloodMain.instance.fenberixLoginResp(result, msg, accId);
		}
	}

	@Override
	public void onLogoutResp(int errorcode, String errorMsg) {
		if(FightInBloodMain.instance != null) {
			FightInBloodMain.instance.fenberixLogoutResp(errorcode, errorMsg);
		}
	}

	// 上传音频消息响应
	@Override
	public void onUploadVoiceMessageResp(int result, String msg,
			String voiceUrl, long voiceDuration, String filePath, String expand) {
	}

	@Override
	public void onOnlyUploadVoiceMessageResp(int resultCode, String voiceUrl) {
		
	}

	@Override
	public void onUploadVoiceResp(UploadVoiceResp uploadVoiceResp) {
		
	}

	@Override
	public void onMicResp(int result, String msg, String expand) {
		
	}

	@Override
	public void onSendTextMessageResp(TextMessageResp textMessageResp) {
		
	}
	
	// 收到对方文本目息
	@Override
	public void onTextMessageNotify(TextMessageNotify textMessageNotify) {
	}
	
	// 收到对方音频消息
	@Override
	public void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify) {
	}

	@Override
	public void onQueryHistoryMsgResp(QueryHistoryMsgResp queryHistoryMsgResp) {
	}

	@Override
	public void onQueryBlackUserResp(QueryBlackUserResp queryBlackUserResp) {
		
	}

	@Override
	public void onUserLoginNotify(UserLoginNotify userLoginNotify) {
		
	}

	@Override
	public void onUserStateNotify(UserStateNotify userStateNotify) {
		
	}

	@Override
	public void onInviteUserVideoNotify(InviteUserVideoNotify inviteNotify) {
		
	}

	@Override
	public void onInviteUserVideoRespNotify(
			InviteUserVideoRespNotify inviteRespNotify) {
		
	}

	@Override
	public void onSendRealTimeVoiceMessageResp(int result, String msg) {
		
	}

	@Override
	public void onRealTimeVoiceMessageNotify(
			RealTimeVoiceMessageNotify realTimeVoiceMessageNotify) {
		
	}

	@Override
	public void onTroopsKickOutNotify(String operator) {
		
	}

	@Override
	public void onTroopsModeChangeNotify(
			TroopsModeChangeNotify troopsModeChangeNotify) {
		
	}

	@Override
	public void onModeSettingResp(ModeSettingResp modeSettingResp) {
		
	}

	@Override
	public void onUserVideoManageNotify(int errorcode) {
		
	}

	@Override
	public void onQueryUserListResp(QueryUserListResp queryUserListResp) {
		
	}

	@Override
	public void onUploadPicResp(UploadPicResp uploadPicResp) {
		
	}

	@Override
	public void initComplete() {
		if(FightInBloodMain.instance != null) {
			Log.d(TAG, "Fenberix sdk init complete.");
			// Posts INIT_COMPLETE to the activity's handler instead of acting here, so the
			// follow-up runs on that handler's looper.
			FightInBloodMain.instance.myHandler.sendEmptyMessage(WhatType.INIT_COMPLETE);
		} else {
			Log.d(TAG, "Fenberix sdk init fail.");
			// With no activity to notify, the failure goes straight to native code under code
			// 2360011.
			SDKLogin.J2CComReturnData(2360011, "Fenberix sdk init fail.");
		}
		
	}

	@Override
	public void onUsersVideoStateNotify(List<TroopsUser> list) {
		
	}

	@Override
	public void onVideoStateNotify(VideoStateNotify videoStateNotify) {
		
	}
	
	@Override
	public void onUploadBdVoiceMessageResp(int result, String msg,
			String voiceUrl, long voiceDuration, String filePath,
			String expand,String bdLocalMsg) {
		Log.d(TAG, "onUploadBdVoiceMessageResp |result:" + result + "|msg:" + msg
				+ "|voiceUrl:" + voiceUrl + "|filePath:" + filePath +"|text:" + bdLocalMsg);
		
		// The copy is made before result is checked, so both branches report the new path. If
		// filePath does not exist, copyFile writes nothing, yet the path is still sent.
		String copyPath = newFilePath();
		copyFile(filePath, copyPath);

		if(result == 0)
		{
			// Three fields joined by semicolons, e.g. url;…/chatvoice/up_localaudio_1.amr;text. A
			// semicolon inside bdLocalMsg adds one more field for the receiver.
			String retMsgs = voiceUrl + ";"+ copyPath +";"+bdLocalMsg;
			SDKLogin.J2CComReturnData(2360008, retMsgs);
			Log.d(TAG, "J2C Msg : " + retMsgs);
		}
		else
		{
			// On failure the url field is the literal text null, which keeps the three-field
			// layout.
			String retMsgs = "null;"+ copyPath +";"+bdLocalMsg;
			// Goes through this class's J2CComReturnData, which wraps the text in a Vector for
			// SDKLogin.ComReturnData, not the direct SDKLogin call used on success.
			J2CComReturnData(2360009, retMsgs);
			Log.d(TAG, "J2C Msg : " + retMsgs);
		}
	}
	
	@Override
	public void onBdMineTxtMsg(String bdLocalMsg) {
		Log.d(TAG, "onBdMineTxtMsg : " + bdLocalMsg);
		
	}
	
	/**
	 * Sends one string as a one-element Vector. An empty retMsg is replaced with text naming the
	 * type, e.g. type 5 gives "J2CComReturnData. Type: 5".
	 */
	protected void J2CComReturnData(int type, String retMsg) {
		Vector<String> comData = new Vector<String>();
		comData.add("".equals(retMsg) ? "J2CComReturnData. Type: " + type : retMsg );
		SDKLogin.ComReturnData(type, comData);
	}
	
	/**
	 * Static, so all instances share one numbering, which starts again when the class is loaded in
	 * a new process and then reuses earlier file names.
	 */
	private static int s_uploadAudioCount = 0;
	
	/**
	 * Increments before building the name, so the first call returns <writable
	 * path>/chatvoice/up_localaudio_1.amr. The chatvoice directory is not created here.
	 */
	protected String newFilePath(){
		s_uploadAudioCount++;
		return Cocos2dxHelper.getCocos2dxWritablePath() + "/chatvoice/up_localaudio_" + s_uploadAudioCount + ".amr";
	}
	
	/**
	 * Copies in 1024-byte chunks. Any exception, such as a missing target directory, is only
	 * logged, so the caller cannot tell whether the copy happened.
	 */
	public void  copyFile(String oldPath, String newPath){
		try{
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if(oldfile.exists()){
				Log.d(TAG, "start copy " + oldPath );
				// try-with-resources closes both streams even when a read or write throws.
				try (InputStream inStream = new FileInputStream(oldPath);
						FileOutputStream fs = new FileOutputStream(newPath)) {
					byte[] buffer  = new byte[1024];
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread;
						Log.d(TAG, "byteNum :"+bytesum);
						fs.write(buffer, 0, byteread);
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "Copy file fail.");
			e.printStackTrace();
		}
	}
	
}
