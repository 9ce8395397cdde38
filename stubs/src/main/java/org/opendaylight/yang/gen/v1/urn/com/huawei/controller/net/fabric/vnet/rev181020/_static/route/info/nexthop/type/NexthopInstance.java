// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NexthopInstance extends org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.NexthopType {
    String getIpaddress();

    String getName();
}
