/*
 * Stand-in for TalkingData's game analytics (its service can't be had here): each call is logged as
 * one line with its values under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

	static void log(String line) {
		Log.i("TalkingData", line);
	}

	public static void init(Context context, String appId, String channelId) {
		log("init " + appId + " " + channelId);
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		log("onEvent " + eventId + " " + eventData);
	}

	public static void onResume(Activity activity) {
		log("onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		log("onPause " + activity.getLocalClassName());
	}
}
