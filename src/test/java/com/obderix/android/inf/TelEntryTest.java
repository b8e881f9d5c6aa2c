/*
 * Checks TelEntry against the config Game writes, where fee code 12 or 34 maps to price 5 and
 * amount 600 maps to price 6. The tests cover pay contents, order ids, block rules, the version
 * check and the pay paths. They assert on return values, message 703, the psdk_u counts and the
 * psdk log, and EgamePay always answers payFailed here.
 */
package com.obderix.android.inf;

import com.teltavik.android.inf.UniEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TelEntryTest {
	// Date stamp, then userid 42, siteid 1001, gameid 7, feeCode 12, saleid 1, random tail.
	private static final String ORDER = "\\d{6}0000002a000003e900070c01[0-9a-f]{2}";

	@Test
	public void payContentTakesFeeCodeMappingOverAmount() throws Exception {
		Game g = new Game("100000");
		String c = TelEntry.getInstance(g.activity).getLocContent(g.activity, "42", "1001;7;12;1",
				"600");
		assertTrue(c, c.matches("&price=\"5\"&orderid=\"" + ORDER + "\"&"));
	}

	@Test
	public void configMapsEveryKeyOnLow16BitsAndFallsBackToAmount() throws Exception {
		Game g = new Game("100000");
		TelEntry t = TelEntry.getInstance(g.activity);
		assertTrue(t.getLocContent(g.activity, "42", "1;7;34;1", "600").startsWith("&price=\"5\""));
		// 65548 is 65536 + 12, so its low 16 bits give fee code 12 and price 5.
		assertTrue(t.getLocContent(g.activity, "42", "1;7;65548;1", "600").startsWith("&price=\"5\""));
		// 99 has no fee-code mapping, so amount 600 picks price 6.
		assertTrue(t.getLocContent(g.activity, "42", "1;7;99;1", "600").startsWith("&price=\"6\""));
	}

	@Test
	public void configOfAnotherVersionIsIgnored() throws Exception {
		Game g = new Game("100001");
		assertNull(TelEntry.getInstance(g.activity).getLocContent(g.activity, "42", "1;7;12;1", "600"));
		assertNull(UniEntry.getInstance(g.activity).getLocContent(g.activity, "42", "1;7;12;1", "600"));
	}

	@Test
	public void payContentIsNullWhenBlockedUnmappedOrShort() throws Exception {
		Game g = new Game("100000");
		g.block("code", "12");
		g.block("money", "600");
		TelEntry t = TelEntry.getInstance(g.activity);
		// Fee code 12 is blocked, and 500 has no amount mapping.
		assertNull(t.getLocContent(g.activity, "42", "1;7;12;1", "500"));
		// 34 maps by fee code, but the blocked amount 600 still gives null.
		assertNull(t.getLocContent(g.activity, "42", "1;7;34;1", "600"));
		assertNull(t.getLocContent(g.activity, "42", "1;7;99;1", "500"));
		assertNull(t.getLocContent(g.activity, "42", "1;7", "500"));
	}

	@Test
	public void orderIdDefaultsMissingPartsAndRefusesBadUserid() {
		assertTrue(TelEntry.getOrderId(null, "42", "1001", "600")
				.matches("\\d{6}0000002a000003e900000000[0-9a-f]{2}"));
		assertNull(TelEntry.getOrderId(null, "x", "1001;7;12;1", "600"));
	}

	@Test
	public void payReportsStandInsUnpaidAnswer() throws Exception {
		Game g = new Game("100000");
		TelEntry t = TelEntry.getInstance(g.activity);
		String c = t.getLocContent(g.activity, "42", "1001;7;12;1", "600");
		t.setParam(g.handler, g.activity, c, "1", "p1", "sms").pay();
		assertEquals("5", t.ub.price);
		Map r = g.result();
		assertEquals("fail", r.get("result"));
		assertEquals("sms", r.get("real_fee_value"));
		assertEquals("obderix", r.get("real_fee_type"));
		assertEquals(1, g.count("fail_2_ayx"));
		// EgamePay answers payFailed(0, "", -1). The reported result joins paycode, payphone,
		// error code and order id with |||.
		assertTrue(g.reported("0||||||-1|||" + t.ub.orderid));
	}

	@Test
	public void listenerSuccessAndCancelReachHandler() throws Exception {
		Game g = new Game("100000");
		TelEntry t = TelEntry.getInstance(g.activity);
		t.setParam(g.handler, g.activity, "&price=\"5\"&orderid=\"o1\"&", "1", "p1", "sms");
		t.mEgamePayListener.paySuccess(1, "sms");
		assertEquals("success", g.result().get("result"));
		t.mEgamePayListener.payCancel(1, "sms");
		assertEquals("cancel", g.result().get("result"));
		// A cancel counts as neither a success nor a failure.
		assertEquals(1, g.count("suc_2_ayx"));
		assertEquals(0, g.count("fail_2_ayx"));
	}

	@Test
	public void payWithoutParsedContentFails() throws Exception {
		Game g = new Game("100000");
		TelEntry t = TelEntry.getInstance(g.activity);
		t.ub = null;
		t.setParam(g.handler, g.activity, null, "1", "p1", "sms").pay();
		assertEquals("fail", g.result().get("result"));
		assertTrue(g.reported("pay exec fail|||null"));
	}
}
