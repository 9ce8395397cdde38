/*
 * Chooses the socket address used to reach a device's CoA port. When the ENABLE_RADIUS_NGINX_LB
 * environment variable equals true and the device type is 3rd, the device's own IP and CoA port
 * replace the remote address. Otherwise the first overload returns the original address unchanged,
 * and the second builds one from the given IP and the device's CoA port.
 */
package com.huawei.secospace.radius.util;

import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;

import java.net.InetSocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nginx负载均衡模式下的设备地址转换工具类
 */

public final class NginxTransInetUtil {
    private static final Logger log = LoggerFactory.getLogger(NginxTransInetUtil.class);

    /**
     * Read once at class load, so later changes to the environment have no effect; an unset
     * variable leaves the mode off.
     */
    private static final String NGINX_SWITCH = System.getenv("ENABLE_RADIUS_NGINX_LB");

    private NginxTransInetUtil() {
    }

    /**
     * InetSocketAddress 选项
     *
     * @param deviceEntity 设备实体
     * @param remoteOriginal InetSocketAddress
     * @return InetSocketAddress
     */
    public static InetSocketAddress option(AcmDeviceEntity deviceEntity, InetSocketAddress remoteOriginal) {
        if (isNginx3rdMode(deviceEntity)) {
            return new InetSocketAddress(
                deviceEntity.getDeviceIp(), deviceEntity.getCoaPort());
        }
        return remoteOriginal;
    }

    /**
     * InetSocketAddress 选项
     *
     * @param deviceEntity 设备实体
     * @param remoteIp 目标IP
     * @return InetSocketAddress
     */
    public static InetSocketAddress option(AcmDeviceEntity deviceEntity, String remoteIp) {
        if (isNginx3rdMode(deviceEntity)) {
            return new InetSocketAddress(deviceEntity.getDeviceIp(),
                deviceEntity.getCoaPort());
        }
        // Both branches read the CoA port from deviceEntity, so this overload needs a non-null
        // device.
        return new InetSocketAddress(remoteIp, deviceEntity.getCoaPort());
    }

    /**
     * A null device logs a warning and counts as not being in this mode; both checks are exact,
     * case-sensitive string matches.
     */
    private static boolean isNginx3rdMode(AcmDeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            log.warn("device entity is null, check.");
            return false;
        }
        return "true".equals(NGINX_SWITCH) && "3rd".equals(deviceEntity.getType());
    }
}
