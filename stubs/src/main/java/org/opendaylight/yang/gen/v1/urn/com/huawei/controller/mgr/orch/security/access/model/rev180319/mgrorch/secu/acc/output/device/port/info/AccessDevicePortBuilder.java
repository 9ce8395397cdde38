// Stand-in for a generated YANG binding builder of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessDevicePortBuilder {
    private String deviceId;
    private List<DevicePort> devicePort;

    public AccessDevicePortBuilder() {
    }

    public AccessDevicePortBuilder(AccessDevicePort base) {
        this.deviceId = base.getDeviceId();
        this.devicePort = base.getDevicePort();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AccessDevicePortBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<DevicePort> getDevicePort() {
        return devicePort;
    }

    public AccessDevicePortBuilder setDevicePort(List<DevicePort> value) {
        this.devicePort = value;
        return this;
    }

    public AccessDevicePort build() {
        return new AccessDevicePortImpl(this);
    }

    private static final class AccessDevicePortImpl implements AccessDevicePort {
        private final String deviceId;
        private final List<DevicePort> devicePort;

        AccessDevicePortImpl(AccessDevicePortBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.devicePort = builder.getDevicePort();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AccessDevicePort.class;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public List<DevicePort> getDevicePort() {
            return devicePort;
        }

        @Override
        public String toString() {
            return "AccessDevicePort{" + "deviceId=" + deviceId + ", " + "devicePort=" + devicePort + "}";
        }
    }
}
