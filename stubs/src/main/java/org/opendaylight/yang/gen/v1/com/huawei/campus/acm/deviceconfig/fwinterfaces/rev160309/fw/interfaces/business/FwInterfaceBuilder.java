// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Unlike generated binding builders, this stub has no augmentation support, so augmentations are
 * neither set, copied nor built.
 */
public class FwInterfaceBuilder {
    private String fTrunkVlan;
    private Integer fDefalutVlan;
    private String fIp;
    private String fNextHop;
    private Boolean fConnectToAcSign;
    private String fLogicName;
    private FwInterface.AccessType fAccessType;
    private FwInterface.PortAttribute fPortAttribute;
    private List<String> fInterfaceMembers;
    private OperationBase fOperation;
    private String fLinkType;
    private Boolean fMemberOfEth;
    private String fZoneProfileId;
    private String fZoneProfileName;
    private String fOperationTime;
    private String fDeviceId;
    private String fDescription;
    private Boolean fAutoNegotiationEnable;
    private Integer fSpeed;
    private String fDuplex;
    private String fInterfaceMode;
    private String fSence;
    private Boolean fMasterLinkEnable;
    private Integer fTrafficThreshold;
    private Boolean fTrafficThresholdEnable;
    private Boolean fGroupConfigIdentical;
    private Boolean fEnable;
    private Boolean fPnpstartvlanSwitchEnable;
    private String fName;

    public FwInterfaceBuilder() {
    }

    /**
     * The copy constructor copies the 29 listed fields and no augmentations, unlike generated
     * bindings, which also carry over the source's augmentations.
     */
    public FwInterfaceBuilder(FwInterface base) {
        this.fTrunkVlan = base.getTrunkVlan();
        this.fDefalutVlan = base.getDefalutVlan();
        this.fIp = base.getIp();
        this.fNextHop = base.getNextHop();
        this.fConnectToAcSign = base.isConnectToAcSign();
        this.fLogicName = base.getLogicName();
        this.fAccessType = base.getAccessType();
        this.fPortAttribute = base.getPortAttribute();
        this.fInterfaceMembers = base.getInterfaceMembers();
        this.fOperation = base.getOperation();
        this.fLinkType = base.getLinkType();
        this.fMemberOfEth = base.isMemberOfEth();
        this.fZoneProfileId = base.getZoneProfileId();
        this.fZoneProfileName = base.getZoneProfileName();
        this.fOperationTime = base.getOperationTime();
        this.fDeviceId = base.getDeviceId();
        this.fDescription = base.getDescription();
        this.fAutoNegotiationEnable = base.isAutoNegotiationEnable();
        this.fSpeed = base.getSpeed();
        this.fDuplex = base.getDuplex();
        this.fInterfaceMode = base.getInterfaceMode();
        this.fSence = base.getSence();
        this.fMasterLinkEnable = base.isMasterLinkEnable();
        this.fTrafficThreshold = base.getTrafficThreshold();
        this.fTrafficThresholdEnable = base.isTrafficThresholdEnable();
        this.fGroupConfigIdentical = base.isGroupConfigIdentical();
        this.fEnable = base.isEnable();
        this.fPnpstartvlanSwitchEnable = base.isPnpstartvlanSwitchEnable();
        this.fName = base.getName();
    }

    public FwInterfaceBuilder setTrunkVlan(String value) {
        this.fTrunkVlan = value;
        return this;
    }

    public String getTrunkVlan() {
        return fTrunkVlan;
    }

    public FwInterfaceBuilder setDefalutVlan(Integer value) {
        this.fDefalutVlan = value;
        return this;
    }

    public Integer getDefalutVlan() {
        return fDefalutVlan;
    }

    public FwInterfaceBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public FwInterfaceBuilder setNextHop(String value) {
        this.fNextHop = value;
        return this;
    }

    public String getNextHop() {
        return fNextHop;
    }

    public FwInterfaceBuilder setConnectToAcSign(Boolean value) {
        this.fConnectToAcSign = value;
        return this;
    }

    public Boolean isConnectToAcSign() {
        return fConnectToAcSign;
    }

    public FwInterfaceBuilder setLogicName(String value) {
        this.fLogicName = value;
        return this;
    }

    public String getLogicName() {
        return fLogicName;
    }

    public FwInterfaceBuilder setAccessType(FwInterface.AccessType value) {
        this.fAccessType = value;
        return this;
    }

    public FwInterface.AccessType getAccessType() {
        return fAccessType;
    }

    public FwInterfaceBuilder setPortAttribute(FwInterface.PortAttribute value) {
        this.fPortAttribute = value;
        return this;
    }

