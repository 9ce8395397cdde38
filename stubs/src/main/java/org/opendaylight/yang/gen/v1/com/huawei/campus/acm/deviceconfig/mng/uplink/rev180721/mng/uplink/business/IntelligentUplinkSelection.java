// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.intelligent.uplink.selection.Sla;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberList;

import java.util.List;

public interface IntelligentUplinkSelection extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getHealthCheckDetectDomain();
    Boolean isSessionPersistence();
    List<LinkInterfaceMemberList> getLinkInterfaceMemberList();
    Sla getSla();
    OperationBase getOperation();
}
