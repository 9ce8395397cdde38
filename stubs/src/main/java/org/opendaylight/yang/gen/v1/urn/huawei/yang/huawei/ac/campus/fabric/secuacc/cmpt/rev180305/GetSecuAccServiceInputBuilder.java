// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike generated builders, this stub keeps no augmentations: there is no addAugmentation, and
 * copying a base carries only deviceId and vnId.
 */
public class GetSecuAccServiceInputBuilder implements Builder<GetSecuAccServiceInput> {
    private String deviceId;
    private String vnId;

    public GetSecuAccServiceInputBuilder() {
    }

    public GetSecuAccServiceInputBuilder(GetSecuAccServiceInput base) {
        this.deviceId = (String) (Object) base.getDeviceId();
        this.vnId = (String) (Object) base.getVnId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public GetSecuAccServiceInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public GetSecuAccServiceInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    @Override
    public GetSecuAccServiceInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("vnId", vnId);
        return BindingProxy.of(GetSecuAccServiceInput.class, values);
    }
}
