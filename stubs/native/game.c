/*
 * Stand-in for the game's native library libgame (the game's C++ side is not rebuilt here).
 * It binds every native of com.alratec.OnePiece2dx.util.OPJ2CUtil, keeps the Weibo binding and
 * prints one line for each call it receives through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>

#define GAME(name) JNICALL Java_com_alratec_OnePiece2dx_util_OPJ2CUtil_##name

/* The shake threshold that the game hands to listenToSensor. */
#define SHAKE_THRESHOLD 15

static char weiboUid[256], weiboToken[256];

static void say(JNIEnv *env, const char *line) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
			"(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void copy(JNIEnv *env, jstring text, char *to, size_t size) {
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	snprintf(to, size, "%s", chars ? chars : "");
	if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
}

void GAME(BindingToWeiboSucceeded)(JNIEnv *env, jclass cls, jstring uid, jstring token) {
	char line[600];
	copy(env, uid, weiboUid, sizeof weiboUid);
	copy(env, token, weiboToken, sizeof weiboToken);
	snprintf(line, sizeof line, "game: BindingToWeiboSucceeded %s %s", weiboUid, weiboToken);
	say(env, line);
}

void GAME(weiboShareCallBack)(JNIEnv *env, jclass cls) {
	say(env, "game: weiboShareCallBack");
}

void GAME(weixinShareCallBack)(JNIEnv *env, jclass cls) {
	say(env, "game: weixinShareCallBack");
}

void GAME(RemoveBindingToWeiboSucceeded)(JNIEnv *env, jclass cls) {
	weiboUid[0] = weiboToken[0] = '\0';
	say(env, "game: RemoveBindingToWeiboSucceeded");
}

jstring GAME(getWeiBoUid)(JNIEnv *env, jclass cls) {
	say(env, "game: getWeiBoUid");
	return (*env)->NewStringUTF(env, weiboUid);
}

jstring GAME(getWeiBoToken)(JNIEnv *env, jclass cls) {
	say(env, "game: getWeiBoToken");
	return (*env)->NewStringUTF(env, weiboToken);
}

void GAME(mfaceloginCallBack)(JNIEnv *env, jclass cls, jstring memberIdn, jstring loginId,
		jstring token, jstring gameId) {
	char a[256], b[256], c[256], d[256], line[1100];
	copy(env, memberIdn, a, sizeof a);
	copy(env, loginId, b, sizeof b);
	copy(env, token, c, sizeof c);
	copy(env, gameId, d, sizeof d);
	snprintf(line, sizeof line, "game: mfaceloginCallBack %s %s %s %s", a, b, c, d);
	say(env, line);
}

jint GAME(getValuesOfSensors)(JNIEnv *env, jclass cls) {
	say(env, "game: getValuesOfSensors");
	return SHAKE_THRESHOLD;
}

void GAME(SensorCallBack)(JNIEnv *env, jclass cls) {
	say(env, "game: SensorCallBack");
}

void GAME(mobBuySucc)(JNIEnv *env, jclass cls, jstring payType, jstring code) {
	char a[256], b[256], line[600];
	copy(env, payType, a, sizeof a);
	copy(env, code, b, sizeof b);
	snprintf(line, sizeof line, "game: mobBuySucc %s %s", a, b);
	say(env, line);
}

jboolean GAME(getWeiboShareButtonIsClicked)(JNIEnv *env, jclass cls) {
	say(env, "game: getWeiboShareButtonIsClicked");
	return JNI_FALSE;
}
