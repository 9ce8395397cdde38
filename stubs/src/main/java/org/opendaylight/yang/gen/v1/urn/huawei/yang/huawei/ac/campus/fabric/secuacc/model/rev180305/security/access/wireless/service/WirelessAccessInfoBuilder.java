// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds three wireless-access fields and build() passes them by name to BindingProxy, while the
 * generated builder returns its own nested implementation class.
 */
public class WirelessAccessInfoBuilder implements Builder<WirelessAccessInfo> {
    private String devId;
    private Object optType;
    private String siteId;

    public WirelessAccessInfoBuilder() {
    }

    public WirelessAccessInfoBuilder(WirelessAccessInfo base) {
        this.devId = (String) (Object) base.getDevId();
        this.optType = base.getOptType();
        this.siteId = (String) (Object) base.getSiteId();
    }

    public String getDevId() {
        return devId;
    }

    public WirelessAccessInfoBuilder setDevId(String value) {
        this.devId = value;
        return this;
    }

    public Object getOptType() {
        return optType;
    }

    public WirelessAccessInfoBuilder setOptType(Object value) {
        this.optType = value;
        return this;
    }

    public String getSiteId() {
        return siteId;
    }

    public WirelessAccessInfoBuilder setSiteId(String value) {
        this.siteId = value;
        return this;
    }

    @Override
    public WirelessAccessInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("devId", devId);
        values.put("optType", optType);
        values.put("siteId", siteId);
        return BindingProxy.of(WirelessAccessInfo.class, values);
    }
}
