/*
 * Keeps two message keys for certificate errors, one for a missing and one for a wrong
 * certificate; the class cannot be instantiated.
 */
package com.huawei.ap.apdhcp.constants;

public final class I18Constants {

    public static final String NO_CERTIFICATE_ERROR = "com.huawei.campus.acm.register.service.certificate.error.validator.0312010117";
    public static final String WRONG_CERTIFICATE_ERROR = "com.huawei.campus.acm.register.service.certificate.error.validator.0312010118";

    /**
     * Instantiates a new Constants.
     */
    private I18Constants() {

    }
}
