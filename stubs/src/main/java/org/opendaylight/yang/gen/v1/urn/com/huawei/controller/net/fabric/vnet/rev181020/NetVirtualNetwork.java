// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NetVirtualNetwork extends DataObject {
    String getContextId();

    String getDeviceId();

    String getFabricId();

    String getGtId();

    List<L2Port> getL2Port();

    List<L3Port> getL3Port();

    L3VpnInfo getL3VpnInfo();

    List<String> getPolicyNameList();

    String getServiceId();

    List<StaticRoute> getStaticRoute();

    Object getUpstreamInterfaces();
}
