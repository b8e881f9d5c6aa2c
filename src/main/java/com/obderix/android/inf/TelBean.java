/*
 * Holds the price and order id that TelEntry reads from payment content, and toString prints both
 * in one bracketed line.
 */
package com.obderix.android.inf;

public class TelBean {
	public String price;
	public String orderid;

	public String toString() {

		return "UnipayBean[price=" + price + ",orderid=" + orderid + "]";
	}

}
