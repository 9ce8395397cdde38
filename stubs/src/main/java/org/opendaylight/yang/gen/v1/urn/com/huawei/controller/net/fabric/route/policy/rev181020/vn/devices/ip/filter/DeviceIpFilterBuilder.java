// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeviceIpFilterBuilder implements Builder<DeviceIpFilter> {
    private List<Ipv4Prefix> ipv4Prefix;
    private List<Ipv6Prefix> ipv6Prefix;
    private String nameIdentity;
    private String neId;

    /**
     * This stub has only the empty constructor; the generated builder can also be seeded from an
     * existing DeviceIpFilter through a copy constructor.
     */
    public DeviceIpFilterBuilder() {
    }

    public List<Ipv4Prefix> getIpv4Prefix() {
        return ipv4Prefix;
    }

    public DeviceIpFilterBuilder setIpv4Prefix(List<Ipv4Prefix> value) {
        this.ipv4Prefix = value;
        return this;
    }

    public List<Ipv6Prefix> getIpv6Prefix() {
        return ipv6Prefix;
    }

    public DeviceIpFilterBuilder setIpv6Prefix(List<Ipv6Prefix> value) {
        this.ipv6Prefix = value;
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public DeviceIpFilterBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public DeviceIpFilterBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    @Override
    public DeviceIpFilter build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ipv4Prefix", ipv4Prefix);
        values.put("ipv6Prefix", ipv6Prefix);
        values.put("nameIdentity", nameIdentity);
        values.put("neId", neId);
        return BindingProxy.of(DeviceIpFilter.class, values);
    }
}
