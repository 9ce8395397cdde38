/*
 * Closure handed to the metric aspect; run ignores its argument and calls
 * TimeFlowStDao.fetchTerminalCacheEntity with the dao, key and join point stored at construction.
 */
package com.huawei.campus.radius.accounting.dao;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TimeFlowStDao$AjcClosure3 extends AroundClosure {
    public TimeFlowStDao$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        return TimeFlowStDao.fetchTerminalCacheEntity((TimeFlowStDao) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
