/*
 * Stand-in for the unipay SDK, which can't be had here: only what UniEntry calls. It takes no
 * payment and answers every one unpaid.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	// Neither success (9, 15) nor cancel (3).
	private static final int UNPAID = 2;
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, String desc);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context ctx, int mode) {
	}

	public void pay(Context ctx, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, UNPAID, "unpaid");
	}
}
