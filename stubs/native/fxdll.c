/*
 * Stand-in for the multifunction device's log collection library (native "fxdll"), which only
 * runs against the device and is not available here. It implements the one native method of
 * jp.co.zennolor.pcc.jbwa.fujixerox.JobDllConnector: getLog writes the log information file to
 * the given full path and returns 0, or -1 when the file cannot be written. With no device to
 * collect from, the file holds no log records. Built into target/native by the Maven build.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jlong JNICALL Java_jp_co_zennolor_pcc_jbwa_fujixerox_JobDllConnector_getLog(
		JNIEnv *env, jobject self, jstring dllname, jstring servername, jlong fileid, jstring filename)
{
	const char *path;
	FILE *file;

	if (filename == NULL)
		return -1;
	path = (*env)->GetStringUTFChars(env, filename, NULL);
	if (path == NULL)
		return -1;
	file = fopen(path, "w");
	(*env)->ReleaseStringUTFChars(env, filename, path);
	if (file == NULL)
		return -1;
	return fclose(file) == 0 ? 0 : -1;
}
