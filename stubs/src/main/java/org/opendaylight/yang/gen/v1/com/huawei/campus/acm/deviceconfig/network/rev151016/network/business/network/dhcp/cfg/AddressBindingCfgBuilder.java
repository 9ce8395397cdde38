// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg;


/**
 * Setters fill the IP and MAC strings, and build copies both into a private Impl. Its equals
 * matches only other Impl objects, unlike generated bindings, which accept any AddressBindingCfg
 * implementation.
 */
public class AddressBindingCfgBuilder {
    private String fIpAddress;
    private String fMacAddress;

    public AddressBindingCfgBuilder() {
    }

    public AddressBindingCfgBuilder(AddressBindingCfg base) {
        this.fIpAddress = base.getIpAddress();
        this.fMacAddress = base.getMacAddress();
    }

    public AddressBindingCfgBuilder setIpAddress(String value) {
        this.fIpAddress = value;
        return this;
    }

    public String getIpAddress() {
        return fIpAddress;
    }

    public AddressBindingCfgBuilder setMacAddress(String value) {
        this.fMacAddress = value;
        return this;
    }

    public String getMacAddress() {
        return fMacAddress;
    }

    public AddressBindingCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements AddressBindingCfg {
        private final String fIpAddress;
        private final String fMacAddress;

        Impl(AddressBindingCfgBuilder builder) {
            this.fIpAddress = builder.fIpAddress;
            this.fMacAddress = builder.fMacAddress;
        }

        @Override
        public Class<AddressBindingCfg> implementedInterface() {
            return AddressBindingCfg.class;
        }

        @Override
        public String getIpAddress() {
            return fIpAddress;
        }

        @Override
        public String getMacAddress() {
            return fMacAddress;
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
            return new Object[] {fIpAddress, fMacAddress};
        }

        @Override
        public String toString() {
            return "AddressBindingCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
