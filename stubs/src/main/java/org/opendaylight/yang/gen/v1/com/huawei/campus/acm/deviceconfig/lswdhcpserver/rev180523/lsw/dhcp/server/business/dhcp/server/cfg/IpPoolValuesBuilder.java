// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg;

/**
 * Setting the pool value and calling build() copies it into an immutable Impl.
 */
public class IpPoolValuesBuilder {
    private java.lang.String fIpPoolValue;

    public IpPoolValuesBuilder() {
    }

    public IpPoolValuesBuilder(IpPoolValues base) {
        this.fIpPoolValue = base.getIpPoolValue();
    }

    public IpPoolValuesBuilder setIpPoolValue(java.lang.String value) {
        this.fIpPoolValue = value;
        return this;
    }

    public java.lang.String getIpPoolValue() {
        return fIpPoolValue;
    }

    public IpPoolValues build() {
        return new Impl(this);
    }

    private static final class Impl implements IpPoolValues {
        private final java.lang.String fIpPoolValue;

        Impl(IpPoolValuesBuilder builder) {
            this.fIpPoolValue = builder.fIpPoolValue;
        }

        @Override
        public Class<IpPoolValues> implementedInterface() {
            return IpPoolValues.class;
        }

        @Override
        public java.lang.String getIpPoolValue() {
            return fIpPoolValue;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl, unlike generated bindings, which accept any DataObject
            // of this interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIpPoolValue};
        }

        @Override
        public String toString() {
            return "IpPoolValues" + java.util.Arrays.deepToString(values());
        }
    }
}
