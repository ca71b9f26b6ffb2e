// Stand-in for the platform SDK's observer: the sign-in and share answers of the platform stand-in.
package com.tencent.msdk.api;

import com.tencent.msdk.consts.EPlatform;

public interface WGObserver {
	/** flag 0 is success; the ids are null on failure. */
	void onLogin(int flag, EPlatform platform, String openId, String pf, String pfKey);

	void onShare(int flag, EPlatform platform);
}
