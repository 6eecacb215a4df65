/*
 * Encrypts and decrypts strings with AES through one lazily created instance, choosing the key
 * source and cipher mode by API level. On API 23 and up, an AES key generated inside the Android
 * keystore under KEY_ALIAS is used with GCM. On API 18–22, a keystore RSA key pair wraps a random
 * AES key kept in SharedPreferences, and GCM runs through the BC provider. Below 18, an in-memory
 * 256-bit key is used with CBC. The constructor prepares the keys once, and aesEncode and
 * aesDecode take the same branch, so each reads the other's output: Base64 of the IV followed by
 * the ciphertext.
 */
package com.jaldalio.vaccinemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

class AES256Util {
    /**
     * IV length in bytes: 12 for GCM on API 18+, 16 for CBC below. Every encryption makes a new
     * random IV and stores it before the ciphertext.
     */
    private static int ivLength = 12;

    /**
     * Set only on the pre-18 path; on API 18 and up it stays null.
     */
    private Key keySpec;
    /**
     * Loaded on API 18 and up; below 18 it stays null, so the keystore-based branches must never
     * run there.
     */
    private KeyStore keyStore;

    private static final String RSA_MODE =  "RSA/ECB/PKCS1Padding";
    private static final String AES_MODE_GCM = "AES/GCM/NoPadding";
    private static final String AES_MODE_CBC = "AES/CBC/PKCS5Padding";
    private static final String KEY_ALIAS = "com.jaldalio.vaccinemanager";
    private static final String AndroidKeyStore = "AndroidKeyStore";

    /**
     * The JVM initializes this holder only on the first getInstance call and only once, so the
     * constructor's key setup runs a single time per process.
     */
    private static class LazyHolder {
        private static final AES256Util INSTANCE = new AES256Util();
    }

    static AES256Util getInstance() {
        return LazyHolder.INSTANCE;
    }

