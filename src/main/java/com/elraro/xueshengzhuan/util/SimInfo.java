package com.elraro.xueshengzhuan.util;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The second SIM card's IMSI ("" when there is none or it can't be read).
 */
public class SimInfo {

	private static SimInfo instance;

	private final Context context;
	private String imsi = "";

	private SimInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SimInfo getInstance(Context context) {
		if (instance == null) {
			instance = new SimInfo(context);
		}
		return instance;
	}

	public void load() {
		imsi = "";
		try {
			SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			List<SubscriptionInfo> list = sm.getActiveSubscriptionInfoList();
			if (list != null) {
				for (SubscriptionInfo info : list) {
					if (info.getSimSlotIndex() == 1) {
						String s = tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
						imsi = s == null ? "" : s;
					}
				}
			}
		} catch (Exception e) {
			// no phone permission or no second slot
		}
	}

	public String getImsi() {
		return imsi;
	}
}
