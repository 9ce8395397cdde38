// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list.DeviceVnsIpFilter;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no copy constructor from UpdateExtRoutePolicyInput.
 */
public class UpdateExtRoutePolicyInputBuilder implements Builder<UpdateExtRoutePolicyInput> {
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

    /**
     * Instead of a generated value class, the result comes from BindingProxy.of over a
     * property-name map.
     */
    @Override
    public UpdateExtRoutePolicyInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceVnsIpFilter", deviceVnsIpFilter);
        return BindingProxy.of(UpdateExtRoutePolicyInput.class, values);
    }
}
