// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, nothing copies an existing NexthopInstance, and build() passes
 * both values by name to BindingProxy.of.
 */
public class NexthopInstanceBuilder implements Builder<NexthopInstance> {
    private String ipaddress;
    private String name;

    public NexthopInstanceBuilder() {
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public NexthopInstanceBuilder setIpaddress(String value) {
        this.ipaddress = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public NexthopInstanceBuilder setName(String value) {
        this.name = value;
        return this;
    }

    @Override
    public NexthopInstance build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ipaddress", ipaddress);
        values.put("name", name);
        return BindingProxy.of(NexthopInstance.class, values);
    }
}
