/*
 * Sends the SDK's log lines to Android's Log; the one-argument forms use tag psdk, which Game
 * reads back through ShadowLog.
 */
package com.dle.psdk.a;

import android.util.Log;

/**
 * The SDK's log. Messages go to debug, throwables to error.
 */
public class al {
	private final static String TAG = "psdk";

	public static void a(String msg) {
		Log.d(TAG, msg);
	}

	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void a(Throwable e) {
		Log.e(TAG, "", e);
	}

	public static void a(String tag, Throwable e) {
		Log.e(tag, "", e);
	}
}
