/*
 * Wraps the session cache lookup as an AspectJ around closure. run ignores its arguments and
 * passes the join point stored in state slot zero to loadSessionCache.
 */
package com.huawei.campus.radius.authentication.dao.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PortalAuthenticationDaoUtils$SessionCacheClosure extends AroundClosure {
    public PortalAuthenticationDaoUtils$SessionCacheClosure(final Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return PortalAuthenticationDaoUtils.loadSessionCache(
            (JoinPoint) this.state[0]
        );
    }
}
