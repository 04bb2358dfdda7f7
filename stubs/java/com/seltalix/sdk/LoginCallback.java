/*
 * Stand-in for the mface platform SDK (its sign-in and billing services can't be had here): only the
 * members that the game calls. Payment runs through the project's own EasyPayActivity.
 */
package com.seltalix.sdk;

import android.os.Bundle;

public interface LoginCallback {

	void onSuccess(Bundle bundle);
}
