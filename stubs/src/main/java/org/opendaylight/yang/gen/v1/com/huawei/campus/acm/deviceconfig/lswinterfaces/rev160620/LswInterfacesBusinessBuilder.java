// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620;

/**
 * Builder whose build() copies all thirteen fields into an immutable Impl; unlike generated
 * OpenDaylight builders, this stub keeps no augmentations and its setters check no value ranges or
 * patterns.
 */
public class LswInterfacesBusinessBuilder {
    private java.lang.String fDeviceEsn;
    private java.lang.String fDeviceId;
    private java.lang.String fDeviceMode;
    private java.lang.String fDeviceName;
    private java.lang.Boolean fDisplayMode;
    private java.lang.Boolean fGlobalAppStatisticsEnable;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness> fLswGvlanBusiness;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface> fLswInterface;
    private java.lang.Integer fManagementVlan;
    private Boolean fNdSnoopingGlobalEnable;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.Boolean fSacEnable;
    private Boolean fSnoopingGlobalEnable;

    public LswInterfacesBusinessBuilder() {
    }

    public LswInterfacesBusinessBuilder(LswInterfacesBusiness base) {
        this.fDeviceEsn = base.getDeviceEsn();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceMode = base.getDeviceMode();
        this.fDeviceName = base.getDeviceName();
        this.fDisplayMode = base.isDisplayMode();
        this.fGlobalAppStatisticsEnable = base.isGlobalAppStatisticsEnable();
        this.fLswGvlanBusiness = base.getLswGvlanBusiness();
        this.fLswInterface = base.getLswInterface();
        this.fManagementVlan = base.getManagementVlan();
        this.fNdSnoopingGlobalEnable = base.isNdSnoopingGlobalEnable();
        this.fOperation = base.getOperation();
        this.fSacEnable = base.isSacEnable();
        this.fSnoopingGlobalEnable = base.isSnoopingGlobalEnable();
    }

    public LswInterfacesBusinessBuilder setDeviceEsn(java.lang.String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public java.lang.String getDeviceEsn() {
        return fDeviceEsn;
    }

    public LswInterfacesBusinessBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public LswInterfacesBusinessBuilder setDeviceMode(java.lang.String value) {
        this.fDeviceMode = value;
        return this;
    }

    public java.lang.String getDeviceMode() {
        return fDeviceMode;
    }

    public LswInterfacesBusinessBuilder setDeviceName(java.lang.String value) {
        this.fDeviceName = value;
        return this;
    }

    public java.lang.String getDeviceName() {
        return fDeviceName;
    }

    public LswInterfacesBusinessBuilder setDisplayMode(java.lang.Boolean value) {
        this.fDisplayMode = value;
        return this;
    }

    public java.lang.Boolean isDisplayMode() {
        return fDisplayMode;
    }

    public LswInterfacesBusinessBuilder setGlobalAppStatisticsEnable(java.lang.Boolean value) {
        this.fGlobalAppStatisticsEnable = value;
        return this;
    }

    public java.lang.Boolean isGlobalAppStatisticsEnable() {
        return fGlobalAppStatisticsEnable;
    }

    public LswInterfacesBusinessBuilder setLswGvlanBusiness(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness> value) {
        this.fLswGvlanBusiness = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness> getLswGvlanBusiness() {
        return fLswGvlanBusiness;
    }

    public LswInterfacesBusinessBuilder setLswInterface(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface> value) {
        this.fLswInterface = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface> getLswInterface() {
        return fLswInterface;
    }

    public LswInterfacesBusinessBuilder setManagementVlan(java.lang.Integer value) {
        this.fManagementVlan = value;
        return this;
    }

    public java.lang.Integer getManagementVlan() {
        return fManagementVlan;
    }

    public LswInterfacesBusinessBuilder setNdSnoopingGlobalEnable(Boolean value) {
        this.fNdSnoopingGlobalEnable = value;
        return this;
    }

    public Boolean isNdSnoopingGlobalEnable() {
        return fNdSnoopingGlobalEnable;
    }

    public LswInterfacesBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswInterfacesBusinessBuilder setSacEnable(java.lang.Boolean value) {
        this.fSacEnable = value;
        return this;
    }

    public java.lang.Boolean isSacEnable() {
        return fSacEnable;
    }

    public LswInterfacesBusinessBuilder setSnoopingGlobalEnable(Boolean value) {
        this.fSnoopingGlobalEnable = value;
        return this;
    }

    public Boolean isSnoopingGlobalEnable() {
        return fSnoopingGlobalEnable;
    }

    public LswInterfacesBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswInterfacesBusiness {
        private final java.lang.String fDeviceEsn;
        private final java.lang.String fDeviceId;
        private final java.lang.String fDeviceMode;
        private final java.lang.String fDeviceName;
        private final java.lang.Boolean fDisplayMode;
        private final java.lang.Boolean fGlobalAppStatisticsEnable;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness> fLswGvlanBusiness;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface> fLswInterface;
        private final java.lang.Integer fManagementVlan;
        private final Boolean fNdSnoopingGlobalEnable;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.Boolean fSacEnable;
        private final Boolean fSnoopingGlobalEnable;

        Impl(LswInterfacesBusinessBuilder builder) {
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceMode = builder.fDeviceMode;
            this.fDeviceName = builder.fDeviceName;
            this.fDisplayMode = builder.fDisplayMode;
            this.fGlobalAppStatisticsEnable = builder.fGlobalAppStatisticsEnable;
            this.fLswGvlanBusiness = builder.fLswGvlanBusiness;
            this.fLswInterface = builder.fLswInterface;
            this.fManagementVlan = builder.fManagementVlan;
            this.fNdSnoopingGlobalEnable = builder.fNdSnoopingGlobalEnable;
            this.fOperation = builder.fOperation;
            this.fSacEnable = builder.fSacEnable;
            this.fSnoopingGlobalEnable = builder.fSnoopingGlobalEnable;
        }

        @Override
        public Class<LswInterfacesBusiness> implementedInterface() {
            return LswInterfacesBusiness.class;
        }

        @Override
        public java.lang.String getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public java.lang.String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public java.lang.String getDeviceMode() {
            return fDeviceMode;
        }

        @Override
        public java.lang.String getDeviceName() {
            return fDeviceName;
        }

        @Override
        public java.lang.Boolean isDisplayMode() {
            return fDisplayMode;
        }

        @Override
        public java.lang.Boolean isGlobalAppStatisticsEnable() {
            return fGlobalAppStatisticsEnable;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness> getLswGvlanBusiness() {
            return fLswGvlanBusiness;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface> getLswInterface() {
            return fLswInterface;
        }

        @Override
        public java.lang.Integer getManagementVlan() {
            return fManagementVlan;
        }

        @Override
        public Boolean isNdSnoopingGlobalEnable() {
            return fNdSnoopingGlobalEnable;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.Boolean isSacEnable() {
            return fSacEnable;
        }

        @Override
        public Boolean isSnoopingGlobalEnable() {
            return fSnoopingGlobalEnable;
        }

        /**
         * Equal only to another Impl of this stub, whereas generated implementations accept any
         * DataObject reporting the same implemented interface.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDeviceEsn, fDeviceId, fDeviceMode, fDeviceName, fDisplayMode, fGlobalAppStatisticsEnable, fLswGvlanBusiness, fLswInterface, fManagementVlan, fNdSnoopingGlobalEnable, fOperation, fSacEnable, fSnoopingGlobalEnable};
        }

        /**
         * Prints the values in field order inside square brackets with no field names, unlike the
         * named-field form of generated implementations.
         */
        @Override
        public String toString() {
            return "LswInterfacesBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
