/*
 * Encrypts and decrypts UTF-8 text with DESede in CBC mode with PKCS5 padding, exchanging
 * ciphertext as Base64 through Base642. Entry 0 of keys supplies the hex IV, and entries from 1 on
 * hold Base64 key material selected by keyId. decrypt goes through decryptWith, which falls back
 * to the fixed iv array when the hex IV decodes to no bytes; encrypt always uses the decoded hex
 * IV.
 */
package com.zalnera.android.util;

import java.security.InvalidParameterException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCrypto {
    private static final String keys[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };
    /**
     * Used only by decryptWith as the fallback IV; DESede in CBC needs 8 bytes.
     */
    private static final byte iv[] = {
            0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08
    };
    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String encrypt(String plain, int keyId) throws Exception {
        // Index 0 holds the IV rather than a key, so valid ids run from 1 to 10 with the eleven
        // entries here.
        if (keyId < 1 || keyId >= keys.length) {
            throw new InvalidParameterException();
        }
        String keyStr = keys[keyId];
        byte hexIv[] = hexToBytes(keys[0]);
        byte byteKey[] = Base642.decodeString(keyStr);
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // DESedeKeySpec throws InvalidKeyException if the decoded key is shorter than 24 bytes.
        DESedeKeySpec spec = new DESedeKeySpec(byteKey);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        Key key = factory.generateSecret(spec);
        c.init(Cipher.ENCRYPT_MODE, key, createIv(hexIv));
        byte[] bytes = plain.getBytes("UTF-8");
        byte[] encrypted = c.doFinal(bytes);
        return new String(Base642.encode(encrypted), "UTF-8");
    }

    private static String decryptWith(String input, String key, byte hexIv[]) throws Exception {
        byte[] inputBytes = base64Decode(input);
        Key k = createKey(key);
        IvParameterSpec iv = hexIv.length != 0 ? createIv(hexIv) : createIv(TripleDesCrypto.iv);
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, k, iv);
        byte[] decrypted = c.doFinal(inputBytes);
        return new String(decrypted, "UTF-8");
    }

    private static Key createKey(String key) throws Exception {
        byte byteKey[] = Base642.decodeString(key);
        DESedeKeySpec spec = new DESedeKeySpec(byteKey);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        return factory.generateSecret(spec);
    }

    private static IvParameterSpec createIv(byte[] iv) throws Exception {
        return new IvParameterSpec(iv);
    }

    public static String decrypt(String item, int keyId) throws Exception {
        if (keyId < 1 || keyId >= keys.length) {
            throw new InvalidParameterException();
        }
        return decryptWith(item, keys[keyId], hexToBytes(keys[0]));
    }

    private static byte[] base64Decode(String s) throws Exception {
        return Base642.decodeString(s);
    }

    /**
     * Reads two characters per output byte, advancing i once inside the body and once in the loop
     * update: "0A1F" gives {0x0A, 0x1F}. Odd lengths are rejected because the last pair would be
     * incomplete, and non-hex characters make parseInt throw NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) throws IllegalArgumentException {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
            String swap = "" + arr[i++] + arr[i];
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = new Integer(byteint).byteValue();
        }
        return b;
    }
}
