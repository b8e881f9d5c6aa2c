/*
 * Checks UniEntry against Game's config, where fee code 12 maps to customcode 90123456789001 and
 * amount 600 maps to 90123456789002. The pay paths go through Utils, whose pay always answers flag
 * 2 here. The tests also call the result listener directly to cover each flag.
 */
package com.teltavik.android.inf;

import com.obderix.android.inf.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UniEntryTest {
	@Test
	public void payContentMapsFeeCodeThenAmount() throws Exception {
		Game g = new Game("100000");
		UniEntry e = UniEntry.getInstance(g.activity);
		assertEquals("&customcode=\"90123456789001\"&",
				e.getLocContent(g.activity, "42", "1;7;12;1", "600"));
		assertEquals("&customcode=\"90123456789002\"&",
				e.getLocContent(g.activity, "42", "1;7;99;1", "600"));
		// 99 has no code mapping and 500 has no amount mapping, so nothing matches.
		assertNull(e.getLocContent(g.activity, "42", "1;7;99;1", "500"));
		g.block("code", "12");
		// A blocked code gives null even though amount 600 alone would map.
		assertNull(e.getLocContent(g.activity, "42", "1;7;12;1", "600"));
	}

	@Test
	public void payReportsStandInsUnpaidAnswer() throws Exception {
		Game g = new Game("100000");
		UniEntry e = UniEntry.getInstance(g.activity);
		String c = e.getLocContent(g.activity, "42", "1;7;12;1", "600");
		e.setParam(g.handler, g.activity, c, "1", "p1", "uni").pay();
		Map r = g.result();
		assertEquals("fail", r.get("result"));
		assertEquals("uni", r.get("real_fee_value"));
		assertEquals("unipay", r.get("real_fee_type"));
		assertEquals(1, g.count("fail_1_woshop"));
		// The reported result is the flag and desc joined with |||.
		assertTrue(g.reported("2|||unpaid"));
	}

	@Test
	public void flagsGiveSuccessCancelOrFail() throws Exception {
		Game g = new Game("100000");
		UniEntry e = UniEntry.getInstance(g.activity);
		e.setParam(g.handler, g.activity, "&customcode=\"90123456789001\"&", "1", "p1", "uni");
		String[] results = { "success", "success", "cancel", "fail" };
		// Flags 9 and 15 give success and 3 gives cancel. 7 is none of these, so it ends in fail.
		int[] flags = { 9, 15, 3, 7 };
		for (int i = 0; i < flags.length; i++) {
			e.mPayResultListener.PayResult("001", flags[i], "");
			assertEquals(results[i], g.result().get("result"));
		}
		// The latest toast is still the cancel text, so the fail that followed raised no other
		// toast.
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		// The cancel is left out of both counts, so four flags give 2 successes and 1 failure.
		assertEquals(2, g.count("suc_1_woshop"));
		assertEquals(1, g.count("fail_1_woshop"));
	}

	@Test
	public void shortCustomcodeFailsInit() throws Exception {
		Game g = new Game("100000");
		UniEntry e = UniEntry.getInstance(g.activity);
		e.setParam(g.handler, g.activity, "&customcode=\"01\"&", "1", "p1", "uni").pay();
		assertEquals("fail", g.result().get("result"));
		assertTrue(g.reported("pay init fail"));
	}
}
