/*
 * Thin facade over RadiusServer's device-status cache. It drops calls with a null or empty key
 * before they reach the map and otherwise delegates get, put and remove.
 */
package com.huawei.secospace.radius.server;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusStatusServer {
    private static final Logger log = LoggerFactory.getLogger(RadiusStatusServer.class);

    /**
     * Created eagerly when the class loads.
     */
    private static RadiusStatusServer instance = new RadiusStatusServer();

    private RadiusStatusServer() {
    }

    public static RadiusStatusServer getInstance() {
        return instance;
    }

    /**
     * 获取RadiusOnline用户实体信息
     *
     */
    public RadiusAuthCache getRadiusOnlineUser(String mac) {
        // A null or empty key returns null, as an absent entry would.
        if (StringUtil.isStringEmpty(mac)) {
            return null;
        }
        return RadiusServer.getDeviceStatus(mac);
    }

    public void addRadiusOnlineUserEntity(String key, RadiusAuthCache value) {
        if (StringUtil.isStringEmpty(key)) {
            return;
        }
        RadiusServer.setDeviceStatus(key, value);
    }

    /**
     * 删除Radius在线用户
     *
     */
    public void removeOnlineUser(String mac) {
        if (StringUtil.isStringEmpty(mac)) {
            return;
        }
        RadiusServer.removeDeviceStatus(mac);
    }
}
