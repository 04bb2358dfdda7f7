/*
 * Stand-in for the Easy2Pay billing SDK (a billing service, not rebuilt here). It answers unpaid:
 * only a test's own call to setPaying makes a purchase succeed.
 */
package com.android.easy2pay;

public interface Easy2PayListener {

	void onError(String ptxId, String userId, String txId, int errorCode, String msg);

	void onEvent(String ptxId, String userId, String txId, int eventCode, String msg);

	void onPurchaseResult(String ptxId, String userId, String txId, String purchaseItemCode,
			int purchaseResultCode, String msg);
}
