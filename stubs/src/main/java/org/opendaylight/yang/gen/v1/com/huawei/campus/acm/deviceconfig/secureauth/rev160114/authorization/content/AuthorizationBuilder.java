// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class AuthorizationBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization.AuthorizationServer> fAuthorizationServer;

    public AuthorizationBuilder() {
    }

    public AuthorizationBuilder(Authorization base) {
        BindingProxy.copyFields(base, this);
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization.AuthorizationServer> getAuthorizationServer() {
        return fAuthorizationServer;
    }

    public AuthorizationBuilder setAuthorizationServer(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization.AuthorizationServer> value) {
        this.fAuthorizationServer = value;
        return this;
    }

    /**
     * Unlike the generated builder, which returns its own implementation class, this stub maps the
     * list under "authorizationServer" for BindingProxy.of.
     */
    public Authorization build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authorizationServer", fAuthorizationServer);
        return BindingProxy.of(Authorization.class, values);
    }
}
