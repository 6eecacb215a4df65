package com.meltara.kumautil;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 암호화 공통 Class
 *
 * 사용방법 : AesUtil.encryptCbc(String pwd, byte[] origin, String icv) : Cbc 방식 암호화
 *           AesUtil.decryptCbc(String pwd, byte[] origin, String icv) : Cbc 방식 복호화
 *           AesUtil.encryptEcb(String pwd, byte[] origin) : Ecb 방식 암호화
 *           AesUtil.decryptEcb(String pwd, byte[] origin) : Ecb 방식 복호화
 */

public class AesUtil {
    private static final String ECB_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * CBC 모드로 AES 암호화
     * @param pwd 암호화 키값
     * @param origin 평문값
     * @param icv initial vector값 (null이면 임의의 IV를 만들어 암호문 앞 16바이트에 붙인다)
     * @return 암호문값
     */
    public static byte[] encryptCbc(String pwd, byte[] origin, String icv) {
        byte[] ret;

        try {
            byte[] key = Arrays.copyOf(pwd.getBytes("UTF-8"), 16);

            if (icv != null) {
                Cipher c = Cipher.getInstance(CBC_TRANSFORMATION);
                byte[] icvBytes = Arrays.copyOf(icv.getBytes("UTF-8"), 16);
                IvParameterSpec iv = new IvParameterSpec(icvBytes);
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), iv);
                ret = c.doFinal(origin);
            } else {
                Cipher c = Cipher.getInstance(CBC_TRANSFORMATION);
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                byte[] encrypted = c.doFinal(origin);
                ret = Arrays.copyOf(c.getIV(), 16 + encrypted.length);
                System.arraycopy(encrypted, 0, ret, 16, encrypted.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * CBC 모드로 AES 복호화
     * @param pwd 암호화 키값
     * @param origin 암호문값
     * @param icv initial vector값 (null이면 암호문 앞 16바이트를 IV로 읽는다)
     * @return 평문값
     */
    public static byte[] decryptCbc(String pwd, byte[] origin, String icv) {
        byte[] ret;

        try {
            byte[] key = Arrays.copyOf(pwd.getBytes("UTF-8"), 16);

            if (icv != null) {
                byte[] icvBytes = Arrays.copyOf(icv.getBytes("UTF-8"), 16);
                Cipher c = Cipher.getInstance(CBC_TRANSFORMATION);
                IvParameterSpec iv = new IvParameterSpec(icvBytes);
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), iv);
                ret = c.doFinal(origin);
            } else {
                Cipher c = Cipher.getInstance(CBC_TRANSFORMATION);
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(origin, 0, 16));
                ret = c.doFinal(origin, 16, origin.length - 16);
            }
        } catch(Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * ECB 모드로 AES 암호화
     * @param pwd 암호화 키값
     * @param origin 평문값
     * @return 암호문값
     */
    public static byte[] encryptEcb(String pwd, byte[] origin) {
        byte[] ret;

        try {
            byte[] key = Arrays.copyOf(pwd.getBytes("UTF-8"), 16);
            Cipher c = Cipher.getInstance(ECB_TRANSFORMATION);
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            ret = c.doFinal(origin);
        } catch(Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * ECB 모드로 AES 복호화
     * @param pwd 암호화 키값
     * @param origin 암호문값
     * @return 평문값
     */
    public static byte[] decryptEcb(String pwd, byte[] origin) {
        byte[] ret;

        try {
            byte[] key = Arrays.copyOf(pwd.getBytes("UTF-8"), 16);
            Cipher c = Cipher.getInstance(ECB_TRANSFORMATION);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            ret = c.doFinal(origin);
        } catch(Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    public String toHexString(byte[] buf) {
        StringBuffer ret = new StringBuffer();

        for (int i=0; i<buf.length; i++) {
            ret.append(String.format("%02X", buf[i]));

            if ((i+1) % 16 == 0 && (i+1) != buf.length) {
                ret.append(" ");
            }
        }

        return ret.toString();
    }
}
