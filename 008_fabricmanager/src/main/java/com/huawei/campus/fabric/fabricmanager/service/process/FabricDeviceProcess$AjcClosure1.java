/*
 * Around-closure that unpacks its state array as the FabricDeviceProcess instance, gid and join
 * point, passes them to removeSuccessConfigProcess_aroundBody0, and always returns null.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * removeSuccessConfigProcess闭包
 */
public class FabricDeviceProcess$AjcClosure1 extends AroundClosure {
    public FabricDeviceProcess$AjcClosure1(Object[] state) {
        super(state);
    }

    /**
     * run 切面运行
     *
     * @param args 参数
     * @return Object
     */
    public Object run(Object[] args) {
        // The state must hold process, gid and join point in that order, or the casts fail.
        Object[] state = super.state;
        {
            FabricDeviceProcess process = (FabricDeviceProcess) state[0];
            String gid = (String) state[1];
            JoinPoint joinPoint = (JoinPoint) state[2];

            FabricDeviceProcess.removeSuccessConfigProcess_aroundBody0(process, gid, joinPoint);
        }
        return null;
    }
}
