// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class VpnServerAddressBuilder {
    private String vrfName;
    private String serverIpAddress;

    public VpnServerAddressBuilder() {
    }

    /**
     * This copy constructor leaves vrfName null, unlike a generated builder, which copies every
     * leaf of the base object.
     */
    public VpnServerAddressBuilder(VpnServerAddress base) {
        this.serverIpAddress = base.getServerIpAddress();
    }

    public String getServerIpAddress() {
        return serverIpAddress;
    }

    public VpnServerAddressBuilder setServerIpAddress(String value) {
        this.serverIpAddress = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public VpnServerAddressBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    public VpnServerAddress build() {
        return new VpnServerAddressImpl(this);
    }

    private static final class VpnServerAddressImpl implements VpnServerAddress {
        private final String vrfName;
        private final String serverIpAddress;

        VpnServerAddressImpl(VpnServerAddressBuilder builder) {
            this.vrfName = builder.getVrfName();
            this.serverIpAddress = builder.getServerIpAddress();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VpnServerAddress.class;
        }

        @Override
        public String getServerIpAddress() {
            return serverIpAddress;
        }

        @Override
        public String getVrfName() {
            return vrfName;
        }

        @Override
        public String toString() {
            // This string leaves out vrfName, which the generated class's toString includes.
            return "VpnServerAddress{" + "serverIpAddress=" + serverIpAddress + "}";
        }
    }
}
