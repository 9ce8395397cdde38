// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.ConfigAclV6;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps one ACL list, and build() shares that reference with a view that compares by identity,
 * lacking the equals and hashCode generated bindings have.
 */
public class AclV6Builder {
    private List<ConfigAclV6> configAclV6;

    public AclV6Builder() {
    }

    public AclV6Builder(AclV6 base) {
        this.configAclV6 = base.getConfigAclV6();
    }

    public List<ConfigAclV6> getConfigAclV6() {
        return configAclV6;
    }

    public AclV6Builder setConfigAclV6(List<ConfigAclV6> value) {
        this.configAclV6 = value;
        return this;
    }

    public AclV6 build() {
        return new AclV6Impl(this);
    }

    private static final class AclV6Impl implements AclV6 {
        private final List<ConfigAclV6> configAclV6;

        AclV6Impl(AclV6Builder builder) {
            this.configAclV6 = builder.getConfigAclV6();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AclV6.class;
        }

        @Override
        public List<ConfigAclV6> getConfigAclV6() {
            return configAclV6;
        }

        @Override
        public String toString() {
            return "AclV6{" + "configAclV6=" + configAclV6 + "}";
        }
    }
}
