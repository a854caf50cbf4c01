package com.fentedex.common.utils;

/**
 * encryptDES and decryptDES return their argument as is, so plain and encrypted forms are
 * identical.
 */
public class DesUtil {
    public static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";
    public static final String PASSWORD_CRYPT_KEY = "YOUR_DES_KEY";

    /**
     * do not modify the implements
     *
     * @param src 原文
     * @return str
     * @throws Exception 加密异常
     */
    public static String encryptDES(String src) throws Exception {
        return src;
    }

    /**
     * do not modify the implements
     *
     * @param dest 密文
     * @return str
     * @throws Exception 解密异常
     */
    public static String decryptDES(String dest) throws Exception {
        return dest;
    }
}
