// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.BgpRouting;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateDynamicRoutingInputBuilder {
    private BgpRouting bgpRouting;
    private String gtId;
    private String localAsNumber;
    private Object routeType;
    private String routerId;
    private String vpnInstaceName;

    public UpdateDynamicRoutingInputBuilder() {
    }

    public BgpRouting getBgpRouting() {
        return bgpRouting;
    }

    public UpdateDynamicRoutingInputBuilder setBgpRouting(BgpRouting value) {
        this.bgpRouting = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UpdateDynamicRoutingInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getLocalAsNumber() {
        return localAsNumber;
    }

    public UpdateDynamicRoutingInputBuilder setLocalAsNumber(String value) {
        this.localAsNumber = value;
        return this;
    }

    public Object getRouteType() {
        return routeType;
    }

    public UpdateDynamicRoutingInputBuilder setRouteType(Object value) {
        this.routeType = value;
        return this;
    }

    public String getRouterId() {
        return routerId;
    }

    public UpdateDynamicRoutingInputBuilder setRouterId(String value) {
        this.routerId = value;
        return this;
    }

    public String getVpnInstaceName() {
        return vpnInstaceName;
    }

    public UpdateDynamicRoutingInputBuilder setVpnInstaceName(String value) {
        this.vpnInstaceName = value;
        return this;
    }

    public UpdateDynamicRoutingInput build() {
        return new UpdateDynamicRoutingInputImpl(this);
    }

    private static final class UpdateDynamicRoutingInputImpl implements UpdateDynamicRoutingInput {
        private final BgpRouting bgpRouting;
        private final String gtId;
        private final String localAsNumber;
        private final Object routeType;
        private final String routerId;
        private final String vpnInstaceName;

        UpdateDynamicRoutingInputImpl(UpdateDynamicRoutingInputBuilder builder) {
            this.bgpRouting = builder.getBgpRouting();
            this.gtId = builder.getGtId();
            this.localAsNumber = builder.getLocalAsNumber();
            this.routeType = builder.getRouteType();
            this.routerId = builder.getRouterId();
            this.vpnInstaceName = builder.getVpnInstaceName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateDynamicRoutingInput.class;
        }

        public BgpRouting getBgpRouting() {
            return bgpRouting;
        }

        public String getGtId() {
            return gtId;
        }

        public String getLocalAsNumber() {
            return localAsNumber;
        }

        public Object getRouteType() {
            return routeType;
        }

        public String getRouterId() {
            return routerId;
        }

        public String getVpnInstaceName() {
            return vpnInstaceName;
        }

        @Override
        public String toString() {
            return "UpdateDynamicRoutingInput{" + "bgpRouting=" + bgpRouting + ", " + "gtId=" + gtId + ", " + "localAsNumber=" + localAsNumber + ", " + "routeType=" + routeType + ", " + "routerId=" + routerId + ", " + "vpnInstaceName=" + vpnInstaceName + "}";
        }
    }
}
