/*
 * Static native entry points let Java code pass account binding, share, login, purchase and sensor
 * events to the native side and read values back from it; each call needs its native library
 * already loaded, or it throws UnsatisfiedLinkError.
 */
package com.alratec.OnePiece2dx.util;

/**
 * Has no fields or Java method bodies, so all state lives on the native side.
 */
public class OPJ2CUtil {

	// java呼叫C++

	/**
	 * 綁定微博成功
	 */
	public static native void BindingToWeiboSucceeded(String uid, String token);

	/**
	 * 分享成功
	 */
	public static native void weiboShareCallBack();
	/**
	 * Like weiboShareCallBack, takes no arguments, so the native side learns only that the call
	 * happened.
	 */
	public static native void weixinShareCallBack();

	/**
	 * 解除綁定成功
	 */
	public static native void RemoveBindingToWeiboSucceeded();

	/**
	 * 得到微博uid
	 */
	public static native String getWeiBoUid();

	/**
	 * 得到微博token
	 */
	public static native String getWeiBoToken();

	/**
	 * mface登入
	 */
	public static native void mfaceloginCallBack(String memberIdn,
			String loginId, String token, String gameId);

	/**
	 * 得到重力感應的值
	 */
	public static native int getValuesOfSensors();

	/**
	 * 重力感應
	 */
	public static native void SensorCallBack();

	/**
	 * Both strings go to native code as given, with no Java-side check for null or empty values.
	 */
	public static native void mobBuySucc(String payType, String code);

	/**
	 * 查看是否点击微博分享按钮
	 */
	public static native boolean getWeiboShareButtonIsClicked();
}
