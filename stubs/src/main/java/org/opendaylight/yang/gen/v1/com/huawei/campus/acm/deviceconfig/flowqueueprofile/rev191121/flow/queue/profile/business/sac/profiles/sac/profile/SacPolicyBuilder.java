// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.sac.profile;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class SacPolicyBuilder {
    private Short fRemarkVaule;
    private Short fIndex;
    private String fAppId;
    private OperationBase fOperation;

    public SacPolicyBuilder() {
    }

    public SacPolicyBuilder(SacPolicy base) {
        this.fRemarkVaule = base.getRemarkVaule();
        this.fIndex = base.getIndex();
        this.fAppId = base.getAppId();
        this.fOperation = base.getOperation();
    }

    public SacPolicyBuilder setRemarkVaule(Short value) {
        this.fRemarkVaule = value;
        return this;
    }

    public Short getRemarkVaule() {
        return fRemarkVaule;
    }

    public SacPolicyBuilder setIndex(Short value) {
        this.fIndex = value;
        return this;
    }

    public Short getIndex() {
        return fIndex;
    }

    public SacPolicyBuilder setAppId(String value) {
        this.fAppId = value;
        return this;
    }

    public String getAppId() {
        return fAppId;
    }

    public SacPolicyBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SacPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements SacPolicy {
        private final Short fRemarkVaule;
        private final Short fIndex;
        private final String fAppId;
        private final OperationBase fOperation;

        Impl(SacPolicyBuilder builder) {
            this.fRemarkVaule = builder.fRemarkVaule;
            this.fIndex = builder.fIndex;
            this.fAppId = builder.fAppId;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<SacPolicy> implementedInterface() {
            return SacPolicy.class;
        }

        @Override
        public Short getRemarkVaule() {
            return fRemarkVaule;
        }

        @Override
        public Short getIndex() {
            return fIndex;
        }

        @Override
        public String getAppId() {
            return fAppId;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any SacPolicy implementation and compare it getter by getter.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRemarkVaule, fIndex, fAppId, fOperation};
        }

        @Override
        public String toString() {
            // Prints the values in field order without naming them, for example SacPolicy[5, 1,
            // null, null]. Generated bindings label each value with its field name.
            return "SacPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
