// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class BakUrltemplateParemeterBuilder {
    private String fName;
    private String fValue;

    public BakUrltemplateParemeterBuilder() {
    }

    public BakUrltemplateParemeterBuilder(BakUrltemplateParemeter base) {
        BindingProxy.copyFields(base, this);
    }

    public String getName() {
        return fName;
    }

    public BakUrltemplateParemeterBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getValue() {
        return fValue;
    }

    public BakUrltemplateParemeterBuilder setValue(String value) {
        this.fValue = value;
        return this;
    }

    /**
     * Unlike the generated builder's own implementation class, this stub hands BindingProxy.of a
     * map keyed name and value.
     */
    public BakUrltemplateParemeter build() {
        Map<String, Object> values = new HashMap<>();
        values.put("name", fName);
        values.put("value", fValue);
        return BindingProxy.of(BakUrltemplateParemeter.class, values);
    }
}
