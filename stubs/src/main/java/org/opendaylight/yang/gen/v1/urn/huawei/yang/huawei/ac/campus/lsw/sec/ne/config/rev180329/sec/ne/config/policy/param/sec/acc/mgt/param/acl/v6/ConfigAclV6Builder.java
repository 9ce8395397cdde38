// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v6.config.acl.v6.IpV6List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConfigAclV6Builder {
    private String aclId;
    private List<IpV6List> ipV6List;
    private OperationBase operation;

    public ConfigAclV6Builder() {
    }

    public ConfigAclV6Builder(ConfigAclV6 base) {
        this.aclId = base.getAclId();
        this.ipV6List = base.getIpV6List();
        this.operation = base.getOperation();
    }

    public String getAclId() {
        return aclId;
    }

    public ConfigAclV6Builder setAclId(String value) {
        this.aclId = value;
        return this;
    }

    public List<IpV6List> getIpV6List() {
        return ipV6List;
    }

    public ConfigAclV6Builder setIpV6List(List<IpV6List> value) {
        this.ipV6List = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ConfigAclV6Builder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public ConfigAclV6 build() {
        return new ConfigAclV6Impl(this);
    }

    /**
     * No equals or hashCode is defined in this stub, so two instances built from the same values
     * are equal only if they are the same object, unlike generated bindings, which compare them
     * field by field.
     */
    private static final class ConfigAclV6Impl implements ConfigAclV6 {
        private final String aclId;
        private final List<IpV6List> ipV6List;
        private final OperationBase operation;

        ConfigAclV6Impl(ConfigAclV6Builder builder) {
            this.aclId = builder.getAclId();
            this.ipV6List = builder.getIpV6List();
            this.operation = builder.getOperation();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConfigAclV6.class;
        }

        @Override
        public String getAclId() {
            return aclId;
        }

        @Override
        public List<IpV6List> getIpV6List() {
            return ipV6List;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String toString() {
            return "ConfigAclV6{" + "aclId=" + aclId + ", " + "ipV6List=" + ipV6List + ", " + "operation=" + operation + "}";
        }
    }
}
