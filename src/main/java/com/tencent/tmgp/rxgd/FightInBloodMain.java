/*
 * Bridges a native Cocos2d-x game to the platform's sign-in, share, notice, pay, event-report and
 * security SDKs, and to a voice helper. onCreate sets the static instance, initializes SDKLogin
 * and the platform, registers mPlatformObserver, builds the voice helper and finally reports
 * SDKInitSuccess, so every other method depends on it having run. Answers go back through
 * SDKLogin's static methods in two ways. Some go directly from SDK callbacks. Others are posted to
 * myHandler on the main looper, which maps WhatType codes to J2CComReturnData types.
 */
package com.tencent.tmgp.rxgd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tencent.msdk.api.WGObserver;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.pay.PayApi;
import com.tencent.security.SecuritySdk;
import com.tencent.tmgp.rxgd.fenberix.constants.WhatType;
import com.tencent.tmgp.rxgd.yunva.FenberixVoiceHelper;

import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The game's activity. SDKLogin forwards the native game's requests here; the answers of the
 * platform, billing and voice SDKs go back to the game through SDKLogin.
 */
public class FightInBloodMain extends Cocos2dxActivity implements SDKConstants {
	private static final String TAG = "sdklog_FightInBloodMain";

	/**
	 * Holds the live activity between onCreate and onDestroy; it is null before and after.
	 */
	public static FightInBloodMain instance = null;

	/** 1001 for a login that the player starts; SDKLogin sets 1002 and 1004 for local logins. */
	private static int loginType = 1001;

	/**
	 * Created in onCreate and released in onDestroy; all voice methods delegate to it.
	 */
	FenberixVoiceHelper mFenberixVoiceHelper;
	/**
	 * Platform code from the game. "1" selects Weixin, "2" selects QQ, and anything else,
	 * including the initial empty string, selects no platform.
	 */
	private String mPlatform = "";
	/**
	 * Open id from the last successful sign-in; loginYv passes it on, so it is null before any
	 * sign-in.
	 */
	private String mOpenId;
	private String mZoneId;
	private boolean mLoginState;

