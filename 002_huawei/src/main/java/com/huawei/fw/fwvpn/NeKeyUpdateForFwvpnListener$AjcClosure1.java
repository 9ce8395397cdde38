/*
 * Around-advice closure that runs NeKeyUpdateForFwvpnListener's key-update body. The state slots
 * must be ordered as listener, ConfigTemplate, BusinessConfigTemplateService and JoinPoint,
 * matching what processFwvpnKeyUpdate stores.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* Inner class to implement closure for an around advice */
public class NeKeyUpdateForFwvpnListener$AjcClosure1 extends AroundClosure {
    public NeKeyUpdateForFwvpnListener$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Declared to throw Throwable so the BaseException thrown by the body can pass through to the
     * advice unchanged.
     */
    public Object run(Object[] args1) throws Throwable {
        NeKeyUpdateForFwvpnListener.processFwvpnKeyUpdate_aroundBody0((NeKeyUpdateForFwvpnListener) state[0],
                (ConfigTemplate) state[1], (BusinessConfigTemplateService) state[2], (JoinPoint) state[3]);
        return null;
    }
}
