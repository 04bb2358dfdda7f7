/*
 * Stand-in for the mface platform SDK (its sign-in and billing services can't be had here): only the
 * members that the game calls. Payment runs through the project's own EasyPayActivity.
 */
package com.seltalix.sdk;

public interface PayResultCallback {

	void payResultCallback(int code, String message, int currency);
}
