package com.huawei.campus.radius.endpoint.util;

import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.accesscommon.mobile.service.MobileEndpointMgrResServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: mobile endpoint util
 *
 */
public final class MobileEndpointUtil {
    private static final Logger log = LoggerFactory.getLogger(MobileEndpointUtil.class);

    private MobileEndpointUtil() {
    }

    /**
     * Gets the mobile endpoint by IMSI
     *
     * @param tenantId tenantId
     * @param imsi imsi
     * @return MobileEndpointEntity
     */
    public static MobileEndpointEntity getMobileEndpointEntityByIMSI(String tenantId, String imsi) {
        // IMSI and IMEI go through the same lookup, so the result depends only on the identifier
        // string passed.
        return MobileEndpointMgrResServiceImpl.getInstance().getMobileEndpointEntity(tenantId, imsi);
    }

    /**
     * Gets the mobile endpoint by IMEI
     *
     * @param tenantId tenantId
     * @param imei imei
     * @return MobileEndpointEntity
     */
    public static MobileEndpointEntity getMobileEndpointEntityByIMEI(String tenantId, String imei) {
        // Same lookup as getMobileEndpointEntityByIMSI, keyed by the IMEI string.
        return MobileEndpointMgrResServiceImpl.getInstance().getMobileEndpointEntity(tenantId, imei);
    }

}
