/*
 * Callback contract through which the SDK hands results and notifications back to the code that
 * uses it. Every method returns void, so information flows one way, from the SDK into the
 * implementer. Replies to requests arrive either as an int result with a message or as a response
 * object. Pushed events arrive as a notify object. FightInBloodMain.fenberixLoginResp and
 * fenberixLogoutResp have the same parameters as onLoginResp and onLogoutResp, and they treat a
 * result of 0 as success.
 */
package com.fenberix.video.sdk;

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

import java.util.List;

/**
 * sdk响应回调接口
 */
public interface VideoTroopsRespondListener {
	/**
	 * accId is a boxed Long, so it may be null. FightInBloodMain.fenberixLoginResp, which mirrors
	 * this signature, reads only result and msg.
	 */
	void onLoginResp(int result, String msg, Long accId);

	void onLogoutResp(int errorcode, String errorMsg);

	/**
	 * Carries both the uploaded voiceUrl and the local filePath, along with the duration and a
	 * free expand string.
	 */
	void onUploadVoiceMessageResp(int result, String msg, String voiceUrl, long voiceDuration,
			String filePath, String expand);

	void onOnlyUploadVoiceMessageResp(int resultCode, String voiceUrl);

	void onUploadVoiceResp(UploadVoiceResp uploadVoiceResp);

	void onMicResp(int result, String msg, String expand);

	void onSendTextMessageResp(TextMessageResp textMessageResp);

	void onTextMessageNotify(TextMessageNotify textMessageNotify);

	void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify);

	void onQueryHistoryMsgResp(QueryHistoryMsgResp queryHistoryMsgResp);

	void onQueryBlackUserResp(QueryBlackUserResp queryBlackUserResp);

	void onUserLoginNotify(UserLoginNotify userLoginNotify);

	void onUserStateNotify(UserStateNotify userStateNotify);

	void onInviteUserVideoNotify(InviteUserVideoNotify inviteNotify);

	void onInviteUserVideoRespNotify(InviteUserVideoRespNotify inviteRespNotify);

	void onSendRealTimeVoiceMessageResp(int result, String msg);

	void onRealTimeVoiceMessageNotify(RealTimeVoiceMessageNotify realTimeVoiceMessageNotify);

	void onTroopsKickOutNotify(String operator);

	void onTroopsModeChangeNotify(TroopsModeChangeNotify troopsModeChangeNotify);

	void onModeSettingResp(ModeSettingResp modeSettingResp);

	void onUserVideoManageNotify(int errorcode);

	void onQueryUserListResp(QueryUserListResp queryUserListResp);

	void onUploadPicResp(UploadPicResp uploadPicResp);

	/**
	 * This is the only callback here that takes no argument.
	 */
	void initComplete();

	/**
	 * TroopsUser declares no fields, so only the size and order of this list carry information.
	 */
	void onUsersVideoStateNotify(List<TroopsUser> list);

	void onVideoStateNotify(VideoStateNotify videoStateNotify);

	/**
	 * Takes the same parameters as onUploadVoiceMessageResp plus bdLocalMsg, which onBdMineTxtMsg
	 * also carries on its own.
	 */
	void onUploadBdVoiceMessageResp(int result, String msg, String voiceUrl, long voiceDuration,
			String filePath, String expand, String bdLocalMsg);

	void onBdMineTxtMsg(String bdLocalMsg);
}
