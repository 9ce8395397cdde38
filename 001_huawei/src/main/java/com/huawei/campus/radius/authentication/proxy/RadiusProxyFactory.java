/*
 * Singleton that maps a RADIUS request to a proxy strategy, checking cases in order. A Proxy-State
 * that names a live session yields ResponseProxyDealStrategy, and a request flagged by
 * RadiusHandler.checkRequest yields a reject. A State that names a live session yields
 * NotFirstRequestProxyStrategy, while a State with no such session yields LocalDealStrategy. A
 * request with no State goes to the scene chosen by RadiusProxyScenes.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.authcommon.RadiusHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusProxyFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusProxyFactory.class);

    private static RadiusProxyFactory proxyFactory = new RadiusProxyFactory();

    private RadiusProxyFactory() {
    }

    public static RadiusProxyFactory getInstance() {
        return proxyFactory;
    }

    public RadiusProxyStrategy chooseStrategy(RadiusRequest request, RadiusAttribute proxyStateAttribute,
                                              boolean findDevice) {
        // A null attribute, as the facade passes when the request has no Proxy-State, skips the
        // response check.
        if (proxyStateAttribute != null
            && RadiusProxyAuthSessionMgr.getInstance().getRadiusProxySession(RadiusRequestBaseStaticHandler
                .bytesToString(proxyStateAttribute.getAttributeValue())) != null) {
            return new ResponseProxyDealStrategy(request, proxyStateAttribute);
        }
        // A true result from checkRequest counts as failure, as the log text shows.
        if (RadiusHandler.checkRequest(request, findDevice)) {
            LOGGER.error("checkRequest is fail. userMac is {} .", CommonStrUtil.anonymousStr(request.getStationId()));
            return new RejectStrategy(request, RejectStrategy.CHECK_REQUEST_FAIL);
        }
        return getRequestStrategy(request);
    }

    private RadiusProxyStrategy chooseStrategy(RadiusRequest request) {
        RadiusProxyScenes radiusProxyScenes = RadiusProxyScenes.chooseRadiusProxyScenes(request);
        if (null == radiusProxyScenes) {
            // When no scene matches, null is returned, and the public chooseStrategy passes that
            // null on to its caller.
            return null;
        }
        return radiusProxyScenes.getRadiusProxyStrategy(request);
    }

    private RadiusProxyStrategy getRequestStrategy(RadiusRequest request) {
        // State attribute
        RadiusAttribute stateAttr = request.getSingleRecvAttributeByType((byte) 24);
        // Without a State attribute, the request is routed by scene.
        if (stateAttr == null) {
            return chooseStrategy(request);
        }
        // A State value that names a live proxy session marks a follow-up request in an exchange
        // that is already being proxied.
        if (null != RadiusProxyAuthSessionMgr.getInstance().getRadiusProxySession(RadiusRequestBaseStaticHandler
                .bytesToString(stateAttr.getAttributeValue()))) {
            return new NotFirstRequestProxyStrategy(request, stateAttr);
        }
        // state without a proxy session is handled locally
        return new LocalDealStrategy();
    }
}
