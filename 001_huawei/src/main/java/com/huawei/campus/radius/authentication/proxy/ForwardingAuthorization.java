/*
 * Forwarding authorization accepts each proxy response as it comes: authorizationDeal changes
 * nothing and always returns true.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;

/**
 * forward authorization
 *
 */
public class ForwardingAuthorization implements ProxyAuthorizationStrategy {
    /**
     * forward authorization type
     */
    public static final int FORWARD_TYPE = 1;

    @Override
    public boolean authorizationDeal(RadiusRequest recvProxyResponse, RadiusRequest preRequest) {
        // do nothing
        return true;
    }
}
