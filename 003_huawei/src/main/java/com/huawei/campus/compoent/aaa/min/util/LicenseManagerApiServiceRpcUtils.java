/*
 * Decides through the shared singleton whether a tenant is licensed for a device series. The check
 * is skipped, returning true, when the deploy mode ignores device licensing.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.baseservice.radiusserver.spi.util.MinLicenseMgrStatusServiceRestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseManagerApiServiceRpcUtils <br>
 */
public final class LicenseManagerApiServiceRpcUtils {
    /**
     * 日志类对象
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseManagerApiServiceRpcUtils.class);

    private static final LicenseManagerApiServiceRpcUtils INSTANCE = new LicenseManagerApiServiceRpcUtils();

    private LicenseManagerApiServiceRpcUtils() {
    }

    /**
     * Handler Instance
     *
     * @return LicenseManagerApiServiceRpcUtils
     */
    public static LicenseManagerApiServiceRpcUtils getInstance() {
        return INSTANCE;
    }

    /**
     * check device license
     *
     * @param tenantId tenantId
     * @param deviceSeries deviceSeries
     * @return boolean
     */
    public boolean checkDeviceLicense(String tenantId, String deviceSeries) {
        if (DeployModeUtil.isIgnoreDeviceLicense()) {
            LOGGER.debug("Cloud mode or iae sc node, Ignore device license.");
            return true;
        }
        // Joins tenant and series with "#", so "t1" and "AR" give "t1#AR". A null part appears as
        // the text "null".
        String key = tenantId + "#" + deviceSeries;
        return MinLicenseMgrStatusServiceRestUtil.isLicenseStatusByTenantIdAndDeviceSeries(key);
    }
}
