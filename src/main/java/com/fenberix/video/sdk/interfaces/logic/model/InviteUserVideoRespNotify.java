/*
 * Declares no fields; onInviteUserVideoRespNotify receives it as its only argument.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

public class InviteUserVideoRespNotify {
}
