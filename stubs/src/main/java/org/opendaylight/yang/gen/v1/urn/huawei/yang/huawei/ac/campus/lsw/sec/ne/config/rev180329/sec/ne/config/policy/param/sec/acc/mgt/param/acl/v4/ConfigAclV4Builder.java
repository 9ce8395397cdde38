// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.config.acl.v4.IpV4List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConfigAclV4Builder {
    private String aclId;
    private List<IpV4List> ipV4List;
    private OperationBase operation;

    public ConfigAclV4Builder() {
    }

    public ConfigAclV4Builder(ConfigAclV4 base) {
        this.aclId = base.getAclId();
        this.ipV4List = base.getIpV4List();
        this.operation = base.getOperation();
    }

    public String getAclId() {
        return aclId;
    }

    public ConfigAclV4Builder setAclId(String value) {
        this.aclId = value;
        return this;
    }

    public List<IpV4List> getIpV4List() {
        return ipV4List;
    }

    public ConfigAclV4Builder setIpV4List(List<IpV4List> value) {
        this.ipV4List = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ConfigAclV4Builder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public ConfigAclV4 build() {
        return new ConfigAclV4Impl(this);
    }

    /**
     * No equals or hashCode is defined in this stub, so two instances built from the same values
     * are equal only if they are the same object, unlike generated bindings, which compare them
     * field by field.
     */
    private static final class ConfigAclV4Impl implements ConfigAclV4 {
        private final String aclId;
        private final List<IpV4List> ipV4List;
        private final OperationBase operation;

        ConfigAclV4Impl(ConfigAclV4Builder builder) {
            this.aclId = builder.getAclId();
            this.ipV4List = builder.getIpV4List();
            this.operation = builder.getOperation();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConfigAclV4.class;
        }

        @Override
        public String getAclId() {
            return aclId;
        }

        @Override
        public List<IpV4List> getIpV4List() {
            return ipV4List;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String toString() {
            return "ConfigAclV4{" + "aclId=" + aclId + ", " + "ipV4List=" + ipV4List + ", " + "operation=" + operation + "}";
        }
    }
}
