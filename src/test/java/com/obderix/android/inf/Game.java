/*
 * Sets up one test. It writes a version-stamped channel config, encrypted with aw's XOR cipher, to
 * the path the SDK reads. It clears the static mEntry of TelEntry and of UniEntry and records
 * every message the Handler gets. After each pay, a test calls result to drain the main Looper and
 * take the single message 703. block, count and reported use the same preferences and log as the
 * SDK.
 */
package com.obderix.android.inf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dle.psdk.a.aw;
import com.dle.psdk.a.j;
import com.teltavik.android.inf.UniEntry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game's part in the tests: writes the channel config as the README says, drops both
 * loaded entries so that the next getInstance reads it, and collects the Handler's messages.
 */
public class Game {
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Message> messages = new ArrayList<Message>();
	public final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// The Looper recycles msg once handleMessage returns, which clears its fields, so a
			// copy is kept.
			messages.add(Message.obtain(msg));
		}
	};

	public Game(String fver) throws Exception {
		String text = "fver=[" + fver + "]ayxfrom=[12,34-5]ayxprc=[600-6]"
				+ "unifrom=[12-90123456789001]uniprc=[600-90123456789002]";
		File f = new File(aw.a(aw.a, j.b));
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), aw.a(text.getBytes("utf-8"), "e0cd4edbf1e803e4413a47ba3eb83bc"));
		for (Class<?> c : new Class<?>[] { TelEntry.class, UniEntry.class }) {
			Field entry = c.getDeclaredField("mEntry");
			entry.setAccessible(true);
			// Without this reset, getInstance could hand back an entry holding an earlier test's
			// config.
			entry.set(null, null);
		}
	}

	// The one message since the last call, which must be 703: its map.
	public Map result() {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		Message m = messages.remove(0);
		assertEquals(703, m.what);
		return (Map) m.obj;
	}

	public void block(String list, String value) {
		// This replaces the whole list with one value, so a second block on the same list drops
		// the first value.
		activity.getSharedPreferences("psdk_k", 0).edit()
				.putStringSet(list, Collections.singleton(value)).commit();
	}

	public int count(String key) {
		return activity.getSharedPreferences("psdk_u", 0).getInt(key, 0);
	}

	public boolean reported(String res) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("psdk")) {
			if (item.msg.endsWith(" res=" + res)) {
				return true;
			}
		}
		return false;
	}
}
