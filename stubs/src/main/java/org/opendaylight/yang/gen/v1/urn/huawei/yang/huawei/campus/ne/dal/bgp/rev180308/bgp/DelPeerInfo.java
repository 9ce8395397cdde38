// Stand-in for a generated YANG binding class of module revision rev180308.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DelPeerInfo extends DataObject {
    String getPeerIp();

    Long getRemoteAsNumber();

    Boolean isApplyRoutePolicy();
}
