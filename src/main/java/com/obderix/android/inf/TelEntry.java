/*
 * Runs one payment channel through a single shared instance. On first creation it reads a config
 * blob through aw and fills two lookup maps. getLocContent turns a pay code and amount into a
 * content string, using those maps and getOrderId. setParam stores the callback handler, activity
 * and content, then parses the content into a TelBean, so it must run before pay. pay hands price
 * and order id to EgamePay.payBySms, and every outcome ends in cb, which posts message 703 to the
 * stored handler.
 */
package com.obderix.android.inf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dle.psdk.a.al;
import com.dle.psdk.a.aw;
import com.dle.psdk.a.j;
import com.dle.psdk.a.k;
import com.dle.psdk.a.u;

import java.util.HashMap;
import java.util.Map;

public class TelEntry {
	private final static String TAG = TelEntry.class.getSimpleName();
	/**
	 * Built by the first getInstance call. Later calls reuse it and ignore their Context, so the
	 * config maps are loaded only once.
	 */
	private static TelEntry mEntry = null;
	

	public Activity context;
	public String content;
	public String paytype;
	private String schedule;
	private String paypoint;
	public Handler callBackDataHandler;

	/**
	 * Replaced on each parseStr. A null content leaves the previous bean in place, and a parse
	 * exception sets it to null, which makes pay report failure.
	 */
	TelBean ub;
	
	/**
	 * Maps an amount string to a value, one "key-value" entry per ';'-separated item in the ayxprc
	 * list.
	 */
	private Map<String, String> mMoneyCode = new HashMap<String, String>();
	/**
	 * Maps a fee code to a value from the ayxfrom list, where one entry may list several codes,
	 * e.g. "12,13-abc" maps both 12 and 13 to abc.
	 */
	private Map<String, String> mFromCode = new HashMap<String, String>();
	
	private TelEntry(Context c) {
		loadCfgRes(c);
	}

