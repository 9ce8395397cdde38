// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg;


public class IpSubnetCfgBuilder {
    private String fStartIpAddress;
    private String fEndIpAddress;

    public IpSubnetCfgBuilder() {
    }

    public IpSubnetCfgBuilder(IpSubnetCfg base) {
        this.fStartIpAddress = base.getStartIpAddress();
        this.fEndIpAddress = base.getEndIpAddress();
    }

    public IpSubnetCfgBuilder setStartIpAddress(String value) {
        this.fStartIpAddress = value;
        return this;
    }

    public String getStartIpAddress() {
        return fStartIpAddress;
    }

    public IpSubnetCfgBuilder setEndIpAddress(String value) {
        this.fEndIpAddress = value;
        return this;
    }

    public String getEndIpAddress() {
        return fEndIpAddress;
    }

    public IpSubnetCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements IpSubnetCfg {
        private final String fStartIpAddress;
        private final String fEndIpAddress;

        Impl(IpSubnetCfgBuilder builder) {
            this.fStartIpAddress = builder.fStartIpAddress;
            this.fEndIpAddress = builder.fEndIpAddress;
        }

        @Override
        public Class<IpSubnetCfg> implementedInterface() {
            return IpSubnetCfg.class;
        }

        @Override
        public String getStartIpAddress() {
            return fStartIpAddress;
        }

        @Override
        public String getEndIpAddress() {
            return fEndIpAddress;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another stub Impl, whereas the generated class compares the getter
            // values of any IpSubnetCfg implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fStartIpAddress, fEndIpAddress};
        }

        @Override
        public String toString() {
            // Prints the values by position with nulls included, while the generated toString
            // names each field and skips nulls.
            return "IpSubnetCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
