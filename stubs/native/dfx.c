/*
 * Stand-in for the native DFX engine (libdfx), which is not served: the JNI side of
 * ai.dordevik.dfx's DFXFactory, Collector, Frame and ChunkData, for the calls the SDK makes.
 * It does the plain work on its input: it accepts a study file in the stand-in cloud's format,
 * places three skin regions (forehead, cheeks) in the box of the face points, checks the face is
 * there, centred, steady and lit, measures each region's mean red, green and blue in every frame,
 * and cuts those series into chunks of the configured length whose payload is text:
 *   "chunk <n> of <count>", "columns t_ms forehead_r ... right_cheek_b", then one line per frame.
 * Built by the Maven build with the machine's gcc against the running JDK's headers.
 */
#include <jni.h>
#include <math.h>
#include <stdarg.h>
#include <stdint.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define REGIONS 3
#define MAX_CONFIG 64
#define STUDY_MAGIC "dfx-study"

static const char *REGION_NAMES[REGIONS] = {"forehead", "left_cheek", "right_cheek"};
/* left, top, right, bottom of each region as fractions of the face box */
static const float REGION_BOXES[REGIONS][4] = {{0.30f, 0.08f, 0.70f, 0.25f}, {0.15f, 0.50f, 0.40f, 0.70f}, {0.60f, 0.50f, 0.85f, 0.70f}};
static const char *CONSTRAINTS[] = {"checkCentered", "checkDistance", "checkMaxDistance", "checkFaceDirection", "checkMovement"};
#define CONSTRAINT_COUNT 5

enum { WAITING, COLLECTING, CHUNK_READY, COMPLETED, ERROR_STATE };
static const char *STATE_NAMES[] = {"Waiting", "Collecting", "ChunkReady", "Completed", "Error"};

typedef struct { char *key; char *value; } entry;

typedef struct {
    int study;
    char error[128];
} factory;

typedef struct chunk {
    long number, count, start_frame, end_frame;
    double start_s, end_s, duration_s;
    char *payload;
    size_t length;
    struct chunk *next;
} chunk;

typedef struct {
    pthread_mutex_t lock;
    int state;
    float fps, chunk_seconds;
    long chunk_count, chunks_done, frames_in_chunk, chunk_start_frame, first_frame;
    double chunk_start_s, first_start_s;
    entry config[MAX_CONFIG];
    int config_size;
    int enabled[CONSTRAINT_COUNT];
    double last_cx, last_cy;
    int has_last;
    char *text;
    size_t length, capacity;
    chunk *pending;
} collector;

typedef struct {
    int width, height, channels, r, g, b;
    unsigned char *pixels;
    long long timestamp_ns;
    long number;
    int has_face;
    double left, top, right, bottom;
} frame;

/* ---- small JNI helpers ---- */

static jobject enum_value(JNIEnv *env, const char *cls, const char *name) {
    jclass c = (*env)->FindClass(env, cls);
    char sig[128];
    snprintf(sig, sizeof sig, "L%s;", cls);
    return (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, name, sig));
}

static jobject state_value(JNIEnv *env, int state) {
    return enum_value(env, "ai/dordevik/dfx/Collector$CollectorState", STATE_NAMES[state]);
}

static jobject new_object(JNIEnv *env, const char *cls, const char *sig, ...) {
    jclass c = (*env)->FindClass(env, cls);
    va_list args;
    va_start(args, sig);
    jobject o = (*env)->NewObjectV(env, c, (*env)->GetMethodID(env, c, "<init>", sig), args);
    va_end(args);
    return o;
}

static jobject float_list(JNIEnv *env, const float *values, int count) {
    jobject list = new_object(env, "java/util/ArrayList", "()V");
    jmethodID add = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/ArrayList"), "add", "(Ljava/lang/Object;)Z");
    jclass f = (*env)->FindClass(env, "java/lang/Float");
    jmethodID of = (*env)->GetStaticMethodID(env, f, "valueOf", "(F)Ljava/lang/Float;");
    for (int i = 0; i < count; i++) {
        (*env)->CallBooleanMethod(env, list, add, (*env)->CallStaticObjectMethod(env, f, of, values[i]));
    }
    return list;
}

