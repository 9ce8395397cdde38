// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param._static.routes;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.NextHopType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticRouteBuilder implements Builder<StaticRoute> {
    private String destination;
    private List<String> deviceGroupIds;
    private String id;
    private String nexthop;
    private NextHopType nexthopType;
    /**
     * The stub keeps priority as a primitive int, so a route built without setting it reads 0,
     * whereas generated bindings use a boxed type and leave an unset leaf null.
     */
    private int priority;

    public StaticRouteBuilder() {
    }

    public StaticRouteBuilder(StaticRoute base) {
        this.destination = (String) (Object) base.getDestination();
        this.deviceGroupIds = (List<String>) (Object) base.getDeviceGroupIds();
        this.id = (String) (Object) base.getId();
        this.nexthop = (String) (Object) base.getNexthop();
        this.nexthopType = (NextHopType) (Object) base.getNexthopType();
        this.priority = (int) (Object) base.getPriority();
    }

    public String getDestination() {
        return destination;
    }

    public StaticRouteBuilder setDestination(String value) {
        this.destination = value;
        return this;
    }

    public List<String> getDeviceGroupIds() {
        return deviceGroupIds;
    }

    public StaticRouteBuilder setDeviceGroupIds(List<String> value) {
        this.deviceGroupIds = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public StaticRouteBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getNexthop() {
        return nexthop;
    }

    public StaticRouteBuilder setNexthop(String value) {
        this.nexthop = value;
        return this;
    }

    public NextHopType getNexthopType() {
        return nexthopType;
    }

    public StaticRouteBuilder setNexthopType(NextHopType value) {
        this.nexthopType = value;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public StaticRouteBuilder setPriority(int value) {
        this.priority = value;
        return this;
    }

    @Override
    public StaticRoute build() {
        Map<String, Object> values = new HashMap<>();
        values.put("destination", destination);
        values.put("deviceGroupIds", deviceGroupIds);
        values.put("id", id);
        values.put("nexthop", nexthop);
        values.put("nexthopType", nexthopType);
        values.put("priority", priority);
        return BindingProxy.of(StaticRoute.class, values);
    }
}
