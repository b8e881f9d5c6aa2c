/*
 * Answers whether a fee code or an amount is on the block list by string membership in the psdk_k
 * preference sets. A set that was never written reads as empty, so then nothing is blocked.
 */
package com.dle.psdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

/**
 * The SDK's block list. The rest of the SDK writes the blocked fee codes and amounts as string
 * sets "code" and "money" in the "psdk_k" preferences; here they are only read.
 */
public class k {
	private final SharedPreferences sp;

	private k(Context c) {
		sp = c.getSharedPreferences("psdk_k", Context.MODE_PRIVATE);
	}

	public static k b(Context c) {
		return new k(c);
	}

	// True when the fee code is blocked.
	public boolean c(String feeCode) {
		// The match is exact, so "012" does not block "12".
		return sp.getStringSet("code", Collections.<String>emptySet()).contains(feeCode);
	}

	// True when the amount is blocked.
	public boolean d(String money) {
		return sp.getStringSet("money", Collections.<String>emptySet()).contains(money);
	}
}
