/*
 * Integer codes for SDK events such as login, logout, text and voice messages, uploads and init
 * completion. In the shown code only INIT_COMPLETE is used, posted as an empty Handler message.
 * The values are neither ordered nor contiguous here, so a new code must avoid every existing
 * value.
 */
package com.tencent.tmgp.rxgd.fenberix.constants;

public class WhatType {
	/**登陆成功**/
	public static final int LOGIN_SUCCESS = 1;
	/**登陆失败**/
	public static final int LOGIN_FAIL = 2;
	/**登出成功**/
	public static final int LOGOUT_SUCCESS = 3;
	/**登出失败**/
	public static final int LOGOUT_FAIL = 4;
	/**上麦响应码**/
	public static final int ON_MIC_RESP = 5;
	/**发送文本消息响应码**/
	public static final int ON_SEND_TEXT_MESSAGE_RESP = 8;
	/**文本消息通知**/
	public static final int ON_TEXT_MESSAGE_NOTIFY = 9;
	/**音频消息通知**/
	public static final int ON_VOICE_MESSAGE_NOTIFY = 10;
	public static final int ON_SEND_REAL_TIME_VOICE_MESSAGE_RESP_FAIL = 12;
	public static final int ON_UPLOAD_VOICE_MESSAGE_FAIL = 14;
	public static final int INIT_COMPLETE = 15;
	public static final int REAL_TIME_VOICE_MESSAGE_NOTIFY = 16;
	public static final int TROOPS_MODE_CHANGE_NOTIFY = 17;
	
	public static final int ON_UPLOAD_BD_VOICE_MESSAGE_SUCCESS = 18;
	public static final int ON_UPLOAD_BD_VOICE_MESSAGE_FAIL = 19;
	
	public static final int ON_MINE_BD_LOCAL_MSG_NOTIFY = 20;
	
	/**上传音频消息响应码**/
	public static final int ON_UPLOAD_VOICE_MESSAGE_SUCCESS = 13;
	
}
