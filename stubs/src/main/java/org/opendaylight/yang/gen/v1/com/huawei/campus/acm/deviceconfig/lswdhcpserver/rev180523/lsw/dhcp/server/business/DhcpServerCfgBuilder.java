// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business;

/**
 * Fluent builder for one DHCP server entry. Each setter overwrites one field and returns this.
 * build() copies the field references into an immutable-field Impl. Lists are not copied, so
 * changing a list after build() also changes the built entry. Nothing is validated, and unset
 * fields stay null.
 */
public class DhcpServerCfgBuilder {
    private java.lang.String fAcAddressType;
    private java.lang.Boolean fArpEnable;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg fDhcpCfg;
    private java.lang.Boolean fDhcpEnable;
    private java.lang.String fExceptFitAp;
    private java.lang.String fId;
    private java.lang.String fIpAddress;
    private java.lang.String fIpPoolResourceId;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues> fIpPoolValues;
    private java.lang.String fMaskAddress;
    private Integer fMaskLength;
    private Integer fMtu;
    private java.lang.String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fOperator;
    private java.lang.Boolean fOption148;
    private java.lang.Boolean fOption43;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan> fProcessVlan;
    private java.lang.String fSegment;
    private java.lang.String fSource;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpList> fSubIpList;
    private java.lang.Integer fVlanId;
    private java.lang.String fWacAddress;

    public DhcpServerCfgBuilder() {
    }

    public DhcpServerCfgBuilder(DhcpServerCfg base) {
        this.fAcAddressType = base.getAcAddressType();
        this.fArpEnable = base.isArpEnable();
        this.fDhcpCfg = base.getDhcpCfg();
        this.fDhcpEnable = base.isDhcpEnable();
        this.fExceptFitAp = base.getExceptFitAp();
        this.fId = base.getId();
        this.fIpAddress = base.getIpAddress();
        this.fIpPoolResourceId = base.getIpPoolResourceId();
        this.fIpPoolValues = base.getIpPoolValues();
        this.fMaskAddress = base.getMaskAddress();
        this.fMaskLength = base.getMaskLength();
        this.fMtu = base.getMtu();
        this.fName = base.getName();
        this.fOperation = base.getOperation();
        this.fOperator = base.getOperator();
        this.fOption148 = base.isOption148();
        this.fOption43 = base.isOption43();
        this.fProcessVlan = base.getProcessVlan();
        this.fSegment = base.getSegment();
        this.fSource = base.getSource();
        this.fSubIpList = base.getSubIpList();
        this.fVlanId = base.getVlanId();
        this.fWacAddress = base.getWacAddress();
    }

    public DhcpServerCfgBuilder setAcAddressType(java.lang.String value) {
        this.fAcAddressType = value;
        return this;
    }

    public java.lang.String getAcAddressType() {
        return fAcAddressType;
    }

    public DhcpServerCfgBuilder setArpEnable(java.lang.Boolean value) {
        this.fArpEnable = value;
        return this;
    }

    public java.lang.Boolean isArpEnable() {
        return fArpEnable;
    }

