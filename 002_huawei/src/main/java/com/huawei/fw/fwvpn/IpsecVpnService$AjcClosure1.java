/*
 * Around-advice closure for IpsecVpnService.createIpsecVpn. run unpacks the state array captured
 * at the join point and calls createIpsecVpn_aroundBody0. The state must therefore hold the
 * service, a Fwvpn, a FwvpnBusiness, a String and the JoinPoint, in that order.
 */
package com.huawei.fw.fwvpn;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;

/* Inner class to implement closure for an around advice */
public class IpsecVpnService$AjcClosure1 extends AroundClosure {
    public IpsecVpnService$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args1) {
        IpsecVpnService.createIpsecVpn_aroundBody0((IpsecVpnService) state[0], (Fwvpn) state[1],
                (FwvpnBusiness) state[2], (String) state[3], (JoinPoint) state[4]);
        // The body returns nothing, so run always returns null to the advice.
        return null;
    }
}
