/*
 * Around-advice closure for IpsecVpnService.updateIpsecVpn. run casts the captured state and calls
 * updateIpsecVpn_aroundBody2, so the slots must be ordered as service, Fwvpn, FwvpnBusiness,
 * Fwvpn, String and JoinPoint.
 */
package com.huawei.fw.fwvpn;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;

/* Inner class to implement closure for an around advice */
public class IpsecVpnService$AjcClosure3 extends AroundClosure {
    public IpsecVpnService$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args1) {
        IpsecVpnService.updateIpsecVpn_aroundBody2((IpsecVpnService) state[0], (Fwvpn) state[1],
                (FwvpnBusiness) state[2], (Fwvpn) state[3], (String) state[4], (JoinPoint) state[5]);
        // The body returns nothing, so run always returns null to the advice.
        return null;
    }
}
