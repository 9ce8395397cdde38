// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, nothing copies an existing NexthopIpaddress into it.
 */
public class NexthopIpaddressBuilder implements Builder<NexthopIpaddress> {
    private String ipaddress;

    public NexthopIpaddressBuilder() {
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public NexthopIpaddressBuilder setIpaddress(String value) {
        this.ipaddress = value;
        return this;
    }

    @Override
    public NexthopIpaddress build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ipaddress", ipaddress);
        return BindingProxy.of(NexthopIpaddress.class, values);
    }
}
