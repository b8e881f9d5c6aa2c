/*
 * Runs a second payment channel with the same singleton and config pattern as TelEntry, reading
 * the unifrom and uniprc lists. getLocContent yields only a customcode entry. setParam stores the
 * handler, context and content and parses it. pay starts the Utils SDK once, then pays with the
 * last three characters of customcode. The listener maps result flags to cb, which posts message
 * 703 and shows a toast on cancel.
 */
package com.teltavik.android.inf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dle.psdk.a.al;
import com.dle.psdk.a.aw;
import com.dle.psdk.a.j;
import com.dle.psdk.a.k;
import com.dle.psdk.a.u;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class UniEntry {

	private final static String TAG = UniEntry.class.getSimpleName();
	private static UniEntry mEntry = null;
	public Context context;
	public String content;
	public String paytype;
	private String schedule;
	private String paypoint;
	public Handler callBackDataHandler;

	UniBean ub;
	/**
	 * Set only after initSDK returns without throwing, so a failed start is retried on the next
	 * pay.
	 */
	private boolean isInited;

	private Map<String, String> mMoneyCode = new HashMap<String, String>();
	private Map<String, String> mFromCode = new HashMap<String, String>();

	private UniEntry(Context c) {
		loadCfgRes(c);
	}

	public static UniEntry getInstance(Context c) {
		if (mEntry == null) {
			mEntry = new UniEntry(c);
		}
		return mEntry;
	}

	private void loadCfgRes(Context c) {
		try {
			String path = aw.a(aw.a, j.b);
			byte[] data = aw.b(path);
			byte[] realdata = aw.a(data, "e0cd4edbf1e803e4413a47ba3eb83bc");
			String config = new String(realdata, "utf-8");
			String fver = aw.a(aw.a(config, "fver=[", "]"));
			// Any version other than 100000 leaves both maps empty.
			if ("".equals(fver) || !"100000".equals(fver)) {
				aw.a("CFGRESVER_ERR", fver);
				return;
			}
			String list = aw.a(aw.a(config, "unifrom=[", "]"));
			String[] entries = list.split(";");
			for (int i = 0; entries != null && i < entries.length; i++) {
				String[] pair = entries[i].split("-");
				// Same entry rules as TelEntry: malformed items are skipped and later keys
				// overwrite earlier ones.
				if (pair != null && pair.length == 2) {
					String keys = pair[0];
					String value = pair[1];
					String[] codes = keys.split(",");
					for (int j = 0; codes != null && j < codes.length; j++) {
						mFromCode.put(codes[j], value);
					}
				}
			}
			list = aw.a(aw.a(config, "uniprc=[", "]"));
			entries = list.split(";");
			for (int i = 0; entries != null && i < entries.length; i++) {
				String[] pair = entries[i].split("-");
				if (pair != null && pair.length == 2) {
					String key = pair[0];
					String value = pair[1];
					mMoneyCode.put(key, value);
				}
			}
		} catch (Exception e) {
			al.a(e);
		}
	}

	/**
	 * Called lazily from pay, so the SDK starts on the first payment attempt.
	 */
	public void init(Context ctx) {
		if (!isInited) {
			Utils.getInstances().initSDK(ctx, 0);
			isInited = true;
		}
	}

	public UniEntry setParam(Handler cb, Context ctx, String cnt, String sche,
			String paypt, String paytp) {
		callBackDataHandler = cb;
		context = ctx;
		content = cnt;
		schedule = sche;
		paypoint = paypt;
		paytype = paytp;
		parseStr();
		return this;
	}

	public void parseStr() {
		if (content == null) {
			return;
		}

		try {
			ub = new UniBean();
			ub.cpid = aw.a(content, "cpid=\"", "\"&");
			ub.cpcode = aw.a(content, "cpcode=\"", "\"&");
			ub.appid = aw.a(content, "appid=\"", "\"&");
			ub.varcode = aw.a(content, "varcode=\"", "\"&");

			// getLocContent writes only this field, the one pay needs.
			ub.customcode = aw.a(content, "customcode=\"", "\"&");
			ub.uid = aw.a(content, "uid=\"", "\"&");
			ub.company = aw.a(content, "company=\"", "\"&");
			ub.phone = aw.a(content, "phone=\"", "\"&");
			ub.game = aw.a(content, "game=\"", "\"&");
			ub.buystr = aw.a(content, "buystr=\"", "\"&");
			ub.money = aw.a(content, "money=\"", "\"&");
			ub.orderid = aw.a(content, "orderid=\"", "\"&");
			ub.url = aw.a(content, "url=\"", "\"&");
		} catch (Exception e) {
			al.a(TAG, e);
			ub = null;
			return;
		}
	}

	public void pay() {
		al.a(TAG, "pay");
		if (ub == null) {
			cb(0, "unipay130", "pay exec fail");
			return;
		}
		al.a(TAG, ub.toString());
		try {
			init(context);
			String number = ub.customcode;
			// E.g. "9012345006" gives "006". A null or shorter customcode throws, and this is
			// reported as "pay init fail".
			number = number.substring(number.length() - 3, number.length());
			System.out.println("number=" + number);

			Utils.getInstances().pay(context, number, mPayResultListener);
		} catch (Exception e) {
			al.a(e);
			cb(0, "unipay130", "pay init fail");
		}
	}

	// st: 1 = success, 2 = cancel, anything else = fail
	final void cb(int st, String pt, String res) {
		Map<String, String> intent = new HashMap<String, String>();
		// The status, channel tag and result text are all passed to al.a.
		al.a(TAG, "" + st + ";" + pt + ";" + res);
		String result = "";
		if (st == 1) {
			result = "success";
			// Success and failure make different calls on u.a(context), and cancel shows a toast
			// instead.
			u.a(context).b(1, "woshop");
		} else if (st == 2) {
			result = "cancel";
			Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show();
		} else {
			result = "fail";
			u.a(context).c(1, "woshop");
		}
		intent.put("result", result);
		intent.put("real_fee_value", paytype);
		intent.put("real_fee_type", "unipay");
		callBackDataHandler.sendMessage(Message.obtain(callBackDataHandler,
				703, intent));

		// Unlike TelEntry, no order id is appended to res here.
		aw.a(st, schedule, paypoint, paytype, pt, res);

	}

	Utils.UnipayPayResultListener mPayResultListener = new Utils.UnipayPayResultListener() {

		@Override
		public void PayResult(String payCode, int flag, String desc) {
			// 3 is reported as cancel, 9 and 15 as success
			switch (flag) {
			case 9:
			case 15:
				// payCode is not forwarded. Only flag and desc reach cb.
				cb(1, "unipay130", flag + "|||" + desc);
				break;
			case 3:
				cb(2, "unipay130", flag + "|||" + desc);
				break;
			default:
				cb(0, "unipay130", flag + "|||" + desc);
				break;
			}
		}

	};

	public String getLocContent(Context ctx, String userid, String pay_code,
			String money) {
		// No order id is built here, and every failure path returns null.
		String out = "";
		try {

			String str[] = pay_code.split(";");

			int cd = Integer.valueOf(str[2]);
			// Low 16 bits only, e.g. 65546 becomes "10".
			String cds = String.valueOf(cd & 0x0000FFFF);
			String val = "";
			if (k.b(ctx).c(cds))
				return null;
			if (k.b(ctx).d(money))
				return null;
			// A fee-code match wins, and the amount map is the fallback.
			val = UniEntry.getInstance(ctx).mFromCode.get(cds);
			if (val == null || "".equals(val))
				val = UniEntry.getInstance(ctx).mMoneyCode.get(money);
			if (val != null && !"".equals(val))
				out += String.format("&customcode=\"%s\"&", val);
			else
				return null;

		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return out.length() == 0 ? null : out;
	}
}
