// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list.DeviceVnsIpFilter;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateExtRoutePolicyInputBuilder {
    private List<DeviceVnsIpFilter> deviceVnsIpFilter;

    public UpdateExtRoutePolicyInputBuilder() {
    }

    public List<DeviceVnsIpFilter> getDeviceVnsIpFilter() {
        return deviceVnsIpFilter;
    }

    public UpdateExtRoutePolicyInputBuilder setDeviceVnsIpFilter(List<DeviceVnsIpFilter> value) {
        this.deviceVnsIpFilter = value;
        return this;
    }

    public UpdateExtRoutePolicyInput build() {
        return new UpdateExtRoutePolicyInputImpl(this);
    }

    private static final class UpdateExtRoutePolicyInputImpl implements UpdateExtRoutePolicyInput {
        private final List<DeviceVnsIpFilter> deviceVnsIpFilter;

        UpdateExtRoutePolicyInputImpl(UpdateExtRoutePolicyInputBuilder builder) {
            this.deviceVnsIpFilter = builder.getDeviceVnsIpFilter();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateExtRoutePolicyInput.class;
        }

        public List<DeviceVnsIpFilter> getDeviceVnsIpFilter() {
            return deviceVnsIpFilter;
        }

        @Override
        public String toString() {
            return "UpdateExtRoutePolicyInput{" + "deviceVnsIpFilter=" + deviceVnsIpFilter + "}";
        }
    }
}
