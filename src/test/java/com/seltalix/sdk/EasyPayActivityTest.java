package com.seltalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.easy2pay.Easy2Pay;
import com.zalvovik.warrior.OnePiece2dx;
import com.zalvovik.warrior.OnePiece2dxTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EasyPayActivityTest {

	/** The order that the game's mfacebuy starts EasyPayActivity with. */
	private static Intent order() {
		OnePiece2dx game = OnePiece2dxTest.launch().get();
		game.mfacebuy("zone1", "role7", "30", "");
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game).getNextStartedActivity();
	}

	/** Runs the purchase until Easy2Pay answers, and gives the activity's result. */
	private static Intent pay(Intent order) {
		EasyPayActivity activity = Robolectric.buildActivity(EasyPayActivity.class, order).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(109, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	@After
	public void unpaid() {
		Easy2Pay.setPaying(false);
	}

	@Test
	public void paidPurchaseIsLoggedAndCharged() {
		Easy2Pay.setPaying(true);
		assertTrue(pay(order()).getBooleanExtra("CHARGE_FLAG", false));
		assertTrue(ShadowLog.getLogsForTag("mface").toString().contains("paid"));
		assertTrue(ShadowLog.getLogsForTag("Easy2Pay").toString().contains("charge request sent"));
	}

	@Test
	public void unpaidPurchaseAndErrorsFail() {
		Intent result = pay(order());
		assertFalse(result.getBooleanExtra("CHARGE_FLAG", true));
		assertEquals("not paid", result.getStringExtra("msg"));

		Intent noPrice = order();
		noPrice.removeExtra("priceId");
		result = pay(noPrice);
		assertFalse(result.getBooleanExtra("CHARGE_FLAG", true));
		assertEquals("no price id", result.getStringExtra("msg"));
	}

	@Test
	public void otherErrorsAndEventsLeaveItOpen() {
		EasyPayActivity activity = Robolectric.buildActivity(EasyPayActivity.class, order()).create().get();
		ShadowLog.clear();
		activity.onError("o1", "role7", "t1", 307, "retry later");
		activity.onEvent("o1", "role7", "t1", 204, "queued");
		// Error 307 and event 204 neither finish the activity nor log, whereas event 203 is logged
		// with its message.
		assertFalse(activity.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("Easy2Pay").isEmpty());
		activity.onEvent("o1", "role7", "t1", 203, "sms sent");
		assertTrue(ShadowLog.getLogsForTag("Easy2Pay").toString().contains("sms sent"));
	}
}
