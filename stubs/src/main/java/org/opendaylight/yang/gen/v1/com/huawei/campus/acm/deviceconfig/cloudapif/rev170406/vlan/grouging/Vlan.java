// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan.ApTag;
import java.util.List;

public interface Vlan extends org.opendaylight.yangtools.yang.binding.DataObject {

    List<ApTag> getApTag();

    <R> R getVlanSection();

    Integer getPriority();
}
