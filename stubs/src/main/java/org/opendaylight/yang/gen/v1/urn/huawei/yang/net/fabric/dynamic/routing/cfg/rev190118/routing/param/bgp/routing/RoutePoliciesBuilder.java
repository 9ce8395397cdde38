// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.route.policy.IpPrefix;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RoutePoliciesBuilder implements Builder<RoutePolicies> {
    private IpPrefix ipPrefix;
    private String nameIdentity;
    private List<String> neId;

    public RoutePoliciesBuilder() {
    }

    public IpPrefix getIpPrefix() {
        return ipPrefix;
    }

    public RoutePoliciesBuilder setIpPrefix(IpPrefix value) {
        this.ipPrefix = value;
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public RoutePoliciesBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    public List<String> getNeId() {
        return neId;
    }

    public RoutePoliciesBuilder setNeId(List<String> value) {
        this.neId = value;
        return this;
    }

    @Override
    public RoutePolicies build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ipPrefix", ipPrefix);
        values.put("nameIdentity", nameIdentity);
        values.put("neId", neId);
        // A generated builder returns its own implementation class; this stub passes a map of the
        // fields to BindingProxy.of instead.
        return BindingProxy.of(RoutePolicies.class, values);
    }
}
