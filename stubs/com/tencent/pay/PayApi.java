// Stand-in for the billing SDK: no payment service is reached, so an order answers unpaid.
package com.tencent.pay;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PayApi {
	public static final int UNPAID = -1;

	/** The billing service's answer: unpaid, unless a test sets it. */
	public static int result = UNPAID;

	public interface Callback {
		void onPayResult(int resultCode);
	}

	public static void pay(String openId, String zoneId, String saveValue, int total,
			final Callback callback) {
		Log.d("PayApi", "pay " + openId + " zone " + zoneId + " value " + saveValue + " total " + total);
		final int answer = result;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(answer);
			}
		});
	}
}
