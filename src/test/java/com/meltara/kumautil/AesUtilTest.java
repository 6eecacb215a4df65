package com.meltara.kumautil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class AesUtilTest {
    private static final byte[] PLAIN = "온백신 검사 결과 1234".getBytes(StandardCharsets.UTF_8);

    @Test
    public void cbcAndEcbRoundTrip() {
        byte[] cbc = AesUtil.encryptCbc("secret-key", PLAIN, "init-vector");
        assertNotNull(cbc);
        assertFalse(Arrays.equals(PLAIN, cbc));
        assertArrayEquals(PLAIN, AesUtil.decryptCbc("secret-key", cbc, "init-vector"));
        // without an IV a random one is made and kept before the cipher text
        assertArrayEquals(PLAIN, AesUtil.decryptCbc("secret-key", AesUtil.encryptCbc("secret-key", PLAIN, null), null));

        byte[] ecb = AesUtil.encryptEcb("secret-key", PLAIN);
        assertArrayEquals(PLAIN, AesUtil.decryptEcb("secret-key", ecb));
    }

    @Test
    public void wrongKeyDoesNotGiveThePlainText() {
        byte[] ecb = AesUtil.encryptEcb("secret-key", PLAIN);
        byte[] wrong = AesUtil.decryptEcb("other-key", ecb);
        // a wrong key fails the padding check (null) or yields other bytes
        assertFalse(wrong != null && Arrays.equals(PLAIN, wrong));
    }
}
