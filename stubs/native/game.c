/*
 * Stand-in for the game's native library "game" (the C++ game is not part of this repository).
 * It implements the native methods of the Java bridges: each callback logs its name and arguments
 * through android.util.Log under the tag "game"; the user id, user level and production flag are
 * fixed stand-in values.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

typedef struct {
    JNIEnv *env;
    char text[16384];
    size_t len;
} Message;

static void put(Message *m, const char *format, ...) {
    va_list args;
    va_start(args, format);
    if (m->len < sizeof m->text) {
        int n = vsnprintf(m->text + m->len, sizeof m->text - m->len, format, args);
        m->len = n < 0 ? m->len : m->len + (size_t) n;
    }
    va_end(args);
}

static void put_string(Message *m, const char *separator, jstring s) {
    if (s == NULL) {
        put(m, "%snull", separator);
        return;
    }
    const char *chars = (*m->env)->GetStringUTFChars(m->env, s, NULL);
    put(m, "%s%s", separator, chars);
    (*m->env)->ReleaseStringUTFChars(m->env, s, chars);
}

static void put_strings(Message *m, const char *separator, jobjectArray array) {
    if (array == NULL) {
        put(m, "%snull", separator);
        return;
    }
    put(m, "%s[", separator);
    for (jsize i = 0; i < (*m->env)->GetArrayLength(m->env, array); i++) {
        put_string(m, i ? "," : "", (jstring) (*m->env)->GetObjectArrayElement(m->env, array, i));
    }
    put(m, "]");
}

static jstring call_string(JNIEnv *env, jobject object, const char *method) {
    jclass cls = (*env)->GetObjectClass(env, object);
    jmethodID id = (*env)->GetMethodID(env, cls, method, "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, object, id);
}

static void send(Message *m) {
    JNIEnv *env = m->env;
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, m->text));
}

#define START(name) Message m = {env, "", 0}; put(&m, "%s", name)
#define BOOL(b) ((b) ? "true" : "false")

/* PlatformHelper */