    // The AES key is kept in preferences, wrapped with the keystore RSA key.
    private Key getSecretKey() throws Exception{
        // Relies on VaccineManager.appContext already being set when an API 18–22 encode or decode
        // first runs.
        SharedPreferences pref = VaccineManager.appContext.getSharedPreferences(KEY_ALIAS, Context.MODE_PRIVATE);
        String encryptedKeyB64 = pref.getString("keyAesKey", null);
        if (encryptedKeyB64 == null) {
            // A 16-byte key gives AES-128 on this path.
            byte[] key = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(key);
            encryptedKeyB64 = Base64.encodeToString(rsaEncrypt(key), Base64.DEFAULT);
            if (!(encryptedKeyB64 == null || encryptedKeyB64.isEmpty())) {
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("keyAesKey", encryptedKeyB64);
                edit.apply();
            }
        }
        // Runs on every call, so each encode or decode on API 18–22 also performs an RSA
        // private-key decryption to unwrap the stored key.
        byte[] encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT);
        byte[] key = rsaDecrypt(encryptedKey);
        return new SecretKeySpec(key, "AES");
    }

    private byte[] rsaDecrypt(byte[] encrypted) throws Exception{
        // Reads the decrypted stream one byte at a time into a list, then copies it into an array
        // of exactly the decrypted length.
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(KEY_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL");
        cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encrypted), cipher);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte)nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for(int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i).byteValue();
        }
        return bytes;
    }

    private byte[] rsaEncrypt(byte[] secret) throws Exception{
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(KEY_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL");
        // Wraps with the public key from the pair's certificate; only rsaDecrypt's private key can
        // unwrap the result.
        cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        cipherOutputStream.write(secret);
        // Closing makes the cipher run doFinal and flush its output; without it the returned array
        // would be empty or incomplete.
        cipherOutputStream.close();
        return outputStream.toByteArray();
    }

    @SuppressWarnings("deprecation")
    private void setLocale(Locale locale) {
        Locale.setDefault(locale);
        Resources resources = VaccineManager.appContext.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    String aesDecode(String value) throws Exception{
        Cipher cipher;
        // Expects the aesEncode layout: the first ivLength bytes are the IV, and the rest is
        // ciphertext (with the 16-byte tag in GCM).
        byte[] decodedByte = Base64.decode(value.getBytes(), Base64.DEFAULT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            cipher = Cipher.getInstance(AES_MODE_GCM);
            // Takes the IV from the first 12 bytes of the decoded input and checks a 128-bit tag.
            cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(KEY_ALIAS, null), new GCMParameterSpec(128, decodedByte, 0, ivLength));
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            cipher = Cipher.getInstance(AES_MODE_GCM, "BC");
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), new IvParameterSpec(decodedByte, 0, ivLength));
        } else {
            cipher = Cipher.getInstance(AES_MODE_CBC);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(decodedByte, 0, ivLength));
        }

        // For "hello" under GCM, the input decodes to 33 bytes: 12 IV plus 5 ciphertext plus 16
        // tag, so bytes 12..32 are passed in. In GCM, a wrong key or altered data makes doFinal
        // throw instead of returning text.
        return new String(cipher.doFinal(decodedByte, ivLength, decodedByte.length - ivLength),"UTF-8");
    }

	String aesEncode(String value) throws Exception{
        Cipher cipher;
        byte[] iv = new byte[ivLength];
        // Each call draws a fresh random IV, so the same plaintext encodes differently each time.
        new SecureRandom().nextBytes(iv);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cipher = Cipher.getInstance(AES_MODE_GCM);
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(KEY_ALIAS, null), new GCMParameterSpec(128, iv));
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            cipher = Cipher.getInstance(AES_MODE_GCM, "BC");
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), new IvParameterSpec(iv));
        } else {
            cipher = Cipher.getInstance(AES_MODE_CBC);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        }
        byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        // copyOf places the IV at the front and leaves room for the ciphertext, which the next
        // line copies in after it.
        byte[] ivAndEncrypted = Arrays.copyOf(iv, ivLength + encrypted.length);
        System.arraycopy(encrypted, 0, ivAndEncrypted, ivLength, encrypted.length);
        // Base64.DEFAULT can add line breaks; aesDecode decodes with the same flag.
        return Base64.encodeToString(ivAndEncrypted, Base64.DEFAULT);
	}

    private AES256Util(){
        // The caught checked exceptions go to CopLog.e, so the constructor does not throw for
        // them, but a failure leaves keyStore or keySpec unset for later calls.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyStore = KeyStore.getInstance(AndroidKeyStore);
                keyStore.load(null);
                // Keys are generated only when the alias is missing, so the keystore key persists
                // across launches and earlier ciphertexts stay readable.
                if (!keyStore.containsAlias(KEY_ALIAS)) {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, AndroidKeyStore);
                    keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false).build());
                    keyGenerator.generateKey();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                keyStore = KeyStore.getInstance(AndroidKeyStore);
                keyStore.load(null);
                if (!keyStore.containsAlias(KEY_ALIAS)) {
                    // Key pair generation needs an English locale; the previous one is restored afterwards.
                    Locale locale = Locale.getDefault();
                    setLocale(Locale.ENGLISH);

                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    // The self-signed certificate for the pair is valid from now for 30 years.
                    end.add(Calendar.YEAR, 30);

                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(VaccineManager.appContext)
                            .setAlias(KEY_ALIAS)
                            .setSubject(new X500Principal("CN=" + KEY_ALIAS))
                            .setSerialNumber(BigInteger.TEN)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", AndroidKeyStore);
                    keyPairGenerator.initialize(spec);
                    keyPairGenerator.generateKeyPair();

                    setLocale(locale);
                }
            } else {
                // A new key is made every time the instance is created; nothing is persisted on
                // this path.
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(256);
                SecretKey secretKey = keyGenerator.generateKey();
                // CBC takes a 16-byte IV. The key is the generated 256-bit key itself.
                ivLength = 16;
                keySpec = new SecretKeySpec(secretKey.getEncoded(), "AES");
            }
        } catch(NoSuchAlgorithmException e){
            CopLog.e("NoSuchAlgorithmException!");
        } catch(CertificateException e){
            CopLog.e("CertificateException!");
        } catch(InvalidAlgorithmParameterException e){
            CopLog.e("InvalidAlgorithmParameterException!");
        } catch(KeyStoreException e){
            CopLog.e("KeyStoreException!");
        } catch(IOException e){
            CopLog.e("IOException!");
        } catch(NoSuchProviderException e){
            CopLog.e("NoSuchProviderException!");
        }
    }
}
