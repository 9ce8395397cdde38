// Stand-in for a generated YANG binding class of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.ServiceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans.GlobalVlanItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.L2PortList;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployMulticastSourceInput extends L2PortList, ServiceInfo, DataObject {
    List<String> getDeleteIds();

    List<GlobalVlanItem> getGlobalVlanItem();
}
