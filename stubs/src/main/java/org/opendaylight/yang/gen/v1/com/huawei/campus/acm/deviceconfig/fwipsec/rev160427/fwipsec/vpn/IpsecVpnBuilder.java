// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;

public class IpsecVpnBuilder {
    private IpsecConnection fIpsecConnection;

    public IpsecVpnBuilder() {
    }

    public IpsecVpnBuilder(IpsecVpn base) {
        this.fIpsecConnection = base.getIpsecConnection();
    }

    public IpsecVpnBuilder setIpsecConnection(IpsecConnection value) {
        this.fIpsecConnection = value;
        return this;
    }

    public IpsecConnection getIpsecConnection() {
        return fIpsecConnection;
    }

    public IpsecVpn build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecVpn {
        private final IpsecConnection fIpsecConnection;

        Impl(IpsecVpnBuilder builder) {
            this.fIpsecConnection = builder.fIpsecConnection;
        }

        @Override
        public Class<IpsecVpn> implementedInterface() {
            return IpsecVpn.class;
        }

        @Override
        public IpsecConnection getIpsecConnection() {
            return fIpsecConnection;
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
            return new Object[] {fIpsecConnection};
        }

        @Override
        public String toString() {
            return "IpsecVpn" + java.util.Arrays.deepToString(values());
        }
    }
}
