// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.Rule;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AclIpv6ParamBuilder {
    private String aclId;
    private List<Rule> rule;

    public AclIpv6ParamBuilder() {
    }

    public String getAclId() {
        return aclId;
    }

    public AclIpv6ParamBuilder setAclId(String value) {
        this.aclId = value;
        return this;
    }

    public List<Rule> getRule() {
        return rule;
    }

    public AclIpv6ParamBuilder setRule(List<Rule> value) {
        this.rule = value;
        return this;
    }

    public AclIpv6Param build() {
        return new AclIpv6ParamImpl(this);
    }

    private static final class AclIpv6ParamImpl implements AclIpv6Param {
        private final String aclId;
        private final List<Rule> rule;

        AclIpv6ParamImpl(AclIpv6ParamBuilder builder) {
            this.aclId = builder.getAclId();
            this.rule = builder.getRule();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AclIpv6Param.class;
        }

        public String getAclId() {
            return aclId;
        }

        public List<Rule> getRule() {
            return rule;
        }

        @Override
        public String toString() {
            return "AclIpv6Param{" + "aclId=" + aclId + ", " + "rule=" + rule + "}";
        }
    }
}
