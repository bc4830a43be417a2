/*
 * Stand-in for the game engine's native library (the host that loads this app's code and that
 * com.game.sdk.GameBridge's native methods belong to). It holds the JNI functions that the pay jobs
 * reach and does the engine's part plainly: every call is logged, with what it received, through
 * android.util.Log under the tag "GameEngine".
 * Built by the Maven build with gcc for the machine's own architecture; GameActivity loads it.
 */
#include <stdio.h>
#include <jni.h>

static const char *TAG = "GameEngine";

/* Log.i(TAG, head + String.valueOf(value)); a map is logged as {key=value, ...} */
static void log_call(JNIEnv *env, const char *head, jobject value) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID value_of = (*env)->GetStaticMethodID(env, string_class, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jmethodID concat = (*env)->GetMethodID(env, string_class, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject text = (*env)->CallStaticObjectMethod(env, string_class, value_of, value);
    if ((*env)->ExceptionCheck(env)) return;
    jobject message = (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, head), concat, text);
    if ((*env)->ExceptionCheck(env)) return;
    jclass log_class = (*env)->FindClass(env, "android/util/Log");
    if (log_class == NULL) return;
    jmethodID info = (*env)->GetStaticMethodID(env, log_class, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log_class, info, (*env)->NewStringUTF(env, TAG), message);
}

/* a pay channel is ready: its pay type and its fee info (json, or "" while the channel is not done) */
JNIEXPORT void JNICALL Java_com_game_sdk_GameBridge_CpfryB(JNIEnv *env, jclass cls, jint pay_type, jstring json) {
    char head[48];
    snprintf(head, sizeof head, "CpfryB %d ", (int) pay_type);
    log_call(env, head, json);
}

/* the result of a payment the game started */
JNIEXPORT void JNICALL Java_com_game_sdk_GameBridge_DKVJvqlKuhtwQsPng(JNIEnv *env, jclass cls, jobject pay_params) {
    log_call(env, "DKVJvqlKuhtwQsPng ", pay_params);
}

/* an order that reached the app without the game starting it (missed or pushed order) */
JNIEXPORT void JNICALL Java_com_game_sdk_GameBridge_PhUgdp(JNIEnv *env, jclass cls, jobject pay_params) {
    log_call(env, "PhUgdp ", pay_params);
}
