/*
 * Wraps the account-lock cache load as an around closure: run ignores its arguments and passes the
 * stored JoinPoint, state[0], to loadAccountLockCache.
 */
package com.huawei.campus.radius.authentication.dao.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountLockCacheClosure extends AroundClosure {
    public AccountLockCacheClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return RadiusAuthenticationDaoUtil.loadAccountLockCache((JoinPoint) state[0]);
    }
}
