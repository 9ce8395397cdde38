// Stand-in for a generated YANG binding class of module revision rev180308.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgps;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.AddPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelRoutePolicyPeer;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject, whereas the generated interface also extends Augmentable of itself and
 * declares a QNAME constant.
 */
public interface Bgpconfigs extends DataObject {
    OperationType getOperationType();

    Long getLocalAsNumber();

    String getClusterId();

    Boolean isDelclusteridFlag();

    Boolean isGrFlag();

    String getLoopbackIp();

    String getLoopbackName();

    String getLoopbackSubnetmask();

    Boolean isNveUpdateFlag();

    Boolean isReflectFlag();

    List<AddPeerInfo> getAddPeerInfo();

    List<DelPeerInfo> getDelPeerInfo();

    List<DelRoutePolicyPeer> getDelRoutePolicyPeer();
}
