/*
 * Stand-in for the native engine (libnative_module.so) of the scan SDK: the JNI methods of
 * com.jaldalio.vaccinemanager.NativeModule that the SDK calls (file MD5, signing certificate
 * SHA-1, feature string, pattern scan, client-ML scan, rooting check, engine version).
 *
 * Pattern DB (arowana.db): text lines "<md5> <malware name>"; '#' starts a comment line.
 * Client-ML DB (nn.db): "label <name>", then per layer "layer <inputs> <outputs>" followed by
 * <outputs> lines of <inputs> weights and a bias. ReLU between layers, sigmoid at the end; the
 * input is the feature string's numbers ("entries-dex-so-kb"); a score over 0.5 (a last sum over
 * 0) gives the label. Numbers are read without the C locale, so a JVM locale cannot change them.
 */
#include "native_module.h"

#include <jni.h>
#include <ctype.h>
#include <dirent.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_jaldalio_vaccinemanager_NativeModule_##name

#define ENGINE_VERSION "1.0.3"
#define MAX_LAYERS 4
#define MAX_UNITS 16

static char pattern_db[4096];

static struct {
    int layers, in[MAX_LAYERS], out[MAX_LAYERS];
    double w[MAX_LAYERS][MAX_UNITS][MAX_UNITS + 1];
    char label[128];
} model;

/* runs fn on the UTF-8 form of s; returns what fn returns */
static jstring with_path(JNIEnv *env, jstring s, jstring (*fn)(JNIEnv *, const char *)) {
    if (!s) return NULL;
    const char *path = (*env)->GetStringUTFChars(env, s, NULL);
    if (!path) return NULL;
    jstring result = fn(env, path);
    (*env)->ReleaseStringUTFChars(env, s, path);
    return result;
}

static jstring md5_of(JNIEnv *env, const char *path) {
    char hex[33];
    return file_digest(path, 0, hex) ? NULL : (*env)->NewStringUTF(env, hex);
}

static jstring cert_sha1_of(JNIEnv *env, const char *path) {
    char hex[41];
    return apk_cert_sha1(path, hex) ? NULL : (*env)->NewStringUTF(env, hex);
}

static jstring feature_of(JNIEnv *env, const char *path) {
    char feature[96];
    return apk_feature(path, feature, sizeof feature) ? NULL : (*env)->NewStringUTF(env, feature);
}

JNI(jstring, getMD5)(JNIEnv *env, jclass cls, jstring path) {
    return with_path(env, path, md5_of);
}

JNI(jstring, getSHA1)(JNIEnv *env, jclass cls, jstring path) {
    return with_path(env, path, cert_sha1_of);
}

JNI(jstring, getFeature)(JNIEnv *env, jclass cls, jstring path) {
    return with_path(env, path, feature_of);
}

JNI(jstring, getVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, ENGINE_VERSION);
}

/* region pattern scan: the DB is read on each lookup, so an updated file takes effect at once */
static jstring pattern_lookup(JNIEnv *env, const char *path) {
    char md5[33], line[512], name[256], hash[64];
    FILE *db;
    if (!pattern_db[0] || file_digest(path, 0, md5) || !(db = fopen(pattern_db, "r"))) return NULL;
    const char *verdict = "normal";
    while (fgets(line, sizeof line, db)) {
        if (line[0] != '#' && sscanf(line, "%63s %255[^\r\n]", hash, name) == 2 && !strcasecmp(hash, md5)) {
            verdict = name;
            break;
        }
    }
    fclose(db);
    return (*env)->NewStringUTF(env, verdict);
}

JNI(jint, initPatternScan)(JNIEnv *env, jclass cls, jstring dbPath) {
    const char *path = (*env)->GetStringUTFChars(env, dbPath, NULL);
    FILE *db = path ? fopen(path, "r") : NULL;
    int entries = -1;
    if (db && strlen(path) < sizeof pattern_db) {
        char line[512], hash[64];
        strcpy(pattern_db, path);
        for (entries = 0; fgets(line, sizeof line, db);) entries += line[0] != '#' && sscanf(line, "%63s", hash) == 1;
    }
    if (db) fclose(db);
    if (path) (*env)->ReleaseStringUTFChars(env, dbPath, path);
    return entries;
}

JNI(jstring, doPatternScan)(JNIEnv *env, jclass cls, jstring targetPath) {
    return with_path(env, targetPath, pattern_lookup);
}
/* endregion */

/* region client ML */
/* [-]digits[.digits] */
static int number(const char *s, double *v) {
    double sign = *s == '-' ? -1 : 1, scale = 1;
    if (*s == '-') s++;
    if (!isdigit((unsigned char) *s)) return 0;
    for (*v = 0; isdigit((unsigned char) *s); s++) *v = *v * 10 + (*s - '0');
    if (*s == '.') for (s++; isdigit((unsigned char) *s); s++) *v += (*s - '0') * (scale /= 10);
    *v *= sign;
    return *s == '\0';
}

