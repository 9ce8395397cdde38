// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class RadiusAuthServerBuilder {
    private String fIp;
    private Integer fPort;
    private Integer fWeight;

    public RadiusAuthServerBuilder() {
    }

    public RadiusAuthServerBuilder(RadiusAuthServer base) {
        BindingProxy.copyFields(base, this);
    }

    public String getIp() {
        return fIp;
    }

    public RadiusAuthServerBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public RadiusAuthServerBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Integer getWeight() {
        return fWeight;
    }

    public RadiusAuthServerBuilder setWeight(Integer value) {
        this.fWeight = value;
        return this;
    }

    public RadiusAuthServer build() {
        Map<String, Object> values = new HashMap<>();
        values.put("ip", fIp);
        values.put("port", fPort);
        values.put("weight", fWeight);
        return BindingProxy.of(RadiusAuthServer.class, values);
    }
}
