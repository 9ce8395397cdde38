// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateVnStaticRoutesInputBuilder {
    private String deviceId;
    private String gtId;
    private String serviceId;
    private String sourceId;
    private List<StaticRoute> staticRoute;

    public UpdateVnStaticRoutesInputBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UpdateVnStaticRoutesInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UpdateVnStaticRoutesInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateVnStaticRoutesInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public UpdateVnStaticRoutesInputBuilder setSourceId(String value) {
        this.sourceId = value;
        return this;
    }

    public List<StaticRoute> getStaticRoute() {
        return staticRoute;
    }

    public UpdateVnStaticRoutesInputBuilder setStaticRoute(List<StaticRoute> value) {
        this.staticRoute = value;
        return this;
    }

    public UpdateVnStaticRoutesInput build() {
        return new UpdateVnStaticRoutesInputImpl(this);
    }

    private static final class UpdateVnStaticRoutesInputImpl implements UpdateVnStaticRoutesInput {
        private final String deviceId;
        private final String gtId;
        private final String serviceId;
        private final String sourceId;
        private final List<StaticRoute> staticRoute;

        UpdateVnStaticRoutesInputImpl(UpdateVnStaticRoutesInputBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.gtId = builder.getGtId();
            this.serviceId = builder.getServiceId();
            this.sourceId = builder.getSourceId();
            this.staticRoute = builder.getStaticRoute();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateVnStaticRoutesInput.class;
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
            return "UpdateVnStaticRoutesInput{" + "deviceId=" + deviceId + ", " + "gtId=" + gtId + ", " + "serviceId=" + serviceId + ", " + "sourceId=" + sourceId + ", " + "staticRoute=" + staticRoute + "}";
        }
    }
}
