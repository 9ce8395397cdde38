// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.Bandwidth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list.HealthCheck;

public interface LinkInterfaceMemberList extends org.opendaylight.yangtools.yang.binding.DataObject {
    Bandwidth getBandwidth();
    HealthCheck getHealthCheck();
    String getLogicName();
    String getName();
    Long getPriority();
    OperationBase getOperation();
}
