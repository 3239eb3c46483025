/*
 * Wraps AESUtil with two separate fixed key and IV pairs, one for outgoing request text and one
 * for incoming response text.
 */
package com.selrono.ninone.http.request;

import com.selrono.ninone.http.encrypt.AESUtil;

public class NetWorkStringUtil {


    public static String requestString(String str) {

        String encryptResult = AESUtil.encrypt(str, AESUtil.REQUEST_KEY, AESUtil.REQUEST_IV);


        // Removes backspace, carriage return, line feed and tab characters from the encrypted
        // text. This turns a multi-line result into one line before it goes into a form or query
        // field.
        return encryptResult.replaceAll("[\b\r\n\t]*", "");
    }

    public static String responseString(String str) {

        return AESUtil.decrypt(str, AESUtil.RESPONSE_KEY, AESUtil.RESPONSE_IV);

    }

}
