// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.local.information.LocalAddress;

/**
 * Holds an interface name and a local address, and build() copies them into an Impl. A generated
 * builder would also carry augmentations, which this stub lacks.
 */
public class LocalInformationBuilder {
    private String fInterfaceName;
    private LocalAddress fLocalAddress;

    public LocalInformationBuilder() {
    }

    public LocalInformationBuilder(LocalInformation base) {
        this.fInterfaceName = base.getInterfaceName();
        this.fLocalAddress = base.getLocalAddress();
    }

    public LocalInformationBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public LocalInformationBuilder setLocalAddress(LocalAddress value) {
        this.fLocalAddress = value;
        return this;
    }

    public LocalAddress getLocalAddress() {
        return fLocalAddress;
    }

    public LocalInformation build() {
        return new Impl(this);
    }

    private static final class Impl implements LocalInformation {
        private final String fInterfaceName;
        private final LocalAddress fLocalAddress;

        Impl(LocalInformationBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.fLocalAddress = builder.fLocalAddress;
        }

        @Override
        public Class<LocalInformation> implementedInterface() {
            return LocalInformation.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public LocalAddress getLocalAddress() {
            return fLocalAddress;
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
            return new Object[] {fInterfaceName, fLocalAddress};
        }

        @Override
        public String toString() {
            return "LocalInformation" + java.util.Arrays.deepToString(values());
        }
    }
}
