// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.Ipv4PrefixItem;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv4Prefix extends Ipv4PrefixItem, DataObject {
    String getIpAddress();
}
