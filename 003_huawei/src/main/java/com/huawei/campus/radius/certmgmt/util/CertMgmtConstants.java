/*
 * Holds the identifiers, REST paths, size limit and key strings shared by the certificate
 * management code. The private constructor keeps the class from being instantiated.
 */
package com.huawei.campus.radius.certmgmt.util;

/**
 * cert mgmt constants
 *
 */
public final class CertMgmtConstants {
    /**
     * The change-message consumer compares affected service ids against this exact string.
     */
    public static final String RADIUS_SERVICE_ID = "42835475-8c49-4ee9-903a-f7c5138b0f57";

    public static final String RADIUS_SERVICE_NAME = "RadiusServerService";

    public static final String RADIUS_SERVICE_TYPE = "radiusserver.certmgmt";

    public static final String RADIUS_SERVICE_PARAMTERKEY = "radiusserver.raidus.p12.label";

    /**
     * 52428800 = 50 × 1024 × 1024 bytes, which is 50 MiB. The util passes it as the body-size
     * option on every POST.
     */
    public static final int BODY_SIZE_MAX = 52428800;

    public static final String PRECER_DEFAULT = "000000";

    public static final String UPDATECER_DEFAULT = "111111";

    /**
     * radius cert manager service registration url
     */
    public static final String CERT_MGMT_REGIST = "/rest/snbcertmgmt/v1/service";

    public static final String CERT_MGMT_QUERY2 = "/rest/snbcertmgmt/v2/certs";

    public static final String CERT_MGMT_QUERY1 = "/rest/snbcertmgmt/v1/certs";

    public static final String CERT_MGMT_STATUS = "/rest/snbcertmgmt/v1/cert/update-status";

    public static final String CERT_MGMT_PRESET = "/rest/snbcertmgmt/v1/preseted-cert";

    public static final String I18N_RADIUS_CERT_DESC = "com.huawei.campus.radius.cert.service.desc";

    private CertMgmtConstants() {
    }
}
