// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GlobalVlanItemBuilder implements Builder<GlobalVlanItem> {
    private org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType connectType;
    private String deviceId;
    private List<Integer> vlans;

    /**
     * This stub has no constructor that copies from an existing GlobalVlanItem, although generated
     * OpenDaylight builders provide one.
     */
    public GlobalVlanItemBuilder() {
    }

    public org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType getConnectType() {
        return connectType;
    }

    public GlobalVlanItemBuilder setConnectType(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType value) {
        this.connectType = value;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public GlobalVlanItemBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<Integer> getVlans() {
        return vlans;
    }

    public GlobalVlanItemBuilder setVlans(List<Integer> value) {
        this.vlans = value;
        return this;
    }

    @Override
    public GlobalVlanItem build() {
        Map<String, Object> values = new HashMap<>();
        values.put("connectType", connectType);
        values.put("deviceId", deviceId);
        values.put("vlans", vlans);
        return BindingProxy.of(GlobalVlanItem.class, values);
    }
}
