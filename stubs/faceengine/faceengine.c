/*
 * Stand-in for the device's face engine (libfaceengine.so), which can't be had. It is no part of
 * the app: DecodeHandler's native methods and SystemUtils' face service calls land here.
 *
 * It does plain work on the preview frames it is given. A feature is the mean brightness of each
 * cell of a 8 x 16 grid laid over the Y plane of the NV21 frame, turned upright by the camera's
 * orientation, less its mean and scaled to unit length (128 floats). Two features match when their
 * cosine similarity reaches MATCH_THRESHOLD. The user's stored features are kept in one file (the
 * path SystemUtils opens), as raw floats, FEATURE_SIZE a feature.
 *
 * Built by Maven (pom.xml, antrun) with the machine's gcc into target/native.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define GRID_X 8
#define GRID_Y 16
#define FEATURE_SIZE (GRID_X * GRID_Y)
/* version of the feature above; features of another version are not comparable */
#define FEATURE_LABEL 1
#define MAX_FEATURES 64
#define MIN_SIDE 32
/* a frame whose cell means spread less than this (levels of luma) shows no face */
#define MIN_CONTRAST 2.0
#define MATCH_THRESHOLD 0.85f

#define ERR_INPUT -1
#define ERR_NO_FACE -2
#define ERR_FULL -3

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char store_path[4096];
static float features[MAX_FEATURES][FEATURE_SIZE];
static int feature_count;
static float last[FEATURE_SIZE];
static int has_last;

/* maps upright (x, y) to the sensor frame's (sx, sy) for a sensor mounted at orientation degrees */
static void source_point(int x, int y, int w, int h, int orientation, int *sx, int *sy)
{
	switch (orientation) {
	case 90:
		*sx = y;
		*sy = h - 1 - x;
		break;
	case 180:
		*sx = w - 1 - x;
		*sy = h - 1 - y;
		break;
	case 270:
		*sx = w - 1 - y;
		*sy = x;
		break;
	default:
		*sx = x;
		*sy = y;
		break;
	}
}

static int extract(JNIEnv *env, jbyteArray data, jint w, jint h, jint orientation, float *out)
{
	if (data == NULL || w < MIN_SIDE || h < MIN_SIDE || (*env)->GetArrayLength(env, data) < (jsize) w * h) {
		return ERR_INPUT;
	}
	int upright_w = (orientation == 90 || orientation == 270) ? h : w;
	int upright_h = (orientation == 90 || orientation == 270) ? w : h;
	jbyte *y_plane = (*env)->GetByteArrayElements(env, data, NULL);
	if (y_plane == NULL) {
		return ERR_INPUT;
	}
	double mean = 0;
	for (int gy = 0; gy < GRID_Y; gy++) {
		for (int gx = 0; gx < GRID_X; gx++) {
			int x0 = gx * upright_w / GRID_X, x1 = (gx + 1) * upright_w / GRID_X;
			int y0 = gy * upright_h / GRID_Y, y1 = (gy + 1) * upright_h / GRID_Y;
			double sum = 0;
			for (int y = y0; y < y1; y++) {
				for (int x = x0; x < x1; x++) {
					int sx, sy;
					source_point(x, y, w, h, orientation, &sx, &sy);
					sum += (unsigned char) y_plane[sy * w + sx];
				}
			}
			out[gy * GRID_X + gx] = (float) (sum / ((double) (x1 - x0) * (y1 - y0)));
			mean += out[gy * GRID_X + gx];
		}
	}
	(*env)->ReleaseByteArrayElements(env, data, y_plane, JNI_ABORT);
	mean /= FEATURE_SIZE;
	double norm = 0;
	for (int i = 0; i < FEATURE_SIZE; i++) {
		out[i] -= (float) mean;
		norm += (double) out[i] * out[i];
	}
	norm = sqrt(norm);
	if (norm / sqrt(FEATURE_SIZE) < MIN_CONTRAST) {
		return ERR_NO_FACE;
	}
	for (int i = 0; i < FEATURE_SIZE; i++) {
		out[i] = (float) (out[i] / norm);
	}
	return 0;
}

static float similarity(const float *a, const float *b)
{
	double dot = 0;
	for (int i = 0; i < FEATURE_SIZE; i++) {
		dot += (double) a[i] * b[i];
	}
	return (float) dot;
}

static void save_store(void)
{
	if (store_path[0] == '\0') {
		return;
	}
	FILE *f = fopen(store_path, "wb");
	if (f != NULL) {
		fwrite(features, sizeof(float) * FEATURE_SIZE, (size_t) feature_count, f);
		fclose(f);
	}
}

/* ---- DecodeHandler ---- */

