// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2VlanMulticastItemBuilder implements Builder<L2VlanMulticastItem> {
    private String deviceId;
    private Boolean querierEnable;
    private String subnetId;
    private Integer vlanId;

    /**
     * This stub has no copy constructor from an existing L2VlanMulticastItem, while the generated
     * builder does.
     */
    public L2VlanMulticastItemBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public L2VlanMulticastItemBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public Boolean isQuerierEnable() {
        return querierEnable;
    }

    public L2VlanMulticastItemBuilder setQuerierEnable(Boolean value) {
        this.querierEnable = value;
        return this;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public L2VlanMulticastItemBuilder setSubnetId(String value) {
        this.subnetId = value;
        return this;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public L2VlanMulticastItemBuilder setVlanId(Integer value) {
        this.vlanId = value;
        return this;
    }

    @Override
    public L2VlanMulticastItem build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("querierEnable", querierEnable);
        values.put("subnetId", subnetId);
        values.put("vlanId", vlanId);
        return BindingProxy.of(L2VlanMulticastItem.class, values);
    }
}
