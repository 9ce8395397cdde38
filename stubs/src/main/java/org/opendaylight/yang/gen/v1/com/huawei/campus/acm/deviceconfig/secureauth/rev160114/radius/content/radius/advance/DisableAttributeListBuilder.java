// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class DisableAttributeListBuilder {
    private String fAttributeName;
    private Boolean fDisableReceive;
    private Boolean fDisableSend;

    public DisableAttributeListBuilder() {
    }

    public DisableAttributeListBuilder(DisableAttributeList base) {
        BindingProxy.copyFields(base, this);
    }

    public String getAttributeName() {
        return fAttributeName;
    }

    public DisableAttributeListBuilder setAttributeName(String value) {
        this.fAttributeName = value;
        return this;
    }

    public Boolean isDisableReceive() {
        return fDisableReceive;
    }

    public DisableAttributeListBuilder setDisableReceive(Boolean value) {
        this.fDisableReceive = value;
        return this;
    }

    public Boolean isDisableSend() {
        return fDisableSend;
    }

    public DisableAttributeListBuilder setDisableSend(Boolean value) {
        this.fDisableSend = value;
        return this;
    }

    public DisableAttributeList build() {
        Map<String, Object> values = new HashMap<>();
        values.put("attributeName", fAttributeName);
        values.put("disableReceive", fDisableReceive);
        values.put("disableSend", fDisableSend);
        return BindingProxy.of(DisableAttributeList.class, values);
    }
}
