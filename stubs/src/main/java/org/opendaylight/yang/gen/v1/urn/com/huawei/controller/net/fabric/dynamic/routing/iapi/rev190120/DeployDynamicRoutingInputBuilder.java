// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.BgpRouting;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Has only the empty constructor, while a generated builder can also copy from an existing
 * DeployDynamicRoutingInput; build passes the six values by name to BindingProxy rather than to a
 * generated implementation class.
 */
public class DeployDynamicRoutingInputBuilder implements Builder<DeployDynamicRoutingInput> {
    private BgpRouting bgpRouting;
    private String gtId;
    private String localAsNumber;
    private Object routeType;
    private String routerId;
    private String vpnInstaceName;

    public DeployDynamicRoutingInputBuilder() {
    }

    public BgpRouting getBgpRouting() {
        return bgpRouting;
    }

    public DeployDynamicRoutingInputBuilder setBgpRouting(BgpRouting value) {
        this.bgpRouting = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public DeployDynamicRoutingInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getLocalAsNumber() {
        return localAsNumber;
    }

    public DeployDynamicRoutingInputBuilder setLocalAsNumber(String value) {
        this.localAsNumber = value;
        return this;
    }

    public Object getRouteType() {
        return routeType;
    }

    public DeployDynamicRoutingInputBuilder setRouteType(Object value) {
        this.routeType = value;
        return this;
    }

    public String getRouterId() {
        return routerId;
    }

    public DeployDynamicRoutingInputBuilder setRouterId(String value) {
        this.routerId = value;
        return this;
    }

    public String getVpnInstaceName() {
        return vpnInstaceName;
    }

    public DeployDynamicRoutingInputBuilder setVpnInstaceName(String value) {
        this.vpnInstaceName = value;
        return this;
    }

    @Override
    public DeployDynamicRoutingInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("bgpRouting", bgpRouting);
        values.put("gtId", gtId);
        values.put("localAsNumber", localAsNumber);
        values.put("routeType", routeType);
        values.put("routerId", routerId);
        values.put("vpnInstaceName", vpnInstaceName);
        return BindingProxy.of(DeployDynamicRoutingInput.class, values);
    }
}
