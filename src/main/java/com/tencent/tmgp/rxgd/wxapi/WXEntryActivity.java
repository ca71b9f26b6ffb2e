/*
 * Empty subclass whose behaviour comes entirely from BaseWXEntryActivity, with no members added
 * here.
 */
package com.tencent.tmgp.rxgd.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
