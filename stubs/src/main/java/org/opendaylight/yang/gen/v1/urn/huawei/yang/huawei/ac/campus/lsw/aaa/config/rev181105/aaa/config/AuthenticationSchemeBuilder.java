// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.AcAaaMethod;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthenticationSchemeBuilder {
    private AcAaaMethod authenticationMode;
    private String name;
    private OperationBase operation;

    public AuthenticationSchemeBuilder() {
    }

    public AuthenticationSchemeBuilder(AuthenticationScheme base) {
        this.authenticationMode = base.getAuthenticationMode();
        this.name = base.getName();
        this.operation = base.getOperation();
    }

    public AcAaaMethod getAuthenticationMode() {
        return authenticationMode;
    }

    public AuthenticationSchemeBuilder setAuthenticationMode(AcAaaMethod value) {
        this.authenticationMode = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public AuthenticationSchemeBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public AuthenticationSchemeBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public AuthenticationScheme build() {
        return new AuthenticationSchemeImpl(this);
    }

    /**
     * This stub implementation overrides neither equals nor hashCode, so two schemes built from
     * the same values are unequal, unlike generated binding implementations, which compare by
     * field values.
     */
    private static final class AuthenticationSchemeImpl implements AuthenticationScheme {
        private final AcAaaMethod authenticationMode;
        private final String name;
        private final OperationBase operation;

        AuthenticationSchemeImpl(AuthenticationSchemeBuilder builder) {
            this.authenticationMode = builder.getAuthenticationMode();
            this.name = builder.getName();
            this.operation = builder.getOperation();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthenticationScheme.class;
        }

        @Override
        public AcAaaMethod getAuthenticationMode() {
            return authenticationMode;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String toString() {
            return "AuthenticationScheme{" + "authenticationMode=" + authenticationMode + ", " + "name=" + name + ", " + "operation=" + operation + "}";
        }
    }
}
