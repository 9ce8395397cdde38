// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.intelligent.uplink.selection.Sla;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list.LinkInterfaceMemberList;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Read accessors only; unlike the generated binding, this omits Augmentable, ChildOf and QNAME.
 */
public interface IntelligentUplinkSelection extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperation();
    List<LinkInterfaceMemberList> getLinkInterfaceMemberList();

    Boolean isSessionPersistence();
    Sla getSla();
}
