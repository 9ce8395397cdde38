// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub; generated binding builders also take an existing
 * RadiusAttributes and copy its values.
 */
public class RadiusAttributesBuilder implements Builder<RadiusAttributes> {
    private String attributeName;
    private Boolean disableReceive;
    private Boolean disableSend;

    public RadiusAttributesBuilder() {
    }

    public String getAttributeName() {
        return attributeName;
    }

    public RadiusAttributesBuilder setAttributeName(String value) {
        this.attributeName = value;
        return this;
    }

    public Boolean isDisableReceive() {
        return disableReceive;
    }

    public RadiusAttributesBuilder setDisableReceive(Boolean value) {
        this.disableReceive = value;
        return this;
    }

    public Boolean isDisableSend() {
        return disableSend;
    }

    public RadiusAttributesBuilder setDisableSend(Boolean value) {
        this.disableSend = value;
        return this;
    }

    @Override
    public RadiusAttributes build() {
        Map<String, Object> values = new HashMap<>();
        values.put("attributeName", attributeName);
        values.put("disableReceive", disableReceive);
        values.put("disableSend", disableSend);
        return BindingProxy.of(RadiusAttributes.class, values);
    }
}
