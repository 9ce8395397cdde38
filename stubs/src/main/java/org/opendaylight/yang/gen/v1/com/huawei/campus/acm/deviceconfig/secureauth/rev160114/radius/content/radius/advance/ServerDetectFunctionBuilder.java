// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated builder, this stub has no addAugmentation method, so the built object
 * carries only these three leaves.
 */
public class ServerDetectFunctionBuilder {
    private Boolean fServerDetectEnable;
    private String fTestUserName;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fTestUserPassword;

    public ServerDetectFunctionBuilder() {
    }

    public ServerDetectFunctionBuilder(ServerDetectFunction base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isServerDetectEnable() {
        return fServerDetectEnable;
    }

    public ServerDetectFunctionBuilder setServerDetectEnable(Boolean value) {
        this.fServerDetectEnable = value;
        return this;
    }

    public String getTestUserName() {
        return fTestUserName;
    }

    public ServerDetectFunctionBuilder setTestUserName(String value) {
        this.fTestUserName = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getTestUserPassword() {
        return fTestUserPassword;
    }

    public ServerDetectFunctionBuilder setTestUserPassword(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fTestUserPassword = value;
        return this;
    }

    public ServerDetectFunction build() {
        Map<String, Object> values = new HashMap<>();
        values.put("serverDetectEnable", fServerDetectEnable);
        values.put("testUserName", fTestUserName);
        values.put("testUserPassword", fTestUserPassword);
        return BindingProxy.of(ServerDetectFunction.class, values);
    }
}
