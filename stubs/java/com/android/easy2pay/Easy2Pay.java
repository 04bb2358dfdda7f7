/*
 * Stand-in for the Easy2Pay billing SDK (a billing service, not rebuilt here). It answers unpaid:
 * only a test's own call to setPaying makes a purchase succeed.
 */
package com.android.easy2pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class Easy2Pay {

	public enum Language {
		MS
	}

	private static final int EVENT_REQUEST_SENT = 201;
	private static final int ERROR_NO_PARTNER = 301;
	private static final int ERROR_NO_PRICE = 302;
	private static final int RESULT_PAID = 200;
	private static final int RESULT_UNPAID = 402;

	private static boolean paying;

	private final String partnerId;
	private final String key;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Easy2PayListener listener;

	public Easy2Pay(Activity activity, String partnerId, String key, int purchasingTimeLimitMinutes,
			boolean showProgress, Language language) {
		this.partnerId = partnerId;
		this.key = key;
	}

	/** For tests only: whether purchases from now on are paid. */
	public static void setPaying(boolean paying) {
		Easy2Pay.paying = paying;
	}

	public void setEasy2PayListener(Easy2PayListener listener) {
		this.listener = listener;
	}

	/** Answers the listener later on the main thread, as the billing service would. */
	public void purchase(final String ptxId, final String userId, final String priceId) {
		final String txId = UUID.randomUUID().toString();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(key)) {
					listener.onError(ptxId, userId, txId, ERROR_NO_PARTNER, "no partner id or key");
				} else if (TextUtils.isEmpty(priceId)) {
					listener.onError(ptxId, userId, txId, ERROR_NO_PRICE, "no price id");
				} else {
					listener.onEvent(ptxId, userId, txId, EVENT_REQUEST_SENT, "charge request sent");
					if (paying) {
						listener.onPurchaseResult(ptxId, userId, txId, priceId, RESULT_PAID, "paid");
					} else {
						listener.onPurchaseResult(ptxId, userId, txId, priceId, RESULT_UNPAID, "not paid");
					}
				}
			}
		});
	}
}
