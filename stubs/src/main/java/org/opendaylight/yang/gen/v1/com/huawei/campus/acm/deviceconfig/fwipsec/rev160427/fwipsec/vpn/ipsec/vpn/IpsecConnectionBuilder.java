// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformation;

public class IpsecConnectionBuilder {
    private LocalInformation fLocalInformation;

    public IpsecConnectionBuilder() {
    }

    public IpsecConnectionBuilder(IpsecConnection base) {
        this.fLocalInformation = base.getLocalInformation();
    }

    public IpsecConnectionBuilder setLocalInformation(LocalInformation value) {
        this.fLocalInformation = value;
        return this;
    }

    public LocalInformation getLocalInformation() {
        return fLocalInformation;
    }

    public IpsecConnectionBuilder withKey(IpsecConnectionKey key) {
        return this;
    }

    public IpsecConnection build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecConnection {
        private final LocalInformation fLocalInformation;

        Impl(IpsecConnectionBuilder builder) {
            this.fLocalInformation = builder.fLocalInformation;
        }

        @Override
        public Class<IpsecConnection> implementedInterface() {
            return IpsecConnection.class;
        }

        @Override
        public LocalInformation getLocalInformation() {
            return fLocalInformation;
        }

        @Override
        public IpsecConnectionKey key() {
            return new IpsecConnectionKey();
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
            return new Object[] {fLocalInformation};
        }

        @Override
        public String toString() {
            return "IpsecConnection" + java.util.Arrays.deepToString(values());
        }
    }
}
