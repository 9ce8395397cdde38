// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.OperType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * A generated binding interface exposes a static QNAME for its schema node; this stub leaves it
 * out.
 */
public interface VnModifyIpFilter extends DataObject {
    List<Ipv4Prefix> getIpv4Prefix();

    List<Ipv6Prefix> getIpv6Prefix();

    String getNameIdentity();

    OperType getOperType();
}
