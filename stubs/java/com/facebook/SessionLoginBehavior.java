/*
 * Stand-in for the Facebook SDK (its app, login and servers can't be had here): only the members
 * that the game calls.
 */
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
