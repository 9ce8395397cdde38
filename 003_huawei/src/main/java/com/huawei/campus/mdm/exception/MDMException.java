package com.huawei.campus.mdm.exception;

/**
 * Failure talking to an MDM server; the code tells which (0 no access token, 1 bad URL).
 */
public class MDMException extends Exception {
    private static final long serialVersionUID = -3302917646394829610L;

    private final int code;

    public MDMException(int code) {
        super("MDM error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
