/*
 * Stand-in for the mface platform SDK (its sign-in and billing services can't be had here): only the
 * members that the game calls. Payment runs through the project's own EasyPayActivity.
 */
package com.seltalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class GameviewHandlerUtils {

	private static final String TAG = "mface";
	private static final int PAY_REQUEST = 109;
	private static final GameviewHandlerUtils instance = new GameviewHandlerUtils();
	private static String appsFlyerKey;
	private static String facebookAppId;

	public static GameviewHandlerUtils getInstance() {
		return instance;
	}

	public static void appsflyInit(String key) {
		appsFlyerKey = key;
		Log.i(TAG, "AppsFlyer " + key);
	}

	public static void facebookInit(String appId) {
		facebookAppId = appId;
		Log.i(TAG, "Facebook " + appId);
	}

	public static void initialSdk(String appId, String appKey, boolean debug, int screenOrientation,
			int server, Context context) {
		SdkConfig.getInstance().appId = appId;
		SdkConfig.getInstance().appKey = appKey;
		Log.i(TAG, "initialSdk " + appId);
	}

	public static void openMarket(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/** Signs in a guest member, as there is no sign-in service to ask. */
	public static void startLogin(Activity activity, LoginCallback callback) {
		Bundle bundle = new Bundle();
		bundle.putString("MemberIDN", "guest");
		bundle.putString("LoginID", "guest");
		bundle.putString("GameID", SdkConfig.getInstance().appId);
		bundle.putString("Token", UUID.randomUUID().toString());
		bundle.putString("BalancePoint", "0");
		callback.onSuccess(bundle);
	}

	/** Starts EasyPayActivity for the order; its result 109 returns to the activity. */
	public static void startPay(Activity activity, String zoneId, String roleId, int currencyNum,
			String extra, PayResultCallback callback) {
		Intent intent = new Intent(activity, EasyPayActivity.class);
		intent.putExtra("orderId", UUID.randomUUID().toString());
		intent.putExtra("userId", roleId);
		intent.putExtra("priceId", String.valueOf(currencyNum));
		intent.putExtra("currencyCode", "MYR");
		intent.putExtra("currencyName", "Ringgit");
		intent.putExtra("price", String.valueOf(currencyNum));
		activity.startActivityForResult(intent, PAY_REQUEST);
	}

	public void logPayResult(Context context, String orderId, String currencyCode, String price,
			String userId, String currencyName) {
		Log.i(TAG, "AppsFlyer " + appsFlyerKey + " paid " + orderId + " " + price + " " + currencyCode
				+ " (" + currencyName + ") by " + userId);
	}
}
