// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class ServerDetectFunctionBuilder {
    private Boolean fServerDetectEnable;
    private String fTestUserName;
    private Password fTestUserPassword;

    public ServerDetectFunctionBuilder() {
    }

    public ServerDetectFunctionBuilder(ServerDetectFunction base) {
        this.fServerDetectEnable = base.isServerDetectEnable();
        this.fTestUserName = base.getTestUserName();
        this.fTestUserPassword = base.getTestUserPassword();
    }

    public ServerDetectFunctionBuilder setServerDetectEnable(Boolean value) {
        this.fServerDetectEnable = value;
        return this;
    }

    public Boolean isServerDetectEnable() {
        return fServerDetectEnable;
    }

    public ServerDetectFunctionBuilder setTestUserName(String value) {
        this.fTestUserName = value;
        return this;
    }

    public String getTestUserName() {
        return fTestUserName;
    }

    public ServerDetectFunctionBuilder setTestUserPassword(Password value) {
        this.fTestUserPassword = value;
        return this;
    }

    public Password getTestUserPassword() {
        return fTestUserPassword;
    }

    public ServerDetectFunction build() {
        return new Impl(this);
    }

    private static final class Impl implements ServerDetectFunction {
        private final Boolean fServerDetectEnable;
        private final String fTestUserName;
        private final Password fTestUserPassword;

        Impl(ServerDetectFunctionBuilder builder) {
            this.fServerDetectEnable = builder.fServerDetectEnable;
            this.fTestUserName = builder.fTestUserName;
            this.fTestUserPassword = builder.fTestUserPassword;
        }

        @Override
        public Class<ServerDetectFunction> implementedInterface() {
            return ServerDetectFunction.class;
        }

        @Override
        public Boolean isServerDetectEnable() {
            return fServerDetectEnable;
        }

        @Override
        public String getTestUserName() {
            return fTestUserName;
        }

        @Override
        public Password getTestUserPassword() {
            return fTestUserPassword;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fServerDetectEnable, fTestUserName, fTestUserPassword};
        }

        @Override
        public String toString() {
            return "ServerDetectFunction" + java.util.Arrays.deepToString(values());
        }
    }
}
