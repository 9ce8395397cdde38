// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DevInfoBuilder {

    public DevInfoBuilder() {
    }

    public DevInfoBuilder(DevInfo base) {
    }

    public DevInfo build() {
        return new DevInfoImpl(this);
    }

    private static final class DevInfoImpl implements DevInfo {

        DevInfoImpl(DevInfoBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DevInfo.class;
        }

        @Override
        public String toString() {
            return "DevInfo{" + "}";
        }
    }
}
