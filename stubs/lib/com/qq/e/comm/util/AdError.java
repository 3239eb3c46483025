// Stand-in for the GDT ad SDK's AdError: the code and message a failed ad load reports.
package com.qq.e.comm.util;

public class AdError {
    /** The code every stand-in load answers with: no ad to show. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
