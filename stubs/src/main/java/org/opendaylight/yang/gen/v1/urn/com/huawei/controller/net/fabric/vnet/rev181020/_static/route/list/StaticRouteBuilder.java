// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.NexthopType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticRouteBuilder {
    private List<String> destCidr;
    private String id;
    private NexthopType nexthopType;
    private Object preference;
    private String sourceId;
    private String trackAdminName;
    private String trackTestName;
    private Type type;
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

    public Type getType() {
        return type;
    }

    public StaticRouteBuilder setType(Type value) {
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

    public StaticRoute build() {
        return new StaticRouteImpl(this);
    }

    private static final class StaticRouteImpl implements StaticRoute {
        private final List<String> destCidr;
        private final String id;
        private final NexthopType nexthopType;
        private final Object preference;
        private final String sourceId;
        private final String trackAdminName;
        private final String trackTestName;
        private final Type type;
        private final String vrfName;

        StaticRouteImpl(StaticRouteBuilder builder) {
            this.destCidr = builder.getDestCidr();
            this.id = builder.getId();
            this.nexthopType = builder.getNexthopType();
            this.preference = builder.getPreference();
            this.sourceId = builder.getSourceId();
            this.trackAdminName = builder.getTrackAdminName();
            this.trackTestName = builder.getTrackTestName();
            this.type = builder.getType();
            this.vrfName = builder.getVrfName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return StaticRoute.class;
        }

        public List<String> getDestCidr() {
            return destCidr;
        }

        public String getId() {
            return id;
        }

        public NexthopType getNexthopType() {
            return nexthopType;
        }

        public Object getPreference() {
            return preference;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getTrackAdminName() {
            return trackAdminName;
        }

        public String getTrackTestName() {
            return trackTestName;
        }

        public Type getType() {
            return type;
        }

        public String getVrfName() {
            return vrfName;
        }

        @Override
        public String toString() {
            return "StaticRoute{" + "destCidr=" + destCidr + ", " + "id=" + id + ", " + "nexthopType=" + nexthopType + ", " + "preference=" + preference + ", " + "sourceId=" + sourceId + ", " + "trackAdminName=" + trackAdminName + ", " + "trackTestName=" + trackTestName + ", " + "type=" + type + ", " + "vrfName=" + vrfName + "}";
        }
    }
}
