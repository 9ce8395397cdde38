// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule;

import java.util.List;


public interface SourceIp extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<String> getAddressIpv4();
}
