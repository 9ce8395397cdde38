// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanPoolInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SecurityAccess extends DataObject {
    List<Integer> getAllowVlans();

    List<Integer> getDynVoiceVlans();

    List<Integer> getDynamicVlans();

    String getFabricId();

    NetType getNetworkType();

    String getOptType();

    String getPoolName();

    List<Integer> getStaticVlans();

    List<VlanDescInfo> getVlanDescInfo();

    List<VlanExtendInfo> getVlanExtendInfo();

    List<VlanPoolInfo> getVlanPoolInfo();

    String getVnId();

    VirtualNetworkType getVnType();

    List<Integer> getVoiceVlans();

    List<WiredAccessInfo> getWiredAccessInfo();

    WirelessService getWirelessService();
}
