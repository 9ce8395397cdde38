// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.Subnet;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SubnetsBuilder implements Builder<Subnets> {
    private List<Subnet> subnet;

    public SubnetsBuilder() {
    }

    public SubnetsBuilder(Subnets base) {
        this.subnet = (List<Subnet>) (Object) base.getSubnet();
    }

    public List<Subnet> getSubnet() {
        return subnet;
    }

    public SubnetsBuilder setSubnet(List<Subnet> value) {
        this.subnet = value;
        return this;
    }

    @Override
    public Subnets build() {
        Map<String, Object> values = new HashMap<>();
        values.put("subnet", subnet);
        return BindingProxy.of(Subnets.class, values);
    }
}
