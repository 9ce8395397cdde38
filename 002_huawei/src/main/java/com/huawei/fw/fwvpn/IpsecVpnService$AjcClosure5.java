/*
 * Around-advice closure for IpsecVpnService.deleteIpsecVpn. run passes the captured service,
 * FwvpnBusiness, String and JoinPoint, in that slot order, to deleteIpsecVpn_aroundBody4.
 */
package com.huawei.fw.fwvpn;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;

/* Inner class to implement closure for an around advice */
public class IpsecVpnService$AjcClosure5 extends AroundClosure {
    public IpsecVpnService$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args1) {
        IpsecVpnService.deleteIpsecVpn_aroundBody4((IpsecVpnService) state[0], (FwvpnBusiness) state[1],
                (String) state[2], (JoinPoint) state[3]);
        // The body returns nothing, so the result is always null.
        return null;
    }
}
