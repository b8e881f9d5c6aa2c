/*
 * Keeps success and failure tallies for each channel in psdk_u. Every instance opens the same
 * preferences, so the counts outlive the instance.
 */
package com.dle.psdk.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's pay counts, kept in the "psdk_u" preferences as "suc_<channel>_<name>" and
 * "fail_<channel>_<name>".
 */
public class u {
	private final SharedPreferences sp;

	private u(Context c) {
		sp = c.getSharedPreferences("psdk_u", Context.MODE_PRIVATE);
	}

	public static u a(Context c) {
		return new u(c);
	}

	// Counts one success.
	public void b(int channel, String name) {
		add("suc_" + channel + "_" + name);
	}

	// Counts one failure.
	public void c(int channel, String name) {
		add("fail_" + channel + "_" + name);
	}

	private void add(String key) {
		// A read followed by a write: channel 2 with name ayx moves suc_2_ayx from 0 to 1. commit
		// writes synchronously.
		sp.edit().putInt(key, sp.getInt(key, 0) + 1).commit();
	}
}
