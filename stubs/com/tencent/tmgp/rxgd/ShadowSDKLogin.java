// Stand-in for the native game: a Robolectric shadow of the SDKLogin native methods that the Java side calls.
package com.tencent.tmgp.rxgd;

import com.tencent.msdk.notice.NoticeInfo;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Prints each call that reaches the native game and keeps it, in arrival order, in calls.
 */
@Implements(SDKLogin.class)
public class ShadowSDKLogin {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void receive(String call) {
		System.out.println("native game <- " + call);
		calls.add(call);
	}

	@Implementation
	protected static void ComReturnData(int type, Vector<String> param) {
		receive("ComReturnData " + type + " " + param);
	}

	@Implementation
	protected static void SDKInitSuccess() {
		receive("SDKInitSuccess");
	}

	@Implementation
	protected static void ReturnNoticeData(Vector<NoticeInfo> temp) {
		receive("ReturnNoticeData " + temp);
	}

	@Implementation
	protected static void J2CLoginFailNotice(int nplat, String token) {
		receive("J2CLoginFailNotice " + nplat + " " + token);
	}

	@Implementation
	protected static void J2CMSDKLoginCallback(int nRet, String psn, String open_id, String pf,
			String pf_key, String invited_psn) {
		receive("J2CMSDKLoginCallback " + nRet + " " + psn + " " + open_id + " " + pf + " " + pf_key
				+ " " + invited_psn);
	}

	@Implementation
	protected static void ReturnShareResult(int iRet, String platName, int errCode) {
		receive("ReturnShareResult " + iRet + " " + platName + " " + errCode);
	}
}
