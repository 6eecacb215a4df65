/*
 * Stand-in for the native engine (libnative_module.so) of the scan SDK: reads an APK as a ZIP
 * (central directory) for the feature string and the signing certificate's SHA-1.
 */
#include "native_module.h"

#include <stdlib.h>
#include <string.h>

#define U16(p) ((p)[0] | (p)[1] << 8)
#define U32(p) ((uint32_t) U16(p) | (uint32_t) U16((p) + 2) << 16)

typedef struct {
    FILE *f;
    uint8_t *cd;    /* central directory */
    uint32_t size;
} zip;

static int zip_open(zip *z, const char *path) {
    uint8_t tail[65557];
    memset(z, 0, sizeof *z);
    if (!(z->f = fopen(path, "rb"))) return -1;
    fseek(z->f, 0, SEEK_END);
    long len = ftell(z->f), from = len > (long) sizeof tail ? len - (long) sizeof tail : 0;
    fseek(z->f, from, SEEK_SET);
    size_t n = fread(tail, 1, sizeof tail, z->f);
    /* end of central directory record, searched from the end (a comment may follow it) */
    for (long i = (long) n - 22; i >= 0; i--) {
        if (U32(tail + i) != 0x06054b50) continue;
        z->size = U32(tail + i + 12);
        uint32_t offset = U32(tail + i + 16);
        if ((long) offset + z->size > len || !(z->cd = malloc(z->size + 1))) break;
        fseek(z->f, offset, SEEK_SET);
        if (fread(z->cd, 1, z->size, z->f) == z->size) return 0;
        break;
    }
    free(z->cd);
    fclose(z->f);
    return -1;
}

static void zip_close(zip *z) {
    free(z->cd);
    fclose(z->f);
}

/* next central directory entry at *pos: name, method, sizes and local header offset */
static const uint8_t *zip_next(zip *z, uint32_t *pos, int *name_len) {
    const uint8_t *e = z->cd + *pos;
    if (*pos + 46 > z->size || U32(e) != 0x02014b50) return NULL;
    *name_len = U16(e + 28);
    *pos += 46 + *name_len + U16(e + 30) + U16(e + 32);
    return *pos <= z->size ? e : NULL;
}

static int ends_with(const uint8_t *name, int len, const char *suffix) {
    int n = (int) strlen(suffix);
    return len >= n && memcmp(name + len - n, suffix, n) == 0;
}

int apk_feature(const char *path, char *out, size_t size) {
    zip z;
    if (zip_open(&z, path)) return -1;
    uint32_t pos = 0;
    int name_len, entries = 0, dex = 0, so = 0;
    uint64_t bytes = 0;
    const uint8_t *e;
    while ((e = zip_next(&z, &pos, &name_len))) {
        entries++;
        dex += ends_with(e + 46, name_len, ".dex");
        so += ends_with(e + 46, name_len, ".so");
        bytes += U32(e + 24);
    }
    zip_close(&z);
    snprintf(out, size, "%d-%d-%d-%llu", entries, dex, so, (unsigned long long) (bytes / 1024));
    return 0;
}

/* Reads the DER element with the given tag at p; sets *body and returns the element's end. */
static const uint8_t *der(const uint8_t *p, const uint8_t *end, int tag, const uint8_t **body) {
    if (end - p < 2 || *p != tag) return NULL;
    size_t len = p[1];
    p += 2;
    if (len & 0x80) {
        int n = len & 0x7f;
        if (n < 1 || n > 4 || end - p < n) return NULL;
        for (len = 0; n > 0; n--) len = len << 8 | *p++;
    }
    if (len > (size_t) (end - p)) return NULL;
    *body = p;
    return p + len;
}

/* PKCS#7 SignedData: the first certificate's DER bytes, hashed with SHA-1 */
static int pkcs7_cert_sha1(const uint8_t *p, size_t n, char *hex) {
    /* tag, and 1 to enter the element or 0 to step over it */
    static const int path[][2] = {{0x30, 1}, {0x06, 0}, {0xA0, 1}, {0x30, 1}, {0x02, 0}, {0x31, 0}, {0x30, 0}, {0xA0, 1}};
    const uint8_t *end = p + n, *body, *next;
    for (size_t i = 0; i < sizeof path / sizeof path[0]; i++) {
        if (!(next = der(p, end, path[i][0], &body))) return -1;
        if (path[i][1]) { p = body; end = next; } else p = next;
    }
    if (!(next = der(p, end, 0x30, &body))) return -1;
    digest_ctx c;
    digest_init(&c, 1);
    digest_update(&c, p, next - p);
    digest_hex(&c, hex, 1);
    return 0;
}

int apk_cert_sha1(const char *path, char *hex) {
    zip z;
    if (zip_open(&z, path)) return -1;
    uint32_t pos = 0;
    int name_len, result = -1;
    const uint8_t *e;
    while (result && (e = zip_next(&z, &pos, &name_len))) {
        const uint8_t *name = e + 46;
        uint32_t size = U32(e + 20);
        /* only a stored (uncompressed) signature block can be read here */
        if (name_len < 9 || memcmp(name, "META-INF/", 9) || U16(e + 10) != 0 || size > (1 << 20)
            || !(ends_with(name, name_len, ".RSA") || ends_with(name, name_len, ".DSA") || ends_with(name, name_len, ".EC")))
            continue;
        uint8_t local[30], *data = malloc(size + 1);
        fseek(z.f, U32(e + 42), SEEK_SET);
        if (data && fread(local, 1, 30, z.f) == 30 && U32(local) == 0x04034b50
            && fseek(z.f, U16(local + 26) + U16(local + 28), SEEK_CUR) == 0
            && fread(data, 1, size, z.f) == size)
            result = pkcs7_cert_sha1(data, size, hex);
        free(data);
    }
    zip_close(&z);
    return result;
}
