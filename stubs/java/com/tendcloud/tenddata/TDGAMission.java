/*
 * Stand-in for TalkingData's game analytics (its service can't be had here): each call is logged as
 * one line with its values under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

public class TDGAMission {

	public static void onBegin(String missionId) {
		TalkingDataGA.log("onBegin " + missionId);
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.log("onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		TalkingDataGA.log("onFailed " + missionId + " " + cause);
	}
}
