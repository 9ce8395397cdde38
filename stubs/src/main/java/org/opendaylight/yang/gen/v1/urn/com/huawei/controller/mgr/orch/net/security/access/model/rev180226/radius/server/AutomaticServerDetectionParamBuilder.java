// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub; generated binding builders also take an existing
 * AutomaticServerDetectionParam and copy its values.
 */
public class AutomaticServerDetectionParamBuilder implements Builder<AutomaticServerDetectionParam> {
    private String name;
    private Password password;

    public AutomaticServerDetectionParamBuilder() {
    }

    public String getName() {
        return name;
    }

    public AutomaticServerDetectionParamBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public Password getPassword() {
        return password;
    }

    public AutomaticServerDetectionParamBuilder setPassword(Password value) {
        this.password = value;
        return this;
    }

    @Override
    public AutomaticServerDetectionParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        values.put("password", password);
        return BindingProxy.of(AutomaticServerDetectionParam.class, values);
    }
}
