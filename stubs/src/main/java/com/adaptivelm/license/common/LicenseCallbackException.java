// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.common;

public class LicenseCallbackException extends Exception {
    private static final long serialVersionUID = 1L;

    public LicenseCallbackException(String message) {
        super(message);
    }
}
