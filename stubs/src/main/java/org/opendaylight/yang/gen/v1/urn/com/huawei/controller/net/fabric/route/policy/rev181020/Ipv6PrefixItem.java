// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv6PrefixItem extends DataObject {
    String getIndex();

    String getMaskLength();
}
