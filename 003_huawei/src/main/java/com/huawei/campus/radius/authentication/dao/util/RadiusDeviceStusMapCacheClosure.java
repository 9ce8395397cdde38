/*
 * Wraps the device status cache load as an around closure: run ignores its arguments and passes
 * the stored JoinPoint, state[0], to loadRadiusDeviceStusMapCache.
 */
package com.huawei.campus.radius.authentication.dao.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RadiusDeviceStusMapCacheClosure extends AroundClosure {
    public RadiusDeviceStusMapCacheClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return RadiusAuthenticationDaoUtil.loadRadiusDeviceStusMapCache((JoinPoint) state[0]);
    }
}
