// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy;

/**
 * Holds each value in a mutable slot until build() copies them all into an immutable Impl; unlike
 * generated binding builders, this stub has no augmentation support.
 */
public class VtyBusinessBuilder {
    private Integer fAclConfigType;
    private String fId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Policy fPolicy;
    private Integer fVtyScreenLength;
    private Integer fVtyTimeOut;

    public VtyBusinessBuilder() {
    }

    public VtyBusinessBuilder(VtyBusiness base) {
        this.fAclConfigType = base.getAclConfigType();
        this.fId = base.getId();
        this.fOperation = base.getOperation();
        this.fPolicy = base.getPolicy();
        this.fVtyScreenLength = base.getVtyScreenLength();
        this.fVtyTimeOut = base.getVtyTimeOut();
    }

    public VtyBusinessBuilder setAclConfigType(Integer value) {
        this.fAclConfigType = value;
        return this;
    }

    public Integer getAclConfigType() {
        return fAclConfigType;
    }

    public VtyBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public VtyBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public VtyBusinessBuilder setPolicy(Policy value) {
        this.fPolicy = value;
        return this;
    }

    public Policy getPolicy() {
        return fPolicy;
    }

    public VtyBusinessBuilder setVtyScreenLength(Integer value) {
        this.fVtyScreenLength = value;
        return this;
    }

    public Integer getVtyScreenLength() {
        return fVtyScreenLength;
    }

    public VtyBusinessBuilder setVtyTimeOut(Integer value) {
        this.fVtyTimeOut = value;
        return this;
    }

    public Integer getVtyTimeOut() {
        return fVtyTimeOut;
    }

    public VtyBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements VtyBusiness {
        private final Integer fAclConfigType;
        private final String fId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Policy fPolicy;
        private final Integer fVtyScreenLength;
        private final Integer fVtyTimeOut;

        Impl(VtyBusinessBuilder builder) {
            this.fAclConfigType = builder.fAclConfigType;
            this.fId = builder.fId;
            this.fOperation = builder.fOperation;
            this.fPolicy = builder.fPolicy;
            this.fVtyScreenLength = builder.fVtyScreenLength;
            this.fVtyTimeOut = builder.fVtyTimeOut;
        }

        @Override
        public Class<VtyBusiness> implementedInterface() {
            return VtyBusiness.class;
        }

        @Override
        public Integer getAclConfigType() {
            return fAclConfigType;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Policy getPolicy() {
            return fPolicy;
        }

        @Override
        public Integer getVtyScreenLength() {
            return fVtyScreenLength;
        }

        @Override
        public Integer getVtyTimeOut() {
            return fVtyTimeOut;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub Impl can be equal; generated binding classes
            // accept any DataObject with the same implementedInterface() and compare its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAclConfigType, fId, fOperation, fPolicy, fVtyScreenLength, fVtyTimeOut};
        }

        @Override
        public String toString() {
            // Prints bare values with nulls, as "VtyBusiness[...]"; generated bindings print
            // "VtyBusiness{name=value, ...}" and skip null fields.
            return "VtyBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
