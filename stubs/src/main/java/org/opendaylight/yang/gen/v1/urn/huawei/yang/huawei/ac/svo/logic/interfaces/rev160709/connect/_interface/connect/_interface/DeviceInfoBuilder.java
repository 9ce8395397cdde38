// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeviceInfoBuilder {

    public DeviceInfoBuilder() {
    }

    public DeviceInfoBuilder(DeviceInfo base) {
    }

    public DeviceInfo build() {
        return new DeviceInfoImpl(this);
    }

    private static final class DeviceInfoImpl implements DeviceInfo {

        DeviceInfoImpl(DeviceInfoBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeviceInfo.class;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" + "}";
        }
    }
}
