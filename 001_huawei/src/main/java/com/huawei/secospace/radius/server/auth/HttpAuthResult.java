/*
 * Holds the outcome of one HTTP authentication call: an HttpAuthConst status code and the response
 * body, cut to at most 1000 characters when set through the setter.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * Http Auth result
 */
public class HttpAuthResult {
    private static final int RESULT_MAX_LENGTH = 1000;
    private String resultString;

    private int errorCode;

    /**
     * The constructor stores the body as given, without the length cut.
     */
    public HttpAuthResult(int errorCode, String resultString) {
        this.resultString = resultString;
        this.errorCode = errorCode;
    }

    /**
     * set result string, truncated to RESULT_MAX_LENGTH characters if longer
     *
     * @param resultString result string
     */
    public void setResultString(String resultString) {
        // A 1500-character body keeps its first 1000 characters; one of exactly 1000 is copied
        // unchanged.
        if (!StringUtil.isStringEmpty(resultString) && resultString.length() >= RESULT_MAX_LENGTH) {
            this.resultString = resultString.substring(0, RESULT_MAX_LENGTH);
        } else {
            this.resultString = resultString;
        }
    }

    public String getResultString() {
        return resultString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
