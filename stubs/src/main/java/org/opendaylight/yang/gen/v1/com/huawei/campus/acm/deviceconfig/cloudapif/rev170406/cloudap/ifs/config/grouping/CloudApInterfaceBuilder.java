// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class CloudApInterfaceBuilder {
    private List<ProcessVlan> fProcessVlan;
    private OperationBase fOperation;
    private Boolean fSingleConfigEnable;
    private String fTrunkVlan;
    private Integer fSwVlanId;
    private String fName;
    private Boolean fEnable;
    private String fPhysicalType;
    private String fDescription;
    private String fSence;
    private Boolean fDhcpSnooping;
    private List<Vlan> fVlan;
    private String fInterfaceAbility;
    private Boolean fMacLimit;
    private Integer fMacMaxNumber;
    private String fTransmitMode;
    private Long fPortUpLimit;
    private Boolean fPortUpLimitEnable;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy fPolicy;
    private Boolean fAdminStatus;
    private Boolean fConnectToAcSign;
    private Integer fMaxSpeed;
    private Integer fBridgeVlanId;

    public CloudApInterfaceBuilder() {
    }

    public CloudApInterfaceBuilder(CloudApInterface base) {
        this.fProcessVlan = base.getProcessVlan();
        this.fOperation = base.getOperation();
        this.fSingleConfigEnable = base.isSingleConfigEnable();
        this.fTrunkVlan = base.getTrunkVlan();
        this.fSwVlanId = base.getSwVlanId();
        this.fName = base.getName();
        this.fEnable = base.isEnable();
        this.fPhysicalType = base.getPhysicalType();
        this.fDescription = base.getDescription();
        this.fSence = base.getSence();
        this.fDhcpSnooping = base.isDhcpSnooping();
        this.fVlan = base.getVlan();
        this.fInterfaceAbility = base.getInterfaceAbility();
        this.fMacLimit = base.isMacLimit();
        this.fMacMaxNumber = base.getMacMaxNumber();
        this.fTransmitMode = base.getTransmitMode();
        this.fPortUpLimit = base.getPortUpLimit();
        this.fPortUpLimitEnable = base.isPortUpLimitEnable();
        this.fPolicy = base.getPolicy();
        this.fAdminStatus = base.isAdminStatus();
        this.fConnectToAcSign = base.isConnectToAcSign();
        this.fMaxSpeed = base.getMaxSpeed();
        this.fBridgeVlanId = base.getBridgeVlanId();
    }

    public CloudApInterfaceBuilder setProcessVlan(List<ProcessVlan> value) {
        this.fProcessVlan = value;
        return this;
    }

    public List<ProcessVlan> getProcessVlan() {
        return fProcessVlan;
    }

    public CloudApInterfaceBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public CloudApInterfaceBuilder setSingleConfigEnable(Boolean value) {
        this.fSingleConfigEnable = value;
        return this;
    }

    public Boolean isSingleConfigEnable() {
        return fSingleConfigEnable;
    }

    public CloudApInterfaceBuilder setTrunkVlan(String value) {
        this.fTrunkVlan = value;
        return this;
    }

    public String getTrunkVlan() {
        return fTrunkVlan;
    }

    public CloudApInterfaceBuilder setSwVlanId(Integer value) {
        this.fSwVlanId = value;
        return this;
    }

    public Integer getSwVlanId() {
        return fSwVlanId;
    }

    public CloudApInterfaceBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public CloudApInterfaceBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public CloudApInterfaceBuilder setPhysicalType(String value) {
        this.fPhysicalType = value;
        return this;
    }

    public String getPhysicalType() {
        return fPhysicalType;
    }

    public CloudApInterfaceBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public CloudApInterfaceBuilder setSence(String value) {
        this.fSence = value;
        return this;
    }

    public String getSence() {
        return fSence;
    }

    public CloudApInterfaceBuilder setDhcpSnooping(Boolean value) {
        this.fDhcpSnooping = value;
        return this;
    }

    public Boolean isDhcpSnooping() {
        return fDhcpSnooping;
    }

    public CloudApInterfaceBuilder setVlan(List<Vlan> value) {
        this.fVlan = value;
        return this;
    }

    public List<Vlan> getVlan() {
        return fVlan;
    }

    public CloudApInterfaceBuilder setInterfaceAbility(String value) {
        this.fInterfaceAbility = value;
        return this;
    }

    public String getInterfaceAbility() {
        return fInterfaceAbility;
    }

    public CloudApInterfaceBuilder setMacLimit(Boolean value) {
        this.fMacLimit = value;
        return this;
    }

    public Boolean isMacLimit() {
        return fMacLimit;
    }

    public CloudApInterfaceBuilder setMacMaxNumber(Integer value) {
        this.fMacMaxNumber = value;
        return this;
    }

    public Integer getMacMaxNumber() {
        return fMacMaxNumber;
    }

    public CloudApInterfaceBuilder setTransmitMode(String value) {
        this.fTransmitMode = value;
        return this;
    }

    public String getTransmitMode() {
        return fTransmitMode;
    }

    public CloudApInterfaceBuilder setPortUpLimit(Long value) {
        this.fPortUpLimit = value;
        return this;
    }

    public Long getPortUpLimit() {
        return fPortUpLimit;
    }

    public CloudApInterfaceBuilder setPortUpLimitEnable(Boolean value) {
        this.fPortUpLimitEnable = value;
        return this;
    }

    public Boolean isPortUpLimitEnable() {
        return fPortUpLimitEnable;
    }

    public CloudApInterfaceBuilder setPolicy(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy value) {
        this.fPolicy = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy getPolicy() {
        return fPolicy;
    }

    public CloudApInterfaceBuilder setAdminStatus(Boolean value) {
        this.fAdminStatus = value;
        return this;
    }

    public Boolean isAdminStatus() {
        return fAdminStatus;
    }

    public CloudApInterfaceBuilder setConnectToAcSign(Boolean value) {
        this.fConnectToAcSign = value;
        return this;
    }

    public Boolean isConnectToAcSign() {
        return fConnectToAcSign;
    }

    public CloudApInterfaceBuilder setMaxSpeed(Integer value) {
        this.fMaxSpeed = value;
        return this;
    }

    public Integer getMaxSpeed() {
        return fMaxSpeed;
    }

    public CloudApInterfaceBuilder setBridgeVlanId(Integer value) {
        this.fBridgeVlanId = value;
        return this;
    }

    public Integer getBridgeVlanId() {
        return fBridgeVlanId;
    }

    public CloudApInterfaceBuilder withKey(CloudApInterfaceKey key) {
        this.fName = key == null ? fName : key.getName();
        return this;
    }

    public CloudApInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements CloudApInterface {
        private final List<ProcessVlan> fProcessVlan;
        private final OperationBase fOperation;
        private final Boolean fSingleConfigEnable;
        private final String fTrunkVlan;
        private final Integer fSwVlanId;
        private final String fName;
        private final Boolean fEnable;
        private final String fPhysicalType;
        private final String fDescription;
        private final String fSence;
        private final Boolean fDhcpSnooping;
        private final List<Vlan> fVlan;
        private final String fInterfaceAbility;
        private final Boolean fMacLimit;
        private final Integer fMacMaxNumber;
        private final String fTransmitMode;
        private final Long fPortUpLimit;
        private final Boolean fPortUpLimitEnable;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy fPolicy;
        private final Boolean fAdminStatus;
        private final Boolean fConnectToAcSign;
        private final Integer fMaxSpeed;
        private final Integer fBridgeVlanId;

        Impl(CloudApInterfaceBuilder builder) {
            this.fProcessVlan = builder.fProcessVlan;
            this.fOperation = builder.fOperation;
            this.fSingleConfigEnable = builder.fSingleConfigEnable;
            this.fTrunkVlan = builder.fTrunkVlan;
            this.fSwVlanId = builder.fSwVlanId;
            this.fName = builder.fName;
            this.fEnable = builder.fEnable;
            this.fPhysicalType = builder.fPhysicalType;
            this.fDescription = builder.fDescription;
            this.fSence = builder.fSence;
            this.fDhcpSnooping = builder.fDhcpSnooping;
            this.fVlan = builder.fVlan;
            this.fInterfaceAbility = builder.fInterfaceAbility;
            this.fMacLimit = builder.fMacLimit;
            this.fMacMaxNumber = builder.fMacMaxNumber;
            this.fTransmitMode = builder.fTransmitMode;
            this.fPortUpLimit = builder.fPortUpLimit;
            this.fPortUpLimitEnable = builder.fPortUpLimitEnable;
            this.fPolicy = builder.fPolicy;
            this.fAdminStatus = builder.fAdminStatus;
            this.fConnectToAcSign = builder.fConnectToAcSign;
            this.fMaxSpeed = builder.fMaxSpeed;
            this.fBridgeVlanId = builder.fBridgeVlanId;
        }

        @Override
        public Class<CloudApInterface> implementedInterface() {
            return CloudApInterface.class;
        }

        @Override
        public List<ProcessVlan> getProcessVlan() {
            return fProcessVlan;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isSingleConfigEnable() {
            return fSingleConfigEnable;
        }

        @Override
        public String getTrunkVlan() {
            return fTrunkVlan;
        }

        @Override
        public Integer getSwVlanId() {
            return fSwVlanId;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public String getPhysicalType() {
            return fPhysicalType;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getSence() {
            return fSence;
        }

        @Override
        public Boolean isDhcpSnooping() {
            return fDhcpSnooping;
        }

        @Override
        public List<Vlan> getVlan() {
            return fVlan;
        }

        @Override
        public String getInterfaceAbility() {
            return fInterfaceAbility;
        }

        @Override
        public Boolean isMacLimit() {
            return fMacLimit;
        }

        @Override
        public Integer getMacMaxNumber() {
            return fMacMaxNumber;
        }

        @Override
        public String getTransmitMode() {
            return fTransmitMode;
        }

        @Override
        public Long getPortUpLimit() {
            return fPortUpLimit;
        }

        @Override
        public Boolean isPortUpLimitEnable() {
            return fPortUpLimitEnable;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy getPolicy() {
            return fPolicy;
        }

        @Override
        public Boolean isAdminStatus() {
            return fAdminStatus;
        }

        @Override
        public Boolean isConnectToAcSign() {
            return fConnectToAcSign;
        }

        @Override
        public Integer getMaxSpeed() {
            return fMaxSpeed;
        }

        @Override
        public Integer getBridgeVlanId() {
            return fBridgeVlanId;
        }

        @Override
        public CloudApInterfaceKey key() {
            return new CloudApInterfaceKey(fName);
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this builder with the same values, unlike the
            // generated OpenDaylight class, which accepts any DataObject whose
            // implementedInterface() is CloudApInterface and whose getters match, so an interface
            // read from another source never equals one built here even with identical fields.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fProcessVlan, fOperation, fSingleConfigEnable, fTrunkVlan, fSwVlanId, fName, fEnable, fPhysicalType, fDescription, fSence, fDhcpSnooping, fVlan, fInterfaceAbility, fMacLimit, fMacMaxNumber, fTransmitMode, fPortUpLimit, fPortUpLimitEnable, fPolicy, fAdminStatus, fConnectToAcSign, fMaxSpeed, fBridgeVlanId};
        }

        @Override
        public String toString() {
            return "CloudApInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
