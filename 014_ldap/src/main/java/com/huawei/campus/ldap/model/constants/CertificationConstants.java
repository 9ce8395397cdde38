package com.huawei.campus.ldap.model.constants;

/**
 * CertificationConstants
 */
public final class CertificationConstants {
    /**
     * cloud stp cer register url
     */
    public static final String CLOUDSOP_CER_REGISTER_URL = "/rest/snbcertmgmt/v1/service";

    /**
     * cloud stp cer v2 query url
     */
    public static final String CLOUDSOP_CER_QUERY_V2_URL = "/rest/snbcertmgmt/v2/certs";

    /**
     * cer service name desc
     */
    public static final String CER_SERVICE_NAME = "AD-LDAP";

    /**
     * cer service desc i18n key
     */
    public static final String CER_SERVICE_DESC_I18N = "desc";

    /**
     * language type:zh_CN
     */
    public static final String LANGUAGE_TYPE_ZH = "zh_CN";

    /**
     * language type:en_US
     */
    public static final String LANGUAGE_TYPE_EN = "en_US";

    /**
     * I18N_AD_LDAP_DESC_CN
     */
    public static final String I18N_AD_LDAP_DESC_CN = "AD-LDAP证书管理";

    /**
     * I18N_AD_LDAP_DESC_EN
     */
    public static final String I18N_AD_LDAP_DESC_EN = "AD-LDAP Certificate management";

    /**
     * label
     */
    public static final String LABEL = "1.1.2";

    /**
     * CERT_TYPE_CRL
     */
    public static final String CERT_TYPE_CRL = "CRL";

    /**
     * CERT_TYPE_TRUST
     */
    public static final String CERT_TYPE_TRUST = "TRUST";

    /**
     * ldap cer name
     */
    public static final String LDAP_CER_NAME = ".pem";

    /**
     * ldap crl name
     */
    public static final String LDAP_CRL_NAME = ".crl";

    /**
     * Private so this holder of static values is never instantiated. LDAP_CER_NAME and
     * LDAP_CRL_NAME hold only the extensions ".pem" and ".crl". The register path sits under v1
     * and the query path under v2, so one version prefix cannot be assumed for both.
     */
    private CertificationConstants() {
    }
}
