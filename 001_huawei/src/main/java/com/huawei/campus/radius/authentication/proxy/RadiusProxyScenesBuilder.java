/*
 * Supplies the ordered scene list that chooseRadiusProxyScenes scans. The order sets precedence:
 * Radius1xScenes is tried first, then MacFirstScenes, then MacScenes.
 */
package com.huawei.campus.radius.authentication.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理场景构造类
 */
public final class RadiusProxyScenesBuilder {

    private RadiusProxyScenesBuilder() {

    }

    public static List<RadiusProxyScenes> getRadiusProxyScenesList() {
        List<RadiusProxyScenes> radiusProxyScenesList = new ArrayList<RadiusProxyScenes>();
        radiusProxyScenesList.add(new Radius1xScenes());
        radiusProxyScenesList.add(new MacFirstScenes());
        radiusProxyScenesList.add(new MacScenes());
        return radiusProxyScenesList;
    }
}
