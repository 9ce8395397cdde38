/*
 * Base for proxy strategies: it holds the request and its Proxy-State attribute for subclasses,
 * and finishRequest returns true unless a subclass overrides it.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;

public abstract class RadiusProxyDealStrategy implements RadiusProxyStrategy {
    protected static final int NUMBER_TWO = 2;

    protected RadiusRequest request;

    protected RadiusAttribute proxyStateValue;

    @Override
    public boolean finishRequest() {
        return true;
    }
}
