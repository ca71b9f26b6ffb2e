/*
 * Immutable holder for one CallStateType, fixed at construction; nothing stops that value from
 * being null.
 */
package com.fenberix.video.sdk.interfaces.logic.event;

import com.fenberix.video.sdk.constant.CallStateType;

/**
 * 电话状态事件
 */
public class TelephonyStateEvent {
	private final CallStateType telephonyStateEnum;

	public TelephonyStateEvent(CallStateType telephonyStateEnum) {
		this.telephonyStateEnum = telephonyStateEnum;
	}

	public CallStateType getTelephonyStateEnum() {
		return telephonyStateEnum;
	}
}
