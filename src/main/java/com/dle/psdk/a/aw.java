/*
 * Static helpers the SDK shares: paths under a psdk folder on external storage, file reads that
 * don't throw, a repeating-key XOR cipher, extraction of text between markers, debug-log reports
 * through al, random hex and time stamps. Nothing holds state but the shared Random.
 */
package com.dle.psdk.a;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The SDK's file, text and report helpers.
 */
public class aw {
	// The folder on external storage where the SDK keeps its files.
	public static File a = new File(Environment.getExternalStorageDirectory(), "psdk");

	private static final Random rnd = new Random();

	public static String a(File dir, String name) {
		return new File(dir, name).getPath();
	}

	/**
	 * The file's bytes, or null when it can't be read. Never throws.
	 */
	public static byte[] b(String path) {
		try {
			// Any failure, a missing file included, is caught and becomes null, so callers check
			// for null rather than catch.
			return Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The channel config's cipher: each byte is XORed with the key's bytes in turn, so the same
	 * call encrypts and decrypts.
	 */
	public static byte[] a(byte[] data, String key) {
		byte[] k = key.getBytes();
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// Key byte i % k.length repeats the key: 5 data bytes with a 3-byte key use key bytes
			// 0,1,2,0,1. An empty key makes i % 0 throw ArithmeticException once data has a byte,
			// and the key bytes come from the default charset.
			out[i] = (byte) (data[i] ^ k[i % k.length]);
		}
		return out;
	}

	/**
	 * The text between the first begin and the next end after it, or null when either is missing.
	 */
	public static String a(String text, String begin, String end) {
		int s = text.indexOf(begin);
		if (s < 0) {
			return null;
		}
		// The search for end starts after begin, so "fver=[100000]ayx" with begin "fver=[" and end
		// "]" gives "100000".
		s += begin.length();
		int e = text.indexOf(end, s);
		return e < 0 ? null : text.substring(s, e);
	}

	public static String a(String s) {
		return s == null ? "" : s;
	}

	// Reports an SDK error event.
	public static void a(String event, String detail) {
		al.a("event " + event + " " + detail);
	}

	// Reports one payment's outcome on one line.
	public static void a(int st, String schedule, String paypoint, String paytype, String pt,
			String res) {
		// Game.reported matches the tail " res=" + res, so res has to stay last on this line.
		al.a("report st=" + st + " schedule=" + schedule + " paypoint=" + paypoint + " paytype="
				+ paytype + " channel=" + pt + " res=" + res);
	}

	// n random hex digits.
	public static String a(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(Integer.toHexString(rnd.nextInt(16)));
		}
		return sb.toString();
	}

	// The current time as HHmmss.
	public static String f() {
		return new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
	}

	// The current date as yyyyMMdd.
	public static String g() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
