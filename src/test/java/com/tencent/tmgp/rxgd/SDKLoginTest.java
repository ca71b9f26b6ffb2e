/*
 * Robolectric tests that drive the platform features through SDKLogin's static entry points, the
 * way the native game would. They check two outputs. One is the calls ShadowSDKLogin records,
 * which stand for answers to the game. The other is the log lines the platform shadows write under
 * tags such as MSDK. Each test starts from a freshly set-up FightInBloodMain with the main looper
 * idled and the recorded calls cleared, so start-up answers never leak into an assertion. Work
 * posted to the main looper only appears after idle(), which is why most tests call it before
 * asserting.
 */
package com.tencent.tmgp.rxgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.tmgp.rxgd.fenberix.constants.WhatType;
import com.tencent.tmgp.rxgd.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The platform jobs, called through SDKLogin as the native game calls them. */
@RunWith(RobolectricTestRunner.class)
public class SDKLoginTest {
	/**
	 * Presence of these package names in the shadow package manager decides whether Weixin or QQ
	 * counts as installed.
	 */
	private static final String WEIXIN = "com.tencent.mm";
	private static final String QQ = "com.tencent.mobileqq";

	private FightInBloodMain activity;

	@Before
	public void start() {
		// setup runs create, start and resume, so onCreate's SDK start-up has already happened.
		activity = Robolectric.buildActivity(FightInBloodMain.class).setup().get();
		idle();
		// Drops the start-up answers, such as SDKInitSuccess.
		ShadowSDKLogin.calls.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// From here on, Robolectric's package manager reports this app as installed.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/** The calls that reached the game since the last look, each cut to its first words. */
	private static List<String> received(int words) {
		List<String> calls = new ArrayList<String>();
		for (String call : ShadowSDKLogin.calls) {
			// For example, with words 2, "J2CLoginFailNotice 0 " splits into J2CLoginFailNotice
			// and 0, because split drops the trailing empty part.
			String[] parts = call.split(" ");
			calls.add(String.join(" ", Arrays.asList(parts).subList(0, Math.min(words, parts.length))));
		}
		// Clearing here means each call to received sees only what arrived since the previous
		// call.
		ShadowSDKLogin.calls.clear();
		return calls;
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String login(String platform) {
		// Action 23716 receives the platform code before loginBegin starts the sign-in; the last
		// recorded call is the answer.
		SDKLogin.comActionTrigger(23716, platform);
		SDKLogin.loginBegin();
		idle();
		return ShadowSDKLogin.calls.get(ShadowSDKLogin.calls.size() - 1);
	}

	@Test
	public void signInAnswersFromTheInstalledPlatformApp() {
		install(WEIXIN);
		String[] answer = login("1").split(" ");
		assertEquals(Arrays.asList("J2CMSDKLoginCallback", "1001", "1"), Arrays.asList(answer).subList(0, 3));
		// The open id is checked only by its length of 32.
		assertEquals(32, answer[3].length());
		assertEquals("android_ePlatform_Weixin", answer[4]);
		// A second sign-in on the same platform must return the same id.
		assertEquals("the open id is kept per platform", answer[3], login("1").split(" ")[3]);
		SDKLogin.loginSuccessNotice();

		// QQ is not installed here, so it fails with ordinal 2; code 3 selects no platform, which
		// has ordinal 0.
		assertEquals("J2CLoginFailNotice 2 ", login("2"));
		assertEquals("J2CLoginFailNotice 0 ", login("3"));
	}

	@Test
	public void localLoginAnswersTheStoredRecordWithItsType() {
		SDKLogin.loginWithLocalInfo();
		idle();
		// With no stored record, a local login fails with platform 0.
		assertEquals(Arrays.asList("J2CLoginFailNotice 0"), received(2));

		install(QQ);
		String openId = login("2").split(" ")[3];
		ShadowSDKLogin.calls.clear();
		SDKLogin.loginWithLocalInfo();
		idle();
		SDKLogin.comActionTrigger(2370001, "");
		idle();
		// The local login answers with type 1002, and action 2370001 yields a second answer with
		// type 1004, both for the same QQ open id.
		assertEquals(Arrays.asList("J2CMSDKLoginCallback 1002 2 " + openId, "J2CMSDKLoginCallback 1004 2 " + openId),
				received(4));

		// Action 23708 logs out, after which no local record remains.
		SDKLogin.comActionTrigger(23708, "");
		idle();
		SDKLogin.loginWithLocalInfo();
		idle();
		assertEquals("logout drops the record", Arrays.asList("J2CLoginFailNotice 0"), received(2));
	}

	@Test
	public void isPlatformInstalledAsksThePackageManager() {
		install(WEIXIN);
		assertTrue(SDKLogin.isPlatformInstalled("1"));
		assertFalse(SDKLogin.isPlatformInstalled("2"));
		// Code 0 names no platform, so it is never reported as installed.
		assertFalse(SDKLogin.isPlatformInstalled("0"));
	}

	@Test
	public void qqShareGoesToItsSceneAndAnswers() {
		install(QQ);
		SDKLogin.sendToQQ(0, "t", "d", "http://u", "http://i");
		// Scene 0 goes to QZone and any other value, here 7, goes to a session.
		SDKLogin.sendToQQ(7, "t", "d", "http://u", "http://i");
		SDKLogin.sendToQQWithPhoto(0, "/p.png");
		SDKLogin.sendToQQWithPhoto(1, "/p.png");
		// Photo scene 2 is rejected with a param error, while 0 and 1 map to QZone and Session.
		SDKLogin.sendToQQWithPhoto(2, "/p.png");
		SDKLogin.sendToQQGameFriend(1, "friend", "t", "d", "http://u", "http://p", "http://i", "ext");
		idle();
		assertEquals(Arrays.asList("WGSendToQQ QQScene_QZone t d http://u http://i",
				"WGSendToQQ QQScene_Session t d http://u http://i",
				"WGSendToQQWithPhoto QQScene_QZone /p.png", "WGSendToQQWithPhoto QQScene_Session /p.png",
				"sdklog param error.", "WGSendToQQGameFriend 1 friend t d http://u http://p http://i ext"),
				logs("MSDK"));
		// Five answers: two plain QQ shares, two photo shares and the game-friend share; the
		// rejected scene-2 photo gives none.
		assertEquals(5, ShadowSDKLogin.calls.size());
		assertEquals("ReturnShareResult 0 ePlatform_QQ 0", ShadowSDKLogin.calls.get(0));
	}

	@Test
	public void weixinShareSendsTheImageAndFailsWithoutTheApp() throws Exception {
		File image = new File(activity.getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		SDKLogin.sendToWeixin("t", "d", "tag", image.getPath(), "ext");
		idle();
		// Without the Weixin app, the share fails at once with -1.
		assertEquals(Arrays.asList("ReturnShareResult -1 ePlatform_Weixin -1"), received(4));

		install(WEIXIN);
		SDKLogin.sendToWeixinWithPhoto(0, "tag", image.getPath());
		SDKLogin.sendToWeixinWithPhoto(3, "tag", image.getPath());
		SDKLogin.sendToWeixinWithPhotoAndJump(1, "tag", image.getPath(), "ext", "action");
		idle();
		List<String> sent = logs("MSDK");
		// The thumbnail goes out as bytes and is logged with a positive size.
		assertTrue(sent.get(0).matches("WGSendToWeixin t d tag [1-9]\\d* bytes ext"));
		// With-photo scene 0 maps to Timeline, while 3 and the jump variant's 1 both map to
		// Session.
		assertTrue(sent.get(1).startsWith("WGSendToWeixinWithPhoto WechatScene_Timeline tag "));
		assertTrue(sent.get(2).startsWith("WGSendToWeixinWithPhoto WechatScene_Session tag "));
		assertTrue(sent.get(3).matches("WGSendToWeixinWithPhoto WechatScene_Session tag \\d+ bytes ext action"));
		// received(3) cuts each answer to three words, dropping the trailing flag.
		assertEquals(Arrays.asList("ReturnShareResult 0 ePlatform_Weixin", "ReturnShareResult 0 ePlatform_Weixin",
				"ReturnShareResult 0 ePlatform_Weixin"), received(3));
	}

	@Test
	public void noticesOfASceneAreShownAndReturned() {
		NoticeInfo notice = new NoticeInfo();
		// Only scene 10 has a notice, so the later query for scene 11 finds none.
		notice.scene = "10";
		notice.title = "Update";
		notice.content = "New zone";
		WGPlatform.notices.clear();
		WGPlatform.notices.add(notice);

		SDKLogin.showNotice(1, "10");
		SDKLogin.getNoticeNata(1, "10");
		SDKLogin.getNoticeNata(1, "11");
		idle();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// The dialog text joins the title and the content with a colon and a space.
		assertEquals("Update: New zone", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// getNoticeNata answers at once with the scene's notices, and with an empty list for scene
		// 11.
		assertEquals(Arrays.asList("ReturnNoticeData [Update: New zone]", "ReturnNoticeData []"),
				ShadowSDKLogin.calls);
		// WGPlatform.notices is static, so it is emptied again for the other tests.
		WGPlatform.notices.clear();
	}

	@Test
	public void bothPayFormsAnswerUnpaid() {
		// The short and full pay forms both end with result -1 under type 2370002.
		SDKLogin.saveCurrency("open", "key", "sid", "stype", "1", "pf", "pfkey", "acct", 60);
		SDKLogin.saveCurrency("open", "key", "sid", "stype", "1", "pf", "pfkey", "acct", "60", false, 60);
		idle();
		assertEquals(Arrays.asList("ComReturnData 2370002 [-1]", "ComReturnData 2370002 [-1]"),
				ShadowSDKLogin.calls);
	}

	@Test
	public void zonePushTagsAndChannelEventsReachThePlatform() {
		SDKLogin.setZoneId("7", "");
		// Action 23707 reports UserInfoEx with the zone id 7 that was set just before.
		SDKLogin.comActionTrigger(23707, "");
		SDKLogin.setPushTags("vip");
		// Types 23800 to 23807 map in order to the eight hjrDo event names.
		for (int type = 23800; type <= 23807; type++) {
			SDKLogin.comActionTrigger(type, "p" + type);
		}
		idle();
		assertEquals(Arrays.asList("WGReportEvent UserInfoEx 7", "WGSetPushTag vip",
				"WGReportEvent CreateRole p23800", "WGReportEvent UserUpgrade p23801", "WGReportEvent ItemGet p23802",
				"WGReportEvent ItemConsume p23803", "WGReportEvent ItemBuy p23804", "WGReportEvent StartLevel p23805",
				"WGReportEvent EndLevel p23806", "WGReportEvent GameClick p23807"), logs("MSDK"));
	}

	@Test
	public void otherActionsOpenALinkOrLog() {
		// Action 23706 opens its payload as a link.
		SDKLogin.comActionTrigger(23706, "http://example.com/news");
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.com/news", opened.getDataString());

		SDKLogin.comActionTrigger(23715, "game log line");
		// Action 23715 writes its payload to COMMON_LOG, while the unknown type 99999 is only
		// logged under sdklog.
		SDKLogin.comActionTrigger(99999, "");
		assertEquals(Arrays.asList("game log line"), logs("COMMON_LOG"));
		assertTrue(logs("sdklog").contains("ActionType not found."));
	}

	@Test
	public void dataForTheSecuritySdkReachesIt() {
		SDKLogin.sendDataToSdk(new byte[] {1, 2, 3, 4}, 3);
		// Only size bytes count: 3 of a 4-byte array.
		assertEquals(Arrays.asList("received 3 bytes of 4"), logs("SecuritySdk"));
	}

	@Test
	public void sceneSnapshotWritesAPngOfTheWindow() throws Exception {
		File shot = new File(activity.getFilesDir(), "snap.png");
		SDKLogin.sceneSnapshot(shot.getPath());
		// Bytes 1 to 3 of any PNG file spell PNG.
		assertEquals("PNG", new String(Files.readAllBytes(shot.toPath()), 1, 3, "US-ASCII"));
		// The image width equals the decor view's width.
		assertEquals(activity.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(shot.getPath()).getWidth());
	}

	@Test
	public void messagesReachTheHandlerAndTheGame() {
		SDKLogin.sendMessage(WhatType.LOGIN_SUCCESS);
		// A Bundle obj still produces the type-only answer for 2360004, and ON_MIC_RESP is dropped
		// by the handler, so two handler answers precede the direct type 5 call.
		SDKLogin.sendMessage(WhatType.LOGOUT_FAIL, new Bundle());
		SDKLogin.sendMessage(WhatType.ON_MIC_RESP);
		idle();
		SDKLogin.J2CComReturnData(5, "");
		assertEquals(Arrays.asList("ComReturnData 2360001 [J2CComReturnData. Type: 2360001]",
				"ComReturnData 2360004 [J2CComReturnData. Type: 2360004]", "ComReturnData 5 [J2CComReturnData. Type: 5]"),
				ShadowSDKLogin.calls);
	}

	@Test
	public void weixinEntryHandsItsIntentToThePlatformAndFinishes() {
		Intent intent = new Intent(activity, WXEntryActivity.class).putExtra("code", "abc");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
		// The Weixin entry activity hands its extras to the platform and finishes during create.
		assertTrue(entry.isFinishing());
		assertEquals(Arrays.asList("WGHandleCallback Bundle[{code=abc}]"), logs("MSDK"));
	}
}
