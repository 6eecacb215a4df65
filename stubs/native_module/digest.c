/*
 * Stand-in for the native engine (libnative_module.so) of the scan SDK: MD5 (RFC 1321) and
 * SHA-1 (RFC 3174) digests.
 */
#include "native_module.h"

#include <string.h>

#define ROTL(x, c) (((x) << (c)) | ((x) >> (32 - (c))))

static const uint32_t MD5_K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const uint8_t MD5_R[16] = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};

static void md5_block(uint32_t *h, const uint8_t *p) {
    uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3];
    for (int i = 0; i < 16; i++)
        w[i] = p[i * 4] | p[i * 4 + 1] << 8 | p[i * 4 + 2] << 16 | (uint32_t) p[i * 4 + 3] << 24;
    for (int i = 0; i < 64; i++) {
        uint32_t f;
        int g;
        if (i < 16) { f = (b & c) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
        else { f = c ^ (b | ~d); g = (7 * i) % 16; }
        uint32_t t = d;
        d = c;
        c = b;
        b += ROTL(a + f + MD5_K[i] + w[g], MD5_R[i / 16 * 4 + i % 4]);
        a = t;
    }
    h[0] += a; h[1] += b; h[2] += c; h[3] += d;
}

static void sha1_block(uint32_t *h, const uint8_t *p) {
    uint32_t w[80], a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
    for (int i = 0; i < 16; i++)
        w[i] = (uint32_t) p[i * 4] << 24 | p[i * 4 + 1] << 16 | p[i * 4 + 2] << 8 | p[i * 4 + 3];
    for (int i = 16; i < 80; i++) w[i] = ROTL(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
    for (int i = 0; i < 80; i++) {
        uint32_t f, k;
        if (i < 20) { f = (b & c) | (~b & d); k = 0x5a827999; }
        else if (i < 40) { f = b ^ c ^ d; k = 0x6ed9eba1; }
        else if (i < 60) { f = (b & c) | (b & d) | (c & d); k = 0x8f1bbcdc; }
        else { f = b ^ c ^ d; k = 0xca62c1d6; }
        uint32_t t = ROTL(a, 5) + f + e + k + w[i];
        e = d; d = c; c = ROTL(b, 30); b = a; a = t;
    }
    h[0] += a; h[1] += b; h[2] += c; h[3] += d; h[4] += e;
}

void digest_init(digest_ctx *c, int sha1) {
    static const uint32_t iv[5] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0};
    memcpy(c->h, iv, sizeof iv);
    c->len = 0;
    c->sha1 = sha1;
}

void digest_update(digest_ctx *c, const uint8_t *p, size_t n) {
    while (n > 0) {
        size_t used = c->len % 64, take = 64 - used < n ? 64 - used : n;
        memcpy(c->buf + used, p, take);
        c->len += take;
        p += take;
        n -= take;
        if (c->len % 64 == 0) (c->sha1 ? sha1_block : md5_block)(c->h, c->buf);
    }
}

void digest_hex(digest_ctx *c, char *hex, int upper) {
    uint64_t bits = c->len * 8;
    uint8_t pad[72] = {0x80}, len[8];
    for (int i = 0; i < 8; i++) len[i] = (uint8_t) (bits >> (c->sha1 ? 56 - 8 * i : 8 * i));
    digest_update(c, pad, (119 - c->len % 64) % 64 + 1);
    digest_update(c, len, 8);
    int words = c->sha1 ? 5 : 4;
    for (int i = 0; i < words * 4; i++) {
        uint8_t byte = (uint8_t) (c->h[i / 4] >> (c->sha1 ? 24 - 8 * (i % 4) : 8 * (i % 4)));
        sprintf(hex + i * 2, upper ? "%02X" : "%02x", byte);
    }
}

int file_digest(const char *path, int sha1, char *hex) {
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    digest_ctx c;
    uint8_t buf[8192];
    size_t n;
    digest_init(&c, sha1);
    while ((n = fread(buf, 1, sizeof buf, f)) > 0) digest_update(&c, buf, n);
    int err = ferror(f);
    fclose(f);
    if (err) return -1;
    digest_hex(&c, hex, 0);
    return 0;
}
