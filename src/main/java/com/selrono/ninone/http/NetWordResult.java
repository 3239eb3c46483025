package com.selrono.ninone.http;

/**
 * The decrypted body of every /encrypt/... answer: code 1000 is success, msg explains a failure
 * and data carries the payload as Gson parsed it (a map or a list).
 */
public class NetWordResult {
    /**
     * Gson leaves code at 0 when the key is missing, which is not SUCCESS_CODE and so counts as a
     * failure.
     */
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
