// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay.VpnServerAddress;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DhcpRelayBuilder {
    private java.util.List<String> dhcpVrfRtImport;
    private java.util.List<String> dhcpVrfRtExport;
    private Object sourceInterface;
    private List<VpnServerAddress> vpnServerAddress;
    private String vrfName;

    public DhcpRelayBuilder() {
    }

    /**
     * This copy constructor leaves dhcpVrfRtImport and dhcpVrfRtExport null, unlike a generated
     * builder, which copies every leaf of the base object.
     */
    public DhcpRelayBuilder(DhcpRelay base) {
        this.sourceInterface = base.getSourceInterface();
        this.vpnServerAddress = base.getVpnServerAddress();
        this.vrfName = base.getVrfName();
    }

    public Object getSourceInterface() {
        return sourceInterface;
    }

    public DhcpRelayBuilder setSourceInterface(Object value) {
        this.sourceInterface = value;
        return this;
    }

    public List<VpnServerAddress> getVpnServerAddress() {
        return vpnServerAddress;
    }

    public DhcpRelayBuilder setVpnServerAddress(List<VpnServerAddress> value) {
        this.vpnServerAddress = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public DhcpRelayBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    public java.util.List<String> getDhcpVrfRtExport() {
        return dhcpVrfRtExport;
    }

    public DhcpRelayBuilder setDhcpVrfRtExport(java.util.List<String> value) {
        this.dhcpVrfRtExport = value;
        return this;
    }

    public java.util.List<String> getDhcpVrfRtImport() {
        return dhcpVrfRtImport;
    }

    public DhcpRelayBuilder setDhcpVrfRtImport(java.util.List<String> value) {
        this.dhcpVrfRtImport = value;
        return this;
    }

    public DhcpRelay build() {
        return new DhcpRelayImpl(this);
    }

    /**
     * This stub keeps Object's identity equals and hashCode, unlike a generated implementation,
     * which compares its field values.
     */
    private static final class DhcpRelayImpl implements DhcpRelay {
        private final java.util.List<String> dhcpVrfRtImport;
        private final java.util.List<String> dhcpVrfRtExport;
        private final Object sourceInterface;
        private final List<VpnServerAddress> vpnServerAddress;
        private final String vrfName;

        DhcpRelayImpl(DhcpRelayBuilder builder) {
            this.dhcpVrfRtImport = builder.getDhcpVrfRtImport();
            this.dhcpVrfRtExport = builder.getDhcpVrfRtExport();
            this.sourceInterface = builder.getSourceInterface();
            this.vpnServerAddress = builder.getVpnServerAddress();
            this.vrfName = builder.getVrfName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DhcpRelay.class;
        }

        @Override
        public Object getSourceInterface() {
            return sourceInterface;
        }

        @Override
        public List<VpnServerAddress> getVpnServerAddress() {
            return vpnServerAddress;
        }

        @Override
        public String getVrfName() {
            return vrfName;
        }

        @Override
        public java.util.List<String> getDhcpVrfRtExport() {
            return dhcpVrfRtExport;
        }

        @Override
        public java.util.List<String> getDhcpVrfRtImport() {
            return dhcpVrfRtImport;
        }

        @Override
        public String toString() {
            // This string leaves out the two VRF RT lists, which the generated class's toString
            // includes.
            return "DhcpRelay{" + "sourceInterface=" + sourceInterface + ", " + "vpnServerAddress=" + vpnServerAddress + ", " + "vrfName=" + vrfName + "}";
        }
    }
}
