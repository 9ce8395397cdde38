// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan;

/**
 * Chained setters fill the fields, and build() copies them into an immutable Impl. Unlike the
 * generated binding, this stub carries no augmentations.
 */
public class VlanifInterfaceBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddress> fIpAddress;
    private java.lang.String fName;
    private java.lang.String fOperation;

    public VlanifInterfaceBuilder() {
    }

    public VlanifInterfaceBuilder(VlanifInterface base) {
        this.fIpAddress = base.getIpAddress();
        this.fName = base.getName();
        this.fOperation = base.getOperation();
    }

    public VlanifInterfaceBuilder setIpAddress(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddress> value) {
        this.fIpAddress = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddress> getIpAddress() {
        return fIpAddress;
    }

    public VlanifInterfaceBuilder setName(java.lang.String value) {
        this.fName = value;
        return this;
    }

    public java.lang.String getName() {
        return fName;
    }

    public VlanifInterfaceBuilder setOperation(java.lang.String value) {
        this.fOperation = value;
        return this;
    }

    public java.lang.String getOperation() {
        return fOperation;
    }

    public VlanifInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements VlanifInterface {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddress> fIpAddress;
        private final java.lang.String fName;
        private final java.lang.String fOperation;

        Impl(VlanifInterfaceBuilder builder) {
            this.fIpAddress = builder.fIpAddress;
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<VlanifInterface> implementedInterface() {
            return VlanifInterface.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddress> getIpAddress() {
            return fIpAddress;
        }

        @Override
        public java.lang.String getName() {
            return fName;
        }

        @Override
        public java.lang.String getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl compares equal, whereas the generated binding accepts any
            // object implementing VlanifInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIpAddress, fName, fOperation};
        }

        @Override
        public String toString() {
            // Values are listed by position, not labelled with field names as in the generated
            // binding.
            return "VlanifInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
