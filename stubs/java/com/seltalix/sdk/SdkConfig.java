/*
 * Stand-in for the mface platform SDK (its sign-in and billing services can't be had here): only the
 * members that the game calls. Payment runs through the project's own EasyPayActivity.
 */
package com.seltalix.sdk;

/** The app id and key that initialSdk keeps; Easy2Pay knows the app by the same pair. */
public class SdkConfig {

	private static final SdkConfig instance = new SdkConfig();

	String appId;
	String appKey;

	public static SdkConfig getInstance() {
		return instance;
	}

	public String getEasy2pay_partnerID() {
		return appId;
	}

	public String getEasy2pay_key() {
		return appKey;
	}
}