static char *copy_string(JNIEnv *env, jstring s) {
    if (s == NULL) return strdup("");
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static double field_double(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetDoubleField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "D"));
}

static int field_int(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetIntField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "I"));
}

static jobject field_object(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig));
}

static int study_valid(const char *bytes, size_t length) {
    return length >= strlen(STUDY_MAGIC) && memcmp(bytes, STUDY_MAGIC, strlen(STUDY_MAGIC)) == 0;
}

/* ---- DFXFactory ---- */

JNIEXPORT jlong JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1create(JNIEnv *env, jclass c) {
    factory *f = calloc(1, sizeof(factory));
    strcpy(f->error, "No study initialized");
    return (jlong) (intptr_t) f;
}

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1destroy(JNIEnv *env, jclass c, jlong h) {
    free((factory *) (intptr_t) h);
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1initialize_1study(JNIEnv *env, jclass c, jlong h, jbyteArray study) {
    factory *f = (factory *) (intptr_t) h;
    jsize length = study == NULL ? 0 : (*env)->GetArrayLength(env, study);
    char *bytes = malloc(length + 1);
    if (length > 0) (*env)->GetByteArrayRegion(env, study, 0, length, (jbyte *) bytes);
    f->study = study_valid(bytes, length);
    strcpy(f->error, f->study ? "" : "Invalid study definition");
    free(bytes);
    return f->study;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1initialize_1study_1from_1file(JNIEnv *env, jclass c, jlong h, jstring name) {
    factory *f = (factory *) (intptr_t) h;
    char *path = copy_string(env, name), bytes[16] = {0};
    FILE *file = fopen(path, "rb");
    size_t length = file ? fread(bytes, 1, sizeof bytes, file) : 0;
    if (file) fclose(file);
    free(path);
    f->study = study_valid(bytes, length);
    strcpy(f->error, f->study ? "" : "Invalid study definition");
    return f->study;
}

JNIEXPORT jstring JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1get_1last_1error_1message(JNIEnv *env, jclass c, jlong h) {
    return (*env)->NewStringUTF(env, ((factory *) (intptr_t) h)->error);
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1set_1mode(JNIEnv *env, jclass c, jlong h, jstring mode) {
    char *m = copy_string(env, mode);
    jboolean known = strcmp(m, "discrete") == 0 || strcmp(m, "streaming") == 0;
    free(m);
    return known;
}

JNIEXPORT jstring JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1get_1sdk_1id(JNIEnv *env, jclass c, jlong h) {
    return (*env)->NewStringUTF(env, "dfx-stand-in");
}

JNIEXPORT jstring JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1get_1version(JNIEnv *env, jclass c, jlong h) {
    return (*env)->NewStringUTF(env, "1.0.0");
}

JNIEXPORT jlong JNICALL Java_ai_dordevik_dfx_DFXFactory_dfx_1factory_1create_1collector(JNIEnv *env, jclass c, jlong h) {
    collector *col = calloc(1, sizeof(collector));
    pthread_mutex_init(&col->lock, NULL);
    col->fps = 30;
    col->chunk_seconds = 5;
    col->chunk_count = 6;
    return (jlong) (intptr_t) col;
}

/* ---- Collector ---- */

#define COLLECTOR ((collector *) (intptr_t) h)

static const char *config_get(collector *col, const char *key, const char *fallback) {
    for (int i = 0; i < col->config_size; i++) {
        if (strcmp(col->config[i].key, key) == 0) return col->config[i].value;
    }
    return fallback;
}

static void config_put(collector *col, char *key, char *value) {
    for (int i = 0; i < col->config_size; i++) {
        if (strcmp(col->config[i].key, key) == 0) {
            free(key);
            free(col->config[i].value);
            col->config[i].value = value;
            return;
        }
    }
    if (col->config_size < MAX_CONFIG) {
        col->config[col->config_size++] = (entry) {key, value};
    } else {
        free(key);
        free(value);
    }
}

static void free_chunks(chunk *c) {
    while (c != NULL) {
        chunk *next = c->next;
        free(c->payload);
        free(c);
        c = next;
    }
}

static void append(collector *col, const char *text) {
    size_t n = strlen(text);
    if (col->length + n + 1 > col->capacity) {
        col->capacity = (col->length + n + 1) * 2;
        col->text = realloc(col->text, col->capacity);
    }
    memcpy(col->text + col->length, text, n + 1);
    col->length += n;
}

static void start_chunk(collector *col, long frame_number) {
    char header[256];
    col->length = 0;
    col->frames_in_chunk = 0;
    col->chunk_start_frame = frame_number;
    snprintf(header, sizeof header, "chunk %ld of %ld\ncolumns t_ms", col->chunks_done, col->chunk_count);
    append(col, header);
    for (int i = 0; i < REGIONS; i++) {
        snprintf(header, sizeof header, " %s_r %s_g %s_b", REGION_NAMES[i], REGION_NAMES[i], REGION_NAMES[i]);
        append(col, header);
    }
    append(col, "\n");
}

static void reset(collector *col) {
    col->state = WAITING;
    col->chunks_done = 0;
    col->has_last = 0;
    free_chunks(col->pending);
    col->pending = NULL;
}

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1destroy(JNIEnv *env, jclass c, jlong h) {
    collector *col = COLLECTOR;
    reset(col);
    for (int i = 0; i < col->config_size; i++) {
        free(col->config[i].key);
        free(col->config[i].value);
    }
    free(col->text);
    pthread_mutex_destroy(&col->lock);
    free(col);
}

JNIEXPORT jstring JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1get_1last_1error_1message(JNIEnv *env, jclass c, jlong h) {
    return (*env)->NewStringUTF(env, COLLECTOR->state == ERROR_STATE ? "Collector error" : "");
}

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1reset_1collection(JNIEnv *env, jclass c, jlong h) {
    pthread_mutex_lock(&COLLECTOR->lock);
    reset(COLLECTOR);
    pthread_mutex_unlock(&COLLECTOR->lock);
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1start_1collection(JNIEnv *env, jclass c, jlong h) {
    pthread_mutex_lock(&COLLECTOR->lock);
    reset(COLLECTOR);
    COLLECTOR->state = COLLECTING;
    COLLECTOR->first_frame = -1;
    pthread_mutex_unlock(&COLLECTOR->lock);
    return state_value(env, COLLECTING);
}

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1stop_1collection(JNIEnv *env, jclass c, jlong h) {
    pthread_mutex_lock(&COLLECTOR->lock);
    COLLECTOR->state = WAITING;
    pthread_mutex_unlock(&COLLECTOR->lock);
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1get_1state(JNIEnv *env, jclass c, jlong h) {
    return state_value(env, COLLECTOR->state);
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1target_1fps(JNIEnv *env, jclass c, jlong h, jfloat fps) {
    if (fps <= 0) return JNI_FALSE;
    COLLECTOR->fps = fps;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1number_1chunks(JNIEnv *env, jclass c, jlong h, jlong count) {
    if (count <= 0) return JNI_FALSE;
    COLLECTOR->chunk_count = count;
    return JNI_TRUE;
}

JNIEXPORT jlong JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1get_1number_1chunks(JNIEnv *env, jclass c, jlong h) {
    return COLLECTOR->chunk_count;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1chunk_1duration_1seconds(JNIEnv *env, jclass c, jlong h, jfloat seconds) {
    if (seconds <= 0) return JNI_FALSE;
    COLLECTOR->chunk_seconds = seconds;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1constraints_1config(JNIEnv *env, jclass c, jlong h, jstring key, jstring value) {
    pthread_mutex_lock(&COLLECTOR->lock);
    config_put(COLLECTOR, copy_string(env, key), copy_string(env, value));
    pthread_mutex_unlock(&COLLECTOR->lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1property(JNIEnv *env, jclass c, jlong h, jstring key, jstring value) {
    return Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1constraints_1config(env, c, h, key, value);
}

static jboolean set_constraint(JNIEnv *env, jlong h, jstring name, int on) {
    char *n = copy_string(env, name);
    jboolean found = JNI_FALSE;
    for (int i = 0; i < CONSTRAINT_COUNT; i++) {
        if (strcmp(n, CONSTRAINTS[i]) == 0) {
            COLLECTOR->enabled[i] = on;
            found = JNI_TRUE;
        }
    }
    free(n);
    return found;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1enable_1constraint(JNIEnv *env, jclass c, jlong h, jstring name) {
    return set_constraint(env, h, name, 1);
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1disable_1constraint(JNIEnv *env, jclass c, jlong h, jstring name) {
    return set_constraint(env, h, name, 0);
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1face_1attribute_1with_1enum(JNIEnv *env, jclass c, jlong h, jstring key, jobject attr, jobject value) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1set_1face_1attribute_1with_1value(JNIEnv *env, jclass c, jlong h, jstring key, jobject attr, jdouble value) {
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1create_1frame(JNIEnv *env, jclass c, jlong h, jobject video_frame) {
    jobject image = field_object(env, video_frame, "image", "Lorg/opencv/core/Mat;");
    jobject order = field_object(env, video_frame, "channelOrder", "Lai/dordevik/dfx/VideoFrame$ChannelOrder;");
    if (image == NULL || order == NULL) return NULL;
    jclass mat = (*env)->GetObjectClass(env, image);
    frame *f = calloc(1, sizeof(frame));
    f->height = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, mat, "rows", "()I"));
    f->width = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, mat, "cols", "()I"));
    f->channels = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, mat, "channels", "()I"));
    jint size = f->width * f->height * f->channels;
    jbyteArray pixels = (*env)->NewByteArray(env, size);
    (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, mat, "get", "(II[B)I"), 0, 0, pixels);
    f->pixels = malloc(size > 0 ? size : 1);
    (*env)->GetByteArrayRegion(env, pixels, 0, size, (jbyte *) f->pixels);
    int ordinal = (*env)->CallIntMethod(env, order, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, order), "ordinal", "()I"));
    /* RGBA, RGB, BGR, BGRA, Infrared, BGR_Infrared */
    int red_first = ordinal == 0 || ordinal == 1;
    f->r = f->channels < 3 ? 0 : (red_first ? 0 : 2);
    f->g = f->channels < 3 ? 0 : 1;
    f->b = f->channels < 3 ? 0 : (red_first ? 2 : 0);
    jclass vf = (*env)->GetObjectClass(env, video_frame);
    f->timestamp_ns = (*env)->GetLongField(env, video_frame, (*env)->GetFieldID(env, vf, "timestamp_ns", "J"));
    f->number = (*env)->GetLongField(env, video_frame, (*env)->GetFieldID(env, vf, "number", "J"));
    return new_object(env, "ai/dordevik/dfx/Frame", "(JLai/dordevik/dfx/VideoFrame;)V", (jlong) (intptr_t) f, video_frame);
}

/* ---- Frame ---- */

#define FRAME(o) ((frame *) (intptr_t) (o))

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_Frame_dfx_1frame_1destroy(JNIEnv *env, jclass c, jlong h) {
    free(FRAME(h)->pixels);
    free(FRAME(h));
}

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_Frame_dfx_1frame_1set_1device_1attribute(JNIEnv *env, jclass c, jlong h, jstring name, jdouble value) {
}

/* The face is the box around its pose points, or its rectangle when it has none. */
JNIEXPORT jboolean JNICALL Java_ai_dordevik_dfx_Frame_dfx_1frame_1add_1face(JNIEnv *env, jclass c, jlong h, jobject face) {
    frame *f = FRAME(h);
    jclass fc = (*env)->GetObjectClass(env, face);
    if (!(*env)->GetBooleanField(env, face, (*env)->GetFieldID(env, fc, "poseValid", "Z"))) return JNI_FALSE;
    double left = 1e9, top = 1e9, right = -1e9, bottom = -1e9;
    jobject points = field_object(env, face, "posePoints", "Ljava/util/HashMap;");
    if (points != NULL) {
        jobject values = (*env)->CallObjectMethod(env, points, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/HashMap"), "values", "()Ljava/util/Collection;"));
        jobjectArray array = (*env)->CallObjectMethod(env, values, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/Collection"), "toArray", "()[Ljava/lang/Object;"));
        for (jsize i = 0; i < (*env)->GetArrayLength(env, array); i++) {
            jobject point = field_object(env, (*env)->GetObjectArrayElement(env, array, i), "point", "Lorg/opencv/core/Point3;");
            double x = field_double(env, point, "x"), y = field_double(env, point, "y");
            left = fmin(left, x), top = fmin(top, y), right = fmax(right, x), bottom = fmax(bottom, y);
        }
    }
    if (right <= left || bottom <= top) {
        jobject rect = field_object(env, face, "faceRect", "Lorg/opencv/core/Rect;");
        if (rect == NULL) return JNI_FALSE;
        left = field_int(env, rect, "x"), top = field_int(env, rect, "y");
        right = left + field_int(env, rect, "width"), bottom = top + field_int(env, rect, "height");
    }
    f->left = fmax(0, left), f->top = fmax(0, top), f->right = fmin(f->width, right), f->bottom = fmin(f->height, bottom);
    f->has_face = f->right > f->left && f->bottom > f->top;
    return f->has_face;
}

/* Mean red, green and blue of region i of the face. */
static void region_means(frame *f, int i, double *means) {
    double w = f->right - f->left, hgt = f->bottom - f->top, sum[3] = {0, 0, 0};
    int x0 = (int) (f->left + REGION_BOXES[i][0] * w), x1 = (int) (f->left + REGION_BOXES[i][2] * w);
    int y0 = (int) (f->top + REGION_BOXES[i][1] * hgt), y1 = (int) (f->top + REGION_BOXES[i][3] * hgt);
    long n = 0;
    for (int y = y0; y < y1; y++) {
        for (int x = x0; x < x1; x++, n++) {
            unsigned char *p = f->pixels + ((long) y * f->width + x) * f->channels;
            sum[0] += p[f->r], sum[1] += p[f->g], sum[2] += p[f->b];
        }
    }
    for (int k = 0; k < 3; k++) means[k] = n > 0 ? sum[k] / n : 0;
}

/* Per channel over the face: mean, standard deviation / 255, entropy of the 256-bin histogram,
   and the percentage of pixels at 250 or more. */
static void face_statistics(frame *f, double mean[3], double deviation[3], double entropy[3], double over[3]) {
    long histogram[3][256] = {{0}}, n = 0;
    for (int y = (int) f->top; y < (int) f->bottom; y++) {
        for (int x = (int) f->left; x < (int) f->right; x++, n++) {
            unsigned char *p = f->pixels + ((long) y * f->width + x) * f->channels;
            histogram[0][p[f->r]]++, histogram[1][p[f->g]]++, histogram[2][p[f->b]]++;
        }
    }
    for (int k = 0; k < 3; k++) {
        double s = 0, s2 = 0, e = 0, o = 0;
        for (int v = 0; v < 256; v++) {
            double count = histogram[k][v];
            s += v * count, s2 += (double) v * v * count;
            if (count > 0) e -= count / n * log2(count / n);
            if (v >= 250) o += count;
        }
        mean[k] = n ? s / n : 0;
        deviation[k] = n ? sqrt(fmax(0, s2 / n - mean[k] * mean[k])) / 255 : 0;
        entropy[k] = e;
        over[k] = n ? o * 100 / n : 0;
    }
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Frame_dfx_1frame_1get_1optical_1quality_1metrics(JNIEnv *env, jclass c, jlong h) {
    double mean[3], deviation[3], entropy[3], over[3];
    float values[18] = {0};
    if (FRAME(h)->has_face) {
        face_statistics(FRAME(h), mean, deviation, entropy, over);
        /* 6..17: deviation, entropy, mean, over-exposure, each for blue, green, red */
        for (int k = 0; k < 3; k++) {
            values[6 + 2 - k] = deviation[k], values[9 + 2 - k] = entropy[k];
            values[12 + 2 - k] = mean[k], values[15 + 2 - k] = over[k];
        }
    }
    return float_list(env, values, 18);
}

/* Five stars at mid-grey green, one less for every 25 levels away from it. */
JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Frame_dfx_1frame_1get_1optical_1quality_1rating(JNIEnv *env, jclass c, jlong h) {
    double mean[3], deviation[3], entropy[3], over[3];
    int rating = 0;
    if (FRAME(h)->has_face) {
        face_statistics(FRAME(h), mean, deviation, entropy, over);
        rating = 5 - (int) fmin(5, fabs(mean[1] - 128) / 25);
    }
    jobject stars = new_object(env, "ai/dordevik/dfx/StarRating", "()V");
    jclass sc = (*env)->GetObjectClass(env, stars);
    (*env)->SetIntField(env, stars, (*env)->GetFieldID(env, sc, "rating", "I"), rating);
    (*env)->SetObjectField(env, stars, (*env)->GetFieldID(env, sc, "feedback", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, rating >= 3 ? "Good lighting" : "Poor lighting"));
    return stars;
}

/* ---- Collector: per frame ---- */

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1define_1regions(JNIEnv *env, jclass c, jlong h, jobject frame_object) {
    return state_value(env, COLLECTOR->state);
}

static void put_status(JNIEnv *env, jobject map, const char *name, const char *status) {
    (*env)->CallObjectMethod(env, map, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/HashMap"), "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;"),
                             (*env)->NewStringUTF(env, name), enum_value(env, "ai/dordevik/dfx/ConstraintResult$ConstraintStatus", status));
}

/* Only the failing constraints are listed; the overall status is the worst of them. */
JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1check_1constraints(JNIEnv *env, jclass c, jlong h, jobject frame_object) {
    collector *col = COLLECTOR;
    frame *f = FRAME((*env)->GetLongField(env, frame_object, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, frame_object), "handle", "J")));
    jobject map = new_object(env, "java/util/HashMap", "()V");
    const char *status = "Good";
    pthread_mutex_lock(&col->lock);
    if (!f->has_face) {
        put_status(env, map, "FaceNone", "Error");
        status = "Error";
        col->has_last = 0;
    } else {
        double cx = (f->left + f->right) / 2, cy = (f->top + f->bottom) / 2, w = f->right - f->left;
        if (col->enabled[0]) {
            double bx = atof(config_get(col, "boxCenterX_pct", "50")) * f->width / 100, by = atof(config_get(col, "boxCenterY_pct", "50")) * f->height / 100;
            double bw = atof(config_get(col, "boxWidth_pct", "100")) * f->width / 100, bh = atof(config_get(col, "boxHeight_pct", "100")) * f->height / 100;
            if (fabs(cx - bx) > bw / 2 || fabs(cy - by) > bh / 2) put_status(env, map, "FaceOffTarget", status = "Warn");
        }
        /* a face is about 150 mm wide */
        if (col->enabled[4] && col->has_last &&
            hypot(cx - col->last_cx, cy - col->last_cy) * 150 / w > atof(config_get(col, "maxMovement_mm", "30"))) {
            put_status(env, map, "FaceMovement", status = "Warn");
        }
        col->last_cx = cx, col->last_cy = cy, col->has_last = 1;
        if (strcmp(config_get(col, "checkLighting", "0"), "1") == 0) {
            double mean[3], deviation[3], entropy[3], over[3];
            face_statistics(f, mean, deviation, entropy, over);
            double luma = 0.299 * mean[0] + 0.587 * mean[1] + 0.114 * mean[2];
            if (luma < atof(config_get(col, "threshDark", "16"))) put_status(env, map, "ImageDark", status = "Warn");
            if (luma > atof(config_get(col, "threshBright", "255"))) put_status(env, map, "ImageBright", status = "Warn");
        }
    }
    pthread_mutex_unlock(&col->lock);
    return new_object(env, "ai/dordevik/dfx/ConstraintResult", "(Lai/dordevik/dfx/ConstraintResult$ConstraintStatus;Ljava/util/HashMap;)V",
                      enum_value(env, "ai/dordevik/dfx/ConstraintResult$ConstraintStatus", status), map);
}

/* While collecting, adds the frame's region means to the chunk; a full chunk is queued for
   getChunkData, and the state stays ChunkReady until the queue is read. */
JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1extract_1channels(JNIEnv *env, jclass c, jlong h, jobject frame_object) {
    collector *col = COLLECTOR;
    frame *f = FRAME((*env)->GetLongField(env, frame_object, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, frame_object), "handle", "J")));
    pthread_mutex_lock(&col->lock);
    if ((col->state == COLLECTING || col->state == CHUNK_READY) && f->has_face) {
        double t = f->timestamp_ns / 1e9;
        if (col->first_frame < 0) {
            col->first_frame = f->number;
            col->first_start_s = t;
            col->chunk_start_s = t;
            start_chunk(col, f->number);
        }
        char line[256];
        snprintf(line, sizeof line, "%.3f", (t - col->first_start_s) * 1000);
        append(col, line);
        for (int i = 0; i < REGIONS; i++) {
            double means[3];
            region_means(f, i, means);
            snprintf(line, sizeof line, " %.3f %.3f %.3f", means[0], means[1], means[2]);
            append(col, line);
        }
        append(col, "\n");
        if (++col->frames_in_chunk >= (long) lround(col->chunk_seconds * col->fps)) {
            chunk *done = calloc(1, sizeof(chunk)), **tail = &col->pending;
            *done = (chunk) {col->chunks_done, col->chunk_count, col->chunk_start_frame, f->number,
                             col->chunk_start_s - col->first_start_s, t - col->first_start_s, t - col->chunk_start_s,
                             strdup(col->text), col->length, NULL};
            while (*tail != NULL) tail = &(*tail)->next;
            *tail = done;
            col->chunks_done++;
            col->chunk_start_s = t;
            col->state = col->chunks_done >= col->chunk_count ? COMPLETED : CHUNK_READY;
            start_chunk(col, f->number + 1);
        }
    }
    int state = col->state;
    pthread_mutex_unlock(&col->lock);
    return state_value(env, state);
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_Collector_dfx_1collector_1get_1chunk_1data(JNIEnv *env, jclass c, jlong h) {
    collector *col = COLLECTOR;
    pthread_mutex_lock(&col->lock);
    chunk *next = col->pending;
    if (next != NULL) {
        col->pending = next->next;
        next->next = NULL;
        if (col->pending == NULL && col->state == CHUNK_READY) col->state = COLLECTING;
    }
    pthread_mutex_unlock(&col->lock);
    return next == NULL ? NULL : new_object(env, "ai/dordevik/dfx/ChunkData", "(J)V", (jlong) (intptr_t) next);
}

/* ---- ChunkData ---- */

JNIEXPORT void JNICALL Java_ai_dordevik_dfx_ChunkData_dfx_1chunk_1data_1destroy(JNIEnv *env, jclass c, jlong h) {
    free_chunks((chunk *) (intptr_t) h);
}

JNIEXPORT jobject JNICALL Java_ai_dordevik_dfx_ChunkData_dfx_1chunk_1data_1get_1chunk_1payload(JNIEnv *env, jclass c, jlong h) {
    chunk *k = (chunk *) (intptr_t) h;
    jbyteArray payload = (*env)->NewByteArray(env, (jsize) k->length);
    (*env)->SetByteArrayRegion(env, payload, 0, (jsize) k->length, (const jbyte *) k->payload);
    return new_object(env, "ai/dordevik/dfx/ChunkPayload", "(BJJJJJJJF[B[B)V", (jbyte) 1, (jlong) k->start_frame, (jlong) k->end_frame,
                      (jlong) k->number, (jlong) k->count, (jlong) 0, (jlong) k->start_s, (jlong) k->end_s, (jfloat) k->duration_s,
                      payload, (*env)->NewByteArray(env, 0));
}
