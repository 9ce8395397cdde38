// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.StaticRouteType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.NexthopType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, no constructor copies an existing StaticRoute and there are no
 * augmentation methods. build() passes all nine fields by name to BindingProxy.of.
 */
public class StaticRouteBuilder implements Builder<StaticRoute> {
    private List<String> destCidr;
    private String id;
    private NexthopType nexthopType;
    private Object preference;
    private String sourceId;
    private String trackAdminName;
    private String trackTestName;
    private StaticRouteType type;
    private String vrfName;

    public StaticRouteBuilder() {
    }

    public List<String> getDestCidr() {
        return destCidr;
    }

    public StaticRouteBuilder setDestCidr(List<String> value) {
        this.destCidr = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public StaticRouteBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public NexthopType getNexthopType() {
        return nexthopType;
    }

    public StaticRouteBuilder setNexthopType(NexthopType value) {
        this.nexthopType = value;
        return this;
    }

    public Object getPreference() {
        return preference;
    }

    public StaticRouteBuilder setPreference(Object value) {
        this.preference = value;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public StaticRouteBuilder setSourceId(String value) {
        this.sourceId = value;
        return this;
    }

    public String getTrackAdminName() {
        return trackAdminName;
    }

    public StaticRouteBuilder setTrackAdminName(String value) {
        this.trackAdminName = value;
        return this;
    }

    public String getTrackTestName() {
        return trackTestName;
    }

    public StaticRouteBuilder setTrackTestName(String value) {
        this.trackTestName = value;
        return this;
    }

    public StaticRouteType getType() {
        return type;
    }

    public StaticRouteBuilder setType(StaticRouteType value) {
        this.type = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public StaticRouteBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    @Override
    public StaticRoute build() {
        Map<String, Object> values = new HashMap<>();
        values.put("destCidr", destCidr);
        values.put("id", id);
        values.put("nexthopType", nexthopType);
        values.put("preference", preference);
        values.put("sourceId", sourceId);
        values.put("trackAdminName", trackAdminName);
        values.put("trackTestName", trackTestName);
        values.put("type", type);
        values.put("vrfName", vrfName);
        return BindingProxy.of(StaticRoute.class, values);
    }
}
