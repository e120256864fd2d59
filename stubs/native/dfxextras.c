/*
 * Stand-in for the native DFX extras library (libdfxextras), which is not served: the JNI side of
 * ai.dordevik.dfx.extras.DFXRegions, for the calls the SDK's rendering sink makes. It knows four
 * regions (3 forehead, 10 nose, 12 and 17 the cheeks) laid in the box of the face points, and
 * gives their outlines and the 256-bin histogram of the green channel inside them.
 * Built by the Maven build with the machine's gcc against the running JDK's headers.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define REGIONS 4
static const char *NAMES[REGIONS] = {"3", "10", "12", "17"};
/* left, top, right, bottom as fractions of the face box */
static const double BOXES[REGIONS][4] = {{0.30, 0.08, 0.70, 0.25}, {0.42, 0.35, 0.58, 0.60}, {0.15, 0.50, 0.40, 0.70}, {0.60, 0.50, 0.85, 0.70}};

static int region_index(JNIEnv *env, jstring name) {
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    int found = -1;
    for (int i = 0; i < REGIONS; i++) {
        if (strcmp(chars, NAMES[i]) == 0) found = i;
    }
    (*env)->ReleaseStringUTFChars(env, name, chars);
    return found;
}

/* The region's box in image pixels, from the box around the points; 0 when there are none. */
static int region_box(JNIEnv *env, jstring name, jobject points, double box[4]) {
    int i = region_index(env, name);
    if (i < 0 || points == NULL) return 0;
    jobject values = (*env)->CallObjectMethod(env, points, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/Map"), "values", "()Ljava/util/Collection;"));
    jobjectArray array = (*env)->CallObjectMethod(env, values, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/Collection"), "toArray", "()[Ljava/lang/Object;"));
    jsize n = (*env)->GetArrayLength(env, array);
    if (n == 0) return 0;
    jclass point3 = (*env)->FindClass(env, "org/opencv/core/Point3");
    jfieldID fx = (*env)->GetFieldID(env, point3, "x", "D"), fy = (*env)->GetFieldID(env, point3, "y", "D");
    double left = 1e9, top = 1e9, right = -1e9, bottom = -1e9;
    for (jsize k = 0; k < n; k++) {
        jobject p = (*env)->GetObjectArrayElement(env, array, k);
        double x = (*env)->GetDoubleField(env, p, fx), y = (*env)->GetDoubleField(env, p, fy);
        left = x < left ? x : left, top = y < top ? y : top, right = x > right ? x : right, bottom = y > bottom ? y : bottom;
    }
    double w = right - left, h = bottom - top;
    box[0] = left + BOXES[i][0] * w, box[1] = top + BOXES[i][1] * h, box[2] = left + BOXES[i][2] * w, box[3] = top + BOXES[i][3] * h;
    return w > 0 && h > 0;
}

JNIEXPORT jlong JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1create(JNIEnv *env, jclass c) {
    return 1;
}

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1destroy(JNIEnv *env, jclass c, jlong h) {
}

JNIEXPORT jint JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1name_1count(JNIEnv *env, jclass c, jlong h) {
    return REGIONS;
}

JNIEXPORT jstring JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1name(JNIEnv *env, jclass c, jlong h, jint i) {
    return (*env)->NewStringUTF(env, NAMES[i]);
}

JNIEXPORT jint JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1point_1name_1count(JNIEnv *env, jclass c, jlong h, jstring name) {
    return 0;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1render_1polygon(JNIEnv *env, jclass c, jlong h, jstring name) {
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1get_1region_1polygon(JNIEnv *env, jclass c, jlong h, jstring name, jobject points) {
    jclass vector = (*env)->FindClass(env, "java/util/Vector"), point = (*env)->FindClass(env, "org/opencv/core/Point");
    jobject polygon = (*env)->NewObject(env, vector, (*env)->GetMethodID(env, vector, "<init>", "()V"));
    double box[4];
    if (region_box(env, name, points, box)) {
        jmethodID add = (*env)->GetMethodID(env, vector, "add", "(Ljava/lang/Object;)Z"), init = (*env)->GetMethodID(env, point, "<init>", "(DD)V");
        double corners[4][2] = {{box[0], box[1]}, {box[2], box[1]}, {box[2], box[3]}, {box[0], box[3]}};
        for (int k = 0; k < 4; k++) {
            (*env)->CallBooleanMethod(env, polygon, add, (*env)->NewObject(env, point, init, corners[k][0], corners[k][1]));
        }
    }
    return polygon;
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_extras_DFXRegions_dfx_1extras_1regions_1get_1region_1histogram(JNIEnv *env, jclass c, jlong h, jstring name, jobject image, jobject points) {
    double box[4];
    if (image == NULL || !region_box(env, name, points, box)) return NULL;
    jclass mat = (*env)->FindClass(env, "org/opencv/core/Mat");
    int rows = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, mat, "rows", "()I"));
    int cols = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, mat, "cols", "()I"));
    int channels = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, mat, "channels", "()I"));
    jmethodID get = (*env)->GetMethodID(env, mat, "get", "(II[B)I");
    int x0 = box[0] < 0 ? 0 : (int) box[0], x1 = box[2] > cols ? cols : (int) box[2];
    int y0 = box[1] < 0 ? 0 : (int) box[1], y1 = box[3] > rows ? rows : (int) box[3];
    if (x1 <= x0 || y1 <= y0) return NULL;
    jbyteArray row = (*env)->NewByteArray(env, (x1 - x0) * channels);
    jbyte *pixels = malloc((x1 - x0) * channels);
    float histogram[256] = {0};
    for (int y = y0; y < y1; y++) {
        (*env)->CallIntMethod(env, image, get, y, x0, row);
        (*env)->GetByteArrayRegion(env, row, 0, (x1 - x0) * channels, pixels);
        for (int x = 0; x < x1 - x0; x++) histogram[(unsigned char) pixels[x * channels + (channels > 1 ? 1 : 0)]]++;
    }
    free(pixels);
    /* CvType.CV_32F, 256 rows of one column */
    jobject result = (*env)->NewObject(env, mat, (*env)->GetMethodID(env, mat, "<init>", "(III)V"), 256, 1, 5);
    jfloatArray values = (*env)->NewFloatArray(env, 256);
    (*env)->SetFloatArrayRegion(env, values, 0, 256, histogram);
    (*env)->CallIntMethod(env, result, (*env)->GetMethodID(env, mat, "put", "(II[F)I"), 0, 0, values);
    return result;
}
