// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.DhcpCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValues;

import java.util.List;

/**
 * Fluent builder that holds each field of a network entry and freezes them into an immutable Impl
 * on build(). Unlike generated bindings, this stub keeps no separate key field, so the key is
 * always derived from the current id.
 */
public class FwnetworkBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Integer fVlanId;
    private String fDeviceId;
    private DhcpCfg fDhcpCfg;
    private String fName;
    private String fIpAddress;
    private String fMaskAddress;
    private String fId;
    private String fIpPoolResourceId;
    private Boolean fIsFastconfig;
    private String fDescription;
    private String fZoneProfileId;
    private List<IpPoolValues> fIpPoolValues;
    private String fSource;
    private Boolean fPingEnable;
    private Boolean fDhcpEnable;
    private String fZoneProfileName;
    private Integer fMaskLength;
    private String fSegment;
    private Boolean fOption148;
    private String fExceptFitAp;
    private String fAcAddressType;
    private String fOldZoneProfileId;

    public FwnetworkBuilder() {
    }

    public FwnetworkBuilder(Fwnetwork base) {
        this.fOperation = base.getOperation();
        this.fVlanId = base.getVlanId();
        this.fDeviceId = base.getDeviceId();
        this.fDhcpCfg = base.getDhcpCfg();
        this.fName = base.getName();
        this.fIpAddress = base.getIpAddress();
        this.fMaskAddress = base.getMaskAddress();
        this.fId = base.getId();
        this.fIpPoolResourceId = base.getIpPoolResourceId();
        this.fIsFastconfig = base.isIsFastconfig();
        this.fDescription = base.getDescription();
        this.fZoneProfileId = base.getZoneProfileId();
        this.fIpPoolValues = base.getIpPoolValues();
        this.fSource = base.getSource();
        this.fPingEnable = base.isPingEnable();
        this.fDhcpEnable = base.isDhcpEnable();
        this.fZoneProfileName = base.getZoneProfileName();
        this.fMaskLength = base.getMaskLength();
        this.fSegment = base.getSegment();
        this.fOption148 = base.isOption148();
        this.fExceptFitAp = base.getExceptFitAp();
        this.fAcAddressType = base.getAcAddressType();
        this.fOldZoneProfileId = base.getOldZoneProfileId();
    }

    public FwnetworkBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public FwnetworkBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public FwnetworkBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public FwnetworkBuilder setDhcpCfg(DhcpCfg value) {
        this.fDhcpCfg = value;
        return this;
    }

    public DhcpCfg getDhcpCfg() {
        return fDhcpCfg;
    }

    public FwnetworkBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public FwnetworkBuilder setIpAddress(String value) {
        this.fIpAddress = value;
        return this;
    }

    public String getIpAddress() {
        return fIpAddress;
    }

    public FwnetworkBuilder setMaskAddress(String value) {
        this.fMaskAddress = value;
        return this;
    }

    public String getMaskAddress() {
        return fMaskAddress;
    }

    public FwnetworkBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public FwnetworkBuilder setIpPoolResourceId(String value) {
        this.fIpPoolResourceId = value;
        return this;
    }

    public String getIpPoolResourceId() {
        return fIpPoolResourceId;
    }

    public FwnetworkBuilder setIsFastconfig(Boolean value) {
        this.fIsFastconfig = value;
        return this;
    }

    public Boolean isIsFastconfig() {
        return fIsFastconfig;
    }

    public FwnetworkBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public FwnetworkBuilder setZoneProfileId(String value) {
        this.fZoneProfileId = value;
        return this;
    }

    public String getZoneProfileId() {
        return fZoneProfileId;
    }

    public FwnetworkBuilder setIpPoolValues(List<IpPoolValues> value) {
        this.fIpPoolValues = value;
        return this;
    }

    public List<IpPoolValues> getIpPoolValues() {
        return fIpPoolValues;
    }

    public FwnetworkBuilder setSource(String value) {
        this.fSource = value;
        return this;
    }

    public String getSource() {
        return fSource;
    }

    /**
     * This stub ignores a null key, and a non-null key only overwrites the id. Generated builders
     * store the key object itself, and the built entry falls back to a key made from the id when
     * that stored key is null.
     */
    public FwnetworkBuilder withKey(FwnetworkKey key) {
        // no key: the entry keeps its id, from which its key is made
        if (key != null) {
            this.fId = key.getId();
        }
        return this;
    }

    /**
     * This stub builds a fresh key from the id on every call. A generated builder returns the
     * stored key instead, which stays null until withKey is given one.
     */
    public FwnetworkKey key() {
        return new FwnetworkKey(fId);
    }

    public FwnetworkBuilder setPingEnable(Boolean value) {
        this.fPingEnable = value;
        return this;
    }

    public Boolean isPingEnable() {
        return fPingEnable;
    }

    public FwnetworkBuilder setDhcpEnable(Boolean value) {
        this.fDhcpEnable = value;
        return this;
    }

    public Boolean isDhcpEnable() {
        return fDhcpEnable;
    }

    public FwnetworkBuilder setZoneProfileName(String value) {
        this.fZoneProfileName = value;
        return this;
    }

    public String getZoneProfileName() {
        return fZoneProfileName;
    }

    public FwnetworkBuilder setMaskLength(Integer value) {
        this.fMaskLength = value;
        return this;
    }

    public Integer getMaskLength() {
        return fMaskLength;
    }

    public FwnetworkBuilder setSegment(String value) {
        this.fSegment = value;
        return this;
    }

    public String getSegment() {
        return fSegment;
    }

    public FwnetworkBuilder setOption148(Boolean value) {
        this.fOption148 = value;
        return this;
    }

    public Boolean isOption148() {
        return fOption148;
    }

    public FwnetworkBuilder setExceptFitAp(String value) {
        this.fExceptFitAp = value;
        return this;
    }

    public String getExceptFitAp() {
        return fExceptFitAp;
    }

    public FwnetworkBuilder setAcAddressType(String value) {
        this.fAcAddressType = value;
        return this;
    }

    public String getAcAddressType() {
        return fAcAddressType;
    }

    public FwnetworkBuilder setOldZoneProfileId(String value) {
        this.fOldZoneProfileId = value;
        return this;
    }

    public String getOldZoneProfileId() {
        return fOldZoneProfileId;
    }

    public Fwnetwork build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwnetwork {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Integer fVlanId;
        private final String fDeviceId;
        private final DhcpCfg fDhcpCfg;
        private final String fName;
        private final String fIpAddress;
        private final String fMaskAddress;
        private final String fId;
        private final String fIpPoolResourceId;
        private final Boolean fIsFastconfig;
        private final String fDescription;
        private final String fZoneProfileId;
        private final List<IpPoolValues> fIpPoolValues;
        private final String fSource;
        private final Boolean fPingEnable;
        private final Boolean fDhcpEnable;
        private final String fZoneProfileName;
        private final Integer fMaskLength;
        private final String fSegment;
        private final Boolean fOption148;
        private final String fExceptFitAp;
        private final String fAcAddressType;
        private final String fOldZoneProfileId;

        Impl(FwnetworkBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fVlanId = builder.fVlanId;
            this.fDeviceId = builder.fDeviceId;
            this.fDhcpCfg = builder.fDhcpCfg;
            this.fName = builder.fName;
            this.fIpAddress = builder.fIpAddress;
            this.fMaskAddress = builder.fMaskAddress;
            this.fId = builder.fId;
            this.fIpPoolResourceId = builder.fIpPoolResourceId;
            this.fIsFastconfig = builder.fIsFastconfig;
            this.fDescription = builder.fDescription;
            this.fZoneProfileId = builder.fZoneProfileId;
            this.fIpPoolValues = builder.fIpPoolValues;
            this.fSource = builder.fSource;
            this.fPingEnable = builder.fPingEnable;
            this.fDhcpEnable = builder.fDhcpEnable;
            this.fZoneProfileName = builder.fZoneProfileName;
            this.fMaskLength = builder.fMaskLength;
            this.fSegment = builder.fSegment;
            this.fOption148 = builder.fOption148;
            this.fExceptFitAp = builder.fExceptFitAp;
            this.fAcAddressType = builder.fAcAddressType;
            this.fOldZoneProfileId = builder.fOldZoneProfileId;
        }

        @Override
        public Class<Fwnetwork> implementedInterface() {
            return Fwnetwork.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public DhcpCfg getDhcpCfg() {
            return fDhcpCfg;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getIpAddress() {
            return fIpAddress;
        }

        @Override
        public String getMaskAddress() {
            return fMaskAddress;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getIpPoolResourceId() {
            return fIpPoolResourceId;
        }

        @Override
        public Boolean isIsFastconfig() {
            return fIsFastconfig;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getZoneProfileId() {
            return fZoneProfileId;
        }

        @Override
        public List<IpPoolValues> getIpPoolValues() {
            return fIpPoolValues;
        }

        @Override
        public String getSource() {
            return fSource;
        }

        @Override
        public FwnetworkKey key() {
            return new FwnetworkKey(fId);
        }

        @Override
        public Boolean isPingEnable() {
            return fPingEnable;
        }

        @Override
        public Boolean isDhcpEnable() {
            return fDhcpEnable;
        }

        @Override
        public String getZoneProfileName() {
            return fZoneProfileName;
        }

        @Override
        public Integer getMaskLength() {
            return fMaskLength;
        }

        @Override
        public String getSegment() {
            return fSegment;
        }

        @Override
        public Boolean isOption148() {
            return fOption148;
        }

        @Override
        public String getExceptFitAp() {
            return fExceptFitAp;
        }

        @Override
        public String getAcAddressType() {
            return fAcAddressType;
        }

        @Override
        public String getOldZoneProfileId() {
            return fOldZoneProfileId;
        }

        @Override
        public boolean equals(Object other) {
            // This stub is equal only to another Impl of this builder with deep-equal fields.
            // Generated bindings also accept any data object that reports Fwnetwork as its
            // implemented interface and has equal getter values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fVlanId, fDeviceId, fDhcpCfg, fName, fIpAddress, fMaskAddress, fId, fIpPoolResourceId, fIsFastconfig, fDescription, fZoneProfileId, fIpPoolValues, fSource, fPingEnable, fDhcpEnable, fZoneProfileName, fMaskLength, fSegment, fOption148, fExceptFitAp, fAcAddressType, fOldZoneProfileId};
        }

        @Override
        public String toString() {
            // This stub prints every field by position, nulls included, as "Fwnetwork[...]".
            // Generated bindings print named, non-null fields inside braces.
            return "Fwnetwork" + java.util.Arrays.deepToString(values());
        }
    }
}