static int load_model(FILE *f) {
    char word[32];
    memset(&model, 0, sizeof model);
    if (fscanf(f, " label %127s", model.label) != 1) return -1;
    while (fscanf(f, " %31s", word) == 1) {
        int l = model.layers, in, out;
        if (strcmp(word, "layer") || l == MAX_LAYERS || fscanf(f, "%d %d", &in, &out) != 2
            || in < 1 || in > MAX_UNITS || out < 1 || out > MAX_UNITS || (l && in != model.out[l - 1]))
            return -1;
        for (int o = 0; o < out; o++)
            for (int i = 0; i <= in; i++)
                if (fscanf(f, " %31s", word) != 1 || !number(word, &model.w[l][o][i])) return -1;
        model.in[l] = in;
        model.out[l] = out;
        model.layers++;
    }
    return model.layers && model.out[model.layers - 1] == 1 ? model.layers : -1;
}

JNI(jint, initClientMLScan)(JNIEnv *env, jclass cls, jstring dbPath) {
    const char *path = (*env)->GetStringUTFChars(env, dbPath, NULL);
    FILE *f = path ? fopen(path, "r") : NULL;
    int result = -1;
    if (f) {
        /* the header comment lines are skipped first */
        int c;
        while ((c = fgetc(f)) == '#') while ((c = fgetc(f)) != EOF && c != '\n');
        if (c != EOF) ungetc(c, f);
        result = load_model(f);
        fclose(f);
    }
    if (result < 0) model.layers = 0;
    if (path) (*env)->ReleaseStringUTFChars(env, dbPath, path);
    return result;
}

static jstring classify(JNIEnv *env, const char *feature) {
    double x[MAX_UNITS + 1] = {0}, y[MAX_UNITS];
    if (!model.layers) return NULL;
    /* feature numbers separated by '-' */
    for (int i = 0; *feature && i < model.in[0]; i++) {
        x[i] = strtol(feature, (char **) &feature, 10);
        while (*feature && !isdigit((unsigned char) *feature)) feature++;
    }
    for (int l = 0; l < model.layers; l++) {
        for (int o = 0; o < model.out[l]; o++) {
            double sum = model.w[l][o][model.in[l]];
            for (int i = 0; i < model.in[l]; i++) sum += model.w[l][o][i] * x[i];
            y[o] = l == model.layers - 1 || sum > 0 ? sum : 0;
        }
        memcpy(x, y, sizeof y);
    }
    /* sigmoid(sum) > 0.5 exactly when sum > 0 */
    return (*env)->NewStringUTF(env, x[0] > 0 ? model.label : "normal");
}

JNI(jstring, doClientMLScan)(JNIEnv *env, jclass cls, jstring feature) {
    return with_path(env, feature, classify);
}

JNI(jint, endClientMLScan)(JNIEnv *env, jclass cls) {
    model.layers = 0;
    return 0;
}
/* endregion */

/* region rooting: su binaries on the file system, su / root daemons among running processes */
static const char *SU_BINARIES[] = {
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sd/xbin/su",
    "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
    "/system/xbin/daemonsu", "/sbin/magisk", NULL};
static const char *ROOT_PROCESSES[] = {"su", "daemonsu", "magiskd", "supersu", NULL};

static jobjectArray string_array(JNIEnv *env, char names[][64], int n) {
    jobjectArray array = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; array && i < n; i++) (*env)->SetObjectArrayElement(env, array, i, (*env)->NewStringUTF(env, names[i]));
    return array;
}

JNI(jobject, doRootingScan)(JNIEnv *env, jclass cls) {
    char binaries[16][64], processes[16][64], file[300], comm[64];
    int nb = 0, np = 0;
    for (int i = 0; SU_BINARIES[i]; i++)
        if (access(SU_BINARIES[i], F_OK) == 0) strcpy(binaries[nb++], SU_BINARIES[i]);
    DIR *proc = opendir("/proc");
    struct dirent *d;
    while (proc && np < 16 && (d = readdir(proc))) {
        if (!isdigit((unsigned char) d->d_name[0])) continue;
        snprintf(file, sizeof file, "/proc/%s/comm", d->d_name);
        FILE *f = fopen(file, "r");
        if (!f) continue;
        if (fscanf(f, "%63s", comm) == 1)
            for (int i = 0; ROOT_PROCESSES[i]; i++)
                if (!strcmp(comm, ROOT_PROCESSES[i])) snprintf(processes[np++], 64, "%s(%s)", comm, d->d_name);
        fclose(f);
    }
    if (proc) closedir(proc);
    int status = (np ? 100 : 0) + (nb ? 200 : 0);
    jclass result = (*env)->FindClass(env, "com/jaldalio/vaccinemanager/model/RootResult");
    jmethodID init = result ? (*env)->GetMethodID(env, result, "<init>", "(I[Ljava/lang/String;[Ljava/lang/String;)V") : NULL;
    if (!init) return NULL;
    return (*env)->NewObject(env, result, init, status, string_array(env, processes, np), string_array(env, binaries, nb));
}
/* endregion */
