// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class LvsBuilder {
    private String fDomain;
    private String fLvsIp;
    private Object fLvsUrl;

    public LvsBuilder() {
    }

    public LvsBuilder(Lvs base) {
        BindingProxy.copyFields(base, this);
    }

    public String getDomain() {
        return fDomain;
    }

    public LvsBuilder setDomain(String value) {
        this.fDomain = value;
        return this;
    }

    public String getLvsIp() {
        return fLvsIp;
    }

    public LvsBuilder setLvsIp(String value) {
        this.fLvsIp = value;
        return this;
    }

    public Object getLvsUrl() {
        return fLvsUrl;
    }

    public LvsBuilder setLvsUrl(Object value) {
        this.fLvsUrl = value;
        return this;
    }

    public Lvs build() {
        Map<String, Object> values = new HashMap<>();
        values.put("domain", fDomain);
        values.put("lvsIp", fLvsIp);
        values.put("lvsUrl", fLvsUrl);
        return BindingProxy.of(Lvs.class, values);
    }
}
