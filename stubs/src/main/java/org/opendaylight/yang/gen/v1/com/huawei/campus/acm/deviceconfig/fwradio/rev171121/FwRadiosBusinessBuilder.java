// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Chained setters take the country code and operation, and build() freezes them into an Impl;
 * augmentation methods of the generated builder are missing.
 */
public class FwRadiosBusinessBuilder {
    private String fCountryCode;
    private OperationBase fOperation;

    public FwRadiosBusinessBuilder() {
    }

    public FwRadiosBusinessBuilder(FwRadiosBusiness base) {
        this.fCountryCode = base.getCountryCode();
        this.fOperation = base.getOperation();
    }

    public FwRadiosBusinessBuilder setCountryCode(String value) {
        this.fCountryCode = value;
        return this;
    }

    public String getCountryCode() {
        return fCountryCode;
    }

    public FwRadiosBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwRadiosBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwRadiosBusiness {
        private final String fCountryCode;
        private final OperationBase fOperation;

        Impl(FwRadiosBusinessBuilder builder) {
            this.fCountryCode = builder.fCountryCode;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<FwRadiosBusiness> implementedInterface() {
            return FwRadiosBusiness.class;
        }

        @Override
        public String getCountryCode() {
            return fCountryCode;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only stub Impls can be equal, unlike generated bindings, which accept any object
            // implementing the interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCountryCode, fOperation};
        }

        @Override
        public String toString() {
            return "FwRadiosBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
