/*
 * Stand-in for the Facebook SDK (its app, login and servers can't be had here): only the members
 * that the game calls.
 */
package com.facebook;

public enum SessionState {
	CREATED, OPENING, OPENED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
