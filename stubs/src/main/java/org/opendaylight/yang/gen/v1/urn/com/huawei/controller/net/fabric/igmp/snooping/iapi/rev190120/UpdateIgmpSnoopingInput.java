// Stand-in for a generated YANG binding class of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.L2Multicasts;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.ServiceInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateIgmpSnoopingInput extends L2Multicasts, ServiceInfo, DataObject {
}
