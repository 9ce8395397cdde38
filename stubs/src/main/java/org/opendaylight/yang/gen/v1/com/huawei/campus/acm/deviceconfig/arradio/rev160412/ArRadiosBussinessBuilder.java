// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class ArRadiosBussinessBuilder {
    private String fCountryCode;
    private String fProfileName;
    private OperationBase fOperation;

    public ArRadiosBussinessBuilder() {
    }

    /**
     * Copies only these three values. Unlike the generated builder, it carries over no
     * augmentations.
     */
    public ArRadiosBussinessBuilder(ArRadiosBussiness base) {
        this.fCountryCode = base.getCountryCode();
        this.fProfileName = base.getProfileName();
        this.fOperation = base.getOperation();
    }

    public ArRadiosBussinessBuilder setCountryCode(String value) {
        this.fCountryCode = value;
        return this;
    }

    public String getCountryCode() {
        return fCountryCode;
    }

    public ArRadiosBussinessBuilder setProfileName(String value) {
        this.fProfileName = value;
        return this;
    }

    public String getProfileName() {
        return fProfileName;
    }

    public ArRadiosBussinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ArRadiosBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ArRadiosBussiness {
        private final String fCountryCode;
        private final String fProfileName;
        private final OperationBase fOperation;

        Impl(ArRadiosBussinessBuilder builder) {
            this.fCountryCode = builder.fCountryCode;
            this.fProfileName = builder.fProfileName;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ArRadiosBussiness> implementedInterface() {
            return ArRadiosBussiness.class;
        }

        @Override
        public String getCountryCode() {
            return fCountryCode;
        }

        @Override
        public String getProfileName() {
            return fProfileName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        /**
         * Only another stub Impl can be equal. The generated class also accepts any DataObject
         * that implements ArRadiosBussiness.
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
            return new Object[] {fCountryCode, fProfileName, fOperation};
        }

        @Override
        public String toString() {
            return "ArRadiosBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
