package com.zalvovik.warrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alratec.OnePiece2dx.util.OPJ2CUtil;
import com.seltalix.sdk.EasyPayActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The start, and the calls that the game makes on the live activity. */
@RunWith(RobolectricTestRunner.class)
public class OnePiece2dxTest {

	/** Gives the package a signing certificate, as an installer would, and launches the game. */
	public static ActivityController<OnePiece2dx> launch() {
		// Robolectric's package record is edited in place so the game has a signing certificate
		// when it starts; startsAndStops expects a KeyHash: line.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.zalvovik.warrior").signatures = new Signature[] {
						new Signature(new byte[] { 1, 2, 3 }) };
		// setup() takes the activity through create, start, resume and visible, so each test
		// begins with a resumed game.
		return Robolectric.buildActivity(OnePiece2dx.class).setup();
	}

	/** What the game's native side printed while the call ran. */
	static String gameOutput(Runnable call) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush puts each println into the buffer at once, and the finally restores the real
		// stream even when the call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			call.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsAndStops() throws Exception {
		ActivityController<OnePiece2dx> controller = launch();
		OnePiece2dx game = controller.get();
		assertSame(game, OnePiece2dx.getInstance());
		assertEquals("", game.getGcmRegId());
		String sdk = ShadowLog.getLogsForTag("mface").toString();
		assertTrue(sdk.contains("af-placeholder-key") && sdk.contains("000000000000000")
				&& sdk.contains("mface-placeholder-app"));
		assertFalse(ShadowLog.getLogsForTag("KeyHash:").isEmpty());
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener(game) && OnePiece2dx.mWakeLock.isHeld());
		assertTrue(ShadowLog.getLogsForTag("TalkingData").toString().contains("onResume"));

		// Pausing has to undo what resume set up: the sensor listener is unregistered and the
		// static wake lock released.
		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(game) || OnePiece2dx.mWakeLock.isHeld());
		// A result with null data and no pending share call must be absorbed without throwing.
		game.onActivityResult(1, Activity.RESULT_OK, null);
		controller.saveInstanceState(new Bundle()).stop().destroy();

		// Invokes each declared OPJ2CUtil method with a null receiver, which only works for static
		// methods, and null for every argument; any throw fails the test.
		for (Method natives : OPJ2CUtil.class.getDeclaredMethods()) {
			natives.invoke(null, new Object[natives.getParameterCount()]);
		}
	}

	@Test
	public void storeVersionClipboardAndUrls() {
		OnePiece2dx game = launch().get();
		OnePiece2dx.enterMarket();
		assertEquals("market://details?id=com.zalvovik.warrior", shadowOf(game).getNextStartedActivity().getDataString());
		game.openURL("https://help.test/");
		assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
		// AlixPayWeb opens the payment URL unchanged, query string included.
		game.AlixPayWeb("https://pay.test/?order=7");
		assertEquals("https://pay.test/?order=7", shadowOf(game).getNextStartedActivity().getDataString());

		assertEquals("1.0", OnePiece2dx.getInfoVer());

		OnePiece2dx.clipBoardCopy("gift code 42");
		// The clipboard holds the text only after idle, so the copy runs as main-thread work.
		idle();
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("gift code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void facebookShareWithTheApp() {
		OnePiece2dx game = launch().get();
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(game.getPackageManager()).installPackage(facebook);

		game.facebookShare("Beat level 3", "/data/assets/share/win.png", "https://fb.test/", "https://cdn.test/");
		Intent share = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("https://cdn.test/share/win.png", share.getStringExtra("picture"));
		assertTrue(share.hasExtra("name"));
		assertEquals("Beat level 3", share.getStringExtra("description"));
		assertEquals("https://fb.test/", share.getStringExtra("link"));
		// receiveResult hands the result to the game's onActivityResult; RESULT_OK ends in a
		// Success! line and RESULT_CANCELED with null data, below, in an Error: line, both under
		// the Activity tag.
		shadowOf(game).receiveResult(share, Activity.RESULT_OK, new Intent());
		assertTrue(ShadowLog.getLogsForTag("Activity").toString().contains("Success!"));

		game.facebookShare("Again", "share/lose.png", "https://fb.test/", "https://cdn.test/");
		share = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("https://cdn.test/share/lose.png", share.getStringExtra("picture"));
		shadowOf(game).receiveResult(share, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowLog.getLogsForTag("Activity").toString().contains("Error: "));
	}

	@Test
	public void facebookFeedDialogWithoutTheApp() {
		OnePiece2dx game = launch().get();
		game.facebookShare("Beat level 3", "/data/assets/share/win.png", "https://fb.test/", "https://cdn.test/");
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("Beat level 3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Share answers with a random post_id; the toast that shows it is only seen after idle.
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Posted story, id: "));

		game.facebookShare("Again", "share/lose.png", "https://fb.test/", "https://cdn.test/");
		// Cancel hands the listener a FacebookOperationCanceledException, which the game reports
		// as Publish cancelled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mfaceLoginAndBuy() {
		OnePiece2dx game = launch().get();
		String printed = gameOutput(game::mfacelogin);
		assertTrue(printed, printed.matches("(?s).*game: mfaceloginCallBack guest guest \\S+ mface-placeholder-app\n.*"));

		game.mfacebuy("zone1", "role7", "30", "extra");
		idle();
		// The started intent is seen only after idle; startPay puts the role id into userId and
		// the amount, as a string, into price and priceId.
		Intent order = shadowOf(game).getNextStartedActivity();
		assertEquals(EasyPayActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("role7", order.getStringExtra("userId"));
		assertEquals("30", order.getStringExtra("price"));

		// startPay takes an int, so the game parses the price first, and text that is no number
		// throws straight out of mfacebuy.
		assertThrows(NumberFormatException.class, () -> game.mfacebuy("zone1", "role7", "thirty", ""));
	}

	@Test
	public void shakeAboveTheGamesThreshold() {
		OnePiece2dx game = launch().get();
		// listenToSensor sets sensorValue to 15; its printed output is not checked.
		gameOutput(game::listenToSensor);
		assertEquals(15, OnePiece2dx.sensorValue);
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Runnable still = () -> shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.2f, 9.8f, 0.1f }).build());
		Runnable shake = () -> shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.2f, 9.8f, -16f }).build());
		// The still reading, no component beyond 9.8, prints no SensorCallBack, while the shake's
		// z of -16 does.
		assertFalse(gameOutput(still).contains("SensorCallBack"));
		assertTrue(gameOutput(shake).contains("SensorCallBack"));

		// Out-of-range values, here 31 and -1, are replaced by 14 when the next reading arrives,
		// before the comparison, since the shake still fires.
		OnePiece2dx.sensorValue = 31;
		assertTrue(gameOutput(shake).contains("SensorCallBack"));
		assertEquals(14, OnePiece2dx.sensorValue);
		OnePiece2dx.sensorValue = -1;
		gameOutput(still);
		assertEquals(14, OnePiece2dx.sensorValue);
	}

	@Test
	public void analyticsReachTalkingData() {
		OnePiece2dx game = launch().get();
		ShadowLog.clear();
		game.TDGA_init("td", "ch");
		game.TDGA_setAccount("a1");
		game.TDGA_setAccountName("Nami");
		game.TDGA_setLevel(12);
		game.TDGA_setGender(false);
		game.TDGA_setAge(20);
		game.TDGA_setGameServer("s3");
		game.TDGA_onChargeRequest("o1", "gems", 30.0, "MYR", 60.0, "e2p");
		game.TDGA_onChargeSuccess("o1");
		game.TDGA_onReward(5.0, "daily");
		game.TDGA_onPurchase("potion", 2, 10.0);
		game.TDGA_onUse("potion", 1);
		game.TDGA_onBegin("m1");
		game.TDGA_onCompleted("m1");
		game.TDGA_onFailed("m2", "timeout");
		game.TDGA_onEventDictionary("shop", 3);
		game.TDGA_onEvent("open");
		// Joining the lines with | checks order as well: account calls carry the id a1 set first,
		// false maps to FEMALE, onEventDictionary logs as onEvent with the map {number=3}, and a
		// plain onEvent has a null map.
		assertEquals("init td ch|setAccount a1|setAccountName a1 Nami|setLevel a1 12|setGender a1 FEMALE|"
				+ "setAge a1 20|setGameServer a1 s3|onChargeRequest o1 gems 30.0 MYR 60.0 e2p|onChargeSuccess o1|"
				+ "onReward 5.0 daily|onPurchase potion 2 10.0|onUse potion 1|onBegin m1|onCompleted m1|"
				+ "onFailed m2 timeout|onEvent shop {number=3}|onEvent open null|",
				ShadowLog.getLogsForTag("TalkingData").stream().map(log -> log.msg + "|").reduce("", String::concat));
	}

	@Test
	public void foregroundOnlyForThisPackage() {
		OnePiece2dx game = launch().get();
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other.app", 2, null);
		ActivityManager.RunningAppProcessInfo ours = new ActivityManager.RunningAppProcessInfo("com.zalvovik.warrior", 1, null);
		other.importance = ours.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(other, ours));
		// Only this package's own process counts: another foreground app leaves the answer false
		// once ours drops to cached.
		assertTrue(game.isAppOnForgeround());
		ours.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		assertFalse(game.isAppOnForgeround());
	}

	@Test
	public void localNotificationPushReplaceAndCancel() {
		OnePiece2dx game = launch().get();
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		game.localNotificationPush(60, "first");
		game.localNotificationPush(3600, "Your crew is rested");
		// The second push replaces the first, leaving one alarm 3600 s ahead, 3,600,000 ms;
		// Robolectric's clock stands still, so elapsedRealtime() here equals its value at
		// scheduling.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
		assertEquals(SystemClock.elapsedRealtime() + 3600 * 1000, alarm.triggerAtTime);

		shadowOf(alarms).fireAlarm(alarm);
		// Firing the alarm and idling lets it post the notification, whose tap intent opens
		// OnePiece2dx.
		idle();
		NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Warrior", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your crew is rested", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(OnePiece2dx.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		game.localNotificationPush(60, "later");
		// Cancelling removes the pending alarm, so nothing stays scheduled.
		game.localNotificationCancel();
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void deviceIdFromItsInputs() {
		OnePiece2dx game = launch().get();
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSimSerialNumber("89014103211118510720");
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The id is fixed by IMEI, SIM serial and ANDROID_ID: the same inputs give the same
		// string, and an IMEI one digit off gives another.
		String id = OnePiece2dx.getDeviceID();
		assertEquals("ffffffff-9eaf-9658-9ae7-f97499d603a9", id);
		assertEquals(id, OnePiece2dx.getDeviceID());
		shadowOf(phone).setDeviceId("356938035643810");
		assertNotEquals(id, OnePiece2dx.getDeviceID());
	}
}
