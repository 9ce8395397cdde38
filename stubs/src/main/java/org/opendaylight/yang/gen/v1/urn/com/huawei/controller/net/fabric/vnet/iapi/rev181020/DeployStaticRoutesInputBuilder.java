// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployStaticRoutesInputBuilder {
    private String deviceId;
    private String gtId;
    private String serviceId;
    private String sourceId;
    private List<StaticRoute> staticRoute;

    public DeployStaticRoutesInputBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeployStaticRoutesInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public DeployStaticRoutesInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DeployStaticRoutesInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public DeployStaticRoutesInputBuilder setSourceId(String value) {
        this.sourceId = value;
        return this;
    }

    public List<StaticRoute> getStaticRoute() {
        return staticRoute;
    }

    public DeployStaticRoutesInputBuilder setStaticRoute(List<StaticRoute> value) {
        this.staticRoute = value;
        return this;
    }

    public DeployStaticRoutesInput build() {
        return new DeployStaticRoutesInputImpl(this);
    }

    private static final class DeployStaticRoutesInputImpl implements DeployStaticRoutesInput {
        private final String deviceId;
        private final String gtId;
        private final String serviceId;
        private final String sourceId;
        private final List<StaticRoute> staticRoute;

        DeployStaticRoutesInputImpl(DeployStaticRoutesInputBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.gtId = builder.getGtId();
            this.serviceId = builder.getServiceId();
            this.sourceId = builder.getSourceId();
            this.staticRoute = builder.getStaticRoute();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployStaticRoutesInput.class;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getGtId() {
            return gtId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public List<StaticRoute> getStaticRoute() {
            return staticRoute;
        }

        @Override
        public String toString() {
            return "DeployStaticRoutesInput{" + "deviceId=" + deviceId + ", " + "gtId=" + gtId + ", " + "serviceId=" + serviceId + ", " + "sourceId=" + sourceId + ", " + "staticRoute=" + staticRoute + "}";
        }
    }
}
