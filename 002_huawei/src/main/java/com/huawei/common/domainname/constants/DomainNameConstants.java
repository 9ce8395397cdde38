/*
 * Holds the feature key, the 1 to 255 length limits the validator applies to trimmed names, the
 * YANG business class name that identifies the feature, and a log message key.
 */
package com.huawei.common.domainname.constants;

/**
 * DomainName Constants
 */
public final class DomainNameConstants {
    public static final String DOMAINNAME = "domainname";

    public static final int DOMAINNAME_MAX_LENGTH = 255;
    public static final int DOMAINNAME_MIN_LENGTH = 1;

    public static final String DOMAINNAME_FEATURE_PACKAGE_NAME
        = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusiness";
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    private DomainNameConstants() {
    }
}
