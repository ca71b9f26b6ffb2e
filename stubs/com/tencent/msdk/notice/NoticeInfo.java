// Stand-in for the platform SDK's notice.
package com.tencent.msdk.notice;

public class NoticeInfo {
	public String scene;
	public String title;
	public String content;

	@Override
	public String toString() {
		return title + ": " + content;
	}
}
