// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AddressFamilyType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class L3VpnInfoBuilder {
    private AddressFamilyType addressFamily;
    private String asNumber;
    private String dhcpId;
    private List<String> evpnExportRt;
    private List<String> evpnImportRt;
    private String id;
    private String l3Vni;
    private String neId;
    private String routeDistinguisher;
    private List<String> vrfExportRt;
    private List<String> vrfImportRt;
    private String vrfName;

    public L3VpnInfoBuilder() {
    }

    public AddressFamilyType getAddressFamily() {
        return addressFamily;
    }

    public L3VpnInfoBuilder setAddressFamily(AddressFamilyType value) {
        this.addressFamily = value;
        return this;
    }

    public String getAsNumber() {
        return asNumber;
    }

    public L3VpnInfoBuilder setAsNumber(String value) {
        this.asNumber = value;
        return this;
    }

    public String getDhcpId() {
        return dhcpId;
    }

    public L3VpnInfoBuilder setDhcpId(String value) {
        this.dhcpId = value;
        return this;
    }

    public List<String> getEvpnExportRt() {
        return evpnExportRt;
    }

    public L3VpnInfoBuilder setEvpnExportRt(List<String> value) {
        this.evpnExportRt = value;
        return this;
    }

    public List<String> getEvpnImportRt() {
        return evpnImportRt;
    }

    public L3VpnInfoBuilder setEvpnImportRt(List<String> value) {
        this.evpnImportRt = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public L3VpnInfoBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getL3Vni() {
        return l3Vni;
    }

    public L3VpnInfoBuilder setL3Vni(String value) {
        this.l3Vni = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public L3VpnInfoBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getRouteDistinguisher() {
        return routeDistinguisher;
    }

    public L3VpnInfoBuilder setRouteDistinguisher(String value) {
        this.routeDistinguisher = value;
        return this;
    }

    public List<String> getVrfExportRt() {
        return vrfExportRt;
    }

    public L3VpnInfoBuilder setVrfExportRt(List<String> value) {
        this.vrfExportRt = value;
        return this;
    }

    public List<String> getVrfImportRt() {
        return vrfImportRt;
    }

    public L3VpnInfoBuilder setVrfImportRt(List<String> value) {
        this.vrfImportRt = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public L3VpnInfoBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    public L3VpnInfo build() {
        return new L3VpnInfoImpl(this);
    }

    private static final class L3VpnInfoImpl implements L3VpnInfo {
        private final AddressFamilyType addressFamily;
        private final String asNumber;
        private final String dhcpId;
        private final List<String> evpnExportRt;
        private final List<String> evpnImportRt;
        private final String id;
        private final String l3Vni;
        private final String neId;
        private final String routeDistinguisher;
        private final List<String> vrfExportRt;
        private final List<String> vrfImportRt;
        private final String vrfName;

        L3VpnInfoImpl(L3VpnInfoBuilder builder) {
            this.addressFamily = builder.getAddressFamily();
            this.asNumber = builder.getAsNumber();
            this.dhcpId = builder.getDhcpId();
            this.evpnExportRt = builder.getEvpnExportRt();
            this.evpnImportRt = builder.getEvpnImportRt();
            this.id = builder.getId();
            this.l3Vni = builder.getL3Vni();
            this.neId = builder.getNeId();
            this.routeDistinguisher = builder.getRouteDistinguisher();
            this.vrfExportRt = builder.getVrfExportRt();
            this.vrfImportRt = builder.getVrfImportRt();
            this.vrfName = builder.getVrfName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L3VpnInfo.class;
        }

        public AddressFamilyType getAddressFamily() {
            return addressFamily;
        }

        public String getAsNumber() {
            return asNumber;
        }

        public String getDhcpId() {
            return dhcpId;
        }

        public List<String> getEvpnExportRt() {
            return evpnExportRt;
        }

        public List<String> getEvpnImportRt() {
            return evpnImportRt;
        }

        public String getId() {
            return id;
        }

        public String getL3Vni() {
            return l3Vni;
        }

        public String getNeId() {
            return neId;
        }

        public String getRouteDistinguisher() {
            return routeDistinguisher;
        }

        public List<String> getVrfExportRt() {
            return vrfExportRt;
        }

        public List<String> getVrfImportRt() {
            return vrfImportRt;
        }

        public String getVrfName() {
            return vrfName;
        }

        @Override
        public String toString() {
            return "L3VpnInfo{" + "addressFamily=" + addressFamily + ", " + "asNumber=" + asNumber + ", " + "dhcpId=" + dhcpId + ", " + "evpnExportRt=" + evpnExportRt + ", " + "evpnImportRt=" + evpnImportRt + ", " + "id=" + id + ", " + "l3Vni=" + l3Vni + ", " + "neId=" + neId + ", " + "routeDistinguisher=" + routeDistinguisher + ", " + "vrfExportRt=" + vrfExportRt + ", " + "vrfImportRt=" + vrfImportRt + ", " + "vrfName=" + vrfName + "}";
        }
    }
}
