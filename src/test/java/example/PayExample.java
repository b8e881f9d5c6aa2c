/*
 * Walks a game through both entries by hand. It writes the same encrypted config Game writes. For
 * each pay code it gets a pay content from TelEntry and from UniEntry, pays with it and prints
 * whatever message reaches the Handler.
 */
package example;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dle.psdk.a.aw;
import com.dle.psdk.a.j;
import com.obderix.android.inf.TelEntry;
import com.teltavik.android.inf.UniEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays a game's part: writes a channel config, asks both entries for pay contents, pays with
 * them and prints each message 703. Run it with mvn test -Dtest=PayExample; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	@Test
	public void run() throws Exception {
		String cfg = "fver=[100000]ayxfrom=[12,34-5]ayxprc=[600-6]"
				+ "unifrom=[12-90123456789001]uniprc=[600-90123456789002]";
		File f = new File(aw.a(aw.a, j.b));
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), aw.a(cfg.getBytes("utf-8"), "e0cd4edbf1e803e4413a47ba3eb83bc"));

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				System.out.println("message " + msg.what + ": " + msg.obj);
			}
		};
		// Code 12 maps by fee code, to price 5 and customcode ...001. 99 has no mapping, so amount
		// 600 gives price 6 and customcode ...002.
		String[] payCodes = { "1001;7;12;1", "1001;7;99;2" };
		for (String payCode : payCodes) {
			String tel = TelEntry.getInstance(game).getLocContent(game, "42", payCode, "600");
			System.out.println("TelEntry " + payCode + ": " + tel);
			TelEntry.getInstance(game).setParam(handler, game, tel, "1", "p1", "sms").pay();
			// Idling the main Looper delivers the queued message 703 at once, so each payment
			// prints before the next one starts.
			shadowOf(Looper.getMainLooper()).idle();

			String uni = UniEntry.getInstance(game).getLocContent(game, "42", payCode, "600");
			System.out.println("UniEntry " + payCode + ": " + uni);
			UniEntry.getInstance(game).setParam(handler, game, uni, "1", "p1", "uni").pay();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
