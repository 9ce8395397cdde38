// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.route.policy;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class IpPrefixBuilder implements Builder<IpPrefix> {
    private List<Ipv4Prefix> ipv4Prefix;
    private List<Ipv6Prefix> ipv6Prefix;
    private String nameIdentity;

    public IpPrefixBuilder() {
    }

    public List<Ipv4Prefix> getIpv4Prefix() {
        return ipv4Prefix;
    }

    public IpPrefixBuilder setIpv4Prefix(List<Ipv4Prefix> value) {
        this.ipv4Prefix = value;
        return this;
    }

    public List<Ipv6Prefix> getIpv6Prefix() {
        return ipv6Prefix;
    }

    public IpPrefixBuilder setIpv6Prefix(List<Ipv6Prefix> value) {
        this.ipv6Prefix = value;
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public IpPrefixBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    @Override
    public IpPrefix build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ipv4Prefix", ipv4Prefix);
        values.put("ipv6Prefix", ipv6Prefix);
        values.put("nameIdentity", nameIdentity);
        // Where a generated binding builder returns an instance of its own immutable
        // implementation class, this stub instead hands a map of property names to field values to
        // BindingProxy.of.
        return BindingProxy.of(IpPrefix.class, values);
    }
}
