// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DevicePortBuilder {
    private String devicePortAuthMode;
    private String devicePortName;

    public DevicePortBuilder() {
    }

    public DevicePortBuilder(DevicePort base) {
        this.devicePortAuthMode = base.getDevicePortAuthMode();
        this.devicePortName = base.getDevicePortName();
    }

    public String getDevicePortAuthMode() {
        return devicePortAuthMode;
    }

    public DevicePortBuilder setDevicePortAuthMode(String value) {
        this.devicePortAuthMode = value;
        return this;
    }

    public String getDevicePortName() {
        return devicePortName;
    }

    public DevicePortBuilder setDevicePortName(String value) {
        this.devicePortName = value;
        return this;
    }

    public DevicePort build() {
        return new DevicePortImpl(this);
    }

    private static final class DevicePortImpl implements DevicePort {
        private final String devicePortAuthMode;
        private final String devicePortName;

        DevicePortImpl(DevicePortBuilder builder) {
            this.devicePortAuthMode = builder.getDevicePortAuthMode();
            this.devicePortName = builder.getDevicePortName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DevicePort.class;
        }

        public String getDevicePortAuthMode() {
            return devicePortAuthMode;
        }

        public String getDevicePortName() {
            return devicePortName;
        }

        @Override
        public String toString() {
            return "DevicePort{" + "devicePortAuthMode=" + devicePortAuthMode + ", " + "devicePortName=" + devicePortName + "}";
        }
    }
}
