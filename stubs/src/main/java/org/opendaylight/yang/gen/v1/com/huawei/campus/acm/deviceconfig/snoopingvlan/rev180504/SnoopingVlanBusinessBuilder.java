// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504;

/**
 * Collects the snooping VLAN fields through chained setters, and build() freezes them into an
 * Impl. The copy constructor reads every getter of the base value. List fields pass by reference
 * in both directions, so a list changed after build() also changes inside the built value. Every
 * field starts as null, and build() checks none of them.
 */
public class SnoopingVlanBusinessBuilder {
    private java.util.List<java.lang.String> fAllNdSnoopingVlan;
    private java.lang.String fDeviceId;
    private Boolean fDhcpSnoopingGlobalEnable;
    private java.lang.String fDhcpSnoopingVlan;
    private java.lang.String fName;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfig> fNdSnoopingConfig;
    private Boolean fNdSnoopingGlobalEnable;
    private java.lang.String fOldDhcpSnoopingVlan;
    private java.lang.String fOldSnoopingVlan;
    private java.util.List<java.lang.String> fRemoveDhcpSnoopingVlan;
    private java.util.List<java.lang.String> fRemoveNdSnoopingVlan;
    private java.lang.Boolean fSaviEnable;
    private java.lang.String fSnoopingVlan;

    public SnoopingVlanBusinessBuilder() {
    }

    public SnoopingVlanBusinessBuilder(SnoopingVlanBusiness base) {
        this.fAllNdSnoopingVlan = base.getAllNdSnoopingVlan();
        this.fDeviceId = base.getDeviceId();
        this.fDhcpSnoopingGlobalEnable = base.isDhcpSnoopingGlobalEnable();
        this.fDhcpSnoopingVlan = base.getDhcpSnoopingVlan();
        this.fName = base.getName();
        this.fNdSnoopingConfig = base.getNdSnoopingConfig();
        this.fNdSnoopingGlobalEnable = base.isNdSnoopingGlobalEnable();
        this.fOldDhcpSnoopingVlan = base.getOldDhcpSnoopingVlan();
        this.fOldSnoopingVlan = base.getOldSnoopingVlan();
        this.fRemoveDhcpSnoopingVlan = base.getRemoveDhcpSnoopingVlan();
        this.fRemoveNdSnoopingVlan = base.getRemoveNdSnoopingVlan();
        this.fSaviEnable = base.isSaviEnable();
        this.fSnoopingVlan = base.getSnoopingVlan();
    }

    public SnoopingVlanBusinessBuilder setAllNdSnoopingVlan(java.util.List<java.lang.String> value) {
        this.fAllNdSnoopingVlan = value;
        return this;
    }

    public java.util.List<java.lang.String> getAllNdSnoopingVlan() {
        return fAllNdSnoopingVlan;
    }

    public SnoopingVlanBusinessBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public SnoopingVlanBusinessBuilder setDhcpSnoopingGlobalEnable(Boolean value) {
        this.fDhcpSnoopingGlobalEnable = value;
        return this;
    }

    public Boolean isDhcpSnoopingGlobalEnable() {
        return fDhcpSnoopingGlobalEnable;
    }

    public SnoopingVlanBusinessBuilder setDhcpSnoopingVlan(java.lang.String value) {
        this.fDhcpSnoopingVlan = value;
        return this;
    }

    public java.lang.String getDhcpSnoopingVlan() {
        return fDhcpSnoopingVlan;
    }

    public SnoopingVlanBusinessBuilder setName(java.lang.String value) {
        this.fName = value;
        return this;
    }

    public java.lang.String getName() {
        return fName;
    }

