// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fluent builder whose build passes the device id and the Short VLAN list, keyed by property name,
 * to BindingProxy.of instead of creating a generated implementation class.
 */
public class EdgesBindVlanBuilder implements Builder<EdgesBindVlan> {
    private String deviceId;
    private List<Short> vlans;

    public EdgesBindVlanBuilder() {
    }

    public EdgesBindVlanBuilder(EdgesBindVlan base) {
        this.deviceId = (String) (Object) base.getDeviceId();
        this.vlans = (List<Short>) (Object) base.getVlans();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public EdgesBindVlanBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<Short> getVlans() {
        return vlans;
    }

    public EdgesBindVlanBuilder setVlans(List<Short> value) {
        this.vlans = value;
        return this;
    }

    @Override
    public EdgesBindVlan build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("vlans", vlans);
        return BindingProxy.of(EdgesBindVlan.class, values);
    }
}
