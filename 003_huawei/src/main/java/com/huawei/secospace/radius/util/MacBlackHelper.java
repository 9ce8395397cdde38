package com.huawei.secospace.radius.util;

import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 终端拉黑状态判断工具类
 */
public final class MacBlackHelper {
    private static final Logger LOG = LoggerFactory.getLogger(MacBlackHelper.class);

    private MacBlackHelper() {
    }

    /**
     * 判断终端是否有拉黑位
     *
     * @param endpointEntity The endpointEntity
     * @return boolean true or false, true is valid
     */
    public static boolean isValid(EndpointEntity endpointEntity) {
        if (endpointEntity == null) {
            LOG.debug("macblack endpoint entity is null");
            return true;
        }
        return !endpointEntity.isBlocked();
    }
}
