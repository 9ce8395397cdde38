// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.FabricType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.Vlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VnType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.StaticUserBind;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Vlans extends Vlan, DataObject {
    Boolean isDaiEnable();

    Boolean isDhcpRelay();

    Boolean isDhcpSnoopingEnable();

    List<String> getEdgeDeviceIds();

    FabricType getFabricType();

    Boolean isIpsgEnable();

    Boolean isMdnsSnoopingEnable();

    Boolean isNdSnoopingEnable();

    String getSegmentId();

    List<StaticUserBind> getStaticUserBind();

    VlanType getType();

    Boolean isVlanReauthEnable();

    VnType getVnType();
}
