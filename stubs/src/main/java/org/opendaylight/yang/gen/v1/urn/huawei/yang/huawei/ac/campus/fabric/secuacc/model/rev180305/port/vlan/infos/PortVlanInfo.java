// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Getters for a port's device, name, authentication mode and VLAN fields.
 */
public interface PortVlanInfo extends DataObject {
    String getAuthMode();

    String getDevId();

    String getPortName();

    Integer getStaticVlan();

    List<Integer> getTaggedVlans();

    VlanType getVlanType();

    VlanType getVoiceType();

    Integer getVoiceVlan();
}
