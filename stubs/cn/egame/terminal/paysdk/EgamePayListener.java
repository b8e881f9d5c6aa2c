/*
 * Stand-in for the telecom billing SDK, which can't be had here: only what TelEntry calls.
 */
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	void paySuccess(int paycode, String paytype);

	void payFailed(int paycode, String payphone, int errorInt);

	void payCancel(int paycode, String paytype);
}
