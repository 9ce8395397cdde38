// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilter;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no copy constructor from DeviceVnsIpFilter.
 */
public class DeviceVnsIpFilterBuilder implements Builder<DeviceVnsIpFilter> {
    private String neId;
    private List<VnIpFilter> vnIpFilter;

    public DeviceVnsIpFilterBuilder() {
    }

    public String getNeId() {
        return neId;
    }

    public DeviceVnsIpFilterBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<VnIpFilter> getVnIpFilter() {
        return vnIpFilter;
    }

    public DeviceVnsIpFilterBuilder setVnIpFilter(List<VnIpFilter> value) {
        this.vnIpFilter = value;
        return this;
    }

    /**
     * Instead of a generated value class, the result comes from BindingProxy.of over a
     * property-name map.
     */
    @Override
    public DeviceVnsIpFilter build() {
        Map<String, Object> values = new HashMap<>();
        values.put("neId", neId);
        values.put("vnIpFilter", vnIpFilter);
        return BindingProxy.of(DeviceVnsIpFilter.class, values);
    }
}
