// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Chained setters fill two fields, and build() copies them into an immutable Impl that later
 * setter calls do not change.
 */
public class Ipv6BusinessBuilder {
    private Boolean fIpv6Enable;
    private OperationBase fOperation;

    public Ipv6BusinessBuilder() {
    }

    public Ipv6BusinessBuilder(Ipv6Business base) {
        this.fIpv6Enable = base.isIpv6Enable();
        this.fOperation = base.getOperation();
    }

    public Ipv6BusinessBuilder setIpv6Enable(Boolean value) {
        this.fIpv6Enable = value;
        return this;
    }

    public Boolean isIpv6Enable() {
        return fIpv6Enable;
    }

    public Ipv6BusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public Ipv6Business build() {
        return new Impl(this);
    }

    private static final class Impl implements Ipv6Business {
        private final Boolean fIpv6Enable;
        private final OperationBase fOperation;

        Impl(Ipv6BusinessBuilder builder) {
            this.fIpv6Enable = builder.fIpv6Enable;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<Ipv6Business> implementedInterface() {
            return Ipv6Business.class;
        }

        @Override
        public Boolean isIpv6Enable() {
            return fIpv6Enable;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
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
            return new Object[] {fIpv6Enable, fOperation};
        }

        @Override
        public String toString() {
            return "Ipv6Business" + java.util.Arrays.deepToString(values());
        }
    }
}
