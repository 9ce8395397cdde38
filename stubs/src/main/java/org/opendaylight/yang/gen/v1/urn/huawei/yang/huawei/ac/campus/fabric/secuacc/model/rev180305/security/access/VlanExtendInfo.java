// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend.AddStaticUserBind;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Getters for a VLAN's segment id, static user binds and feature switches.
 */
public interface VlanExtendInfo extends DataObject {
    List<AddStaticUserBind> getAddStaticUserBind();

    Boolean isDaiEnable();

    Boolean isDhcpRelay();

    Boolean isDhcpSnoopingEnable();

    Boolean isIpsgEnable();

    Boolean isMdnsSnoopingEnable();

    Boolean isNdSnoopingEnable();

    List<String> getRemoveStaticUserBind();

    String getSegmentId();

    String getVlan();

    Boolean isVlanReauthEnable();
}
