// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.l2.access;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DevicePortsBuilder {

    public DevicePortsBuilder() {
    }

    public DevicePortsBuilder(DevicePorts base) {
    }

    public DevicePorts build() {
        return new DevicePortsImpl(this);
    }

    private static final class DevicePortsImpl implements DevicePorts {

        DevicePortsImpl(DevicePortsBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DevicePorts.class;
        }

        @Override
        public String toString() {
            return "DevicePorts{" + "}";
        }
    }
}
