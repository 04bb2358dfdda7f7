/*
 * Hosts the cocos2d-x game, whose native code comes from the "game" library, and provides Java
 * methods for store login and payment through GameviewHandlerUtils, Facebook sharing, TalkingData
 * analytics, local notifications, clipboard copy and device information. onCreate stores the
 * activity in the static actInstance, which the static helpers, the clipboard handler and the feed
 * dialog all read, so they rely on onCreate having run first. The lifecycle overrides forward to
 * the Facebook UiLifecycleHelper and TalkingData. The accelerometer is registered only while the
 * activity is resumed, and the screen wake lock is held from onResume to onPause. Login results
 * and shake detection go back to native code through OPJ2CUtil.
 */
package com.zalvovik.warrior;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.seltalix.sdk.GameviewHandlerUtils;
import com.seltalix.sdk.LoginCallback;
import com.seltalix.sdk.PayResultCallback;
import com.alratec.OnePiece2dx.util.OPJ2CUtil;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OnePiece2dx extends Cocos2dxActivity implements SensorEventListener {

	/**
	 * Created in onCreate, acquired in every onResume and released in every onPause, so the screen
	 * stays on, dimmed, while the game is in front.
	 */
	public static PowerManager.WakeLock mWakeLock;
	/**
	 * Acceleration threshold in m/s² for shake detection. listenToSensor replaces it with a value
	 * from native code, and onSensorChanged resets any value outside 0 to 30 to 14.
	 */
	public static int sensorValue = 29;
	public static String Map;
	private SensorManager mSensorManager = null;
	/**
	 * Set in onCreate. The static methods below use it as their context and activity, so they must
	 * not be called before an instance exists.
	 */
	public static Activity actInstance;
	public static String Message;
	private String gcmRegId = "";
	private String TAG = "OnePiece";
	public static String uid;

	private UiLifecycleHelper uiHelper;

	static {
		// Runs when the class is first loaded, before any instance exists, so the native library
		// is in place by the time onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actInstance = this;
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// The lock is only created here. onResume acquires it.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "my tag");

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Each SDK id and key is read from string resources through actInstance, which is why
		// actInstance must be set on the line above first.
		GameviewHandlerUtils.appsflyInit(actInstance.getString(R.string.af_key));
		GameviewHandlerUtils.facebookInit(actInstance.getString(R.string.fbappid));
		GameviewHandlerUtils.initialSdk(actInstance.getString(R.string.mfaceAppid), actInstance.getString(R.string.mfaceAppkey), true,3,1,actInstance.getApplicationContext());

		// The status callback is empty, so uiHelper tracks session changes but nothing here reacts
		// to them.
		uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
			}
		});
		// uiHelper has to see every lifecycle step, and the overrides below forward each one to
		// it.
		uiHelper.onCreate(savedInstanceState);

		// Logs the SHA hash of each signing certificate
		try {
			// If the package lookup or the SHA digest is unavailable, the exception is caught and
			// ignored. The hash is simply not logged, and startup continues.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}

		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the active session for login flows. It also goes to uiHelper, which
		// matches it against a tracked share dialog and reports through dialogCallback.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	/**
	 * Only logs the outcome of share dialogs tracked by uiHelper. The game itself is not told the
	 * result.
	 */
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
			Log.e("Activity", String.format("Error: %s", error.toString()));
		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
			Log.i("Activity", "Success!");
		}
	};

	/**
	 * The picture URL is hosturl plus the part of map after "assets/". For example, with map
	 * "/data/app/assets/img/a.png", "assets" is found at 10, substring(17) gives "img/a.png", and
	 * lastpath becomes hosturl + "img/a.png". A map without "assets" is appended whole.
	 */
	public void facebookShare(final String com, final String map, String fburl, String hosturl) {
		String newmap = null;
		int index = map.indexOf("assets");

		if (index != -1) {
			newmap = map.substring(index + 7);
			System.out.println(com + "   " + newmap + "    " + index);
			System.out.println(map);
		} else {
			newmap = map;
		}

		String lastpath = hosturl + newmap;
		System.out.println(lastpath);
		System.out.println("map:     " + map + "  message:    " + com + " host: "+hosturl);

		// When the Facebook app can show the share dialog, that dialog is used and tracked so its
		// result reaches dialogCallback. Otherwise a web feed dialog is shown after a session
		// opens.
		if (FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
					.setPicture(lastpath).setName("口袋海賊王3D").setDescription(com)
					.setLink(fburl).build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else {
			final Bundle params = new Bundle();
			params.putString("name", "口袋海賊王3D");
			params.putString("description", com);
			params.putString("link", fburl);
			params.putString("picture", lastpath);

			Session.OpenRequest openrequest = new Session.OpenRequest(this);

			openrequest.setPermissions(Arrays.asList("basic_info", "user_checkins"));

			openrequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
			openrequest.setCallback(new Session.StatusCallback() {

				@Override
				public void call(Session session, SessionState state, Exception exception) {
					System.out.println("does the session open11?" + exception);

					if (session.isOpened()) {
						System.out.println("does the session open1?" + exception.getMessage());

					}
					if (!session.isOpened()) {
						System.out.println("does the session open111111?");

					}
					if (state.isOpened()) {
						System.out.println("does the session open?");

					}
					if (!state.isOpened()) {
						System.out.println("does the session open2222222?");
					}

				}
			});
			Session.getActiveSession();
			// Passing true lets the SDK show its login UI when no open session is cached.
			Session.openActiveSession(this, true, new Session.StatusCallback() {

				@Override
				public void call(Session session, SessionState state, Exception exception) {
					System.out.println("zhe yang open ye bu xing ");
					// The feed dialog is built inside the callback, so it appears only once
					// openActiveSession reports the session opened.
					if (state != SessionState.OPENED) {
						return;
					}
					// params is captured from the enclosing method, which is why it was declared
					// final.
					WebDialog feedDialog = new WebDialog.FeedDialogBuilder(actInstance, Session.getActiveSession(),
							params).setOnCompleteListener(new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values, FacebookException error) {
							// A null error without a post_id means the dialog closed without
							// posting. That case and FacebookOperationCanceledException show the
							// same "cancelled" toast.
							if (error == null) {
								final String postId = values.getString("post_id");
								if (postId != null) {
									Toast.makeText(actInstance, "Posted story, id: " + postId,
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(actInstance.getApplicationContext(), "Publish cancelled",
											Toast.LENGTH_SHORT).show();
								}
							} else if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(actInstance.getApplicationContext(), "Publish cancelled",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(actInstance.getApplicationContext(), "Error posting story",
										Toast.LENGTH_SHORT).show();
							}
						}
					}).build();
					feedDialog.show();

				}
			});

		}
	}

	public static void enterMarket() {
		
		// Static, so it depends on actInstance having been set by onCreate.
		GameviewHandlerUtils.openMarket(actInstance);
	}

	public void mfacelogin() {
		// On success, four of the bundle values are passed to native code in the order member id,
		// login id, token, game id. This differs from the order they are read in, and BalancePoint
		// is only printed.
		GameviewHandlerUtils.startLogin(this,new LoginCallback() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				String MemberIDN = bundle.getString("MemberIDN");
				String LoginID = bundle.getString("LoginID");
				String GameID = bundle.getString("GameID");
				String LOGIN_Token = bundle.getString("Token");
				String BalancePoint = bundle.getString("BalancePoint");
				System.out.println(MemberIDN + " " + LoginID + " " + GameID + " " + LOGIN_Token + " " + BalancePoint + " ");
				
				OPJ2CUtil.mfaceloginCallBack(MemberIDN, LoginID, LOGIN_Token, GameID);
				
			}
		});
	}

	public void mfacebuy(final String zoneId, final String roleId,
			final String currencyNum, final String extraparam1) {
		// currencyNum is parsed on the calling thread before anything is posted, so a non-numeric
		// string throws NumberFormatException here and no payment starts.
		int n = Integer.valueOf(currencyNum);
		System.out.println("OnePiece2dx.mfacebuy" + n);
		System.out.println("OnePiece2dx.mfacebuy" + roleId);
		// If called off the UI thread, startPay is posted to the UI thread and this method returns
		// before the payment begins.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				GameviewHandlerUtils.startPay(OnePiece2dx.this, zoneId, roleId, n, extraparam1,new PayResultCallback() {
					
					@Override
					public void payResultCallback(int code, String message, int currency) {
						
					}
				});
				
			}
		});
	}

	/**
	 * Returns the installed versionName, or null if the package lookup fails.
	 */
	public static String getInfoVer() {
		String vname = null;
		try {
			PackageManager pm = actInstance.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getContext().getPackageName(), 0);
			vname = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.e(" Print By jdoe ", " getInfoVer " + vname);
		return vname;
	}

	/**
	 * Can be called from any thread. The text travels in a Message with what = 0, and the handler
	 * does the clipboard write on its own thread.
	 */
	public static void clipBoardCopy(final String data) {

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("key", data);
		msg.setData(bundle);
		msg.what = 0;
		handler.sendMessage(msg);

	}

	/**
	 * Only what = 0 is handled, and any other message is ignored.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					String copydata = msg.getData().getString("key");
	
					ClipboardManager copy = (ClipboardManager) actInstance.getSystemService(Context.CLIPBOARD_SERVICE);
	
					copy.setText(copydata);
					break;
				}
			}
		}
	};

	/**
	 * Replaces the shake threshold with the value native code returns, printing it before and
	 * after the change.
	 */
	public void listenToSensor() {

		System.out.println("getvalueofsensorsong" + sensorValue);

		sensorValue = OPJ2CUtil.getValuesOfSensors();
		System.out.println("getvalueofsensorsong" + sensorValue);

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent e) {
		// Fires OPJ2CUtil.SensorCallBack when any axis exceeds the threshold in absolute value.
		// For example, with the threshold at 29, a resting device near 9.8 on one axis does not
		// fire, but values[0] = -31 does. A stored 40 is first reset to 14. Each qualifying event
		// fires, so one shake can call back several times.
		int type = e.sensor.getType();
		float[] values = e.values;
		if (type == Sensor.TYPE_ACCELEROMETER) {

			if (sensorValue > 30 || sensorValue < 0) {
				sensorValue = 14;
			}

			if (Math.abs(values[0]) > sensorValue || Math.abs(values[1]) > sensorValue
					|| Math.abs(values[2]) > sensorValue) {
				System.out.println("bling bling !");
				OPJ2CUtil.SensorCallBack();
			}
		}
	}
	
	/**
	 * Set only by TDGA_setAccount. The account setters below use it, so TDGA_setAccount has to be
	 * called before any of them.
	 */
	static TDGAAccount account;

	public void TDGA_init(String appId, String channelId) {
		TalkingDataGA.init(actInstance, appId, channelId);
	}

	public void TDGA_setAccount(String account_id) {
		account = TDGAAccount.setAccount(account_id);
	}

	public void TDGA_setAccountName(String account_name) {
		account.setAccountName(account_name);
	}

	public void TDGA_setLevel(int level) {
		account.setLevel(level);
	}

	public void TDGA_setGender(boolean sex) {
		if (sex) {
			account.setGender(TDGAAccount.Gender.MALE);
		} else {
			account.setGender(TDGAAccount.Gender.FEMALE);
		}
	}

	public void TDGA_setAge(int age) {
		account.setAge(age);
	}

	public void TDGA_setGameServer(String gameServer) {
		account.setGameServer(gameServer);
	}

	public void TDGA_onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType,
				virtualCurrencyAmount, paymentType);
	}

	public void TDGA_onChargeSuccess(String orderId) {
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	public void TDGA_onReward(double virtualCurrencyAmount, String reason) {
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}

	public void TDGA_onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}

	public void TDGA_onUse(String item, int itemNumber) {
		TDGAItem.onUse(item, itemNumber);
	}

	public void TDGA_onBegin(String missionId) {
		TDGAMission.onBegin(missionId);
	}

	public void TDGA_onCompleted(String missionId) {
		TDGAMission.onCompleted(missionId);
	}

	public void TDGA_onFailed(String missionId, String cause) {
		TDGAMission.onFailed(missionId, cause);
	}

	/**
	 * Wraps the single number under the key "number". For example, number 5 sends the map
	 * {"number": 5} with the value boxed as an Integer.
	 */
	public void TDGA_onEventDictionary(String eventId, final int number) {
		System.out.println("eventhello");
		Map<String, Object> eventData = new HashMap<String, Object>();
		eventData.put("number", number);
		TalkingDataGA.onEvent(eventId, eventData);
	}

	public void TDGA_onEvent(String eventId) {
		System.out.println("event hello");
		// Sends the event with a null parameter map, meaning no extra data.
		TalkingDataGA.onEvent(eventId, null);
	}



	public void AlixPayWeb(String orderInfo) {
		// orderInfo is opened as a URI, so it must be a URL that an installed app can view.
		// Otherwise startActivity throws ActivityNotFoundException.
		openURL(orderInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();


		// uiHelper and TalkingData are resumed first. The accelerometer is registered only if the
		// sensor manager was obtained in onCreate, and the wake lock is acquired last.
		uiHelper.onResume();

		TalkingDataGA.onResume(this);
		System.out.println("onresume sensor");
		if (mSensorManager != null) {
			System.out.println("onresume sensor");
			mSensorManager.registerListener(this,
					mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		mWakeLock.acquire();
	}

	@Override
	protected void onStop() {
		super.onStop();
		uiHelper.onStop();
		// Unregisters the sensor listener again after onPause has already done so.
		mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();

		if (mSensorManager != null) {
		
			mSensorManager.unregisterListener(this);
		}
		TalkingDataGA.onPause(this);
		// A wake lock is reference counted by default, so each acquire in onResume needs this
		// matching release.
		mWakeLock.release();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		uiHelper.onDestroy();
	}

	/**
	 * Returns true only when a running process named after this package reports
	 * IMPORTANCE_FOREGROUND. A null process list gives false.
	 */
	public boolean isAppOnForgeround() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	public static Object getInstance() {
		// Returns the activity typed as Object, or null before onCreate has run.
		return actInstance;
	}

	public String getGcmRegId() {
		return gcmRegId;
	}

	public void localNotificationPush(long delaySeconds, String message) {
		Log.e(TAG, " Print By jdoe ---- java ---- localNotificationPush ---- " + delaySeconds
				+ "," + message);
		Intent alarmIntent = new Intent(getApplicationContext(), LocalNotificationReceiver.class);
		Bundle b = new Bundle();
		b.putString("message", message);
		alarmIntent.putExtras(b);
		// Every push uses request code 0 and the same receiver, so all pushes share one
		// PendingIntent. AlarmManager.set replaces an alarm for the same PendingIntent, so only
		// one push is pending at a time. FLAG_UPDATE_CURRENT gives that PendingIntent this push's
		// message.
		PendingIntent pendIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// delaySeconds becomes milliseconds on the elapsed-realtime clock. For example, 3600
		// schedules the alarm 3,600,000 ms from now. ELAPSED_REALTIME does not wake the device, so
		// a sleeping device delivers the alarm only when it next wakes.
		long futureTime = SystemClock.elapsedRealtime() + 1000 * delaySeconds;
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME, futureTime, pendIntent);
	}

	public void localNotificationCancel() {
		Log.e(TAG, " Print By jdoe ---- java ---- localNotificationCancel");
		Intent alarmIntent = new Intent(getApplicationContext(), LocalNotificationReceiver.class);
		// This PendingIntent matches the one in localNotificationPush (same receiver and request
		// code 0), and PendingIntent matching ignores extras. So this cancels the pending push
		// whatever its message.
		PendingIntent pendIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				alarmIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendIntent);
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for that URI.
	 */
	public void openURL(String url) {
		Intent viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		viewIntent.setData(content_url);
		startActivity(viewIntent);
	}

	public static String getDeviceID() {
		TelephonyManager tm = (TelephonyManager) actInstance
				.getSystemService(Context.TELEPHONY_SERVICE);

		// String concatenation turns a null id into the text "null", so a missing id still hashes
		// instead of throwing.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = ""
				+ android.provider.Settings.Secure.getString(actInstance.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		Log.e(" Print By jdoe ", " getDeviceId 3 ");

		// ANDROID_ID's hash forms the high 64 bits. The device id hash is shifted into the upper
		// half of the low 64 bits, and the SIM serial hash fills the lower half.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
				| (tmSerial.hashCode() & 0xffffffffL));
		// The result is the standard 36-character UUID text. It stays the same across calls as
		// long as the three source ids do not change.
		String deviceId = deviceUuid.toString();
		Log.e(" Print By jdoe ", " getDeviceId 4 ");
		return deviceId;
	}
	
	
}
