// Stand-in for the platform SDK's WeChat entry: it hands its intent to the platform and finishes.
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.msdk.api.WGPlatform;

public class BaseWXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WGPlatform.WGHandleCallback(getIntent());
		finish();
	}
}
