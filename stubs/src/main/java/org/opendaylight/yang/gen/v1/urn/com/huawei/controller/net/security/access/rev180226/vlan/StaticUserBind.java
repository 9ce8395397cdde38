// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.IpType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface StaticUserBind extends DataObject {
    String getEndIp();

    String getId();

    IpType getIpType();

    String getMacAddress();

    String getStartIp();
}
