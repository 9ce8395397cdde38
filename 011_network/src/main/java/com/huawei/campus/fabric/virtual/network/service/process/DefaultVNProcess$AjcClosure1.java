/*
 * AspectJ around closure for createQueueRes. run ignores its argument and reads the target
 * DefaultVNProcess, a String, the VNEntity and the JoinPoint from the constructor's state array,
 * in that order. It returns the body's result.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DefaultVNProcess$AjcClosure1 extends AroundClosure {

    public DefaultVNProcess$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        return DefaultVNProcess.createQueueRes_aroundBody0(
            (DefaultVNProcess) state[0], (String) state[1], (VNEntity) state[2], (JoinPoint) state[3]);
    }
}