JNIEXPORT jint JNICALL Java_cn_com_talletia_facerecognize_decode_DecodeHandler_registerJNI(JNIEnv *env,
		jobject self, jbyteArray data, jint w, jint h, jint orientation)
{
	float f[FEATURE_SIZE];
	int ret = extract(env, data, w, h, orientation, f);
	if (ret == 0) {
		pthread_mutex_lock(&lock);
		memcpy(last, f, sizeof(last));
		has_last = 1;
		pthread_mutex_unlock(&lock);
	}
	return ret;
}

/* 1 + the index of the best matching stored feature, or 0 when none matches */
JNIEXPORT jint JNICALL Java_cn_com_talletia_facerecognize_decode_DecodeHandler_recognitionJNI(JNIEnv *env,
		jobject self, jbyteArray data, jint w, jint h, jint orientation)
{
	float f[FEATURE_SIZE];
	if (extract(env, data, w, h, orientation, f) != 0) {
		return 0;
	}
	int best = 0;
	float best_similarity = MATCH_THRESHOLD;
	pthread_mutex_lock(&lock);
	for (int i = 0; i < feature_count; i++) {
		float s = similarity(f, features[i]);
		if (s >= best_similarity) {
			best_similarity = s;
			best = i + 1;
		}
	}
	pthread_mutex_unlock(&lock);
	return best;
}

/* ends the capture session: the last frame's feature is dropped */
JNIEXPORT jint JNICALL Java_cn_com_talletia_facerecognize_decode_DecodeHandler_releaseJNI(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	has_last = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}

/* ---- SystemUtils (the face service) ---- */

/* makes path the user store, loading it when it is not the one open */
JNIEXPORT void JNICALL Java_cn_com_talletia_facerecognize_util_SystemUtils_openStore(JNIEnv *env, jclass cls,
		jstring path)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	if (p == NULL) {
		return;
	}
	pthread_mutex_lock(&lock);
	if (strcmp(p, store_path) != 0 && strlen(p) < sizeof(store_path)) {
		strcpy(store_path, p);
		feature_count = 0;
		has_last = 0;
		FILE *f = fopen(store_path, "rb");
		if (f != NULL) {
			feature_count = (int) fread(features, sizeof(float) * FEATURE_SIZE, MAX_FEATURES, f);
			fclose(f);
		}
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jint JNICALL Java_cn_com_talletia_facerecognize_util_SystemUtils_featureCount(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	int count = feature_count;
	pthread_mutex_unlock(&lock);
	return count;
}

JNIEXPORT jint JNICALL Java_cn_com_talletia_facerecognize_util_SystemUtils_zteGetFaceFeatureLabel(JNIEnv *env,
		jclass cls)
{
	return FEATURE_LABEL;
}

/* stores one feature of the user: 0, or ERR_INPUT for one that is no unit vector of FEATURE_SIZE */
JNIEXPORT jint JNICALL Java_cn_com_talletia_facerecognize_util_SystemUtils_addFeature(JNIEnv *env, jclass cls,
		jfloatArray feature)
{
	float f[FEATURE_SIZE];
	if (feature == NULL || (*env)->GetArrayLength(env, feature) != FEATURE_SIZE) {
		return ERR_INPUT;
	}
	(*env)->GetFloatArrayRegion(env, feature, 0, FEATURE_SIZE, f);
	double norm = sqrt(similarity(f, f));
	if (fabs(norm - 1.0) > 0.01) {
		return ERR_INPUT;
	}
	int ret = ERR_FULL;
	pthread_mutex_lock(&lock);
	if (feature_count < MAX_FEATURES) {
		memcpy(features[feature_count++], f, sizeof(f));
		save_store();
		ret = 0;
	}
	pthread_mutex_unlock(&lock);
	return ret;
}

/* the feature of the last frame registerJNI accepted, or null */
JNIEXPORT jfloatArray JNICALL Java_cn_com_talletia_facerecognize_util_SystemUtils_getFaceFeature(JNIEnv *env,
		jclass cls)
{
	float f[FEATURE_SIZE];
	pthread_mutex_lock(&lock);
	int have = has_last;
	memcpy(f, last, sizeof(f));
	pthread_mutex_unlock(&lock);
	if (!have) {
		return NULL;
	}
	jfloatArray array = (*env)->NewFloatArray(env, FEATURE_SIZE);
	if (array != NULL) {
		(*env)->SetFloatArrayRegion(env, array, 0, FEATURE_SIZE, f);
	}
	return array;
}

JNIEXPORT void JNICALL Java_cn_com_talletia_facerecognize_util_SystemUtils_deleteFeatures(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	feature_count = 0;
	has_last = 0;
	save_store();
	pthread_mutex_unlock(&lock);
}