    public SnoopingVlanBusinessBuilder setNdSnoopingConfig(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfig> value) {
        this.fNdSnoopingConfig = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfig> getNdSnoopingConfig() {
        return fNdSnoopingConfig;
    }

    public SnoopingVlanBusinessBuilder setNdSnoopingGlobalEnable(Boolean value) {
        this.fNdSnoopingGlobalEnable = value;
        return this;
    }

    public Boolean isNdSnoopingGlobalEnable() {
        return fNdSnoopingGlobalEnable;
    }

    public SnoopingVlanBusinessBuilder setOldDhcpSnoopingVlan(java.lang.String value) {
        this.fOldDhcpSnoopingVlan = value;
        return this;
    }

    public java.lang.String getOldDhcpSnoopingVlan() {
        return fOldDhcpSnoopingVlan;
    }

    public SnoopingVlanBusinessBuilder setOldSnoopingVlan(java.lang.String value) {
        this.fOldSnoopingVlan = value;
        return this;
    }

    public java.lang.String getOldSnoopingVlan() {
        return fOldSnoopingVlan;
    }

    public SnoopingVlanBusinessBuilder setRemoveDhcpSnoopingVlan(java.util.List<java.lang.String> value) {
        this.fRemoveDhcpSnoopingVlan = value;
        return this;
    }

    public java.util.List<java.lang.String> getRemoveDhcpSnoopingVlan() {
        return fRemoveDhcpSnoopingVlan;
    }

    public SnoopingVlanBusinessBuilder setRemoveNdSnoopingVlan(java.util.List<java.lang.String> value) {
        this.fRemoveNdSnoopingVlan = value;
        return this;
    }

    public java.util.List<java.lang.String> getRemoveNdSnoopingVlan() {
        return fRemoveNdSnoopingVlan;
    }

    public SnoopingVlanBusinessBuilder setSaviEnable(java.lang.Boolean value) {
        this.fSaviEnable = value;
        return this;
    }

    public java.lang.Boolean isSaviEnable() {
        return fSaviEnable;
    }

    public SnoopingVlanBusinessBuilder setSnoopingVlan(java.lang.String value) {
        this.fSnoopingVlan = value;
        return this;
    }

    public java.lang.String getSnoopingVlan() {
        return fSnoopingVlan;
    }

    public SnoopingVlanBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements SnoopingVlanBusiness {
        private final java.util.List<java.lang.String> fAllNdSnoopingVlan;
        private final java.lang.String fDeviceId;
        private final Boolean fDhcpSnoopingGlobalEnable;
        private final java.lang.String fDhcpSnoopingVlan;
        private final java.lang.String fName;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfig> fNdSnoopingConfig;
        private final Boolean fNdSnoopingGlobalEnable;
        private final java.lang.String fOldDhcpSnoopingVlan;
        private final java.lang.String fOldSnoopingVlan;
        private final java.util.List<java.lang.String> fRemoveDhcpSnoopingVlan;
        private final java.util.List<java.lang.String> fRemoveNdSnoopingVlan;
        private final java.lang.Boolean fSaviEnable;
        private final java.lang.String fSnoopingVlan;

        Impl(SnoopingVlanBusinessBuilder builder) {
            this.fAllNdSnoopingVlan = builder.fAllNdSnoopingVlan;
            this.fDeviceId = builder.fDeviceId;
            this.fDhcpSnoopingGlobalEnable = builder.fDhcpSnoopingGlobalEnable;
            this.fDhcpSnoopingVlan = builder.fDhcpSnoopingVlan;
            this.fName = builder.fName;
            this.fNdSnoopingConfig = builder.fNdSnoopingConfig;
            this.fNdSnoopingGlobalEnable = builder.fNdSnoopingGlobalEnable;
            this.fOldDhcpSnoopingVlan = builder.fOldDhcpSnoopingVlan;
            this.fOldSnoopingVlan = builder.fOldSnoopingVlan;
            this.fRemoveDhcpSnoopingVlan = builder.fRemoveDhcpSnoopingVlan;
            this.fRemoveNdSnoopingVlan = builder.fRemoveNdSnoopingVlan;
            this.fSaviEnable = builder.fSaviEnable;
            this.fSnoopingVlan = builder.fSnoopingVlan;
        }

        @Override
        public Class<SnoopingVlanBusiness> implementedInterface() {
            return SnoopingVlanBusiness.class;
        }

        @Override
        public java.util.List<java.lang.String> getAllNdSnoopingVlan() {
            return fAllNdSnoopingVlan;
        }

        @Override
        public java.lang.String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public Boolean isDhcpSnoopingGlobalEnable() {
            return fDhcpSnoopingGlobalEnable;
        }

        @Override
        public java.lang.String getDhcpSnoopingVlan() {
            return fDhcpSnoopingVlan;
        }

        @Override
        public java.lang.String getName() {
            return fName;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfig> getNdSnoopingConfig() {
            return fNdSnoopingConfig;
        }

        @Override
        public Boolean isNdSnoopingGlobalEnable() {
            return fNdSnoopingGlobalEnable;
        }

        @Override
        public java.lang.String getOldDhcpSnoopingVlan() {
            return fOldDhcpSnoopingVlan;
        }

        @Override
        public java.lang.String getOldSnoopingVlan() {
            return fOldSnoopingVlan;
        }

        @Override
        public java.util.List<java.lang.String> getRemoveDhcpSnoopingVlan() {
            return fRemoveDhcpSnoopingVlan;
        }

        @Override
        public java.util.List<java.lang.String> getRemoveNdSnoopingVlan() {
            return fRemoveNdSnoopingVlan;
        }

        @Override
        public java.lang.Boolean isSaviEnable() {
            return fSaviEnable;
        }

        @Override
        public java.lang.String getSnoopingVlan() {
            return fSnoopingVlan;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this builder can be equal here, unlike generated bindings,
            // which compare any DataObject implementing SnoopingVlanBusiness field by field. The
            // thirteen values are compared in the order values() lists them, and lists are
            // compared element by element.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAllNdSnoopingVlan, fDeviceId, fDhcpSnoopingGlobalEnable, fDhcpSnoopingVlan, fName, fNdSnoopingConfig, fNdSnoopingGlobalEnable, fOldDhcpSnoopingVlan, fOldSnoopingVlan, fRemoveDhcpSnoopingVlan, fRemoveNdSnoopingVlan, fSaviEnable, fSnoopingVlan};
        }

        @Override
        public String toString() {
            // Prints all thirteen values by position without names, while generated bindings print
            // each field by name inside braces.
            return "SnoopingVlanBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
