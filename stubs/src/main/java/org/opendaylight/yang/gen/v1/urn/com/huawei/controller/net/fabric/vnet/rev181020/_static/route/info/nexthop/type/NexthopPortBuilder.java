// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, nothing copies an existing NexthopPort, and build() passes both
 * values by name to BindingProxy.of.
 */
public class NexthopPortBuilder implements Builder<NexthopPort> {
    private String ipaddress;
    private String name;

    public NexthopPortBuilder() {
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public NexthopPortBuilder setIpaddress(String value) {
        this.ipaddress = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public NexthopPortBuilder setName(String value) {
        this.name = value;
        return this;
    }

    @Override
    public NexthopPort build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ipaddress", ipaddress);
        values.put("name", name);
        return BindingProxy.of(NexthopPort.class, values);
    }
}
