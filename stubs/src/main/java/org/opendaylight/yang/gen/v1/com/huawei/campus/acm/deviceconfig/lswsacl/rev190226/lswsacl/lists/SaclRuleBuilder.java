// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class SaclRuleBuilder {
    private Integer fIpVersion;
    private String fAction;
    private String fRuleId;
    private String fDstPortRange;
    private String fSrcPortRange;
    private Integer fIpProtocol;
    private String fDstIp;
    private String fSrcIp;
    private OperationBase fOperation;

    public SaclRuleBuilder() {
    }

    public SaclRuleBuilder(SaclRule base) {
        this.fIpVersion = base.getIpVersion();
        this.fAction = base.getAction();
        this.fRuleId = base.getRuleId();
        this.fDstPortRange = base.getDstPortRange();
        this.fSrcPortRange = base.getSrcPortRange();
        this.fIpProtocol = base.getIpProtocol();
        this.fDstIp = base.getDstIp();
        this.fSrcIp = base.getSrcIp();
        this.fOperation = base.getOperation();
    }

    public SaclRuleBuilder setIpVersion(Integer value) {
        this.fIpVersion = value;
        return this;
    }

    public Integer getIpVersion() {
        return fIpVersion;
    }

    public SaclRuleBuilder setAction(String value) {
        this.fAction = value;
        return this;
    }

    public String getAction() {
        return fAction;
    }

    public SaclRuleBuilder setRuleId(String value) {
        this.fRuleId = value;
        return this;
    }

    public String getRuleId() {
        return fRuleId;
    }

    public SaclRuleBuilder setDstPortRange(String value) {
        this.fDstPortRange = value;
        return this;
    }

    public String getDstPortRange() {
        return fDstPortRange;
    }

    public SaclRuleBuilder setSrcPortRange(String value) {
        this.fSrcPortRange = value;
        return this;
    }

    public String getSrcPortRange() {
        return fSrcPortRange;
    }

    public SaclRuleBuilder setIpProtocol(Integer value) {
        this.fIpProtocol = value;
        return this;
    }

    public Integer getIpProtocol() {
        return fIpProtocol;
    }

    public SaclRuleBuilder setDstIp(String value) {
        this.fDstIp = value;
        return this;
    }

    public String getDstIp() {
        return fDstIp;
    }

    public SaclRuleBuilder setSrcIp(String value) {
        this.fSrcIp = value;
        return this;
    }

    public String getSrcIp() {
        return fSrcIp;
    }

    public SaclRuleBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SaclRule build() {
        return new Impl(this);
    }

    private static final class Impl implements SaclRule {
        private final Integer fIpVersion;
        private final String fAction;
        private final String fRuleId;
        private final String fDstPortRange;
        private final String fSrcPortRange;
        private final Integer fIpProtocol;
        private final String fDstIp;
        private final String fSrcIp;
        private final OperationBase fOperation;

        Impl(SaclRuleBuilder builder) {
            this.fIpVersion = builder.fIpVersion;
            this.fAction = builder.fAction;
            this.fRuleId = builder.fRuleId;
            this.fDstPortRange = builder.fDstPortRange;
            this.fSrcPortRange = builder.fSrcPortRange;
            this.fIpProtocol = builder.fIpProtocol;
            this.fDstIp = builder.fDstIp;
            this.fSrcIp = builder.fSrcIp;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<SaclRule> implementedInterface() {
            return SaclRule.class;
        }

        @Override
        public Integer getIpVersion() {
            return fIpVersion;
        }

        @Override
        public String getAction() {
            return fAction;
        }

        @Override
        public String getRuleId() {
            return fRuleId;
        }

        @Override
        public String getDstPortRange() {
            return fDstPortRange;
        }

        @Override
        public String getSrcPortRange() {
            return fSrcPortRange;
        }

        @Override
        public Integer getIpProtocol() {
            return fIpProtocol;
        }

        @Override
        public String getDstIp() {
            return fDstIp;
        }

        @Override
        public String getSrcIp() {
            return fSrcIp;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        /**
         * In this stub, equals matches only another Impl made by this builder, comparing the nine
         * fields by value in order, unlike the generated binding, which accepts any DataObject
         * whose implementedInterface() is SaclRule and also compares augmentations; a SaclRule
         * from any other implementation is never equal to one built here.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIpVersion, fAction, fRuleId, fDstPortRange, fSrcPortRange, fIpProtocol, fDstIp, fSrcIp, fOperation};
        }

        /**
         * This stub prints "SaclRule" and the nine values by position in square brackets, nulls
         * included, unlike the generated binding, which prints "SaclRule{...}" with each non-null
         * field named.
         */
        @Override
        public String toString() {
            return "SaclRule" + java.util.Arrays.deepToString(values());
        }
    }
}
