/*
 * AspectJ around closure for updateQueueRes. run reads the target DefaultVNProcess, a String, the
 * VNEntity and the JoinPoint from the constructor's state array, in that order. The body yields no
 * value, so run returns null.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DefaultVNProcess$AjcClosure5 extends AroundClosure {

    public DefaultVNProcess$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        DefaultVNProcess.updateQueueRes_aroundBody4(
            (DefaultVNProcess) state[0], (String) state[1], (VNEntity) state[2], (JoinPoint) state[3]);
        return null;
    }
}
