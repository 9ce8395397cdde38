/*
 * Picks the proxy scene for a RADIUS request. Each concrete scene decides through choose whether
 * it applies and supplies the RadiusProxyStrategy to run. chooseRadiusProxyScenes walks the scenes
 * from RadiusProxyScenesBuilder in list order and returns the first match.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campuscontroller.request.RadiusRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 代理场景基类
 */
public abstract class RadiusProxyScenes {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusProxyScenes.class);

    /**
     * 代理场景选择
     *
     * @param request 请求
     * @return 是否选择
     */
    public abstract boolean choose(RadiusRequest request);

    /**
     * 获取该代理场景下的策略
     *
     * @param request 请求
     * @return 代理策略
     */
    public abstract RadiusProxyStrategy getRadiusProxyStrategy(RadiusRequest request);

    /**
     * 选择代理场景
     *
     * @param request 请求
     * @return 代理场景
     */
    public static RadiusProxyScenes chooseRadiusProxyScenes(RadiusRequest request) {
        // A new list with fresh scene objects is built on each call, so no scene instance is
        // reused across calls.
        List<RadiusProxyScenes> radiusProxyScenesList = RadiusProxyScenesBuilder.getRadiusProxyScenesList();
        for (RadiusProxyScenes radiusProxyScenes : radiusProxyScenesList) {
            if (radiusProxyScenes.choose(request)) {
                return radiusProxyScenes;
            }
        }
        // No scene matched: the station id is anonymized before logging, and callers get null.
        LOGGER.error("cannot get radiusProxyScenesList.no strategy choose. userMac is {}."
                , CommonStrUtil.anonymousStr(request.getStationId()));
        return null;
    }
}
