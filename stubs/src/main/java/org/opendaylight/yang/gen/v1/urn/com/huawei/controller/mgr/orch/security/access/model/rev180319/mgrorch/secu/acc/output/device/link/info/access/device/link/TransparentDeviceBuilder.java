// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.access.device.link;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class TransparentDeviceBuilder {
    private String transparentDeviceDownPortName;
    private String transparentDeviceId;
    private String transparentDeviceUpPortName;

    public TransparentDeviceBuilder() {
    }

    public TransparentDeviceBuilder(TransparentDevice base) {
        this.transparentDeviceDownPortName = base.getTransparentDeviceDownPortName();
        this.transparentDeviceId = base.getTransparentDeviceId();
        this.transparentDeviceUpPortName = base.getTransparentDeviceUpPortName();
    }

    public String getTransparentDeviceDownPortName() {
        return transparentDeviceDownPortName;
    }

    public TransparentDeviceBuilder setTransparentDeviceDownPortName(String value) {
        this.transparentDeviceDownPortName = value;
        return this;
    }

    public String getTransparentDeviceId() {
        return transparentDeviceId;
    }

    public TransparentDeviceBuilder setTransparentDeviceId(String value) {
        this.transparentDeviceId = value;
        return this;
    }

    public String getTransparentDeviceUpPortName() {
        return transparentDeviceUpPortName;
    }

    public TransparentDeviceBuilder setTransparentDeviceUpPortName(String value) {
        this.transparentDeviceUpPortName = value;
        return this;
    }

    public TransparentDevice build() {
        return new TransparentDeviceImpl(this);
    }

    private static final class TransparentDeviceImpl implements TransparentDevice {
        private final String transparentDeviceDownPortName;
        private final String transparentDeviceId;
        private final String transparentDeviceUpPortName;

        TransparentDeviceImpl(TransparentDeviceBuilder builder) {
            this.transparentDeviceDownPortName = builder.getTransparentDeviceDownPortName();
            this.transparentDeviceId = builder.getTransparentDeviceId();
            this.transparentDeviceUpPortName = builder.getTransparentDeviceUpPortName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return TransparentDevice.class;
        }

        public String getTransparentDeviceDownPortName() {
            return transparentDeviceDownPortName;
        }

        public String getTransparentDeviceId() {
            return transparentDeviceId;
        }

        public String getTransparentDeviceUpPortName() {
            return transparentDeviceUpPortName;
        }

        @Override
        public String toString() {
            return "TransparentDevice{" + "transparentDeviceDownPortName=" + transparentDeviceDownPortName + ", " + "transparentDeviceId=" + transparentDeviceId + ", " + "transparentDeviceUpPortName=" + transparentDeviceUpPortName + "}";
        }
    }
}
