// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class AuthorizationServerBuilder {
    private String fServerIpAddress;

    public AuthorizationServerBuilder() {
    }

    public AuthorizationServerBuilder(AuthorizationServer base) {
        BindingProxy.copyFields(base, this);
    }

    public String getServerIpAddress() {
        return fServerIpAddress;
    }

    public AuthorizationServerBuilder setServerIpAddress(String value) {
        this.fServerIpAddress = value;
        return this;
    }

    /**
     * Unlike the generated builder's own implementation class, this stub passes BindingProxy.of a
     * map keyed "serverIpAddress".
     */
    public AuthorizationServer build() {
        Map<String, Object> values = new HashMap<>();
        values.put("serverIpAddress", fServerIpAddress);
        return BindingProxy.of(AuthorizationServer.class, values);
    }
}
