// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class NetEdgesBindVlanBuilder implements Builder<NetEdgesBindVlan> {
    private String deviceId;
    private List<Short> vlans;

    /**
     * Only an empty constructor exists here; the generated builder also offers one that copies
     * fields from an existing object.
     */
    public NetEdgesBindVlanBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public NetEdgesBindVlanBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<Short> getVlans() {
        return vlans;
    }

    public NetEdgesBindVlanBuilder setVlans(List<Short> value) {
        this.vlans = value;
        return this;
    }

    @Override
    public NetEdgesBindVlan build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("vlans", vlans);
        return BindingProxy.of(NetEdgesBindVlan.class, values);
    }
}
