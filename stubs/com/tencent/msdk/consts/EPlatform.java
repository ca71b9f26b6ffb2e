// Stand-in for the platform SDK's platforms; each names the package of its app.
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None(null), ePlatform_Weixin("com.tencent.mm"), ePlatform_QQ("com.tencent.mobileqq");

	public final String packageName;

	EPlatform(String packageName) {
		this.packageName = packageName;
	}
}
