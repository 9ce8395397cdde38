// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface LinkInterfaceMemberList extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getName();
    Integer getPriority();
    OperationBase getOperation();
}
