/*
 * Picks the proxy strategy for a RADIUS request and rejects requests that loop back through this
 * proxy. chooseStrategy first adds authorization info to requests that are neither VPN nor mobile.
 * circleProxy then scans the Proxy-State attributes and leaves the last one in a thread-local.
 * That attribute is handed to RadiusProxyFactory and removed from the thread-local in the finally
 * block.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.util.ProxyHandlerHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiusProxyFacade {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusProxyFacade.class);

    /**
     * Carries the last Proxy-State from circleProxy to the factory call on the same thread; it
     * stays empty when the request has no Proxy-State.
     */
    private final ThreadLocal<RadiusAttribute> threadLocal = new ThreadLocal<>();

    public static RadiusProxyFacade getRadiusProxyFacade() {
        return new RadiusProxyFacade();
    }

    public RadiusProxyStrategy chooseStrategy(RadiusRequest request, boolean findDevice) {
        try {
            if (!request.isVpnAuthFlag() && !request.isMobileAuthFlag()) {
                RequestBaseUtil.generateAuthorizationInfoAttribute(request);
            }
            if (circleProxy(request)) {
                LOGGER.error("it is circle proxy.drop packet. userMac is {}.",
                    CommonStrUtil.anonymousStr(request.getStationId()));
                return new RejectStrategy(request, RejectStrategy.CIRCLE_PROXY);
            }
            return RadiusProxyFactory.getInstance().chooseStrategy(request, threadLocal.get(), findDevice);
        } finally {
            // Removing the value on every exit, including the reject return and exceptions, keeps
            // an earlier Proxy-State from reaching a later call on the same thread.
            threadLocal.remove();
        }
    }

    private boolean circleProxy(RadiusRequestBase request) {
        List<RadiusAttribute> proxyStateList = ProxyHandlerHelper.getAllProxyState(request);
        if (CollectionUtil.isCollectionEmpty(proxyStateList)) {
            return false;
        }

        Iterator<RadiusAttribute> iterator = proxyStateList.iterator();
        RadiusAttribute proxyState = iterator.next();

        // Each Proxy-State except the last is looked up; a live session means a request this proxy
        // forwarded has come back to it. With attributes A, B and C, only A and B are looked up,
        // and C is kept.
        while (iterator.hasNext()) {
            if (RadiusProxyAuthSessionMgr.getInstance().getRadiusProxySession(
                    RadiusRequestBaseStaticHandler.bytesToString(proxyState.getAttributeValue())) != null) {
                return true;
            }
            proxyState = iterator.next();
        }

        // The last attribute is left for the factory, where a live session for it selects the
        // response strategy.
        threadLocal.set(proxyState);
        return false;
    }
}
