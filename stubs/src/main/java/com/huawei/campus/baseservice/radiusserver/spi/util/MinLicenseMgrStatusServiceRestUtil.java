// Stand-in for the licence manager's status service: it is not here, so no device series is licensed.
package com.huawei.campus.baseservice.radiusserver.spi.util;

public final class MinLicenseMgrStatusServiceRestUtil {
    private MinLicenseMgrStatusServiceRestUtil() {
    }

    /** Always false: key is tenantId#deviceSeries. */
    public static boolean isLicenseStatusByTenantIdAndDeviceSeries(String key) {
        return false;
    }

    /** No licence mode. */
    public static String getLicenseMode() {
        return null;
    }
}
