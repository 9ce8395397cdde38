// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AutomaticServerDetectionParamBuilder {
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

    public AutomaticServerDetectionParam build() {
        return new AutomaticServerDetectionParamImpl(this);
    }

    private static final class AutomaticServerDetectionParamImpl implements AutomaticServerDetectionParam {
        private final String name;
        private final Password password;

        AutomaticServerDetectionParamImpl(AutomaticServerDetectionParamBuilder builder) {
            this.name = builder.getName();
            this.password = builder.getPassword();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AutomaticServerDetectionParam.class;
        }

        public String getName() {
            return name;
        }

        public Password getPassword() {
            return password;
        }

        @Override
        public String toString() {
            return "AutomaticServerDetectionParam{" + "name=" + name + ", " + "password=" + password + "}";
        }
    }
}
