// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business;

import java.util.List;

/**
 * Gives the getters of one VRRP entry, and getBusinessId repeats the one inherited from
 * LswvrrpLists.
 */
public interface LswvrrpList extends org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpLists, org.opendaylight.yangtools.yang.binding.DataObject {

    Integer getVlanif();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();

    List<String> getVirtualIp();
    java.lang.String getBusinessId();
    java.lang.String getName();
    java.lang.Integer getPriority();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists.TrackRoutes> getTrackRoutes();
    java.lang.Integer getVrid();
}
