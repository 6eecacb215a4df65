/*
 * Stand-in for the native engine (libnative_module.so) of the scan SDK: shared declarations.
 */
#ifndef NATIVE_MODULE_H
#define NATIVE_MODULE_H

#include <stddef.h>
#include <stdint.h>
#include <stdio.h>

/* digest.c: MD5 and SHA-1 */
typedef struct {
    uint32_t h[5];
    uint8_t buf[64];
    uint64_t len;
    int sha1;
} digest_ctx;

void digest_init(digest_ctx *c, int sha1);
void digest_update(digest_ctx *c, const uint8_t *p, size_t n);
/* finishes the digest into lower-case (or upper-case) hex, 33 or 41 bytes with the NUL */
void digest_hex(digest_ctx *c, char *hex, int upper);
/* file digest as hex; -1 when the file cannot be read */
int file_digest(const char *path, int sha1, char *hex);

/* apk.c: the APK (ZIP) file */
/* feature string "entries-dex-so-kb"; -1 when the file is not a ZIP */
int apk_feature(const char *path, char *out, size_t size);
/* SHA-1 of the signing certificate (v1 signature block, stored entry); -1 when none can be read */
int apk_cert_sha1(const char *path, char *hex);

#endif
