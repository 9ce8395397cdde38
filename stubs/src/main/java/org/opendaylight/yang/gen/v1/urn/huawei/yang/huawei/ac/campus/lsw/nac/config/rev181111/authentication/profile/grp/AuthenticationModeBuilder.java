// Stand-in for a generated YANG binding builder of module revision rev181111.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Wraps one Mode value, which may stay null. Unlike a generated binding, the built object has no
 * equals or hashCode, so equal modes still compare unequal.
 */
public class AuthenticationModeBuilder {
    private AuthenticationMode.Mode mode;

    public AuthenticationModeBuilder() {
    }

    public AuthenticationModeBuilder(AuthenticationMode base) {
        this.mode = base.getMode();
    }

    public AuthenticationMode.Mode getMode() {
        return mode;
    }

    public AuthenticationModeBuilder setMode(AuthenticationMode.Mode value) {
        this.mode = value;
        return this;
    }

    public AuthenticationMode build() {
        return new AuthenticationModeImpl(this);
    }

    private static final class AuthenticationModeImpl implements AuthenticationMode {
        private final AuthenticationMode.Mode mode;

        AuthenticationModeImpl(AuthenticationModeBuilder builder) {
            this.mode = builder.getMode();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthenticationMode.class;
        }

        @Override
        public AuthenticationMode.Mode getMode() {
            return mode;
        }

        @Override
        public String toString() {
            return "AuthenticationMode{" + "mode=" + mode + "}";
        }
    }
}
