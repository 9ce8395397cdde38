// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.common;

public class LicenseException extends Exception {
    private static final long serialVersionUID = 1L;
    private final long errorCode;

    public LicenseException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
