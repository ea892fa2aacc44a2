#include <jni.h>

/* The backend's addresses, all built from the one SERVER_URL that the build passes in. */
#ifndef SERVER_URL
#define SERVER_URL "http://127.0.0.1:8080"
#endif

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_VideoUrl(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, SERVER_URL "/api/videos");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_AdUrl(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, SERVER_URL "/api/ads");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_WebUrl(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, SERVER_URL "/api/webseries");
}
