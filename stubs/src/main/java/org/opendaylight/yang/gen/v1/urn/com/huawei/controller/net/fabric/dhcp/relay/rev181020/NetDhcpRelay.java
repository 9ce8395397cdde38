// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay.BindVnInfos;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NetDhcpRelay extends DataObject {
    List<BindVnInfos> getBindVnInfos();

    DevInfo getDevInfo();

    String getDhcpGroupId();

    String getGtId();

    String getNeId();

    List<String> getServiceIps();

    String getTransactionId();
}
