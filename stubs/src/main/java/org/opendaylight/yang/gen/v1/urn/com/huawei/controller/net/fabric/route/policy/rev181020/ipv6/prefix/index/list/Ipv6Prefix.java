// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.Ipv6PrefixItem;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv6Prefix extends Ipv6PrefixItem, DataObject {
    String getIpv6Address();

    String getIpv6PrefixLength();
}
