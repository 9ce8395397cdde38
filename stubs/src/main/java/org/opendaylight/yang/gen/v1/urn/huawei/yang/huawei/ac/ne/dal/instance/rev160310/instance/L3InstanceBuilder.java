// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.AddressFamily;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class L3InstanceBuilder {
    private AddressFamily addressFamily;
    private String asNumber;
    private Boolean bgp;
    private List<String> evpnRtExport;
    private List<String> evpnRtExportV6;
    private List<String> evpnRtImport;
    private List<String> evpnRtImportV6;
    private Long l3vni;
    private String routeDistinguisher;
    private String routeDistinguisherV6;
    private String vrfName;
    private List<String> vrfRtExport;
    private List<String> vrfRtExportV6;
    private List<String> vrfRtImport;
    private List<String> vrfRtImportV6;

    public L3InstanceBuilder() {
    }

    public L3InstanceBuilder(L3Instance base) {
        this.addressFamily = base.getAddressFamily();
        this.asNumber = base.getAsNumber();
        this.bgp = base.isBgp();
        this.evpnRtExport = base.getEvpnRtExport();
        this.evpnRtExportV6 = base.getEvpnRtExportV6();
        this.evpnRtImport = base.getEvpnRtImport();
        this.evpnRtImportV6 = base.getEvpnRtImportV6();
        this.l3vni = base.getL3vni();
        this.routeDistinguisher = base.getRouteDistinguisher();
        this.routeDistinguisherV6 = base.getRouteDistinguisherV6();
        this.vrfName = base.getVrfName();
        this.vrfRtExport = base.getVrfRtExport();
        this.vrfRtExportV6 = base.getVrfRtExportV6();
        this.vrfRtImport = base.getVrfRtImport();
        this.vrfRtImportV6 = base.getVrfRtImportV6();
    }

    public AddressFamily getAddressFamily() {
        return addressFamily;
    }

    public L3InstanceBuilder setAddressFamily(AddressFamily value) {
        this.addressFamily = value;
        return this;
    }

    public String getAsNumber() {
        return asNumber;
    }

    public L3InstanceBuilder setAsNumber(String value) {
        this.asNumber = value;
        return this;
    }

    public Boolean isBgp() {
        return bgp;
    }

    public L3InstanceBuilder setBgp(Boolean value) {
        this.bgp = value;
        return this;
    }

    public List<String> getEvpnRtExport() {
        return evpnRtExport;
    }

    public L3InstanceBuilder setEvpnRtExport(List<String> value) {
        this.evpnRtExport = value;
        return this;
    }

    public List<String> getEvpnRtExportV6() {
        return evpnRtExportV6;
    }

    public L3InstanceBuilder setEvpnRtExportV6(List<String> value) {
        this.evpnRtExportV6 = value;
        return this;
    }

    public List<String> getEvpnRtImport() {
        return evpnRtImport;
    }

    public L3InstanceBuilder setEvpnRtImport(List<String> value) {
        this.evpnRtImport = value;
        return this;
    }

    public List<String> getEvpnRtImportV6() {
        return evpnRtImportV6;
    }

    public L3InstanceBuilder setEvpnRtImportV6(List<String> value) {
        this.evpnRtImportV6 = value;
        return this;
    }

    public Long getL3vni() {
        return l3vni;
    }

    public L3InstanceBuilder setL3vni(Long value) {
        this.l3vni = value;
        return this;
    }

    public String getRouteDistinguisher() {
        return routeDistinguisher;
    }

    public L3InstanceBuilder setRouteDistinguisher(String value) {
        this.routeDistinguisher = value;
        return this;
    }

    public String getRouteDistinguisherV6() {
        return routeDistinguisherV6;
    }

    public L3InstanceBuilder setRouteDistinguisherV6(String value) {
        this.routeDistinguisherV6 = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public L3InstanceBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    public List<String> getVrfRtExport() {
        return vrfRtExport;
    }

    public L3InstanceBuilder setVrfRtExport(List<String> value) {
        this.vrfRtExport = value;
        return this;
    }

    public List<String> getVrfRtExportV6() {
        return vrfRtExportV6;
    }

    public L3InstanceBuilder setVrfRtExportV6(List<String> value) {
        this.vrfRtExportV6 = value;
        return this;
    }

    public List<String> getVrfRtImport() {
        return vrfRtImport;
    }

    public L3InstanceBuilder setVrfRtImport(List<String> value) {
        this.vrfRtImport = value;
        return this;
    }

    public List<String> getVrfRtImportV6() {
        return vrfRtImportV6;
    }

    public L3InstanceBuilder setVrfRtImportV6(List<String> value) {
        this.vrfRtImportV6 = value;
        return this;
    }

    public L3Instance build() {
        return new L3InstanceImpl(this);
    }

    /**
     * This stub defines no equals or hashCode, so two instances with the same VRF and route
     * targets are unequal. Generated Impl classes compare field values and augmentations.
     */
    private static final class L3InstanceImpl implements L3Instance {
        private final AddressFamily addressFamily;
        private final String asNumber;
        private final Boolean bgp;
        private final List<String> evpnRtExport;
        private final List<String> evpnRtExportV6;
        private final List<String> evpnRtImport;
        private final List<String> evpnRtImportV6;
        private final Long l3vni;
        private final String routeDistinguisher;
        private final String routeDistinguisherV6;
        private final String vrfName;
        private final List<String> vrfRtExport;
        private final List<String> vrfRtExportV6;
        private final List<String> vrfRtImport;
        private final List<String> vrfRtImportV6;

        L3InstanceImpl(L3InstanceBuilder builder) {
            this.addressFamily = builder.getAddressFamily();
            this.asNumber = builder.getAsNumber();
            this.bgp = builder.isBgp();
            this.evpnRtExport = builder.getEvpnRtExport();
            this.evpnRtExportV6 = builder.getEvpnRtExportV6();
            this.evpnRtImport = builder.getEvpnRtImport();
            this.evpnRtImportV6 = builder.getEvpnRtImportV6();
            this.l3vni = builder.getL3vni();
            this.routeDistinguisher = builder.getRouteDistinguisher();
            this.routeDistinguisherV6 = builder.getRouteDistinguisherV6();
            this.vrfName = builder.getVrfName();
            this.vrfRtExport = builder.getVrfRtExport();
            this.vrfRtExportV6 = builder.getVrfRtExportV6();
            this.vrfRtImport = builder.getVrfRtImport();
            this.vrfRtImportV6 = builder.getVrfRtImportV6();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L3Instance.class;
        }

        @Override
        public AddressFamily getAddressFamily() {
            return addressFamily;
        }

        @Override
        public String getAsNumber() {
            return asNumber;
        }

        @Override
        public Boolean isBgp() {
            return bgp;
        }

        @Override
        public List<String> getEvpnRtExport() {
            return evpnRtExport;
        }

        @Override
        public List<String> getEvpnRtExportV6() {
            return evpnRtExportV6;
        }

        @Override
        public List<String> getEvpnRtImport() {
            return evpnRtImport;
        }

        @Override
        public List<String> getEvpnRtImportV6() {
            return evpnRtImportV6;
        }

        @Override
        public Long getL3vni() {
            return l3vni;
        }

        @Override
        public String getRouteDistinguisher() {
            return routeDistinguisher;
        }

        @Override
        public String getRouteDistinguisherV6() {
            return routeDistinguisherV6;
        }

        @Override
        public String getVrfName() {
            return vrfName;
        }

        @Override
        public List<String> getVrfRtExport() {
            return vrfRtExport;
        }

        @Override
        public List<String> getVrfRtExportV6() {
            return vrfRtExportV6;
        }

        @Override
        public List<String> getVrfRtImport() {
            return vrfRtImport;
        }

        @Override
        public List<String> getVrfRtImportV6() {
            return vrfRtImportV6;
        }

        @Override
        public String toString() {
            // Prints all fifteen fields, including null ones such as "l3vni=null". Generated
            // classes append only non-null fields.
            return "L3Instance{" + "addressFamily=" + addressFamily + ", " + "asNumber=" + asNumber + ", " + "bgp=" + bgp + ", " + "evpnRtExport=" + evpnRtExport + ", " + "evpnRtExportV6=" + evpnRtExportV6 + ", " + "evpnRtImport=" + evpnRtImport + ", " + "evpnRtImportV6=" + evpnRtImportV6 + ", " + "l3vni=" + l3vni + ", " + "routeDistinguisher=" + routeDistinguisher + ", " + "routeDistinguisherV6=" + routeDistinguisherV6 + ", " + "vrfName=" + vrfName + ", " + "vrfRtExport=" + vrfRtExport + ", " + "vrfRtExportV6=" + vrfRtExportV6 + ", " + "vrfRtImport=" + vrfRtImport + ", " + "vrfRtImportV6=" + vrfRtImportV6 + "}";
        }
    }
}