    public DhcpServerCfgBuilder setDhcpCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg value) {
        this.fDhcpCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg getDhcpCfg() {
        return fDhcpCfg;
    }

    public DhcpServerCfgBuilder setDhcpEnable(java.lang.Boolean value) {
        this.fDhcpEnable = value;
        return this;
    }

    public java.lang.Boolean isDhcpEnable() {
        return fDhcpEnable;
    }

    public DhcpServerCfgBuilder setExceptFitAp(java.lang.String value) {
        this.fExceptFitAp = value;
        return this;
    }

    public java.lang.String getExceptFitAp() {
        return fExceptFitAp;
    }

    public DhcpServerCfgBuilder setId(java.lang.String value) {
        this.fId = value;
        return this;
    }

    public java.lang.String getId() {
        return fId;
    }

    public DhcpServerCfgBuilder setIpAddress(java.lang.String value) {
        this.fIpAddress = value;
        return this;
    }

    public java.lang.String getIpAddress() {
        return fIpAddress;
    }

    public DhcpServerCfgBuilder setIpPoolResourceId(java.lang.String value) {
        this.fIpPoolResourceId = value;
        return this;
    }

    public java.lang.String getIpPoolResourceId() {
        return fIpPoolResourceId;
    }

    public DhcpServerCfgBuilder setIpPoolValues(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues> value) {
        this.fIpPoolValues = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues> getIpPoolValues() {
        return fIpPoolValues;
    }

    public DhcpServerCfgBuilder setMaskAddress(java.lang.String value) {
        this.fMaskAddress = value;
        return this;
    }

    public java.lang.String getMaskAddress() {
        return fMaskAddress;
    }

    public DhcpServerCfgBuilder setMaskLength(Integer value) {
        this.fMaskLength = value;
        return this;
    }

    public Integer getMaskLength() {
        return fMaskLength;
    }

    /**
     * Any value is stored, null or out of range included. Generated bindings check range or length
     * restrictions where the YANG model declares them, and throw IllegalArgumentException.
     */
    public DhcpServerCfgBuilder setMtu(Integer value) {
        this.fMtu = value;
        return this;
    }

    public Integer getMtu() {
        return fMtu;
    }

    public DhcpServerCfgBuilder setName(java.lang.String value) {
        this.fName = value;
        return this;
    }

    public java.lang.String getName() {
        return fName;
    }

    public DhcpServerCfgBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public DhcpServerCfgBuilder setOperator(String value) {
        this.fOperator = value;
        return this;
    }

    public String getOperator() {
        return fOperator;
    }

    public DhcpServerCfgBuilder setOption148(java.lang.Boolean value) {
        this.fOption148 = value;
        return this;
    }

    public java.lang.Boolean isOption148() {
        return fOption148;
    }

    public DhcpServerCfgBuilder setOption43(java.lang.Boolean value) {
        this.fOption43 = value;
        return this;
    }

    public java.lang.Boolean isOption43() {
        return fOption43;
    }

    public DhcpServerCfgBuilder setProcessVlan(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan> value) {
        this.fProcessVlan = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan> getProcessVlan() {
        return fProcessVlan;
    }

    public DhcpServerCfgBuilder setSegment(java.lang.String value) {
        this.fSegment = value;
        return this;
    }

    public java.lang.String getSegment() {
        return fSegment;
    }

    public DhcpServerCfgBuilder setSource(java.lang.String value) {
        this.fSource = value;
        return this;
    }

    public java.lang.String getSource() {
        return fSource;
    }

    public DhcpServerCfgBuilder setSubIpList(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpList> value) {
        this.fSubIpList = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpList> getSubIpList() {
        return fSubIpList;
    }

    public DhcpServerCfgBuilder setVlanId(java.lang.Integer value) {
        this.fVlanId = value;
        return this;
    }

    public java.lang.Integer getVlanId() {
        return fVlanId;
    }

    public DhcpServerCfgBuilder setWacAddress(java.lang.String value) {
        this.fWacAddress = value;
        return this;
    }

    public java.lang.String getWacAddress() {
        return fWacAddress;
    }

    public DhcpServerCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpServerCfg {
        private final java.lang.String fAcAddressType;
        private final java.lang.Boolean fArpEnable;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg fDhcpCfg;
        private final java.lang.Boolean fDhcpEnable;
        private final java.lang.String fExceptFitAp;
        private final java.lang.String fId;
        private final java.lang.String fIpAddress;
        private final java.lang.String fIpPoolResourceId;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues> fIpPoolValues;
        private final java.lang.String fMaskAddress;
        private final Integer fMaskLength;
        private final Integer fMtu;
        private final java.lang.String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final String fOperator;
        private final java.lang.Boolean fOption148;
        private final java.lang.Boolean fOption43;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan> fProcessVlan;
        private final java.lang.String fSegment;
        private final java.lang.String fSource;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpList> fSubIpList;
        private final java.lang.Integer fVlanId;
        private final java.lang.String fWacAddress;

        Impl(DhcpServerCfgBuilder builder) {
            this.fAcAddressType = builder.fAcAddressType;
            this.fArpEnable = builder.fArpEnable;
            this.fDhcpCfg = builder.fDhcpCfg;
            this.fDhcpEnable = builder.fDhcpEnable;
            this.fExceptFitAp = builder.fExceptFitAp;
            this.fId = builder.fId;
            this.fIpAddress = builder.fIpAddress;
            this.fIpPoolResourceId = builder.fIpPoolResourceId;
            this.fIpPoolValues = builder.fIpPoolValues;
            this.fMaskAddress = builder.fMaskAddress;
            this.fMaskLength = builder.fMaskLength;
            this.fMtu = builder.fMtu;
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
            this.fOperator = builder.fOperator;
            this.fOption148 = builder.fOption148;
            this.fOption43 = builder.fOption43;
            this.fProcessVlan = builder.fProcessVlan;
            this.fSegment = builder.fSegment;
            this.fSource = builder.fSource;
            this.fSubIpList = builder.fSubIpList;
            this.fVlanId = builder.fVlanId;
            this.fWacAddress = builder.fWacAddress;
        }

        @Override
        public Class<DhcpServerCfg> implementedInterface() {
            return DhcpServerCfg.class;
        }

        @Override
        public java.lang.String getAcAddressType() {
            return fAcAddressType;
        }

        @Override
        public java.lang.Boolean isArpEnable() {
            return fArpEnable;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.DhcpCfg getDhcpCfg() {
            return fDhcpCfg;
        }

        @Override
        public java.lang.Boolean isDhcpEnable() {
            return fDhcpEnable;
        }

        @Override
        public java.lang.String getExceptFitAp() {
            return fExceptFitAp;
        }

        @Override
        public java.lang.String getId() {
            return fId;
        }

        @Override
        public java.lang.String getIpAddress() {
            return fIpAddress;
        }

        @Override
        public java.lang.String getIpPoolResourceId() {
            return fIpPoolResourceId;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues> getIpPoolValues() {
            return fIpPoolValues;
        }

        @Override
        public java.lang.String getMaskAddress() {
            return fMaskAddress;
        }

        @Override
        public Integer getMaskLength() {
            return fMaskLength;
        }

        @Override
        public Integer getMtu() {
            return fMtu;
        }

        @Override
        public java.lang.String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getOperator() {
            return fOperator;
        }

        @Override
        public java.lang.Boolean isOption148() {
            return fOption148;
        }

        @Override
        public java.lang.Boolean isOption43() {
            return fOption43;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan> getProcessVlan() {
            return fProcessVlan;
        }

        @Override
        public java.lang.String getSegment() {
            return fSegment;
        }

        @Override
        public java.lang.String getSource() {
            return fSource;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpList> getSubIpList() {
            return fSubIpList;
        }

        @Override
        public java.lang.Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public java.lang.String getWacAddress() {
            return fWacAddress;
        }

        /**
         * True only for another Impl of this stub whose 23 values are deep-equal in order.
         * Generated bindings accept any DataObject whose implementedInterface() is DhcpServerCfg,
         * so an entry built another way never equals this one here.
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
            return new Object[] {fAcAddressType, fArpEnable, fDhcpCfg, fDhcpEnable, fExceptFitAp, fId, fIpAddress, fIpPoolResourceId, fIpPoolValues, fMaskAddress, fMaskLength, fMtu, fName, fOperation, fOperator, fOption148, fOption43, fProcessVlan, fSegment, fSource, fSubIpList, fVlanId, fWacAddress};
        }

        /**
         * Prints the 23 values in field order without names, for example DhcpServerCfg[null, true,
         * ...]. Generated bindings print named fields.
         */
        @Override
        public String toString() {
            return "DhcpServerCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
