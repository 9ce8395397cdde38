/*
 * Looks up tenant data through TenantServiceUtil. getCountryCode catches both checked exceptions
 * of the lookup and falls back to "CN" in these cases: the tenant id is empty; the tenant, its
 * external extra info or the stored code is missing or empty; or a FrameworkException or
 * ServiceException occurs. getTenantInfo returns null for an empty id and otherwise returns the
 * lookup result directly, letting its exceptions propagate.
 */
package com.huawei.common.commonutil;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取租户信息工具类
 */
public final class TenantInfoUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TenantInfoUtil.class);

    private static final String DEFAULT_CONUTRY = "CN";

    private TenantInfoUtil() {
    }

    /**
     * 获取国家码
     *
     * @param tenantId 租户ID
     * @return 国家码
     */
    public static String getCountryCode(String tenantId) {
        String countryCode = DEFAULT_CONUTRY;
        if (StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("[TenantInfoUtil]tenant id is null, country Code is {}", countryCode);
            return countryCode;
        }
        try {
            TenantEntity tenantInfo = TenantServiceUtil.getTenant(tenantId);
            // Each step of the chain is null-checked before the country code is read, so a tenant
            // without external extra info falls back to the default instead of throwing.
            if (null == tenantInfo || null == tenantInfo.getTenantExtranlExtraInfo()
                    || StringUtil.isStringEmpty(tenantInfo.getTenantExtranlExtraInfo().getCountryCode())) {
                LOGGER.error("[TenantInfoUtil]get country code fail, country Code is {}", countryCode);
                return countryCode;
            }
            countryCode = tenantInfo.getTenantExtranlExtraInfo().getCountryCode();
        } catch (FrameworkException e) {
            // After a caught exception countryCode still holds "CN", so the method logs the error
            // and returns the default.
            LOGGER.error("[TenantInfoUtil]catch framework exception:", e);
        } catch (ServiceException e) {
            LOGGER.error("[TenantInfoUtil]catch service exception:", e);
        }
        LOGGER.info("[TenantInfoUtil]country code is {}", countryCode);
        return countryCode;
    }

    /**
     * 获取租户信息
     *
     * @param tenantId 租户ID
     * @return TenantEntity 租户信息
     * @throws FrameworkException 框架异常
     * @throws ServiceException 远程接口异常
     */
    public static TenantEntity getTenantInfo(String tenantId) throws FrameworkException, ServiceException {
        if (StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("[TenantInfoUtil]tenant id is null.");
            return null;
        }
        return TenantServiceUtil.getTenant(tenantId);
    }
}
