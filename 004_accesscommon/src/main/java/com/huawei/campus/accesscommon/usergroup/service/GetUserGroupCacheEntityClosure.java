/*
 * Around-advice closure whose run unpacks the saved state array in the order service, group id,
 * join point, and calls the actual user group lookup body.
 */
package com.huawei.campus.accesscommon.usergroup.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetUserGroupCacheEntityClosure extends AroundClosure {
    public GetUserGroupCacheEntityClosure(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = super.state;
        return UserGroupMgrResServiceImpl.getUserGroupCacheEntityBody((UserGroupMgrResServiceImpl)state[0], (String)state[1], (JoinPoint)state[2]);
    }
}
