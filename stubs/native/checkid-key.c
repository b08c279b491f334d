/*
 * Stand-in for the SDK's native library "checkid-key" (loaded by com.taldezo.icao.utils.Utils).
 * The real library hides strings behind its getters; this one lets the class load and answers
 * every getter with null: it holds no text of its own.
 */
#include <jni.h>

#define HIDDEN_GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_taldezo_icao_utils_Utils_##name(JNIEnv *env, jclass cls) { \
        (void) env; (void) cls; \
        return NULL; \
    }

HIDDEN_GETTER(getRio)
HIDDEN_GETTER(getRit)
HIDDEN_GETTER(getRithr)
HIDDEN_GETTER(getRpo)
HIDDEN_GETTER(getRpt)
HIDDEN_GETTER(getTag)
HIDDEN_GETTER(getST)
HIDDEN_GETTER(getPriv)
