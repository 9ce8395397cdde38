/*
 * Three string keys, each spelled the same as its constant name, shared through static fields.
 */
package com.huawei.campus.acm.branchlicensemgr.service.constant;

public class LicenseConstants {
    public static final String CERT_ROOT_PATH = "CERT_ROOT_PATH";
    public static final String POL_DEDUCT_WHITE_LIST_SERIES = "POL_DEDUCT_WHITE_LIST_SERIES";
    public static final String UNKNOWN_EXCEPTION = "UNKNOWN_EXCEPTION";
}
