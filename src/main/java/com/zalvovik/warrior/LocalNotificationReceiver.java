/*
 * Turns each broadcast it receives into a status-bar notification showing the app name and the
 * intent's "message" extra. Tapping the notification opens OnePiece2dx in a new task and dismisses
 * it.
 */
package com.zalvovik.warrior;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification(R.drawable.icon, context.getString(R.string.app_name), System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;
        Intent i = new Intent(context, OnePiece2dx.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);
        String msg = intent.getExtras().getString("message");
        n.setLatestEventInfo(context, context.getString(R.string.app_name), msg, contentIntent);
        // R.string.app_name is used as both the request code and the notification id, so each new
        // notification replaces the previous one.
        nm.notify(R.string.app_name, n);    
    }
	
	public static void main(String[] args) {
	}
}
