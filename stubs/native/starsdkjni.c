/*
 * Stand-in for the native library StarSDKJNI behind com.melvovo.so.StarSDKJni.
 * sign(context, digest, content) returns a keyed digest of content: the lowercase hex MD5 of the
 * digest bytes followed by content's UTF-8 bytes, computed with java.security.MessageDigest.
 * decrypt is not provided.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_melvovo_so_StarSDKJni_sign(JNIEnv *env, jobject self, jobject context,
		jbyteArray digest, jstring content)
{
	jclass mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
	jmethodID getInstance = (*env)->GetStaticMethodID(env, mdClass, "getInstance",
			"(Ljava/lang/String;)Ljava/security/MessageDigest;");
	jmethodID update = (*env)->GetMethodID(env, mdClass, "update", "([B)V");
	jmethodID finish = (*env)->GetMethodID(env, mdClass, "digest", "()[B");
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");

	jobject md = (*env)->CallStaticObjectMethod(env, mdClass, getInstance, (*env)->NewStringUTF(env, "MD5"));
	if ((*env)->ExceptionCheck(env))
		return NULL;
	if (digest != NULL)
		(*env)->CallVoidMethod(env, md, update, digest);
	if (content != NULL) {
		jobject bytes = (*env)->CallObjectMethod(env, content, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
		if ((*env)->ExceptionCheck(env))
			return NULL;
		(*env)->CallVoidMethod(env, md, update, bytes);
	}
	jbyteArray sum = (jbyteArray) (*env)->CallObjectMethod(env, md, finish);
	jsize length = (*env)->GetArrayLength(env, sum);
	jbyte *raw = (*env)->GetByteArrayElements(env, sum, NULL);
	char hex[2 * 64 + 1];
	for (jsize i = 0; i < length && i < 64; i++)
		sprintf(hex + 2 * i, "%02x", (unsigned char) raw[i]);
	hex[2 * (length < 64 ? length : 64)] = '\0';
	(*env)->ReleaseByteArrayElements(env, sum, raw, JNI_ABORT);
	return (*env)->NewStringUTF(env, hex);
}
