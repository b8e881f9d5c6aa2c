/*
 * Holds the fields UniEntry parses from quoted key="value" content. pay reads only customcode, and
 * toString prints every field. parseStr never sets hinfo1 or hinfo2, so they keep their default 0.
 */
package com.teltavik.android.inf;

public class UniBean {
	public String cpid;
	public String cpcode;
	public String appid;
	public String varcode;
	public String customcode;
	public String uid;
	public String company;
	public String phone;
	public String game;
	public String buystr;
	public String money;
	public String orderid;
	public String url;
	public int hinfo1;
	public int hinfo2;

	public String toString() {

		return "UnipayBean[cpid=" + cpid + ",cpcode=" + cpcode + ",appid="
				+ appid + ",varcode=" + varcode + ",customcode=" + customcode
				+ ",uid=" + uid + ",company=" + company + ",phone=" + phone
				+ ",game=" + game + ",buystr=" + buystr + ",money=" + money
				+ ",orderid=" + orderid + ",url=" + url + ",hinfo1=" + hinfo1
				+ ",hinfo2=" + hinfo2 + "]";
	}

}
