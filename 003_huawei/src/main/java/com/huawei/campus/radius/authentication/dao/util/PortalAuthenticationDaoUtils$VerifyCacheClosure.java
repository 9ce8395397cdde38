/*
 * Around closure for the verify-code cache. run ignores its arguments and hands the join point
 * held in state slot zero to loadVerifyCache.
 */
package com.huawei.campus.radius.authentication.dao.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PortalAuthenticationDaoUtils$VerifyCacheClosure extends AroundClosure {
    public PortalAuthenticationDaoUtils$VerifyCacheClosure(final Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return PortalAuthenticationDaoUtils.loadVerifyCache(
            (JoinPoint) this.state[0]
        );
    }
}
