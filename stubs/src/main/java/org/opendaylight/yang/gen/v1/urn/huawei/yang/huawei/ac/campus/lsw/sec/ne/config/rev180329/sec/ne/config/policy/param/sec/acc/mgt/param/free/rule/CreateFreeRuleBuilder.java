// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateFreeRuleBuilder {
    private Integer aclNum;
    private String destinationIp;
    private int freeRuleId;
    private int ipMask;
    private boolean ipv6Flag;

    public CreateFreeRuleBuilder() {
    }

    public CreateFreeRuleBuilder(CreateFreeRule base) {
        this.aclNum = base.getAclNum();
        this.destinationIp = base.getDestinationIp();
        this.freeRuleId = base.getFreeRuleId();
        this.ipMask = base.getIpMask();
        this.ipv6Flag = base.getIpv6Flag();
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

    public int getFreeRuleId() {
        return freeRuleId;
    }

    public CreateFreeRuleBuilder setFreeRuleId(int value) {
        this.freeRuleId = value;
        return this;
    }

    public int getIpMask() {
        return ipMask;
    }

    public CreateFreeRuleBuilder setIpMask(int value) {
        this.ipMask = value;
        return this;
    }

    public boolean getIpv6Flag() {
        return ipv6Flag;
    }

    public CreateFreeRuleBuilder setIpv6Flag(boolean value) {
        this.ipv6Flag = value;
        return this;
    }

    public CreateFreeRule build() {
        return new CreateFreeRuleImpl(this);
    }

    private static final class CreateFreeRuleImpl implements CreateFreeRule {
        private final Integer aclNum;
        private final String destinationIp;
        private final int freeRuleId;
        private final int ipMask;
        private final boolean ipv6Flag;

        CreateFreeRuleImpl(CreateFreeRuleBuilder builder) {
            this.aclNum = builder.getAclNum();
            this.destinationIp = builder.getDestinationIp();
            this.freeRuleId = builder.getFreeRuleId();
            this.ipMask = builder.getIpMask();
            this.ipv6Flag = builder.getIpv6Flag();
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
        public int getFreeRuleId() {
            return freeRuleId;
        }

        @Override
        public int getIpMask() {
            return ipMask;
        }

        @Override
        public boolean getIpv6Flag() {
            return ipv6Flag;
        }

        @Override
        public String toString() {
            return "CreateFreeRule{" + "aclNum=" + aclNum + ", " + "destinationIp=" + destinationIp + ", " + "freeRuleId=" + freeRuleId + ", " + "ipMask=" + ipMask + ", " + "ipv6Flag=" + ipv6Flag + "}";
        }
    }
}
