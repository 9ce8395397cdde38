// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;

import java.util.List;


public interface FwvpnBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Fwvpn> getFwvpn();
    List<String> getVpnIdsToDel();
}
