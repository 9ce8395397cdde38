/*
 * Strategy for requests handled locally: finishRequest always returns false and deal does nothing.
 */
package com.huawei.campus.radius.authentication.proxy;

/**
 * default proxy
 *
 */
public class LocalDealStrategy implements RadiusProxyStrategy {
    @Override
    public boolean finishRequest() {
        return false;
    }

    @Override
    public void deal() {
        // No operation
    }
}
