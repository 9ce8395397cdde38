package com.huawei.campus.fabric.netfabric.service.extendaccess.common.util;

/**
 * dtls util
 *
 */
public final class DtlsUtil {
    private DtlsUtil() {
    }

    /**
     * 构造dtls port，直接返回传入的端口号
     *
     * @param enableDtls enabledtls
     * @param buildIn buildIn
     * @param port port
     * @return 端口号
     */
    public static Integer buildDtlsPort(Boolean enableDtls, Boolean buildIn, Integer port) {
        // Both flags are ignored, and the port comes back as given, null included.
        return port;
    }
}
