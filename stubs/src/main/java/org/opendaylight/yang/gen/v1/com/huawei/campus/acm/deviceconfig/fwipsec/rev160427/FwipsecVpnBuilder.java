// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpn;

public class FwipsecVpnBuilder {
    private String fVpnId;
    private IpsecVpn fIpsecVpn;
    private String fOperation;

    public FwipsecVpnBuilder() {
    }

    public FwipsecVpnBuilder(FwipsecVpn base) {
        this.fVpnId = base.getVpnId();
        this.fIpsecVpn = base.getIpsecVpn();
        this.fOperation = base.getOperation();
    }

    public FwipsecVpnBuilder setVpnId(String value) {
        this.fVpnId = value;
        return this;
    }

    public String getVpnId() {
        return fVpnId;
    }

    public FwipsecVpnBuilder setIpsecVpn(IpsecVpn value) {
        this.fIpsecVpn = value;
        return this;
    }

    public IpsecVpn getIpsecVpn() {
        return fIpsecVpn;
    }

    public FwipsecVpnBuilder setOperation(String value) {
        this.fOperation = value;
        return this;
    }

    public String getOperation() {
        return fOperation;
    }

    public FwipsecVpn build() {
        return new Impl(this);
    }

    private static final class Impl implements FwipsecVpn {
        private final String fVpnId;
        private final IpsecVpn fIpsecVpn;
        private final String fOperation;

        Impl(FwipsecVpnBuilder builder) {
            this.fVpnId = builder.fVpnId;
            this.fIpsecVpn = builder.fIpsecVpn;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<FwipsecVpn> implementedInterface() {
            return FwipsecVpn.class;
        }

        @Override
        public String getVpnId() {
            return fVpnId;
        }

        @Override
        public IpsecVpn getIpsecVpn() {
            return fIpsecVpn;
        }

        @Override
        public String getOperation() {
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
            return new Object[] {fVpnId, fIpsecVpn, fOperation};
        }

        @Override
        public String toString() {
            return "FwipsecVpn" + java.util.Arrays.deepToString(values());
        }
    }
}
