/*
 * Wraps the access-limit record cache load as an around closure: run ignores its arguments and
 * passes the stored JoinPoint, state[0], to loadAccessLimitRecordCache.
 */
package com.huawei.campus.radius.authentication.dao.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccessLimitRecordCacheClosure extends AroundClosure {
    public AccessLimitRecordCacheClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return RadiusAuthenticationDaoUtil.loadAccessLimitRecordCache((JoinPoint) state[0]);
    }

}
