// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface L3Port extends DataObject {
    org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType getConnectType();

    String getDescp();

    List<String> getDhcpRelays();

    Object getDhcpRole();

    List<String> getDnsServers();

    Boolean isEnableArpProxy();

    Boolean isEnableIpv6();

    String getGateway();

    String getGatewayV6();

    String getId();

    String getMask();

    String getMaskV6();

    String getName();

    Short getVlan();
}
