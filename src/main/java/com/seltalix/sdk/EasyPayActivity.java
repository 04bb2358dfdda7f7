/*
 * Runs one Easy2Pay purchase for the order, user and price ids passed in the starting intent, then
 * finishes with a result that carries a CHARGE_FLAG boolean. onCreate reads the intent extras,
 * builds the Easy2Pay client from the partner id and key held by SdkConfig, and starts the
 * purchase. The client then reports back through the three listener methods. A successful purchase
 * logs the payment through GameviewHandlerUtils before finishing. A failed purchase, or one of the
 * handled error codes, finishes with the flag false and the message.
 */
package com.seltalix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.easy2pay.Easy2Pay;
import com.android.easy2pay.Easy2PayListener;

public class EasyPayActivity extends Activity implements Easy2PayListener{

	private String orderId;
	private String userId;
	private String priceId;
	private String currencyCode;
	private String currencyName;
	private String price;
	
	private Easy2Pay e2p;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=this.getIntent();
		orderId = intent.getStringExtra("orderId");
		userId = intent.getStringExtra("userId");
		priceId = intent.getStringExtra("priceId");
		currencyCode = intent.getStringExtra("currencyCode");
		currencyName = intent.getStringExtra("currencyName");
		price=intent.getStringExtra("price");
		// The 60-minute purchase time limit, the true flag and the MS language value are fixed
		// here and are not read from the intent.
		final int purchasingTimeLimitMinutes = 60;
		Easy2Pay.Language lang = Easy2Pay.Language.MS;		
		e2p = new Easy2Pay(EasyPayActivity.this, SdkConfig.getInstance().getEasy2pay_partnerID(),
				SdkConfig.getInstance().getEasy2pay_key(), purchasingTimeLimitMinutes, true,
				lang);
		e2p.setEasy2PayListener(this); 
		e2p.purchase(orderId,userId,priceId );
	}
	
	@Override
	public void onError(String ptxId, String userId, String txId, int errorCode, String msg) {
		// Only codes 301 to 306 end the activity. Any other error code returns without setting a
		// result.
		switch(errorCode){
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
		case 306:	
			Intent intent=this.getIntent();
			intent.putExtra("CHARGE_FLAG",false );
			intent.putExtra("msg", msg);
			setResult(109, intent);  
			this.finish(); 
		}
	}

	@Override
	public void onEvent(String ptxId, String userId, String txId, int eventCode, String msg) {
			// Event codes 201 to 203 are only logged, and the activity keeps running.
			switch(eventCode){
			case 201:
			case 202:
			case 203:
				Log.w("Easy2Pay", "onEvent(ptxId="+ptxId+", userId="+userId+", txId="+txId+") -- " + "\n\n"+msg);
				
				break;
			}
	}

	@Override
	public void onPurchaseResult(String ptxId, String userId, String txId, String purchaseItemCode,
			int purchaseResultCode, String msg) {
			// Both branches reuse the starting intent as result data and return result code 109,
			// so the caller can tell success from failure only through CHARGE_FLAG.
			if(purchaseResultCode==200){
				// The price and currency values come from intent extras read in onCreate, so they
				// are null when the caller did not supply them.
				GameviewHandlerUtils.getInstance().logPayResult(getApplicationContext(), ptxId, currencyCode, price, userId, currencyName);				
				Intent intent=this.getIntent();
				intent.putExtra("CHARGE_FLAG",true );
				setResult(109, intent);  
				this.finish();
			} else {
				Intent intent=this.getIntent();
				intent.putExtra("CHARGE_FLAG",false );
				intent.putExtra("msg", msg);
				setResult(109, intent);  
				this.finish();
			}
	}
	
}
