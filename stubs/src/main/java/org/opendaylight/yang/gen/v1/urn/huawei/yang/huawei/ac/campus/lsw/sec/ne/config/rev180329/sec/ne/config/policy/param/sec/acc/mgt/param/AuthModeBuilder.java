// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects a flag, an untyped item id and a policy, and build() copies the three references into a
 * view with final fields. The copy constructor reads the base's getters, so a null base throws.
 * The view has no equals or hashCode, unlike generated bindings, so comparison is by identity.
 */
public class AuthModeBuilder {
    private Boolean authmodeFlag;
    private Object itemId;
    private Policy policy;

    public AuthModeBuilder() {
    }

    public AuthModeBuilder(AuthMode base) {
        this.authmodeFlag = base.isAuthmodeFlag();
        this.itemId = base.getItemId();
        this.policy = base.getPolicy();
    }

    public Boolean isAuthmodeFlag() {
        return authmodeFlag;
    }

    public AuthModeBuilder setAuthmodeFlag(Boolean value) {
        this.authmodeFlag = value;
        return this;
    }

    public Object getItemId() {
        return itemId;
    }

    public AuthModeBuilder setItemId(Object value) {
        this.itemId = value;
        return this;
    }

    public Policy getPolicy() {
        return policy;
    }

    public AuthModeBuilder setPolicy(Policy value) {
        this.policy = value;
        return this;
    }

    public AuthMode build() {
        return new AuthModeImpl(this);
    }

    /**
     * Equality is inherited from Object, so views built from equal values are still unequal.
     */
    private static final class AuthModeImpl implements AuthMode {
        private final Boolean authmodeFlag;
        private final Object itemId;
        private final Policy policy;

        AuthModeImpl(AuthModeBuilder builder) {
            this.authmodeFlag = builder.isAuthmodeFlag();
            this.itemId = builder.getItemId();
            this.policy = builder.getPolicy();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthMode.class;
        }

        @Override
        public Boolean isAuthmodeFlag() {
            return authmodeFlag;
        }

        @Override
        public Object getItemId() {
            return itemId;
        }

        @Override
        public Policy getPolicy() {
            return policy;
        }

        @Override
        public String toString() {
            return "AuthMode{" + "authmodeFlag=" + authmodeFlag + ", " + "itemId=" + itemId + ", " + "policy=" + policy + "}";
        }
    }
}
