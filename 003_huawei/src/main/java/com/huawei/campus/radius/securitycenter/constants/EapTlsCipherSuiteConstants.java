/*
 * Holds the shared identifiers and cipher suite tables used by the EAP-TLS handler, the preset
 * task and the security center change consumer. The two read-only maps split the supported suites
 * into GCM suites, which the defaults enable and the baseline marks secure, and CBC suites, which
 * are disabled by default and marked insecure.
 */
package com.huawei.campus.radius.securitycenter.constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * EAP-TLS密码套件常量
 *
 */
public final class EapTlsCipherSuiteConstants {
    /**
     * business_baseline_configs:eap-tls信息
     */
    public static final String EAPTLS_ITEM_ID = "RadiusServer_EAPTLS";

    /**
     * business_baseline_configs:密码套件
     */
    public static final String BASELINE_ITEM_KEY = "campusRadiusEapTls";

    /**
     * paramterConfig:租户id
     */
    public static final String EAPTLS_GLOBAL_ID = "337e0298-7c6c-4513-9e7b-388169f84c08";

    /**
     * paramterConfig:EAP-TLS密码套件内码
     */
    public static final String EAPTLS_CIPHERSUITE_TYPE = "radiusserver.eaptls.ciphersuite";

    /**
     * paramterConfig:EAP-TLS密码套件启用
     */
    public static final String EAPTLS_CIPHERSUITE_ENABLE = "0";

    /**
     * paramterConfig:EAP-TLS密码套件禁用
     */
    public static final String EAPTLS_CIPHERSUITE_DISABLE = "1";

    /**
     * paramterConfig:系统管理员租户
     */
    public static final String ADMIN_TENANT_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * EAP-TLS握手密码套件，GCM，KEY为十六进制的套件编码，VALUE为套件名称
     */
    private static final Map<String, String> CIPHER_SUITES_GCM_MAP;

    /**
     * EAP-TLS握手密码套件，CBC，KEY为十六进制的套件编码，VALUE为套件名称
     */
    private static final Map<String, String> CIPHER_SUITES_CBC_MAP;

    static {
        // Each key is two upper-case hex bytes, each followed by a space; for example, "13 02 "
        // maps to TLS_AES_256_GCM_SHA384. Callers must pass codes in exactly this form for
        // getServerHelloCipherSuite to match.
        Map<String, String> gcmMap = new HashMap<>();
        gcmMap.put("00 9F ", "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384");
        gcmMap.put("00 A3 ", "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384");
        gcmMap.put("00 A9 ", "TLS_PSK_WITH_AES_256_GCM_SHA384");
        gcmMap.put("00 AB ", "TLS_DHE_PSK_WITH_AES_256_GCM_SHA384");
        gcmMap.put("13 02 ", "TLS_AES_256_GCM_SHA384");
        gcmMap.put("C0 2C ", "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384");
        gcmMap.put("C0 30 ", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
        gcmMap.put("D0 02 ", "TLS_ECDHE_PSK_WITH_AES_256_GCM_SHA384");
        // The map is wrapped as unmodifiable so the getters can hand out the shared instance; any
        // put through it throws UnsupportedOperationException.
        CIPHER_SUITES_GCM_MAP = Collections.unmodifiableMap(gcmMap);

        // No hex key or suite name appears in both maps, so each suite is either GCM or CBC, never
        // both.
        Map<String, String> cbcMap = new HashMap<>();
        cbcMap.put("00 AF ", "TLS_PSK_WITH_AES_256_CBC_SHA384");
        cbcMap.put("00 B3 ", "TLS_DHE_PSK_WITH_AES_256_CBC_SHA384");
        cbcMap.put("C0 24 ", "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384");
        cbcMap.put("C0 28 ", "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384");
        CIPHER_SUITES_CBC_MAP = Collections.unmodifiableMap(cbcMap);
    }

    private EapTlsCipherSuiteConstants() {
    }

    /**
     * 获取EAP-TLS握手密码套件GCM模式
     *
     * @return EAP-TLS握手密码套件GCM模式
     */
    public static Map<String, String> getCipherSuitesGcmMap() {
        // Returns the same shared read-only map on every call; its iteration order is HashMap
        // order, not insertion order.
        return CIPHER_SUITES_GCM_MAP;
    }

    /**
     * 获取EAP-TLS握手密码套件CBC模式
     *
     * @return EAP-TLS握手密码套件CBC模式
     */
    public static Map<String, String> getCipherSuitesCbcMap() {
        return CIPHER_SUITES_CBC_MAP;
    }
}
