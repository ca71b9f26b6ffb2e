package com.tencent.tmgp.rxgd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Android creates the activity, and the native game hears that the SDKs are up. */
@RunWith(RobolectricTestRunner.class)
public class FightInBloodMainTest {

	@Test
	public void startTellsTheGameThatTheSdksAreReady() {
		ShadowSDKLogin.calls.clear();
		Robolectric.buildActivity(FightInBloodMain.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("SDKInitSuccess", "ComReturnData 2360007 [J2CComReturnData. Type: 2360007]"),
				ShadowSDKLogin.calls);
	}
}
