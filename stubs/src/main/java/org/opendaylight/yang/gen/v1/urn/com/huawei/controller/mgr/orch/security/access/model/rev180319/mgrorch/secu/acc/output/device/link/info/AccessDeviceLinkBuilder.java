// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.access.device.link.TransparentDevice;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessDeviceLinkBuilder {
    private String accessDeviceId;
    private String accessDeviceUpPortName;
    private String edgeDeviceDownPortName;
    private String edgeDeviceId;
    private List<TransparentDevice> transparentDevice;

    public AccessDeviceLinkBuilder() {
    }

    public AccessDeviceLinkBuilder(AccessDeviceLink base) {
        this.accessDeviceId = base.getAccessDeviceId();
        this.accessDeviceUpPortName = base.getAccessDeviceUpPortName();
        this.edgeDeviceDownPortName = base.getEdgeDeviceDownPortName();
        this.edgeDeviceId = base.getEdgeDeviceId();
        this.transparentDevice = base.getTransparentDevice();
    }

    public String getAccessDeviceId() {
        return accessDeviceId;
    }

    public AccessDeviceLinkBuilder setAccessDeviceId(String value) {
        this.accessDeviceId = value;
        return this;
    }

    public String getAccessDeviceUpPortName() {
        return accessDeviceUpPortName;
    }

    public AccessDeviceLinkBuilder setAccessDeviceUpPortName(String value) {
        this.accessDeviceUpPortName = value;
        return this;
    }

    public String getEdgeDeviceDownPortName() {
        return edgeDeviceDownPortName;
    }

    public AccessDeviceLinkBuilder setEdgeDeviceDownPortName(String value) {
        this.edgeDeviceDownPortName = value;
        return this;
    }

    public String getEdgeDeviceId() {
        return edgeDeviceId;
    }

    public AccessDeviceLinkBuilder setEdgeDeviceId(String value) {
        this.edgeDeviceId = value;
        return this;
    }

    public List<TransparentDevice> getTransparentDevice() {
        return transparentDevice;
    }

    public AccessDeviceLinkBuilder setTransparentDevice(List<TransparentDevice> value) {
        this.transparentDevice = value;
        return this;
    }

    public AccessDeviceLink build() {
        return new AccessDeviceLinkImpl(this);
    }

    private static final class AccessDeviceLinkImpl implements AccessDeviceLink {
        private final String accessDeviceId;
        private final String accessDeviceUpPortName;
        private final String edgeDeviceDownPortName;
        private final String edgeDeviceId;
        private final List<TransparentDevice> transparentDevice;

        AccessDeviceLinkImpl(AccessDeviceLinkBuilder builder) {
            this.accessDeviceId = builder.getAccessDeviceId();
            this.accessDeviceUpPortName = builder.getAccessDeviceUpPortName();
            this.edgeDeviceDownPortName = builder.getEdgeDeviceDownPortName();
            this.edgeDeviceId = builder.getEdgeDeviceId();
            this.transparentDevice = builder.getTransparentDevice();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AccessDeviceLink.class;
        }

        public String getAccessDeviceId() {
            return accessDeviceId;
        }

        public String getAccessDeviceUpPortName() {
            return accessDeviceUpPortName;
        }

        public String getEdgeDeviceDownPortName() {
            return edgeDeviceDownPortName;
        }

        public String getEdgeDeviceId() {
            return edgeDeviceId;
        }

        public List<TransparentDevice> getTransparentDevice() {
            return transparentDevice;
        }

        @Override
        public String toString() {
            return "AccessDeviceLink{" + "accessDeviceId=" + accessDeviceId + ", " + "accessDeviceUpPortName=" + accessDeviceUpPortName + ", " + "edgeDeviceDownPortName=" + edgeDeviceDownPortName + ", " + "edgeDeviceId=" + edgeDeviceId + ", " + "transparentDevice=" + transparentDevice + "}";
        }
    }
}
