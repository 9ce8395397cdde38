// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.Rule;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AclParamBuilder {
    private String aclId;
    private List<Rule> rule;

    public AclParamBuilder() {
    }

    public String getAclId() {
        return aclId;
    }

    public AclParamBuilder setAclId(String value) {
        this.aclId = value;
        return this;
    }

    public List<Rule> getRule() {
        return rule;
    }

    public AclParamBuilder setRule(List<Rule> value) {
        this.rule = value;
        return this;
    }

    public AclParam build() {
        return new AclParamImpl(this);
    }

    private static final class AclParamImpl implements AclParam {
        private final String aclId;
        private final List<Rule> rule;

        AclParamImpl(AclParamBuilder builder) {
            this.aclId = builder.getAclId();
            this.rule = builder.getRule();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AclParam.class;
        }

        public String getAclId() {
            return aclId;
        }

        public List<Rule> getRule() {
            return rule;
        }

        @Override
        public String toString() {
            return "AclParam{" + "aclId=" + aclId + ", " + "rule=" + rule + "}";
        }
    }
}
