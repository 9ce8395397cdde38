/*
 * Closure handed to the metric aspect; run ignores its argument and calls
 * TimeFlowStDao.fetchCacheEntity with the dao, key and join point stored at construction.
 */
package com.huawei.campus.radius.accounting.dao;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TimeFlowStDao$AjcClosure1 extends AroundClosure {
    public TimeFlowStDao$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        return TimeFlowStDao.fetchCacheEntity((TimeFlowStDao) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
