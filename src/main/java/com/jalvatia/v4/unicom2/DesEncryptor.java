/*
 * Encrypts strings with single DES in ECB mode. The key is built once per instance from a fixed
 * string, and the result is returned as Base64 text that is then URL-encoded, so it can be placed
 * directly in a query string.
 */
package com.jalvatia.v4.unicom2;

import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

public class DesEncryptor {
    private static final String PASSWORD_CRYPT_KEY = "CHANGEME";
    private final static String Algorithm = "DES";
    private final Key key;
    
    public DesEncryptor() throws Exception {
    	// getBytes uses the platform default charset. DESKeySpec takes the first 8 bytes and
    	// throws InvalidKeyException if there are fewer.
    	byte[] keyBytes = new String(PASSWORD_CRYPT_KEY).getBytes();
        DESKeySpec keySpec = new DESKeySpec(keyBytes);
        key = SecretKeyFactory.getInstance(Algorithm).generateSecret(keySpec);         
    }
    
    /**
     * 加密 src数据（以utf-8编码），结果经Base64后再URL编码
     *
     * @param src
     *            数据源
     * @return 返回加密后的数据
     * @throws Exception
     */
    public String encrypt(String src) throws Exception {
        //加密
        Cipher cipherEcrypt = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipherEcrypt.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = cipherEcrypt.doFinal(src.getBytes("utf-8"));
        
        // Example: 5 UTF-8 bytes pad to 8 bytes of ciphertext, which become 12 Base64 characters
        // ending in one '='. URL encoding then turns that into %3D, as it also does to '+' and
        // '/'.
        return URLEncoder.encode(new String(Base64.encodeBase64(bytes)), "utf-8");
    }

}
