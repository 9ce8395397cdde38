// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.NextHopType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.TrackType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RouteBuilder implements Builder<Route> {
    private String destination;
    private org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid id;
    private String nexthop;
    private NextHopType nexthopType;
    /**
     * A primitive in this stub, so an unset priority builds as 0 rather than the null that a
     * generated OpenDaylight builder keeps for an absent leaf.
     */
    private int priority;
    private String trackId;
    private TrackType trackType;

    public RouteBuilder() {
    }

    public RouteBuilder(Route base) {
        this.destination = (String) (Object) base.getDestination();
        this.id = (org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid) (Object) base.getId();
        this.nexthop = (String) (Object) base.getNexthop();
        this.nexthopType = (NextHopType) (Object) base.getNexthopType();
        this.priority = (int) (Object) base.getPriority();
        this.trackId = (String) (Object) base.getTrackId();
        this.trackType = (TrackType) (Object) base.getTrackType();
    }

    public String getDestination() {
        return destination;
    }

    public RouteBuilder setDestination(String value) {
        this.destination = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId() {
        return id;
    }

    public RouteBuilder setId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        this.id = value;
        return this;
    }

    public String getNexthop() {
        return nexthop;
    }

    public RouteBuilder setNexthop(String value) {
        this.nexthop = value;
        return this;
    }

    public NextHopType getNexthopType() {
        return nexthopType;
    }

    public RouteBuilder setNexthopType(NextHopType value) {
        this.nexthopType = value;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public RouteBuilder setPriority(int value) {
        this.priority = value;
        return this;
    }

    public String getTrackId() {
        return trackId;
    }

    public RouteBuilder setTrackId(String value) {
        this.trackId = value;
        return this;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public RouteBuilder setTrackType(TrackType value) {
        this.trackType = value;
        return this;
    }

    @Override
    public Route build() {
        Map<String, Object> values = new HashMap<>();
        values.put("destination", destination);
        values.put("id", id);
        values.put("nexthop", nexthop);
        values.put("nexthopType", nexthopType);
        values.put("priority", priority);
        values.put("trackId", trackId);
        values.put("trackType", trackType);
        return BindingProxy.of(Route.class, values);
    }
}
