// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateFreeRuleBuilder {
    private Integer aclNum;
    private String destinationIp;
    private Integer freeRuleId;
    private Integer ipMask;
    private Boolean ipv6Flag;

    public CreateFreeRuleBuilder() {
    }

    public CreateFreeRuleBuilder(CreateFreeRule base) {
        this.aclNum = base.getAclNum();
        this.destinationIp = base.getDestinationIp();
        this.freeRuleId = base.getFreeRuleId();
        this.ipMask = base.getIpMask();
        this.ipv6Flag = base.isIpv6Flag();
    }

    public Integer getAclNum() {
        return aclNum;
    }

    public CreateFreeRuleBuilder setAclNum(Integer value) {
        this.aclNum = value;
        return this;
    }

    public String getDestinationIp() {
        return destinationIp;
    }

    public CreateFreeRuleBuilder setDestinationIp(String value) {
        this.destinationIp = value;
        return this;
    }

    public Integer getFreeRuleId() {
        return freeRuleId;
    }

    public CreateFreeRuleBuilder setFreeRuleId(Integer value) {
        this.freeRuleId = value;
        return this;
    }

    public Integer getIpMask() {
        return ipMask;
    }

    public CreateFreeRuleBuilder setIpMask(Integer value) {
        this.ipMask = value;
        return this;
    }

    public Boolean isIpv6Flag() {
        return ipv6Flag;
    }

    public CreateFreeRuleBuilder setIpv6Flag(Boolean value) {
        this.ipv6Flag = value;
        return this;
    }

    public CreateFreeRule build() {
        return new CreateFreeRuleImpl(this);
    }

    /**
     * No equals or hashCode is defined in this stub, so two instances built from the same values
     * are equal only if they are the same object, unlike generated bindings, which compare them
     * field by field.
     */
    private static final class CreateFreeRuleImpl implements CreateFreeRule {
        private final Integer aclNum;
        private final String destinationIp;
        private final Integer freeRuleId;
        private final Integer ipMask;
        private final Boolean ipv6Flag;

        CreateFreeRuleImpl(CreateFreeRuleBuilder builder) {
            this.aclNum = builder.getAclNum();
            this.destinationIp = builder.getDestinationIp();
            this.freeRuleId = builder.getFreeRuleId();
            this.ipMask = builder.getIpMask();
            this.ipv6Flag = builder.isIpv6Flag();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateFreeRule.class;
        }

        @Override
        public Integer getAclNum() {
            return aclNum;
        }

        @Override
        public String getDestinationIp() {
            return destinationIp;
        }

        @Override
        public Integer getFreeRuleId() {
            return freeRuleId;
        }

        @Override
        public Integer getIpMask() {
            return ipMask;
        }

        @Override
        public Boolean isIpv6Flag() {
            return ipv6Flag;
        }

        @Override
        public String toString() {
            return "CreateFreeRule{" + "aclNum=" + aclNum + ", " + "destinationIp=" + destinationIp + ", " + "freeRuleId=" + freeRuleId + ", " + "ipMask=" + ipMask + ", " + "ipv6Flag=" + ipv6Flag + "}";
        }
    }
}
