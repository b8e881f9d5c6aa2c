/*
 * Stand-in for the telecom billing SDK, which can't be had here: only what TelEntry calls. It sends
 * no SMS and answers every payment unpaid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	public static void payBySms(Activity activity, byte[] price, String orderId,
			EgamePayListener listener) {
		listener.payFailed(0, "", -1);
	}
}