	public static TelEntry getInstance(Context c) {
		if (mEntry == null) {
			mEntry = new TelEntry(c);
		}
		return mEntry;
	}
	/**
	 * Any exception is handed to al.a and swallowed, so the maps can be left empty or partly
	 * filled.
	 */
	private void loadCfgRes(Context c) {
		try {
			String path = aw.a(aw.a, j.b);
			byte[] data = aw.b(path);
			byte[] realdata = aw.a(data, "e0cd4edbf1e803e4413a47ba3eb83bc");
			String config = new String(realdata, "utf-8");
			String fver = aw.a(aw.a(config, "fver=[", "]"));
			// Only version 100000 is accepted. Any other value returns before either map is
			// filled, so getLocContent then finds no value and returns null.
			if ("".equals(fver) || !"100000".equals(fver)) {
				aw.a("CFGRESVER_ERR", fver);
				return;
			}
			String list = aw.a(aw.a(config, "ayxfrom=[", "]"));
			String[] entries = list.split(";");
			for (int i = 0; entries != null && i < entries.length; i++) {
				String[] pair = entries[i].split("-");
				// Entries without exactly two dash-separated parts, such as "a-b-c" or an empty
				// item, are skipped. A later duplicate key overwrites an earlier one.
				if (pair != null && pair.length == 2) {
					String keys = pair[0];
					String value = pair[1];
					String[] codes = keys.split(",");
					for (int j = 0; codes != null && j < codes.length; j++) {
						mFromCode.put(codes[j], value);
					}
				}
			}
			list = aw.a(aw.a(config, "ayxprc=[", "]"));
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
	 * Returns this so a call can be chained straight into pay().
	 */
	public TelEntry setParam(Handler cb, Activity ctx, String cnt,
			String sche, String paypt, String paytp) {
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
			ub = new TelBean();
			// The markers match the shape getLocContent writes, `&price="…"&orderid="…"&`, so its
			// output yields both fields.
			ub.price = aw.a(content, "price=\"", "\"&");
			ub.orderid = aw.a(content, "orderid=\"", "\"&");
		} catch (Exception e) {
			al.a(TAG, e);
			ub = null;
			return;
		}
	}

	public void pay() {
		al.a(TAG, "pay");
		// cb also runs on this early exit, so callBackDataHandler must already be set by setParam.
		if (ub == null) {
			cb(0, "obderix4", "pay exec fail");
			return;
		}
		al.a(TAG, ub.toString());
		try {
			al.a(TAG, "pay payBySms orderid="+aw.b(ub.orderid));
			// The result comes back only through mEgamePayListener. A throw here is reported as
			// "pay init fail".
			EgamePay.payBySms(context, aw.b(ub.price), ub.orderid, mEgamePayListener);
			
		} catch (Exception e) {
			al.a(e);
			cb(0,"obderix4","pay init fail");
		}
	}

	/**
	 * Maps each outcome to a cb status (success 1, failure 0, cancel 2) and joins the reported
	 * values with "|||".
	 */
	EgamePayListener mEgamePayListener = new EgamePayListener() {

		public void paySuccess(int paycode, String paytype) {
			cb(1, "obderix4",  paycode+"|||"+paytype);
		}

		public void payFailed(int paycode, String payphone, int errorInt) {
			cb(0, "obderix4",  paycode+"|||"+payphone+"|||"+errorInt);
		}

		public void payCancel(int paycode, String paytype) {
			cb(2, "obderix4", paycode+"|||"+paytype);
		}
	};

	// st: 1 = success, 2 = cancel, anything else = fail
	final void cb(int st, String pt, String res) {
		// The posted map carries paytype as real_fee_value, not the price.
		Map<String, String> intent = new HashMap<String, String>();
		String result = "";
		if (st == 1) {
			result = "success";
			// Success and failure each make a different call on u.a(context). Cancel makes
			// neither.
			u.a(context).b(2, "ayx");
		} else if (st == 2) {
			result = "cancel";
		} else {
			result = "fail";
			u.a(context).c(2, "ayx");
		}
		intent.put("result", result);
		intent.put("real_fee_value", paytype);
		intent.put("real_fee_type", "obderix");
		callBackDataHandler.sendMessage(Message.obtain(callBackDataHandler,
				703, intent));
		
		al.a("cb result="+result);
		al.a("schedule="+schedule);
		al.a("paypoint="+paypoint);
		al.a("paytype="+paytype);
		// The order id is appended to res, and this becomes the text "null" when no bean was
		// parsed.
		aw.a(st, schedule, paypoint, paytype, pt,		
				res+"|||"+(ub == null ? null : ub.orderid));
	}

	public String getLocContent(Context ctx, String userid, String pay_code,
			String money) {
		// The order id is built before any check, so it is computed even when null is returned.
		String order_code = getOrderId( ctx,  userid,  pay_code,
				 money);
		String out = "";
		try {
			String str[] = pay_code.split(";");

			// A pay code with fewer than three fields throws here. The throw is caught, and the
			// method returns null.
			int cd = Integer.valueOf(str[2]);
			// Keeps only the low 16 bits, e.g. 65546 becomes "10".
			String cds = String.valueOf(cd & 0x0000FFFF);
			String val = "";
			// Either check returning true rejects the request before any map lookup.
			if(k.b(ctx).c(cds))
				return null;
			if(k.b(ctx).d(money))
				return null;
			// A fee-code match wins, and the amount map is used only when that value is missing or
			// empty.
			val = TelEntry.getInstance(ctx).mFromCode.get(cds);
			if (val == null || "".equals(val))	{
				val = TelEntry.getInstance(ctx).mMoneyCode.get(money);	
			}
			if (val != null && !"".equals(val)) {
				// E.g. a value of P1 and order code X give `&price="P1"&orderid="X"&`.
				out += String.format("&price=\"%s\"&orderid=\"%s\"&", val,
						order_code);
			}	
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return out.length() == 0?null:out;
	}
	/**
	 * Reads siteid;gameid;feeCode;saleid from pay_code, and missing trailing fields default to 0.
	 * A non-numeric field or userid throws, which calls aw.a(16) and returns null.
	 */
	public static String getOrderId(Context ctx, String userid, String pay_code,
			String money) {

		try { 
			String str[] = pay_code.split(";");
        	int siteid = 0;
        	if( str.length > 0)
        		siteid = Integer.valueOf(str[0]);
        	int gameid = 0;
        	if( str.length > 1)
        		gameid = Integer.valueOf(str[1]);
        	int feeCode = 0;
        	if( str.length > 2)
        		feeCode = Integer.valueOf(str[2]);
        	int saleid = 0;
        	if( str.length > 3)
        		saleid = Integer.valueOf(str[3]);

        	String curTime = aw.f();
        	String date = aw.g();

        	String tmp = "000000" + curTime + date;
        	// Keeps the last six characters of curTime followed by date, zero-padded when shorter,
        	// e.g. "42" becomes "000042".
        	String day = tmp.substring(tmp.length() - 6, tmp.length());

        	// The layout is 6 characters, then 8 hex digits of userid, 8 of siteid, 4 of gameid, 2
        	// of feeCode and 2 of saleid, then aw.a(2). Wider values are cut to their low digits,
        	// e.g. feeCode 300 (0x12c) gives "2c".
        	String order_code = day +
                    		int2Hex(Integer.parseInt(userid), 8) +
                    		int2Hex(siteid, 8) +
                    		int2Hex(gameid, 4) +
                    		int2Hex(feeCode, 2) +
                    		int2Hex(saleid, 2)+
        					aw.a(2);
        	
        	al.a(order_code);
        	return order_code;
        }catch (Exception e) {
        	aw.a(16);
		}
		return null;
	}

	/**
	 * Pads with eight zeros and keeps the last size characters, e.g. int2Hex(26, 4) gives "001a".
	 * A negative value keeps its two's-complement digits, so -1 with size 4 gives "ffff".
	 */
	public static String int2Hex(int v, int size) {
		String out = "00000000" + Integer.toHexString(v);
		out = out.substring(out.length() - size, out.length());
		return out;
	}
}
