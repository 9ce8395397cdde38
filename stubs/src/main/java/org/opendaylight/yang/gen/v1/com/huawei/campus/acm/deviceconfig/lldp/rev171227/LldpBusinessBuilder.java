// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Chained setters fill four fields, and build() copies their current values into an immutable
 * Impl; the copy constructor reads each getter of an existing instance.
 */
public class LldpBusinessBuilder {
    private Boolean fLldpEnable;
    private OperationBase fOperation;
    private String fTaggedVlanId;
    private String fUntaggedVlanId;

    public LldpBusinessBuilder() {
    }

    public LldpBusinessBuilder(LldpBusiness base) {
        this.fLldpEnable = base.isLldpEnable();
        this.fOperation = base.getOperation();
        this.fTaggedVlanId = base.getTaggedVlanId();
        this.fUntaggedVlanId = base.getUntaggedVlanId();
    }

    public LldpBusinessBuilder setLldpEnable(Boolean value) {
        this.fLldpEnable = value;
        return this;
    }

    public Boolean isLldpEnable() {
        return fLldpEnable;
    }

    public LldpBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public LldpBusinessBuilder setTaggedVlanId(String value) {
        this.fTaggedVlanId = value;
        return this;
    }

    public String getTaggedVlanId() {
        return fTaggedVlanId;
    }

    public LldpBusinessBuilder setUntaggedVlanId(String value) {
        this.fUntaggedVlanId = value;
        return this;
    }

    public String getUntaggedVlanId() {
        return fUntaggedVlanId;
    }

    public LldpBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LldpBusiness {
        private final Boolean fLldpEnable;
        private final OperationBase fOperation;
        private final String fTaggedVlanId;
        private final String fUntaggedVlanId;

        Impl(LldpBusinessBuilder builder) {
            this.fLldpEnable = builder.fLldpEnable;
            this.fOperation = builder.fOperation;
            this.fTaggedVlanId = builder.fTaggedVlanId;
            this.fUntaggedVlanId = builder.fUntaggedVlanId;
        }

        @Override
        public Class<LldpBusiness> implementedInterface() {
            return LldpBusiness.class;
        }

        @Override
        public Boolean isLldpEnable() {
            return fLldpEnable;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getTaggedVlanId() {
            return fTaggedVlanId;
        }

        @Override
        public String getUntaggedVlanId() {
            return fUntaggedVlanId;
        }

        /**
         * Only another Impl from this stub can compare equal, whereas generated bindings compare
         * any object with the same implemented interface.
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
            return new Object[] {fLldpEnable, fOperation, fTaggedVlanId, fUntaggedVlanId};
        }

        @Override
        public String toString() {
            return "LldpBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