JNIEXPORT void JNICALL Java_com_ixvalia_bingo_lib_PlatformHelper_getAdvertisingIDComplete(
        JNIEnv *env, jclass cls, jlong handle, jstring advertisingID) {
    START("getAdvertisingIDComplete");
    put(&m, " %lld", (long long) handle);
    put_string(&m, " ", advertisingID);
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_bingo_lib_PlatformHelper_getAllValidAccountEmailsComplete(
        JNIEnv *env, jclass cls, jlong handle, jobjectArray emails) {
    START("getAllValidAccountEmailsComplete");
    put(&m, " %lld", (long long) handle);
    put_strings(&m, " ", emails);
    send(&m);
}

JNIEXPORT jlong JNICALL Java_com_ixvalia_bingo_lib_PlatformHelper_getCurrentUserID(JNIEnv *env, jclass cls) {
    return 1001;
}

JNIEXPORT jint JNICALL Java_com_ixvalia_bingo_lib_PlatformHelper_getCurrentUserLevel(JNIEnv *env, jclass cls) {
    return 5;
}

JNIEXPORT jboolean JNICALL Java_com_ixvalia_bingo_lib_PlatformHelper_isProduction(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

/* AppsFlyer */

JNIEXPORT void JNICALL Java_com_ixvalia_appsflyer_AppsFlyer_nativeUpdateAppsflyerInfo(
        JNIEnv *env, jclass cls, jstring mediaSource, jstring campaign) {
    START("nativeUpdateAppsflyerInfo");
    put_string(&m, " ", mediaSource);
    put_string(&m, " ", campaign);
    send(&m);
}

/* GoogleStore */

JNIEXPORT void JNICALL Java_com_ixvalia_google_billing_GoogleStore_purchaseItemComplete(
        JNIEnv *env, jclass cls, jboolean registered, jboolean canceled, jint responseCode,
        jstring debugMessage, jstring sku, jint quantity, jstring orderId, jstring originalJson,
        jstring signature, jstring purchaseToken, jstring userData) {
    START("purchaseItemComplete");
    put(&m, " registered=%s canceled=%s code=%d", BOOL(registered), BOOL(canceled), (int) responseCode);
    put_string(&m, " message=", debugMessage);
    put_string(&m, " sku=", sku);
    put(&m, " quantity=%d", (int) quantity);
    put_string(&m, " orderId=", orderId);
    put_string(&m, " json=", originalJson);
    put_string(&m, " signature=", signature);
    put_string(&m, " token=", purchaseToken);
    put_string(&m, " userData=", userData);
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_google_billing_GoogleStore_queryItemsComplete(
        JNIEnv *env, jclass cls, jlong handle, jint resultCode, jstring debugMessage, jobjectArray items) {
    START("queryItemsComplete");
    put(&m, " %lld code=%d", (long long) handle, (int) resultCode);
    put_string(&m, " message=", debugMessage);
    if (items == NULL) {
        put(&m, " items=null");
    } else {
        put(&m, " items=[");
        for (jsize i = 0; i < (*env)->GetArrayLength(env, items); i++) {
            jobject item = (*env)->GetObjectArrayElement(env, items, i);
            put_string(&m, i ? "," : "", call_string(env, item, "getSku"));
            put_string(&m, " ", call_string(env, item, "getPrice"));
        }
        put(&m, "]");
    }
    send(&m);
}

/* FacebookAndroid */

JNIEXPORT void JNICALL Java_com_ixvalia_facebook_FacebookAndroid_onLoginComplete(
        JNIEnv *env, jclass cls, jlong handle, jlong userdata, jboolean success, jstring message) {
    START("onLoginComplete");
    put(&m, " %lld %lld success=%s", (long long) handle, (long long) userdata, BOOL(success));
    put_string(&m, " message=", message);
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_facebook_FacebookAndroid_onRequestNewReadPermissionsComplete(
        JNIEnv *env, jclass cls, jlong handle, jlong userdata, jstring message) {
    START("onRequestNewReadPermissionsComplete");
    put(&m, " %lld %lld", (long long) handle, (long long) userdata);
    put_string(&m, " message=", message);
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_facebook_FacebookAndroid_onPresentRequestDialogComplete(
        JNIEnv *env, jclass cls, jlong handle, jlong userdata, jstring requestId, jobjectArray recipients,
        jstring message) {
    START("onPresentRequestDialogComplete");
    put(&m, " %lld %lld", (long long) handle, (long long) userdata);
    put_string(&m, " request=", requestId);
    put_strings(&m, " recipients=", recipients);
    put_string(&m, " message=", message);
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_facebook_FacebookAndroid_onRequestGraphAPIComplete(
        JNIEnv *env, jclass cls, jlong handle, jlong userdata, jstring response, jstring message) {
    START("onRequestGraphAPIComplete");
    put(&m, " %lld %lld", (long long) handle, (long long) userdata);
    put_string(&m, " response=", response);
    put_string(&m, " message=", message);
    send(&m);
}

/* GoogleSignIn */

JNIEXPORT void JNICALL Java_com_ixvalia_google_GoogleSignIn_GoogleAccountLoginCallback(
        JNIEnv *env, jclass cls, jstring emailAddress) {
    START("GoogleAccountLoginCallback");
    put_string(&m, " ", emailAddress);
    send(&m);
}

/* AppodealAndroid */

#define APPODEAL_EVENT(name) \
    JNIEXPORT void JNICALL Java_com_ixvalia_appodeal_AppodealAndroid_##name(JNIEnv *env, jclass cls) { \
        START(#name); \
        send(&m); \
    }

APPODEAL_EVENT(onRewardedVideoFailedToLoad)
APPODEAL_EVENT(onRewardedVideoShown)
APPODEAL_EVENT(onRewardedVideoShowFailed)
APPODEAL_EVENT(onRewardedVideoExpired)
APPODEAL_EVENT(onRewardedVideoClicked)

JNIEXPORT void JNICALL Java_com_ixvalia_appodeal_AppodealAndroid_onRewardedVideoLoaded(
        JNIEnv *env, jclass cls, jboolean isPrecache) {
    START("onRewardedVideoLoaded");
    put(&m, " precache=%s", BOOL(isPrecache));
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_appodeal_AppodealAndroid_onRewardedVideoFinished(
        JNIEnv *env, jclass cls, jdouble amount, jstring name) {
    START("onRewardedVideoFinished");
    put(&m, " %g", (double) amount);
    put_string(&m, " ", name);
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_appodeal_AppodealAndroid_onRewardedVideoClosed(
        JNIEnv *env, jclass cls, jboolean finished) {
    START("onRewardedVideoClosed");
    put(&m, " finished=%s", BOOL(finished));
    send(&m);
}

JNIEXPORT void JNICALL Java_com_ixvalia_appodeal_AppodealAndroid_nativeShowConsentDialogComplete(
        JNIEnv *env, jclass cls, jboolean unknownPersonalization, jboolean updateConsent, jint region) {
    START("nativeShowConsentDialogComplete");
    put(&m, " unknownPersonalization=%s updateConsent=%s region=%d",
            BOOL(unknownPersonalization), BOOL(updateConsent), (int) region);
    send(&m);
}
