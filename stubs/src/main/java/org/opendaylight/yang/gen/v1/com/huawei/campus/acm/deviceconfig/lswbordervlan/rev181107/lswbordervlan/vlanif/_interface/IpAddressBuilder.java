// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface;

/**
 * Chained setters fill the fields, and build() copies them into an immutable Impl. This stub has
 * none of the augmentation support the generated binding has.
 */
public class IpAddressBuilder {
    private java.lang.String fIp;
    private Short fMask;
    private java.lang.String fOperation;

    public IpAddressBuilder() {
    }

    public IpAddressBuilder(IpAddress base) {
        this.fIp = base.getIp();
        this.fMask = base.getMask();
        this.fOperation = base.getOperation();
    }

    public IpAddressBuilder setIp(java.lang.String value) {
        this.fIp = value;
        return this;
    }

    public java.lang.String getIp() {
        return fIp;
    }

    public IpAddressBuilder setMask(Short value) {
        this.fMask = value;
        return this;
    }

    public Short getMask() {
        return fMask;
    }

    public IpAddressBuilder setOperation(java.lang.String value) {
        this.fOperation = value;
        return this;
    }

    public java.lang.String getOperation() {
        return fOperation;
    }

    public IpAddress build() {
        return new Impl(this);
    }

    private static final class Impl implements IpAddress {
        private final java.lang.String fIp;
        private final Short fMask;
        private final java.lang.String fOperation;

        Impl(IpAddressBuilder builder) {
            this.fIp = builder.fIp;
            this.fMask = builder.fMask;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<IpAddress> implementedInterface() {
            return IpAddress.class;
        }

        @Override
        public java.lang.String getIp() {
            return fIp;
        }

        @Override
        public Short getMask() {
            return fMask;
        }

        @Override
        public java.lang.String getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl compares equal, whereas the generated binding accepts any
            // object implementing IpAddress.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIp, fMask, fOperation};
        }

        @Override
        public String toString() {
            return "IpAddress" + java.util.Arrays.deepToString(values());
        }
    }
}
