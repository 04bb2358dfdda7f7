/*
 * Stand-in for the Facebook SDK (its app, login and servers can't be had here): only the members
 * that the game calls.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Only read by a login service, which this stand-in does not have. */
	public static class OpenRequest {

		public OpenRequest(Activity activity) {
		}

		public void setPermissions(List<String> permissions) {
		}

		public void setLoginBehavior(SessionLoginBehavior loginBehavior) {
		}

		public void setCallback(StatusCallback callback) {
		}
	}

	private static Session activeSession;
	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		return activeSession;
	}

	static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Opens a new active session at once, as there is no login service to ask. Like a login, it
	 * reports each state that it passes through.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		activeSession = new Session();
		for (SessionState state : new SessionState[] { SessionState.OPENING, SessionState.OPENED }) {
			activeSession.state = state;
			callback.call(activeSession, state, null);
		}
		return activeSession;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
