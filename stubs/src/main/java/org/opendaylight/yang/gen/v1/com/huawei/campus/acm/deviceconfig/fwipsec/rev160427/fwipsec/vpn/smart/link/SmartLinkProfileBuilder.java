// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class SmartLinkProfileBuilder {
    private String fName;
    private OperationBase fOperation;

    public SmartLinkProfileBuilder() {
    }

    public SmartLinkProfileBuilder(SmartLinkProfile base) {
        this.fName = base.getName();
        this.fOperation = base.getOperation();
    }

    public SmartLinkProfileBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SmartLinkProfileBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SmartLinkProfile build() {
        return new Impl(this);
    }

    private static final class Impl implements SmartLinkProfile {
        private final String fName;
        private final OperationBase fOperation;

        Impl(SmartLinkProfileBuilder builder) {
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<SmartLinkProfile> implementedInterface() {
            return SmartLinkProfile.class;
        }

        @Override
        public String getName() {
            return fName;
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
            return new Object[] {fName, fOperation};
        }

        @Override
        public String toString() {
            return "SmartLinkProfile" + java.util.Arrays.deepToString(values());
        }
    }
}
