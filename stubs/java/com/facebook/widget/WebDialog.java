/*
 * Stand-in for the Facebook SDK (its app, login and servers can't be had here): only the members
 * that the game calls.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

/** The feed dialog: shows the story's name and description with Share and Cancel. */
public class WebDialog extends AlertDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}

	/**
	 * This stub shows a local alert with Share and Cancel and makes up a post_id, unlike the
	 * Facebook SDK, whose feed dialog loads a Facebook web page.
	 */
	private WebDialog(Context context, Bundle params, final OnCompleteListener listener) {
		super(context);
		setTitle(params.getString("name"));
		setMessage(params.getString("description"));
		setButton(BUTTON_POSITIVE, "Share", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle values = new Bundle();
				values.putString("post_id", UUID.randomUUID().toString());
				listener.onComplete(values, null);
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onComplete(null, new FacebookOperationCanceledException("the user cancelled"));
			}
		});
	}
}
