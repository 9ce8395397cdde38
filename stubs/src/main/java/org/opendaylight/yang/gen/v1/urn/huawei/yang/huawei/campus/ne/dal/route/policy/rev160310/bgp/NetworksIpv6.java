// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NetworksIpv6 extends DataObject {
    String getIpv6Address();

    Short getMask();
}
