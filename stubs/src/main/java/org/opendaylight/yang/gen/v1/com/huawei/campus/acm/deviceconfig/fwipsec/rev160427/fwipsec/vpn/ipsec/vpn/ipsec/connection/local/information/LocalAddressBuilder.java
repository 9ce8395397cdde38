// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.local.information;


public class LocalAddressBuilder {
    private Boolean fUseInterfaceAddress;

    public LocalAddressBuilder() {
    }

    public LocalAddressBuilder(LocalAddress base) {
        this.fUseInterfaceAddress = base.isUseInterfaceAddress();
    }

    public LocalAddressBuilder setUseInterfaceAddress(Boolean value) {
        this.fUseInterfaceAddress = value;
        return this;
    }

    public Boolean isUseInterfaceAddress() {
        return fUseInterfaceAddress;
    }

    public LocalAddress build() {
        return new Impl(this);
    }

    private static final class Impl implements LocalAddress {
        private final Boolean fUseInterfaceAddress;

        Impl(LocalAddressBuilder builder) {
            this.fUseInterfaceAddress = builder.fUseInterfaceAddress;
        }

        @Override
        public Class<LocalAddress> implementedInterface() {
            return LocalAddress.class;
        }

        @Override
        public Boolean isUseInterfaceAddress() {
            return fUseInterfaceAddress;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl; generated bindings accept any
            // LocalAddress with an equal use-interface-address flag, whatever class implements it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fUseInterfaceAddress};
        }

        @Override
        public String toString() {
            return "LocalAddress" + java.util.Arrays.deepToString(values());
        }
    }
}
