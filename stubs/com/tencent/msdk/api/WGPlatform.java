// Stand-in for Tencent's platform SDK: sign-in and share answered from this device, notices, push tags and event reports.
package com.tencent.msdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.tools.Logger;

import java.util.UUID;
import java.util.Vector;

/**
 * Sign-in and share succeed only where the platform's app is installed. Each platform keeps one
 * open id on this device, and the last sign-in is the record that the local login answers. The
 * answers come on the main looper.
 */
public class WGPlatform {
	/** The notices that the platform's server would send; a test may give some. */
	public static final Vector<NoticeInfo> notices = new Vector<NoticeInfo>();

	private static Activity sActivity;
	private static WGObserver sObserver;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void Initialized(Activity activity) {
		sActivity = activity;
	}

	public static void WGSetObserver(WGObserver observer) {
		sObserver = observer;
	}

	public static boolean WGIsPlatformInstalled(EPlatform platform) {
		if (platform.packageName == null) {
			return false;
		}
		try {
			sActivity.getPackageManager().getPackageInfo(platform.packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static SharedPreferences store() {
		return sActivity.getSharedPreferences("wgplatform", Activity.MODE_PRIVATE);
	}

	/**
	 * In Tencent's MSDK, sign-in hands off to the platform's app for authorisation; this stub
	 * answers at once with a random open id kept per platform in shared preferences.
	 */
	public static void WGLogin(final EPlatform platform) {
		Logger.d("WGLogin " + platform);
		if (!WGIsPlatformInstalled(platform)) {
			answerLogin(-1, platform, null);
			return;
		}
		String openId = store().getString(platform.name(), null);
		if (openId == null) {
			openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		}
		store().edit().putString(platform.name(), openId).putString("record", platform.name()).apply();
		answerLogin(0, platform, openId);
	}

	public static void WGLoginWithLocalInfo() {
		String record = store().getString("record", null);
		if (record == null) {
			answerLogin(-1, EPlatform.ePlatform_None, null);
		} else {
			WGLogin(EPlatform.valueOf(record));
		}
	}

	public static void WGLogout() {
		Logger.d("WGLogout");
		store().edit().remove("record").apply();
	}

	private static void answerLogin(final int flag, final EPlatform platform, final String openId) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (openId == null) {
					sObserver.onLogin(flag, platform, null, null, null);
				} else {
					sObserver.onLogin(flag, platform, openId, "android_" + platform.name(),
							UUID.randomUUID().toString());
				}
			}
		});
	}

	private static void share(final EPlatform platform, String what) {
		Logger.d(what);
		final int flag = WGIsPlatformInstalled(platform) ? 0 : -1;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				sObserver.onShare(flag, platform);
			}
		});
	}

	public static void WGSendToQQ(eQQScene scene, String title, String desc, String url,
			String imgUrl, int imgUrlLen) {
		share(EPlatform.ePlatform_QQ, "WGSendToQQ " + scene + " " + title + " " + desc + " " + url
				+ " " + imgUrl);
	}

	public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
		share(EPlatform.ePlatform_QQ, "WGSendToQQWithPhoto " + scene + " " + imgFilePath);
	}

	public static void WGSendToQQGameFriend(int act, String friendOpenId, String title,
			String desc, String targetUrl, String previewImageUrl, String imageUrl,
			String messageExt) {
		share(EPlatform.ePlatform_QQ, "WGSendToQQGameFriend " + act + " " + friendOpenId + " "
				+ title + " " + desc + " " + targetUrl + " " + previewImageUrl + " " + imageUrl
				+ " " + messageExt);
	}

	public static void WGSendToWeixin(String title, String desc, String mediaTagName,
			byte[] thumbData, int thumbDataLen, String messageExt) {
		share(EPlatform.ePlatform_Weixin, "WGSendToWeixin " + title + " " + desc + " "
				+ mediaTagName + " " + thumbDataLen + " bytes " + messageExt);
	}

	public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName,
			byte[] imgData, int imgDataLen) {
		WGSendToWeixinWithPhoto(scene, mediaTagName, imgData, imgDataLen, null, null);
	}

	public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName,
			byte[] imgData, int imgDataLen, String messageExt, String mediaAction) {
		share(EPlatform.ePlatform_Weixin, "WGSendToWeixinWithPhoto " + scene + " " + mediaTagName
				+ " " + imgDataLen + " bytes " + messageExt + " " + mediaAction);
	}

	public static Vector<NoticeInfo> WGGetNoticeData(String scene) {
		Vector<NoticeInfo> sceneNotices = new Vector<NoticeInfo>();
		for (NoticeInfo notice : notices) {
			if (scene.equals(notice.scene)) {
				sceneNotices.add(notice);
			}
		}
		return sceneNotices;
	}

	/** Shows the notices of the scene in a dialog; a scene without notices shows nothing. */
	public static void WGShowNotice(String scene) {
		Vector<NoticeInfo> sceneNotices = WGGetNoticeData(scene);
		if (sceneNotices.isEmpty()) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (NoticeInfo notice : sceneNotices) {
			text.append(notice).append('\n');
		}
		new AlertDialog.Builder(sActivity).setMessage(text.toString().trim()).show();
	}

	public static void WGSetPushTag(String tag) {
		Logger.d("WGSetPushTag " + tag);
	}

	public static void WGReportEvent(String name, String param) {
		Logger.d("WGReportEvent " + name + " " + param);
	}

	/**
	 * Only logs here, whereas the MSDK class uses this intent to carry on a sign-in or share that
	 * the platform's app hands back.
	 */
	public static void WGHandleCallback(Intent intent) {
		Logger.d("WGHandleCallback " + intent.getExtras());
	}
}
