/*
 * Hex-encodes the MD5 digest of a byte array, and joins four parameters into a sign string.
 */
package com.selrono.ninone.utils;

import java.security.MessageDigest;

public class MD5 {

    private MD5() {
    }

    // 计算MD5并转为16进制字串
    public static final String getMessageDigest(byte[] buffer) {
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            // Each byte becomes two lowercase hex characters, high nibble first, so the 16-byte
            // digest gives 32 characters; e.g. byte -85 (0xAB) gives 'a' from >>>4 &0xf and 'b'
            // from &0xf.
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only concatenates the values with the separators shown; nothing is hashed here.
     */
    public static String getSign(String ccode,String phone,long randStr,int time){
        return "ccode="+ccode+"*phone="+phone+"&randStr="+randStr+"%time="+time;
    }
}
