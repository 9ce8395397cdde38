// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class FreeRuleTemplateBuilder {
    private Integer aclNum;
    private String destIp;
    private Integer ipMask;
    private Boolean ipv6Flag;

    public FreeRuleTemplateBuilder() {
    }

    public Integer getAclNum() {
        return aclNum;
    }

    public FreeRuleTemplateBuilder setAclNum(Integer value) {
        this.aclNum = value;
        return this;
    }

    public String getDestIp() {
        return destIp;
    }

    public FreeRuleTemplateBuilder setDestIp(String value) {
        this.destIp = value;
        return this;
    }

    public Integer getIpMask() {
        return ipMask;
    }

    public FreeRuleTemplateBuilder setIpMask(Integer value) {
        this.ipMask = value;
        return this;
    }

    public Boolean isIpv6Flag() {
        return ipv6Flag;
    }

    public FreeRuleTemplateBuilder setIpv6Flag(Boolean value) {
        this.ipv6Flag = value;
        return this;
    }

    public FreeRuleTemplate build() {
        return new FreeRuleTemplateImpl(this);
    }

    private static final class FreeRuleTemplateImpl implements FreeRuleTemplate {
        private final Integer aclNum;
        private final String destIp;
        private final Integer ipMask;
        private final Boolean ipv6Flag;

        FreeRuleTemplateImpl(FreeRuleTemplateBuilder builder) {
            this.aclNum = builder.getAclNum();
            this.destIp = builder.getDestIp();
            this.ipMask = builder.getIpMask();
            this.ipv6Flag = builder.isIpv6Flag();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return FreeRuleTemplate.class;
        }

        public Integer getAclNum() {
            return aclNum;
        }

        public String getDestIp() {
            return destIp;
        }

        public Integer getIpMask() {
            return ipMask;
        }

        public Boolean isIpv6Flag() {
            return ipv6Flag;
        }

        @Override
        public String toString() {
            return "FreeRuleTemplate{" + "aclNum=" + aclNum + ", " + "destIp=" + destIp + ", " + "ipMask=" + ipMask + ", " + "ipv6Flag=" + ipv6Flag + "}";
        }
    }
}
