// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilter;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployExtRoutePolicyInputBuilder {
    private List<DeviceIpFilter> deviceIpFilter;
    private String producer;
    private String vnId;

    public DeployExtRoutePolicyInputBuilder() {
    }

    public List<DeviceIpFilter> getDeviceIpFilter() {
        return deviceIpFilter;
    }

    public DeployExtRoutePolicyInputBuilder setDeviceIpFilter(List<DeviceIpFilter> value) {
        this.deviceIpFilter = value;
        return this;
    }

    public String getProducer() {
        return producer;
    }

    public DeployExtRoutePolicyInputBuilder setProducer(String value) {
        this.producer = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public DeployExtRoutePolicyInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    public DeployExtRoutePolicyInput build() {
        return new DeployExtRoutePolicyInputImpl(this);
    }

    private static final class DeployExtRoutePolicyInputImpl implements DeployExtRoutePolicyInput {
        private final List<DeviceIpFilter> deviceIpFilter;
        private final String producer;
        private final String vnId;

        DeployExtRoutePolicyInputImpl(DeployExtRoutePolicyInputBuilder builder) {
            this.deviceIpFilter = builder.getDeviceIpFilter();
            this.producer = builder.getProducer();
            this.vnId = builder.getVnId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployExtRoutePolicyInput.class;
        }

        public List<DeviceIpFilter> getDeviceIpFilter() {
            return deviceIpFilter;
        }

        public String getProducer() {
            return producer;
        }

        public String getVnId() {
            return vnId;
        }

        @Override
        public String toString() {
            return "DeployExtRoutePolicyInput{" + "deviceIpFilter=" + deviceIpFilter + ", " + "producer=" + producer + ", " + "vnId=" + vnId + "}";
        }
    }
}
