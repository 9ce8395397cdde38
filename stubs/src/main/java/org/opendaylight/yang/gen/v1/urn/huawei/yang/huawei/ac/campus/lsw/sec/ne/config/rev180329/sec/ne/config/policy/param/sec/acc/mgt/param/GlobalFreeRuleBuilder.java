// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv6AclTemplate;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GlobalFreeRuleBuilder {
    private List<String> createAuthenProfiles;
    private List<String> deleteAuthenProfiles;
    private Integer deleteIpv4AclNum;
    private Integer deleteIpv6AclNum;
    private Ipv4AclTemplate ipv4AclTemplate;
    private Ipv6AclTemplate ipv6AclTemplate;

    public GlobalFreeRuleBuilder() {
    }

    public GlobalFreeRuleBuilder(GlobalFreeRule base) {
        this.createAuthenProfiles = base.getCreateAuthenProfiles();
        this.deleteAuthenProfiles = base.getDeleteAuthenProfiles();
        this.deleteIpv4AclNum = base.getDeleteIpv4AclNum();
        this.deleteIpv6AclNum = base.getDeleteIpv6AclNum();
        this.ipv4AclTemplate = base.getIpv4AclTemplate();
        this.ipv6AclTemplate = base.getIpv6AclTemplate();
    }

    public List<String> getCreateAuthenProfiles() {
        return createAuthenProfiles;
    }

    public GlobalFreeRuleBuilder setCreateAuthenProfiles(List<String> value) {
        this.createAuthenProfiles = value;
        return this;
    }

    public List<String> getDeleteAuthenProfiles() {
        return deleteAuthenProfiles;
    }

    public GlobalFreeRuleBuilder setDeleteAuthenProfiles(List<String> value) {
        this.deleteAuthenProfiles = value;
        return this;
    }

    public Integer getDeleteIpv4AclNum() {
        return deleteIpv4AclNum;
    }

    public GlobalFreeRuleBuilder setDeleteIpv4AclNum(Integer value) {
        this.deleteIpv4AclNum = value;
        return this;
    }

    public Integer getDeleteIpv6AclNum() {
        return deleteIpv6AclNum;
    }

    public GlobalFreeRuleBuilder setDeleteIpv6AclNum(Integer value) {
        this.deleteIpv6AclNum = value;
        return this;
    }

    public Ipv4AclTemplate getIpv4AclTemplate() {
        return ipv4AclTemplate;
    }

    public GlobalFreeRuleBuilder setIpv4AclTemplate(Ipv4AclTemplate value) {
        this.ipv4AclTemplate = value;
        return this;
    }

    public Ipv6AclTemplate getIpv6AclTemplate() {
        return ipv6AclTemplate;
    }

    public GlobalFreeRuleBuilder setIpv6AclTemplate(Ipv6AclTemplate value) {
        this.ipv6AclTemplate = value;
        return this;
    }

    public GlobalFreeRule build() {
        return new GlobalFreeRuleImpl(this);
    }

    /**
     * In this stub only toString is overridden, so GlobalFreeRule equality is identity. Two values
     * built from identical profile lists, ACL numbers and templates are unequal. The generated
     * binding classes differ: they define equals and hashCode from the field values.
     */
    private static final class GlobalFreeRuleImpl implements GlobalFreeRule {
        private final List<String> createAuthenProfiles;
        private final List<String> deleteAuthenProfiles;
        private final Integer deleteIpv4AclNum;
        private final Integer deleteIpv6AclNum;
        private final Ipv4AclTemplate ipv4AclTemplate;
        private final Ipv6AclTemplate ipv6AclTemplate;

        GlobalFreeRuleImpl(GlobalFreeRuleBuilder builder) {
            this.createAuthenProfiles = builder.getCreateAuthenProfiles();
            this.deleteAuthenProfiles = builder.getDeleteAuthenProfiles();
            this.deleteIpv4AclNum = builder.getDeleteIpv4AclNum();
            this.deleteIpv6AclNum = builder.getDeleteIpv6AclNum();
            this.ipv4AclTemplate = builder.getIpv4AclTemplate();
            this.ipv6AclTemplate = builder.getIpv6AclTemplate();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GlobalFreeRule.class;
        }

        @Override
        public List<String> getCreateAuthenProfiles() {
            return createAuthenProfiles;
        }

        @Override
        public List<String> getDeleteAuthenProfiles() {
            return deleteAuthenProfiles;
        }

        @Override
        public Integer getDeleteIpv4AclNum() {
            return deleteIpv4AclNum;
        }

        @Override
        public Integer getDeleteIpv6AclNum() {
            return deleteIpv6AclNum;
        }

        @Override
        public Ipv4AclTemplate getIpv4AclTemplate() {
            return ipv4AclTemplate;
        }

        @Override
        public Ipv6AclTemplate getIpv6AclTemplate() {
            return ipv6AclTemplate;
        }

        @Override
        public String toString() {
            return "GlobalFreeRule{" + "createAuthenProfiles=" + createAuthenProfiles + ", " + "deleteAuthenProfiles=" + deleteAuthenProfiles + ", " + "deleteIpv4AclNum=" + deleteIpv4AclNum + ", " + "deleteIpv6AclNum=" + deleteIpv6AclNum + ", " + "ipv4AclTemplate=" + ipv4AclTemplate + ", " + "ipv6AclTemplate=" + ipv6AclTemplate + "}";
        }
    }
}
