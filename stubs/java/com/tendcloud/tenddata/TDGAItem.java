/*
 * Stand-in for TalkingData's game analytics (its service can't be had here): each call is logged as
 * one line with its values under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

public class TDGAItem {

	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TalkingDataGA.log("onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.log("onUse " + item + " " + itemNumber);
	}
}
