// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.DestinationIp;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.rule.SourceIp;

import java.util.List;

public interface Rule extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getName();
    SourceIp getSourceIp();
    DestinationIp getDestinationIp();
    List<String> getEgressInterfaces();
    Boolean isEnable();
    List<String> getSourceZone();

    enum Action {
        NoNat
    }
    Rule.Action getAction();
}
