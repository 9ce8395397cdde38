// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfo;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds two wireless-service fields and build() passes them by name to BindingProxy, while the
 * generated builder returns its own nested implementation class.
 */
public class WirelessServiceBuilder implements Builder<WirelessService> {
    private Object optType;
    private List<WirelessAccessInfo> wirelessAccessInfo;

    public WirelessServiceBuilder() {
    }

    public WirelessServiceBuilder(WirelessService base) {
        this.optType = base.getOptType();
        this.wirelessAccessInfo = (List<WirelessAccessInfo>) (Object) base.getWirelessAccessInfo();
    }

    public Object getOptType() {
        return optType;
    }

    public WirelessServiceBuilder setOptType(Object value) {
        this.optType = value;
        return this;
    }

    public List<WirelessAccessInfo> getWirelessAccessInfo() {
        return wirelessAccessInfo;
    }

    public WirelessServiceBuilder setWirelessAccessInfo(List<WirelessAccessInfo> value) {
        this.wirelessAccessInfo = value;
        return this;
    }

    @Override
    public WirelessService build() {
        Map<String, Object> values = new HashMap<>();
        values.put("optType", optType);
        values.put("wirelessAccessInfo", wirelessAccessInfo);
        return BindingProxy.of(WirelessService.class, values);
    }
}
