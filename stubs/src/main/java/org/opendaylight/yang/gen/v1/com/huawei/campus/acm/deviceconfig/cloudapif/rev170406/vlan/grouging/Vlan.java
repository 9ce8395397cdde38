// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTag;

public interface Vlan extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<ApTag> getApTag();
    String getVlanSection();
    Integer getPriority();
}
