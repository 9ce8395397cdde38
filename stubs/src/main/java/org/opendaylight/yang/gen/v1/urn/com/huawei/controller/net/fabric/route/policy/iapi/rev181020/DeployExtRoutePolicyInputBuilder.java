// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilter;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no copy constructor from DeployExtRoutePolicyInput.
 */
public class DeployExtRoutePolicyInputBuilder implements Builder<DeployExtRoutePolicyInput> {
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

    /**
     * Instead of building a generated value class, this stub hands a property-name map to
     * BindingProxy.of.
     */
    @Override
    public DeployExtRoutePolicyInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceIpFilter", deviceIpFilter);
        values.put("producer", producer);
        values.put("vnId", vnId);
        return BindingProxy.of(DeployExtRoutePolicyInput.class, values);
    }
}
