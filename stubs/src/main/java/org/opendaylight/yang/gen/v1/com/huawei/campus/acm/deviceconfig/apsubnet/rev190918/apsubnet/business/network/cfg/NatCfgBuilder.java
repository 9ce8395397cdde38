// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Gathers the ACL settings for NAT through chained setters or from an existing NatCfg, and build()
 * freezes them into an Impl. This stub has no augmentations. Its equals accepts only another stub
 * Impl, not any DataObject implementing NatCfg as generated classes do. Its toString prints bare
 * values in brackets.
 */
public class NatCfgBuilder {
    private String fAclId;
    private String fAclName;
    private Long fAclNumber;
    private String fOldAclId;
    private OperationBase fOperation;

    public NatCfgBuilder() {
    }

    public NatCfgBuilder(NatCfg base) {
        this.fAclId = base.getAclId();
        this.fAclName = base.getAclName();
        this.fAclNumber = base.getAclNumber();
        this.fOldAclId = base.getOldAclId();
        this.fOperation = base.getOperation();
    }

    public NatCfgBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public NatCfgBuilder setAclName(String value) {
        this.fAclName = value;
        return this;
    }

    public String getAclName() {
        return fAclName;
    }

    public NatCfgBuilder setAclNumber(Long value) {
        this.fAclNumber = value;
        return this;
    }

    public Long getAclNumber() {
        return fAclNumber;
    }

    public NatCfgBuilder setOldAclId(String value) {
        this.fOldAclId = value;
        return this;
    }

    public String getOldAclId() {
        return fOldAclId;
    }

    public NatCfgBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public NatCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements NatCfg {
        private final String fAclId;
        private final String fAclName;
        private final Long fAclNumber;
        private final String fOldAclId;
        private final OperationBase fOperation;

        Impl(NatCfgBuilder builder) {
            this.fAclId = builder.fAclId;
            this.fAclName = builder.fAclName;
            this.fAclNumber = builder.fAclNumber;
            this.fOldAclId = builder.fOldAclId;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<NatCfg> implementedInterface() {
            return NatCfg.class;
        }

        @Override
        public String getAclId() {
            return fAclId;
        }

        @Override
        public String getAclName() {
            return fAclName;
        }

        @Override
        public Long getAclNumber() {
            return fAclNumber;
        }

        @Override
        public String getOldAclId() {
            return fOldAclId;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAclId, fAclName, fAclNumber, fOldAclId, fOperation};
        }

        @Override
        public String toString() {
            return "NatCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