    public FwInterface.PortAttribute getPortAttribute() {
        return fPortAttribute;
    }

    public FwInterfaceBuilder setInterfaceMembers(List<String> value) {
        this.fInterfaceMembers = value;
        return this;
    }

    public List<String> getInterfaceMembers() {
        return fInterfaceMembers;
    }

    public FwInterfaceBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwInterfaceBuilder setLinkType(String value) {
        this.fLinkType = value;
        return this;
    }

    public String getLinkType() {
        return fLinkType;
    }

    public FwInterfaceBuilder setMemberOfEth(Boolean value) {
        this.fMemberOfEth = value;
        return this;
    }

    public Boolean isMemberOfEth() {
        return fMemberOfEth;
    }

    public FwInterfaceBuilder setZoneProfileId(String value) {
        this.fZoneProfileId = value;
        return this;
    }

    public String getZoneProfileId() {
        return fZoneProfileId;
    }

    public FwInterfaceBuilder setZoneProfileName(String value) {
        this.fZoneProfileName = value;
        return this;
    }

    public String getZoneProfileName() {
        return fZoneProfileName;
    }

    public FwInterfaceBuilder setOperationTime(String value) {
        this.fOperationTime = value;
        return this;
    }

    public String getOperationTime() {
        return fOperationTime;
    }

    public FwInterfaceBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public FwInterfaceBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public FwInterfaceBuilder setAutoNegotiationEnable(Boolean value) {
        this.fAutoNegotiationEnable = value;
        return this;
    }

    public Boolean isAutoNegotiationEnable() {
        return fAutoNegotiationEnable;
    }

    public FwInterfaceBuilder setSpeed(Integer value) {
        this.fSpeed = value;
        return this;
    }

    public Integer getSpeed() {
        return fSpeed;
    }

    public FwInterfaceBuilder setDuplex(String value) {
        this.fDuplex = value;
        return this;
    }

    public String getDuplex() {
        return fDuplex;
    }

    public FwInterfaceBuilder setInterfaceMode(String value) {
        this.fInterfaceMode = value;
        return this;
    }

    public String getInterfaceMode() {
        return fInterfaceMode;
    }

    public FwInterfaceBuilder setSence(String value) {
        this.fSence = value;
        return this;
    }

    public String getSence() {
        return fSence;
    }

    public FwInterfaceBuilder setMasterLinkEnable(Boolean value) {
        this.fMasterLinkEnable = value;
        return this;
    }

    public Boolean isMasterLinkEnable() {
        return fMasterLinkEnable;
    }

    public FwInterfaceBuilder setTrafficThreshold(Integer value) {
        this.fTrafficThreshold = value;
        return this;
    }

    public Integer getTrafficThreshold() {
        return fTrafficThreshold;
    }

    public FwInterfaceBuilder setTrafficThresholdEnable(Boolean value) {
        this.fTrafficThresholdEnable = value;
        return this;
    }

    public Boolean isTrafficThresholdEnable() {
        return fTrafficThresholdEnable;
    }

    public FwInterfaceBuilder setGroupConfigIdentical(Boolean value) {
        this.fGroupConfigIdentical = value;
        return this;
    }

    public Boolean isGroupConfigIdentical() {
        return fGroupConfigIdentical;
    }

    public FwInterfaceBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public FwInterfaceBuilder setPnpstartvlanSwitchEnable(Boolean value) {
        this.fPnpstartvlanSwitchEnable = value;
        return this;
    }

    public Boolean isPnpstartvlanSwitchEnable() {
        return fPnpstartvlanSwitchEnable;
    }

