// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.ConfigAclV4;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps one ACL list, and build() passes the same reference to a view that compares by identity,
 * lacking the equals and hashCode generated bindings have.
 */
public class AclV4Builder {
    private List<ConfigAclV4> configAclV4;

    public AclV4Builder() {
    }

    public AclV4Builder(AclV4 base) {
        this.configAclV4 = base.getConfigAclV4();
    }

    public List<ConfigAclV4> getConfigAclV4() {
        return configAclV4;
    }

    public AclV4Builder setConfigAclV4(List<ConfigAclV4> value) {
        this.configAclV4 = value;
        return this;
    }

    public AclV4 build() {
        return new AclV4Impl(this);
    }

    private static final class AclV4Impl implements AclV4 {
        private final List<ConfigAclV4> configAclV4;

        AclV4Impl(AclV4Builder builder) {
            this.configAclV4 = builder.getConfigAclV4();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AclV4.class;
        }

        @Override
        public List<ConfigAclV4> getConfigAclV4() {
            return configAclV4;
        }

        @Override
        public String toString() {
            return "AclV4{" + "configAclV4=" + configAclV4 + "}";
        }
    }
}
