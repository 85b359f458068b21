/*
 * Stand-in for the Cocos2d-x JS engine's native library libcocos2djs (the engine and the game's
 * scripts are not part of this project): the three NativeCall callbacks into the game layer
 * report what the game layer received through android.util.Log, tag "cocos2djs", as
 * "name(arg1,arg2,...)".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *name, int count, jstring *args) {
    char line[2048];
    size_t len = (size_t) snprintf(line, sizeof line, "%s(", name);
    for (int i = 0; i < count && len < sizeof line; i++) {
        const char *arg = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : "null";
        len += (size_t) snprintf(line + len, sizeof line - len, "%s%s", i ? "," : "", arg);
        if (args[i]) (*env)->ReleaseStringUTFChars(env, args[i], arg);
    }
    if (len < sizeof line) snprintf(line + len, sizeof line - len, ")");
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2djs"),
                                (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_renmenex_hy_youc_NativeCall_onLoginResult(
        JNIEnv *env, jclass cls, jstring status, jstring userInfo) {
    jstring args[] = {status, userInfo};
    report(env, "onLoginResult", 2, args);
}

JNIEXPORT void JNICALL Java_com_renmenex_hy_youc_NativeCall_onPayResult(
        JNIEnv *env, jclass cls, jstring payStatus, jstring orderId, jstring money,
        jstring subject, jstring param) {
    jstring args[] = {payStatus, orderId, money, subject, param};
    report(env, "onPayResult", 5, args);
}

JNIEXPORT void JNICALL Java_com_renmenex_hy_youc_NativeCall_onPressExit(JNIEnv *env, jclass cls) {
    report(env, "onPressExit", 0, NULL);
}
