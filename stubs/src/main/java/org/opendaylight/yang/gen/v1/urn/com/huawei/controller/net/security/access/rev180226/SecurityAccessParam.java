// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinks;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SecurityAccessParam extends VlanParam, DataObject {
    String getDeviceId();

    List<NetEdgesBindVlan> getNetEdgesBindVlan();

    List<SecurityAccessLinks> getSecurityAccessLinks();

    List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks();

    String getServiceId();

    StatusType getStatus();

    Boolean isUpgrade();
}