    public FwInterfaceBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public FwInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements FwInterface {
        private final String fTrunkVlan;
        private final Integer fDefalutVlan;
        private final String fIp;
        private final String fNextHop;
        private final Boolean fConnectToAcSign;
        private final String fLogicName;
        private final FwInterface.AccessType fAccessType;
        private final FwInterface.PortAttribute fPortAttribute;
        private final List<String> fInterfaceMembers;
        private final OperationBase fOperation;
        private final String fLinkType;
        private final Boolean fMemberOfEth;
        private final String fZoneProfileId;
        private final String fZoneProfileName;
        private final String fOperationTime;
        private final String fDeviceId;
        private final String fDescription;
        private final Boolean fAutoNegotiationEnable;
        private final Integer fSpeed;
        private final String fDuplex;
        private final String fInterfaceMode;
        private final String fSence;
        private final Boolean fMasterLinkEnable;
        private final Integer fTrafficThreshold;
        private final Boolean fTrafficThresholdEnable;
        private final Boolean fGroupConfigIdentical;
        private final Boolean fEnable;
        private final Boolean fPnpstartvlanSwitchEnable;
        private final String fName;

        Impl(FwInterfaceBuilder builder) {
            this.fTrunkVlan = builder.fTrunkVlan;
            this.fDefalutVlan = builder.fDefalutVlan;
            this.fIp = builder.fIp;
            this.fNextHop = builder.fNextHop;
            this.fConnectToAcSign = builder.fConnectToAcSign;
            this.fLogicName = builder.fLogicName;
            this.fAccessType = builder.fAccessType;
            this.fPortAttribute = builder.fPortAttribute;
            this.fInterfaceMembers = builder.fInterfaceMembers;
            this.fOperation = builder.fOperation;
            this.fLinkType = builder.fLinkType;
            this.fMemberOfEth = builder.fMemberOfEth;
            this.fZoneProfileId = builder.fZoneProfileId;
            this.fZoneProfileName = builder.fZoneProfileName;
            this.fOperationTime = builder.fOperationTime;
            this.fDeviceId = builder.fDeviceId;
            this.fDescription = builder.fDescription;
            this.fAutoNegotiationEnable = builder.fAutoNegotiationEnable;
            this.fSpeed = builder.fSpeed;
            this.fDuplex = builder.fDuplex;
            this.fInterfaceMode = builder.fInterfaceMode;
            this.fSence = builder.fSence;
            this.fMasterLinkEnable = builder.fMasterLinkEnable;
            this.fTrafficThreshold = builder.fTrafficThreshold;
            this.fTrafficThresholdEnable = builder.fTrafficThresholdEnable;
            this.fGroupConfigIdentical = builder.fGroupConfigIdentical;
            this.fEnable = builder.fEnable;
            this.fPnpstartvlanSwitchEnable = builder.fPnpstartvlanSwitchEnable;
            this.fName = builder.fName;
        }

        @Override
        public Class<FwInterface> implementedInterface() {
            return FwInterface.class;
        }

        @Override
        public String getTrunkVlan() {
            return fTrunkVlan;
        }

        @Override
        public Integer getDefalutVlan() {
            return fDefalutVlan;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public String getNextHop() {
            return fNextHop;
        }

        @Override
        public Boolean isConnectToAcSign() {
            return fConnectToAcSign;
        }

        @Override
        public String getLogicName() {
            return fLogicName;
        }

        @Override
        public FwInterface.AccessType getAccessType() {
            return fAccessType;
        }

        @Override
        public FwInterface.PortAttribute getPortAttribute() {
            return fPortAttribute;
        }

        @Override
        public List<String> getInterfaceMembers() {
            return fInterfaceMembers;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getLinkType() {
            return fLinkType;
        }

        @Override
        public Boolean isMemberOfEth() {
            return fMemberOfEth;
        }

        @Override
        public String getZoneProfileId() {
            return fZoneProfileId;
        }

        @Override
        public String getZoneProfileName() {
            return fZoneProfileName;
        }

        @Override
        public String getOperationTime() {
            return fOperationTime;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public Boolean isAutoNegotiationEnable() {
            return fAutoNegotiationEnable;
        }

        @Override
        public Integer getSpeed() {
            return fSpeed;
        }

        @Override
        public String getDuplex() {
            return fDuplex;
        }

        @Override
        public String getInterfaceMode() {
            return fInterfaceMode;
        }

        @Override
        public String getSence() {
            return fSence;
        }

        @Override
        public Boolean isMasterLinkEnable() {
            return fMasterLinkEnable;
        }

        @Override
        public Integer getTrafficThreshold() {
            return fTrafficThreshold;
        }

        @Override
        public Boolean isTrafficThresholdEnable() {
            return fTrafficThresholdEnable;
        }

        @Override
        public Boolean isGroupConfigIdentical() {
            return fGroupConfigIdentical;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public Boolean isPnpstartvlanSwitchEnable() {
            return fPnpstartvlanSwitchEnable;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public boolean equals(Object other) {
            // This stub counts as equal only to another instance of this private class, whereas
            // generated bindings compare against any object that implements FwInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fTrunkVlan, fDefalutVlan, fIp, fNextHop, fConnectToAcSign, fLogicName, fAccessType, fPortAttribute, fInterfaceMembers, fOperation, fLinkType, fMemberOfEth, fZoneProfileId, fZoneProfileName, fOperationTime, fDeviceId, fDescription, fAutoNegotiationEnable, fSpeed, fDuplex, fInterfaceMode, fSence, fMasterLinkEnable, fTrafficThreshold, fTrafficThresholdEnable, fGroupConfigIdentical, fEnable, fPnpstartvlanSwitchEnable, fName};
        }

        @Override
        public String toString() {
            return "FwInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