	/** Turns WhatType messages into answers to the game. */
	public Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int type;
			// Only the five login, logout and init codes produce an answer. Any other code, for
			// example WhatType.ON_MIC_RESP in SDKLoginTest, is logged and dropped.
			switch (msg.what) {
			case WhatType.LOGIN_SUCCESS:
				type = 2360001;
				break;
			case WhatType.LOGIN_FAIL:
				type = 2360002;
				break;
			case WhatType.LOGOUT_SUCCESS:
				type = 2360003;
				break;
			case WhatType.LOGOUT_FAIL:
				type = 2360004;
				break;
			case WhatType.INIT_COMPLETE:
				type = 2360007;
				break;
			default:
				Log.d(TAG, "Message not handled: " + msg.what);
				return;
			}
			// A null obj becomes an empty string, so sendMessage(int) still answers; LOGIN_SUCCESS
			// with no obj sends type 2360001.
			SDKLogin.J2CComReturnData(type, msg.obj == null ? "" : msg.obj.toString());
		}
	};

	/** Answers the game with the platform's sign-in and share results. */
	private final WGObserver mPlatformObserver = new WGObserver() {
		@Override
		public void onLogin(int flag, EPlatform platform, String openId, String pf, String pfKey) {
			// A flag of 0 means success: the open id is kept and the game gets loginType, the
			// platform ordinal as a string, pf and pfKey. Otherwise only the ordinal is sent, for
			// example 2 for an uninstalled QQ in SDKLoginTest.
			if (flag == 0) {
				mOpenId = openId;
				// For example, a Weixin sign-in started by toLogin answers J2CMSDKLoginCallback
				// 1001 1 followed by the open id.
				SDKLogin.J2CMSDKLoginCallback(loginType, String.valueOf(platform.ordinal()), openId,
						pf, pfKey, "");
			} else {
				SDKLogin.J2CLoginFailNotice(platform.ordinal(), "");
			}
		}

		@Override
		public void onShare(int flag, EPlatform platform) {
			// flag is passed as both the first and the last argument; a successful QQ share
			// reports 0, ePlatform_QQ, 0.
			SDKLogin.ReturnShareResult(flag, platform.name(), flag);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting instance first means it already points here while the rest of start-up runs.
		instance = this;
		SDKLogin.init(this);
		WGPlatform.Initialized(this);
		WGPlatform.WGSetObserver(mPlatformObserver);
		mFenberixVoiceHelper = new FenberixVoiceHelper(this);
		// Reported last, after every SDK above is set up; FightInBloodMainTest then also sees a
		// 2360007 answer.
		SDKLogin.SDKInitSuccess();
	}

	@Override
	protected void onDestroy() {
		// Releases the voice helper before instance is cleared and the activity is torn down.
		mFenberixVoiceHelper.onDestroy();
		instance = null;
		super.onDestroy();
	}

	/**
	 * Both overloads post to myHandler, so the answer to the game runs later on the main thread,
	 * not inside the caller.
	 */
	public void sendMessage(int what) {
		myHandler.sendEmptyMessage(what);
	}

	public void sendMessage(Message msg) {
		myHandler.sendMessage(msg);
	}

	// 登录
	public void setPlatform(String platform) {
		mPlatform = platform;
	}

	public void toLogin() {
		// Overwrites any type left over from a local login, so this attempt is reported as 1001.
		setLoginType(1001);
		if ("1".equals(mPlatform)) {
			WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
		} else if ("2".equals(mPlatform)) {
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
		} else {
			WGPlatform.WGLogin(EPlatform.ePlatform_None);
		}
	}

	/**
	 * The result arrives in mPlatformObserver.onLogin carrying whatever loginType was set last;
	 * called through SDKLogin, the test sees 1002.
	 */
	public void loginWithLocalInfo() {
		WGPlatform.WGLoginWithLocalInfo();
	}

	public static void setLoginType(int type) {
		loginType = type;
	}

	public void setLoginState(boolean state) {
		mLoginState = state;
	}

	public void setZoneId(String zoneId, String reverse) {
		// Only zoneId is kept; setUserInfoEx reports it later.
		mZoneId = zoneId;
	}

	// 语玩登录
	public void loginYv() {
		// Uses the open id of the last successful sign-in, which is null if none has happened yet.
		mFenberixVoiceHelper.Login(mOpenId);
	}

	public void logoutYv() {
		mFenberixVoiceHelper.Logout();
	}

	public void fenberixLoginResp(int result, String msg, Long accId) {
		// A result of 0 maps to LOGIN_SUCCESS and anything else to LOGIN_FAIL. msg becomes obj and
		// reaches the game as type 2360001 or 2360002.
		sendMessage(myHandler.obtainMessage(result == 0 ? WhatType.LOGIN_SUCCESS : WhatType.LOGIN_FAIL, msg));
	}

	public void fenberixLogoutResp(int result, String msg) {
		// Same mapping for logout: 0 gives 2360003, anything else gives 2360004.
		sendMessage(myHandler.obtainMessage(result == 0 ? WhatType.LOGOUT_SUCCESS : WhatType.LOGOUT_FAIL, msg));
	}

	// 分享
	public void sendToQQWithPhoto_qzone(String imagePath) {
		WGPlatform.WGSendToQQWithPhoto(eQQScene.QQScene_QZone, imagePath);
	}

	public void sendToQQWithPhoto_session(String imagePath) {
		WGPlatform.WGSendToQQWithPhoto(eQQScene.QQScene_Session, imagePath);
	}

	public void sendToQQGameFriend(int sendType, String openid, String title, String desc,
			String targetUrl, String previewImageUrl, String imageUrl, String messageExt) {
		WGPlatform.WGSendToQQGameFriend(sendType, openid, title, desc, targetUrl, previewImageUrl,
				imageUrl, messageExt);
	}

	public void sendToWeixin(String title, String desc, String mediaTagName, String imagePath,
			String messageExt) {
		// The image at imagePath is decoded and re-encoded to bytes, and the bytes are sent
		// together with their length.
		byte[] thumb = CommonUtil.bitmap2Bytes(BitmapFactory.decodeFile(imagePath));
		WGPlatform.WGSendToWeixin(title, desc, mediaTagName, thumb, thumb.length, messageExt);
	}

	// 公告
	public void showNotice(int number, String scene) {
		WGPlatform.WGShowNotice(scene);
	}

	public void getNoticeData(int number, String scene) {
		// Answers synchronously with the scene's notices; SDKLoginTest gets an empty list for a
		// scene that has none.
		SDKLogin.ReturnNoticeData(WGPlatform.WGGetNoticeData(scene));
	}

	// 支付
	public void toPay(String openid, String openkey, String sessionId, String sessionType,
			String zoneid, String pf, String pfKey, String acctType, int total) {
		// Delegates with an empty saveValue and payIsCanChange set to true.
		toPay(openid, openkey, sessionId, sessionType, zoneid, pf, pfKey, acctType, "", true, total);
	}

	public void toPay(String openid, String openkey, String sessionId, String sessionType,
			String zoneid, String pf, String pfKey, String acctType, String saveValue,
			boolean payIsCanChange, int total) {
		// Only openid, zoneid, saveValue and total reach PayApi. The result code goes back as type
		// 2370002, which is -1 in SDKLoginTest.
		PayApi.pay(openid, zoneid, saveValue, total, new PayApi.Callback() {
			@Override
			public void onPayResult(int resultCode) {
				SDKLogin.J2CComReturnData(2370002, String.valueOf(resultCode));
			}
		});
	}

	// 推送与渠道事件
	public void setPushTags(String tags) {
		WGPlatform.WGSetPushTag(tags);
	}

	public void setUserInfoEx() {
		// Reports the zone id stored by setZoneId, or null if it was never set.
		WGPlatform.WGReportEvent("UserInfoEx", mZoneId);
	}

	/**
	 * Each hjrDo method forwards param unchanged under its own event name; SDKLoginTest reaches
	 * them through action types 23800 to 23807.
	 */
	public void hjrDoCreateRole(String param) {
		WGPlatform.WGReportEvent("CreateRole", param);
	}

	public void hjrDoUserUpgrade(String param) {
		WGPlatform.WGReportEvent("UserUpgrade", param);
	}

	public void hjrDoItemGet(String param) {
		WGPlatform.WGReportEvent("ItemGet", param);
	}

	public void hjrDoItemConsume(String param) {
		WGPlatform.WGReportEvent("ItemConsume", param);
	}

	public void hjrDoItemBuy(String param) {
		WGPlatform.WGReportEvent("ItemBuy", param);
	}

	public void hjrDoStartLevel(String param) {
		WGPlatform.WGReportEvent("StartLevel", param);
	}

	public void hjrDoEndLevel(String param) {
		WGPlatform.WGReportEvent("EndLevel", param);
	}

	public void hjrDoGameClick(String param) {
		WGPlatform.WGReportEvent("GameClick", param);
	}

	public void openURL(String url) {
		// Hands url to whichever app handles ACTION_VIEW.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Draws the window into a PNG file at path. */
	public void invokeSurfacePrint(String path) {
		View view = getWindow().getDecorView();
		// The bitmap takes the decor view's current size; createBitmap rejects a width or height
		// of zero, so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			FileOutputStream out = new FileOutputStream(path);
			// The quality value of 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// Only an IOException is caught and logged; no answer goes to the game.
			Log.d(TAG, "Snapshot fail: " + e);
		}
	}

	public void onRecvDataWhichNeedSendToClientSdk(byte[] data, int size) {
		// Passes the buffer and size through; SDKLoginTest shows size 3 of a 4-byte array being
		// honoured.
		SecuritySdk.sendDataToSdk(data, size);
	}

	// 语音
	public void FenberixStartRecognition() {
		// The recording path is the Cocos2d-x writable path plus /chatvoice.
		mFenberixVoiceHelper.StartRecord(Cocos2dxHelper.getCocos2dxWritablePath() + "/chatvoice");
	}

	public void FenberixFinishRecognition() {
		mFenberixVoiceHelper.StopRecord();
	}

	public void FenberixPlayAudio(String filePath) {
		mFenberixVoiceHelper.PlayAudio(filePath);
	}

	public void FenberixDownloadAudio(String param) {
		mFenberixVoiceHelper.DownloadAudio(param);
	}
}
