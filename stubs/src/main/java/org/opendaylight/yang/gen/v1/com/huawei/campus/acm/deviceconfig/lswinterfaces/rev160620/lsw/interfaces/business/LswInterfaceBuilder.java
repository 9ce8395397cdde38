// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business;

/**
 * Builder whose build() copies every field into an immutable Impl; unlike generated OpenDaylight
 * builders, this stub keeps no augmentations and its setters check no value ranges or patterns.
 */
public class LswInterfaceBuilder {
    private Boolean fAdminStatus;
    private Boolean fAdministrativeStatus;
    private String fAllowThroughVlan;
    private java.lang.Boolean fAppDpiEnable;
    private java.lang.Boolean fAppTrafficStatisticsEnable;
    private java.lang.Boolean fArpSnoopingEnable;
    private String fAuth;
    private Boolean fAuthEnable;
    private java.lang.Boolean fAutoNegotiationEnable;
    private java.lang.Boolean fCollectDynamicMac;
    private Boolean fComplianceCdpStatus;
    private Boolean fCongestionMgr;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem> fCongestionMgrItem;
    private java.lang.Boolean fDaiCheck;
    private java.lang.String fDescription;
    private Boolean fDhcpSnooping;
    private Boolean fDhcpSnoopingTrusted;
    private String fDhcprelayAddress;
    private java.lang.Boolean fDnsSnoopingEnable;
    private java.lang.Integer fDomainId;
    private java.lang.String fDuplexMode;
    private java.lang.String fElectricalPortName;
    private String fEnableDhcprelay;
    private java.lang.Boolean fEnableMadDetection;
    private java.lang.Boolean fEnableRelay;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacp fEthTrunkLacp;
    private java.lang.Boolean fEthpnpstartvlanSwitchEnable;
    private Boolean fGroupConfigIdentical;
    private java.lang.String fHybridTaggedVlan;
    private java.lang.String fHybridUntaggedVlan;
    private java.lang.String fInboundTrafficPolicy;
    private Boolean fInterfaceIsolation;
    private java.util.List<java.lang.String> fInterfaceMembers;
    private String fInterfaceName;
    private java.lang.String fInterfaceRate;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping> fInterfaceShaping;
    private String fInterfaceSubnet;
    private String fInterfaceType;
    private java.lang.Boolean fIpSubnetVlanEnable;
    private Boolean fIpSubnetVlanEnableDefault;
    private java.lang.Boolean fIpsgCheck;
    private java.lang.Integer fLacpPriorityValue;
    private String fLinkType;
    private java.lang.Boolean fLinkUpDownTrapEnable;
    private java.lang.String fLoopbackDetectAction;
    private java.lang.Boolean fLoopbackDetectEnabled;
    private java.lang.Integer fLoopbackDetectRecoveryTime;
    private java.lang.String fLoopbackDetectVlans;
    private java.lang.Boolean fManualUpStream;
    private java.lang.Boolean fMdnsSnoopingEnable;
    private java.lang.String fMemberDeviceid;
    private Boolean fMemberOfEth;
    private Boolean fNaMsgCheck;
    private Boolean fNdSnooping;
    private Boolean fNdSnoopingTrusted;
    private java.lang.Boolean fNsMsgCheck;
    private String fOldInboundTrafficPolicy;
    private String fOldOutboundTrafficPolicy;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.Boolean fOpticalPortLldpEnable;
    private java.lang.String fOutboundTrafficPolicy;
    private java.lang.Boolean fPnpstartvlanSwitchEnable;
    private java.lang.Boolean fPoe;
    private java.lang.Boolean fPortSecurityEnable;
    private java.lang.Integer fPortSecurityMaxinum;
    private Long fPoweronDelayTime;
    private java.lang.String fPoweronLegacyLevel;
    private java.lang.Boolean fPvidEnable;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping> fQueueShaping;
    private Boolean fRsMsgCheck;
    private java.lang.Boolean fStackPort;
    private java.lang.Boolean fStickyByUi;
    private java.lang.Boolean fStickyEnable;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMac> fStickyMac;
    private Boolean fStormControl;
    private java.lang.Integer fStormControlInterval;
    private java.lang.Integer fStormControlMaxRate;
    private java.lang.Integer fStormControlMinRate;
    private java.lang.String fStormControlModel;
    private java.lang.Boolean fStp;
    private String fStpEdgedPort;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff fTimingCutoff;
    private Boolean fTrafficShaping;
    private java.lang.String fTrust;
    private Boolean fUpstream;
    private Integer fVlanId;
    private String fVoiceVlanAction;
    private Boolean fVoiceVlanEnable;
    private java.lang.Integer fVoiceVlanId;
    private java.lang.String fVoiceVlanMode;
    private java.lang.String fWorkMode;

    public LswInterfaceBuilder() {
    }

    public LswInterfaceBuilder(LswInterface base) {
        this.fAdminStatus = base.isAdminStatus();
        this.fAdministrativeStatus = base.isAdministrativeStatus();
        this.fAllowThroughVlan = base.getAllowThroughVlan();
        this.fAppDpiEnable = base.isAppDpiEnable();
        this.fAppTrafficStatisticsEnable = base.isAppTrafficStatisticsEnable();
        this.fArpSnoopingEnable = base.isArpSnoopingEnable();
        this.fAuth = base.getAuth();
        this.fAuthEnable = base.isAuthEnable();
        this.fAutoNegotiationEnable = base.isAutoNegotiationEnable();
        this.fCollectDynamicMac = base.isCollectDynamicMac();
        this.fComplianceCdpStatus = base.isComplianceCdpStatus();
        this.fCongestionMgr = base.isCongestionMgr();
        this.fCongestionMgrItem = base.getCongestionMgrItem();
        this.fDaiCheck = base.isDaiCheck();
        this.fDescription = base.getDescription();
        this.fDhcpSnooping = base.isDhcpSnooping();
        this.fDhcpSnoopingTrusted = base.isDhcpSnoopingTrusted();
        this.fDhcprelayAddress = base.getDhcprelayAddress();
        this.fDnsSnoopingEnable = base.isDnsSnoopingEnable();
        this.fDomainId = base.getDomainId();
        this.fDuplexMode = base.getDuplexMode();
        this.fElectricalPortName = base.getElectricalPortName();
        this.fEnableDhcprelay = base.isEnableDhcprelay();
        this.fEnableMadDetection = base.isEnableMadDetection();
        this.fEnableRelay = base.isEnableRelay();
        this.fEthTrunkLacp = base.getEthTrunkLacp();
        this.fEthpnpstartvlanSwitchEnable = base.isEthpnpstartvlanSwitchEnable();
        this.fGroupConfigIdentical = base.isGroupConfigIdentical();
        this.fHybridTaggedVlan = base.getHybridTaggedVlan();
        this.fHybridUntaggedVlan = base.getHybridUntaggedVlan();
        this.fInboundTrafficPolicy = base.getInboundTrafficPolicy();
        this.fInterfaceIsolation = base.isInterfaceIsolation();
        this.fInterfaceMembers = base.getInterfaceMembers();
        this.fInterfaceName = base.getInterfaceName();
        this.fInterfaceRate = base.getInterfaceRate();
        this.fInterfaceShaping = base.getInterfaceShaping();
        this.fInterfaceSubnet = base.getInterfaceSubnet();
        this.fInterfaceType = base.getInterfaceType();
        this.fIpSubnetVlanEnable = base.isIpSubnetVlanEnable();
        this.fIpSubnetVlanEnableDefault = base.isIpSubnetVlanEnableDefault();
        this.fIpsgCheck = base.isIpsgCheck();
        this.fLacpPriorityValue = base.getLacpPriorityValue();
        this.fLinkType = base.getLinkType();
        this.fLinkUpDownTrapEnable = base.isLinkUpDownTrapEnable();
        this.fLoopbackDetectAction = base.getLoopbackDetectAction();
        this.fLoopbackDetectEnabled = base.isLoopbackDetectEnabled();
        this.fLoopbackDetectRecoveryTime = base.getLoopbackDetectRecoveryTime();
        this.fLoopbackDetectVlans = base.getLoopbackDetectVlans();
        this.fManualUpStream = base.isManualUpStream();
        this.fMdnsSnoopingEnable = base.isMdnsSnoopingEnable();
        this.fMemberDeviceid = base.getMemberDeviceid();
        this.fMemberOfEth = base.isMemberOfEth();
        this.fNaMsgCheck = base.isNaMsgCheck();
        this.fNdSnooping = base.isNdSnooping();
        this.fNdSnoopingTrusted = base.isNdSnoopingTrusted();
        this.fNsMsgCheck = base.isNsMsgCheck();
        this.fOldInboundTrafficPolicy = base.getOldInboundTrafficPolicy();
        this.fOldOutboundTrafficPolicy = base.getOldOutboundTrafficPolicy();
        this.fOperation = base.getOperation();
        this.fOpticalPortLldpEnable = base.isOpticalPortLldpEnable();
        this.fOutboundTrafficPolicy = base.getOutboundTrafficPolicy();
        this.fPnpstartvlanSwitchEnable = base.isPnpstartvlanSwitchEnable();
        this.fPoe = base.isPoe();
        this.fPortSecurityEnable = base.isPortSecurityEnable();
        this.fPortSecurityMaxinum = base.getPortSecurityMaxinum();
        this.fPoweronDelayTime = base.getPoweronDelayTime();
        this.fPoweronLegacyLevel = base.getPoweronLegacyLevel();
        this.fPvidEnable = base.isPvidEnable();
        this.fQueueShaping = base.getQueueShaping();
        this.fRsMsgCheck = base.isRsMsgCheck();
        this.fStackPort = base.isStackPort();
        this.fStickyByUi = base.isStickyByUi();
        this.fStickyEnable = base.isStickyEnable();
        this.fStickyMac = base.getStickyMac();
        this.fStormControl = base.isStormControl();
        this.fStormControlInterval = base.getStormControlInterval();
        this.fStormControlMaxRate = base.getStormControlMaxRate();
        this.fStormControlMinRate = base.getStormControlMinRate();
        this.fStormControlModel = base.getStormControlModel();
        this.fStp = base.isStp();
        this.fStpEdgedPort = base.getStpEdgedPort();
        this.fTimingCutoff = base.getTimingCutoff();
        this.fTrafficShaping = base.isTrafficShaping();
        this.fTrust = base.getTrust();
        this.fUpstream = base.isUpstream();
        this.fVlanId = base.getVlanId();
        this.fVoiceVlanAction = base.getVoiceVlanAction();
        this.fVoiceVlanEnable = base.isVoiceVlanEnable();
        this.fVoiceVlanId = base.getVoiceVlanId();
        this.fVoiceVlanMode = base.getVoiceVlanMode();
        this.fWorkMode = base.getWorkMode();
    }

    public LswInterfaceBuilder setAdminStatus(Boolean value) {
        this.fAdminStatus = value;
        return this;
    }

    public Boolean isAdminStatus() {
        return fAdminStatus;
    }

    public LswInterfaceBuilder setAdministrativeStatus(Boolean value) {
        this.fAdministrativeStatus = value;
        return this;
    }

    public Boolean isAdministrativeStatus() {
        return fAdministrativeStatus;
    }

    public LswInterfaceBuilder setAllowThroughVlan(String value) {
        this.fAllowThroughVlan = value;
        return this;
    }

    public String getAllowThroughVlan() {
        return fAllowThroughVlan;
    }

    public LswInterfaceBuilder setAppDpiEnable(java.lang.Boolean value) {
        this.fAppDpiEnable = value;
        return this;
    }

    public java.lang.Boolean isAppDpiEnable() {
        return fAppDpiEnable;
    }

    public LswInterfaceBuilder setAppTrafficStatisticsEnable(java.lang.Boolean value) {
        this.fAppTrafficStatisticsEnable = value;
        return this;
    }

    public java.lang.Boolean isAppTrafficStatisticsEnable() {
        return fAppTrafficStatisticsEnable;
    }

    public LswInterfaceBuilder setArpSnoopingEnable(java.lang.Boolean value) {
        this.fArpSnoopingEnable = value;
        return this;
    }

    public java.lang.Boolean isArpSnoopingEnable() {
        return fArpSnoopingEnable;
    }

    public LswInterfaceBuilder setAuth(String value) {
        this.fAuth = value;
        return this;
    }

    public String getAuth() {
        return fAuth;
    }

    public LswInterfaceBuilder setAuthEnable(Boolean value) {
        this.fAuthEnable = value;
        return this;
    }

    public Boolean isAuthEnable() {
        return fAuthEnable;
    }

    public LswInterfaceBuilder setAutoNegotiationEnable(java.lang.Boolean value) {
        this.fAutoNegotiationEnable = value;
        return this;
    }

    public java.lang.Boolean isAutoNegotiationEnable() {
        return fAutoNegotiationEnable;
    }

    public LswInterfaceBuilder setCollectDynamicMac(java.lang.Boolean value) {
        this.fCollectDynamicMac = value;
        return this;
    }

    public java.lang.Boolean isCollectDynamicMac() {
        return fCollectDynamicMac;
    }

    public LswInterfaceBuilder setComplianceCdpStatus(Boolean value) {
        this.fComplianceCdpStatus = value;
        return this;
    }

    public Boolean isComplianceCdpStatus() {
        return fComplianceCdpStatus;
    }

    public LswInterfaceBuilder setCongestionMgr(Boolean value) {
        this.fCongestionMgr = value;
        return this;
    }

    public Boolean isCongestionMgr() {
        return fCongestionMgr;
    }

    public LswInterfaceBuilder setCongestionMgrItem(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem> value) {
        this.fCongestionMgrItem = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem> getCongestionMgrItem() {
        return fCongestionMgrItem;
    }

    public LswInterfaceBuilder setDaiCheck(java.lang.Boolean value) {
        this.fDaiCheck = value;
        return this;
    }

    public java.lang.Boolean isDaiCheck() {
        return fDaiCheck;
    }

    public LswInterfaceBuilder setDescription(java.lang.String value) {
        this.fDescription = value;
        return this;
    }

    public java.lang.String getDescription() {
        return fDescription;
    }

    public LswInterfaceBuilder setDhcpSnooping(Boolean value) {
        this.fDhcpSnooping = value;
        return this;
    }

    public Boolean isDhcpSnooping() {
        return fDhcpSnooping;
    }

    public LswInterfaceBuilder setDhcpSnoopingTrusted(Boolean value) {
        this.fDhcpSnoopingTrusted = value;
        return this;
    }

    public Boolean isDhcpSnoopingTrusted() {
        return fDhcpSnoopingTrusted;
    }

    public LswInterfaceBuilder setDhcprelayAddress(String value) {
        this.fDhcprelayAddress = value;
        return this;
    }

    public String getDhcprelayAddress() {
        return fDhcprelayAddress;
    }

    public LswInterfaceBuilder setDnsSnoopingEnable(java.lang.Boolean value) {
        this.fDnsSnoopingEnable = value;
        return this;
    }

    public java.lang.Boolean isDnsSnoopingEnable() {
        return fDnsSnoopingEnable;
    }

    public LswInterfaceBuilder setDomainId(java.lang.Integer value) {
        this.fDomainId = value;
        return this;
    }

    public java.lang.Integer getDomainId() {
        return fDomainId;
    }

    public LswInterfaceBuilder setDuplexMode(java.lang.String value) {
        this.fDuplexMode = value;
        return this;
    }

    public java.lang.String getDuplexMode() {
        return fDuplexMode;
    }

    public LswInterfaceBuilder setElectricalPortName(java.lang.String value) {
        this.fElectricalPortName = value;
        return this;
    }

    public java.lang.String getElectricalPortName() {
        return fElectricalPortName;
    }

    public LswInterfaceBuilder setEnableDhcprelay(String value) {
        this.fEnableDhcprelay = value;
        return this;
    }

    public String isEnableDhcprelay() {
        return fEnableDhcprelay;
    }

    public LswInterfaceBuilder setEnableMadDetection(java.lang.Boolean value) {
        this.fEnableMadDetection = value;
        return this;
    }

    public java.lang.Boolean isEnableMadDetection() {
        return fEnableMadDetection;
    }

    public LswInterfaceBuilder setEnableRelay(java.lang.Boolean value) {
        this.fEnableRelay = value;
        return this;
    }

    public java.lang.Boolean isEnableRelay() {
        return fEnableRelay;
    }

    public LswInterfaceBuilder setEthTrunkLacp(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacp value) {
        this.fEthTrunkLacp = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacp getEthTrunkLacp() {
        return fEthTrunkLacp;
    }

    public LswInterfaceBuilder setEthpnpstartvlanSwitchEnable(java.lang.Boolean value) {
        this.fEthpnpstartvlanSwitchEnable = value;
        return this;
    }

    public java.lang.Boolean isEthpnpstartvlanSwitchEnable() {
        return fEthpnpstartvlanSwitchEnable;
    }

    public LswInterfaceBuilder setGroupConfigIdentical(Boolean value) {
        this.fGroupConfigIdentical = value;
        return this;
    }

    public Boolean isGroupConfigIdentical() {
        return fGroupConfigIdentical;
    }

    public LswInterfaceBuilder setHybridTaggedVlan(java.lang.String value) {
        this.fHybridTaggedVlan = value;
        return this;
    }

    public java.lang.String getHybridTaggedVlan() {
        return fHybridTaggedVlan;
    }

    public LswInterfaceBuilder setHybridUntaggedVlan(java.lang.String value) {
        this.fHybridUntaggedVlan = value;
        return this;
    }

    public java.lang.String getHybridUntaggedVlan() {
        return fHybridUntaggedVlan;
    }

    public LswInterfaceBuilder setInboundTrafficPolicy(java.lang.String value) {
        this.fInboundTrafficPolicy = value;
        return this;
    }

    public java.lang.String getInboundTrafficPolicy() {
        return fInboundTrafficPolicy;
    }

    public LswInterfaceBuilder setInterfaceIsolation(Boolean value) {
        this.fInterfaceIsolation = value;
        return this;
    }

    public Boolean isInterfaceIsolation() {
        return fInterfaceIsolation;
    }

    public LswInterfaceBuilder setInterfaceMembers(java.util.List<java.lang.String> value) {
        this.fInterfaceMembers = value;
        return this;
    }

    public java.util.List<java.lang.String> getInterfaceMembers() {
        return fInterfaceMembers;
    }

    public LswInterfaceBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public LswInterfaceBuilder setInterfaceRate(java.lang.String value) {
        this.fInterfaceRate = value;
        return this;
    }

    public java.lang.String getInterfaceRate() {
        return fInterfaceRate;
    }

    public LswInterfaceBuilder setInterfaceShaping(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping> value) {
        this.fInterfaceShaping = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping> getInterfaceShaping() {
        return fInterfaceShaping;
    }

    public LswInterfaceBuilder setInterfaceSubnet(String value) {
        this.fInterfaceSubnet = value;
        return this;
    }

    public String getInterfaceSubnet() {
        return fInterfaceSubnet;
    }

    public LswInterfaceBuilder setInterfaceType(String value) {
        this.fInterfaceType = value;
        return this;
    }

    public String getInterfaceType() {
        return fInterfaceType;
    }

    public LswInterfaceBuilder setIpSubnetVlanEnable(java.lang.Boolean value) {
        this.fIpSubnetVlanEnable = value;
        return this;
    }

    public java.lang.Boolean isIpSubnetVlanEnable() {
        return fIpSubnetVlanEnable;
    }

    public LswInterfaceBuilder setIpSubnetVlanEnableDefault(Boolean value) {
        this.fIpSubnetVlanEnableDefault = value;
        return this;
    }

    public Boolean isIpSubnetVlanEnableDefault() {
        return fIpSubnetVlanEnableDefault;
    }

    public LswInterfaceBuilder setIpsgCheck(java.lang.Boolean value) {
        this.fIpsgCheck = value;
        return this;
    }

    public java.lang.Boolean isIpsgCheck() {
        return fIpsgCheck;
    }

    public LswInterfaceBuilder setLacpPriorityValue(java.lang.Integer value) {
        this.fLacpPriorityValue = value;
        return this;
    }

    public java.lang.Integer getLacpPriorityValue() {
        return fLacpPriorityValue;
    }

    public LswInterfaceBuilder setLinkType(String value) {
        this.fLinkType = value;
        return this;
    }

    public String getLinkType() {
        return fLinkType;
    }

    public LswInterfaceBuilder setLinkUpDownTrapEnable(java.lang.Boolean value) {
        this.fLinkUpDownTrapEnable = value;
        return this;
    }

    public java.lang.Boolean isLinkUpDownTrapEnable() {
        return fLinkUpDownTrapEnable;
    }

    public LswInterfaceBuilder setLoopbackDetectAction(java.lang.String value) {
        this.fLoopbackDetectAction = value;
        return this;
    }

    public java.lang.String getLoopbackDetectAction() {
        return fLoopbackDetectAction;
    }

    public LswInterfaceBuilder setLoopbackDetectEnabled(java.lang.Boolean value) {
        this.fLoopbackDetectEnabled = value;
        return this;
    }

    public java.lang.Boolean isLoopbackDetectEnabled() {
        return fLoopbackDetectEnabled;
    }

    public LswInterfaceBuilder setLoopbackDetectRecoveryTime(java.lang.Integer value) {
        this.fLoopbackDetectRecoveryTime = value;
        return this;
    }

    public java.lang.Integer getLoopbackDetectRecoveryTime() {
        return fLoopbackDetectRecoveryTime;
    }

    public LswInterfaceBuilder setLoopbackDetectVlans(java.lang.String value) {
        this.fLoopbackDetectVlans = value;
        return this;
    }

    public java.lang.String getLoopbackDetectVlans() {
        return fLoopbackDetectVlans;
    }

    public LswInterfaceBuilder setManualUpStream(java.lang.Boolean value) {
        this.fManualUpStream = value;
        return this;
    }

    public java.lang.Boolean isManualUpStream() {
        return fManualUpStream;
    }

    public LswInterfaceBuilder setMdnsSnoopingEnable(java.lang.Boolean value) {
        this.fMdnsSnoopingEnable = value;
        return this;
    }

    public java.lang.Boolean isMdnsSnoopingEnable() {
        return fMdnsSnoopingEnable;
    }

    public LswInterfaceBuilder setMemberDeviceid(java.lang.String value) {
        this.fMemberDeviceid = value;
        return this;
    }

    public java.lang.String getMemberDeviceid() {
        return fMemberDeviceid;
    }

    public LswInterfaceBuilder setMemberOfEth(Boolean value) {
        this.fMemberOfEth = value;
        return this;
    }

    public Boolean isMemberOfEth() {
        return fMemberOfEth;
    }

    public LswInterfaceBuilder setNaMsgCheck(Boolean value) {
        this.fNaMsgCheck = value;
        return this;
    }

    public Boolean isNaMsgCheck() {
        return fNaMsgCheck;
    }

    public LswInterfaceBuilder setNdSnooping(Boolean value) {
        this.fNdSnooping = value;
        return this;
    }

    public Boolean isNdSnooping() {
        return fNdSnooping;
    }

    public LswInterfaceBuilder setNdSnoopingTrusted(Boolean value) {
        this.fNdSnoopingTrusted = value;
        return this;
    }

    public Boolean isNdSnoopingTrusted() {
        return fNdSnoopingTrusted;
    }

    public LswInterfaceBuilder setNsMsgCheck(java.lang.Boolean value) {
        this.fNsMsgCheck = value;
        return this;
    }

    public java.lang.Boolean isNsMsgCheck() {
        return fNsMsgCheck;
    }

    public LswInterfaceBuilder setOldInboundTrafficPolicy(String value) {
        this.fOldInboundTrafficPolicy = value;
        return this;
    }

    public String getOldInboundTrafficPolicy() {
        return fOldInboundTrafficPolicy;
    }

    public LswInterfaceBuilder setOldOutboundTrafficPolicy(String value) {
        this.fOldOutboundTrafficPolicy = value;
        return this;
    }

    public String getOldOutboundTrafficPolicy() {
        return fOldOutboundTrafficPolicy;
    }

    public LswInterfaceBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswInterfaceBuilder setOpticalPortLldpEnable(java.lang.Boolean value) {
        this.fOpticalPortLldpEnable = value;
        return this;
    }

    public java.lang.Boolean isOpticalPortLldpEnable() {
        return fOpticalPortLldpEnable;
    }

    public LswInterfaceBuilder setOutboundTrafficPolicy(java.lang.String value) {
        this.fOutboundTrafficPolicy = value;
        return this;
    }

    public java.lang.String getOutboundTrafficPolicy() {
        return fOutboundTrafficPolicy;
    }

    public LswInterfaceBuilder setPnpstartvlanSwitchEnable(java.lang.Boolean value) {
        this.fPnpstartvlanSwitchEnable = value;
        return this;
    }

    public java.lang.Boolean isPnpstartvlanSwitchEnable() {
        return fPnpstartvlanSwitchEnable;
    }

    public LswInterfaceBuilder setPoe(java.lang.Boolean value) {
        this.fPoe = value;
        return this;
    }

    public java.lang.Boolean isPoe() {
        return fPoe;
    }

    public LswInterfaceBuilder setPortSecurityEnable(java.lang.Boolean value) {
        this.fPortSecurityEnable = value;
        return this;
    }

    public java.lang.Boolean isPortSecurityEnable() {
        return fPortSecurityEnable;
    }

    public LswInterfaceBuilder setPortSecurityMaxinum(java.lang.Integer value) {
        this.fPortSecurityMaxinum = value;
        return this;
    }

    public java.lang.Integer getPortSecurityMaxinum() {
        return fPortSecurityMaxinum;
    }

    public LswInterfaceBuilder setPoweronDelayTime(Long value) {
        this.fPoweronDelayTime = value;
        return this;
    }

    public Long getPoweronDelayTime() {
        return fPoweronDelayTime;
    }

    public LswInterfaceBuilder setPoweronLegacyLevel(java.lang.String value) {
        this.fPoweronLegacyLevel = value;
        return this;
    }

    public java.lang.String getPoweronLegacyLevel() {
        return fPoweronLegacyLevel;
    }

    public LswInterfaceBuilder setPvidEnable(java.lang.Boolean value) {
        this.fPvidEnable = value;
        return this;
    }

    public java.lang.Boolean isPvidEnable() {
        return fPvidEnable;
    }

    public LswInterfaceBuilder setQueueShaping(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping> value) {
        this.fQueueShaping = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping> getQueueShaping() {
        return fQueueShaping;
    }

    public LswInterfaceBuilder setRsMsgCheck(Boolean value) {
        this.fRsMsgCheck = value;
        return this;
    }

    public Boolean isRsMsgCheck() {
        return fRsMsgCheck;
    }

    public LswInterfaceBuilder setStackPort(java.lang.Boolean value) {
        this.fStackPort = value;
        return this;
    }

    public java.lang.Boolean isStackPort() {
        return fStackPort;
    }

    public LswInterfaceBuilder setStickyByUi(java.lang.Boolean value) {
        this.fStickyByUi = value;
        return this;
    }

    public java.lang.Boolean isStickyByUi() {
        return fStickyByUi;
    }

    public LswInterfaceBuilder setStickyEnable(java.lang.Boolean value) {
        this.fStickyEnable = value;
        return this;
    }

    public java.lang.Boolean isStickyEnable() {
        return fStickyEnable;
    }

    public LswInterfaceBuilder setStickyMac(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMac> value) {
        this.fStickyMac = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMac> getStickyMac() {
        return fStickyMac;
    }

    public LswInterfaceBuilder setStormControl(Boolean value) {
        this.fStormControl = value;
        return this;
    }

    public Boolean isStormControl() {
        return fStormControl;
    }

    public LswInterfaceBuilder setStormControlInterval(java.lang.Integer value) {
        this.fStormControlInterval = value;
        return this;
    }

    public java.lang.Integer getStormControlInterval() {
        return fStormControlInterval;
    }

    public LswInterfaceBuilder setStormControlMaxRate(java.lang.Integer value) {
        this.fStormControlMaxRate = value;
        return this;
    }

    public java.lang.Integer getStormControlMaxRate() {
        return fStormControlMaxRate;
    }

    public LswInterfaceBuilder setStormControlMinRate(java.lang.Integer value) {
        this.fStormControlMinRate = value;
        return this;
    }

    public java.lang.Integer getStormControlMinRate() {
        return fStormControlMinRate;
    }

    public LswInterfaceBuilder setStormControlModel(java.lang.String value) {
        this.fStormControlModel = value;
        return this;
    }

    public java.lang.String getStormControlModel() {
        return fStormControlModel;
    }

    public LswInterfaceBuilder setStp(java.lang.Boolean value) {
        this.fStp = value;
        return this;
    }

    public java.lang.Boolean isStp() {
        return fStp;
    }

    public LswInterfaceBuilder setStpEdgedPort(String value) {
        this.fStpEdgedPort = value;
        return this;
    }

    public String getStpEdgedPort() {
        return fStpEdgedPort;
    }

    public LswInterfaceBuilder setTimingCutoff(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff value) {
        this.fTimingCutoff = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff getTimingCutoff() {
        return fTimingCutoff;
    }

    public LswInterfaceBuilder setTrafficShaping(Boolean value) {
        this.fTrafficShaping = value;
        return this;
    }

    public Boolean isTrafficShaping() {
        return fTrafficShaping;
    }

    public LswInterfaceBuilder setTrust(java.lang.String value) {
        this.fTrust = value;
        return this;
    }

    public java.lang.String getTrust() {
        return fTrust;
    }

    public LswInterfaceBuilder setUpstream(Boolean value) {
        this.fUpstream = value;
        return this;
    }

    public Boolean isUpstream() {
        return fUpstream;
    }

    public LswInterfaceBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public LswInterfaceBuilder setVoiceVlanAction(String value) {
        this.fVoiceVlanAction = value;
        return this;
    }

    public String getVoiceVlanAction() {
        return fVoiceVlanAction;
    }

    public LswInterfaceBuilder setVoiceVlanEnable(Boolean value) {
        this.fVoiceVlanEnable = value;
        return this;
    }

    public Boolean isVoiceVlanEnable() {
        return fVoiceVlanEnable;
    }

    public LswInterfaceBuilder setVoiceVlanId(java.lang.Integer value) {
        this.fVoiceVlanId = value;
        return this;
    }

    public java.lang.Integer getVoiceVlanId() {
        return fVoiceVlanId;
    }

    public LswInterfaceBuilder setVoiceVlanMode(java.lang.String value) {
        this.fVoiceVlanMode = value;
        return this;
    }

    public java.lang.String getVoiceVlanMode() {
        return fVoiceVlanMode;
    }

    public LswInterfaceBuilder setWorkMode(java.lang.String value) {
        this.fWorkMode = value;
        return this;
    }

    public java.lang.String getWorkMode() {
        return fWorkMode;
    }

    public LswInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements LswInterface {
        private final Boolean fAdminStatus;
        private final Boolean fAdministrativeStatus;
        private final String fAllowThroughVlan;
        private final java.lang.Boolean fAppDpiEnable;
        private final java.lang.Boolean fAppTrafficStatisticsEnable;
        private final java.lang.Boolean fArpSnoopingEnable;
        private final String fAuth;
        private final Boolean fAuthEnable;
        private final java.lang.Boolean fAutoNegotiationEnable;
        private final java.lang.Boolean fCollectDynamicMac;
        private final Boolean fComplianceCdpStatus;
        private final Boolean fCongestionMgr;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem> fCongestionMgrItem;
        private final java.lang.Boolean fDaiCheck;
        private final java.lang.String fDescription;
        private final Boolean fDhcpSnooping;
        private final Boolean fDhcpSnoopingTrusted;
        private final String fDhcprelayAddress;
        private final java.lang.Boolean fDnsSnoopingEnable;
        private final java.lang.Integer fDomainId;
        private final java.lang.String fDuplexMode;
        private final java.lang.String fElectricalPortName;
        private final String fEnableDhcprelay;
        private final java.lang.Boolean fEnableMadDetection;
        private final java.lang.Boolean fEnableRelay;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacp fEthTrunkLacp;
        private final java.lang.Boolean fEthpnpstartvlanSwitchEnable;
        private final Boolean fGroupConfigIdentical;
        private final java.lang.String fHybridTaggedVlan;
        private final java.lang.String fHybridUntaggedVlan;
        private final java.lang.String fInboundTrafficPolicy;
        private final Boolean fInterfaceIsolation;
        private final java.util.List<java.lang.String> fInterfaceMembers;
        private final String fInterfaceName;
        private final java.lang.String fInterfaceRate;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping> fInterfaceShaping;
        private final String fInterfaceSubnet;
        private final String fInterfaceType;
        private final java.lang.Boolean fIpSubnetVlanEnable;
        private final Boolean fIpSubnetVlanEnableDefault;
        private final java.lang.Boolean fIpsgCheck;
        private final java.lang.Integer fLacpPriorityValue;
        private final String fLinkType;
        private final java.lang.Boolean fLinkUpDownTrapEnable;
        private final java.lang.String fLoopbackDetectAction;
        private final java.lang.Boolean fLoopbackDetectEnabled;
        private final java.lang.Integer fLoopbackDetectRecoveryTime;
        private final java.lang.String fLoopbackDetectVlans;
        private final java.lang.Boolean fManualUpStream;
        private final java.lang.Boolean fMdnsSnoopingEnable;
        private final java.lang.String fMemberDeviceid;
        private final Boolean fMemberOfEth;
        private final Boolean fNaMsgCheck;
        private final Boolean fNdSnooping;
        private final Boolean fNdSnoopingTrusted;
        private final java.lang.Boolean fNsMsgCheck;
        private final String fOldInboundTrafficPolicy;
        private final String fOldOutboundTrafficPolicy;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.Boolean fOpticalPortLldpEnable;
        private final java.lang.String fOutboundTrafficPolicy;
        private final java.lang.Boolean fPnpstartvlanSwitchEnable;
        private final java.lang.Boolean fPoe;
        private final java.lang.Boolean fPortSecurityEnable;
        private final java.lang.Integer fPortSecurityMaxinum;
        private final Long fPoweronDelayTime;
        private final java.lang.String fPoweronLegacyLevel;
        private final java.lang.Boolean fPvidEnable;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping> fQueueShaping;
        private final Boolean fRsMsgCheck;
        private final java.lang.Boolean fStackPort;
        private final java.lang.Boolean fStickyByUi;
        private final java.lang.Boolean fStickyEnable;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMac> fStickyMac;
        private final Boolean fStormControl;
        private final java.lang.Integer fStormControlInterval;
        private final java.lang.Integer fStormControlMaxRate;
        private final java.lang.Integer fStormControlMinRate;
        private final java.lang.String fStormControlModel;
        private final java.lang.Boolean fStp;
        private final String fStpEdgedPort;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff fTimingCutoff;
        private final Boolean fTrafficShaping;
        private final java.lang.String fTrust;
        private final Boolean fUpstream;
        private final Integer fVlanId;
        private final String fVoiceVlanAction;
        private final Boolean fVoiceVlanEnable;
        private final java.lang.Integer fVoiceVlanId;
        private final java.lang.String fVoiceVlanMode;
        private final java.lang.String fWorkMode;

        Impl(LswInterfaceBuilder builder) {
            this.fAdminStatus = builder.fAdminStatus;
            this.fAdministrativeStatus = builder.fAdministrativeStatus;
            this.fAllowThroughVlan = builder.fAllowThroughVlan;
            this.fAppDpiEnable = builder.fAppDpiEnable;
            this.fAppTrafficStatisticsEnable = builder.fAppTrafficStatisticsEnable;
            this.fArpSnoopingEnable = builder.fArpSnoopingEnable;
            this.fAuth = builder.fAuth;
            this.fAuthEnable = builder.fAuthEnable;
            this.fAutoNegotiationEnable = builder.fAutoNegotiationEnable;
            this.fCollectDynamicMac = builder.fCollectDynamicMac;
            this.fComplianceCdpStatus = builder.fComplianceCdpStatus;
            this.fCongestionMgr = builder.fCongestionMgr;
            this.fCongestionMgrItem = builder.fCongestionMgrItem;
            this.fDaiCheck = builder.fDaiCheck;
            this.fDescription = builder.fDescription;
            this.fDhcpSnooping = builder.fDhcpSnooping;
            this.fDhcpSnoopingTrusted = builder.fDhcpSnoopingTrusted;
            this.fDhcprelayAddress = builder.fDhcprelayAddress;
            this.fDnsSnoopingEnable = builder.fDnsSnoopingEnable;
            this.fDomainId = builder.fDomainId;
            this.fDuplexMode = builder.fDuplexMode;
            this.fElectricalPortName = builder.fElectricalPortName;
            this.fEnableDhcprelay = builder.fEnableDhcprelay;
            this.fEnableMadDetection = builder.fEnableMadDetection;
            this.fEnableRelay = builder.fEnableRelay;
            this.fEthTrunkLacp = builder.fEthTrunkLacp;
            this.fEthpnpstartvlanSwitchEnable = builder.fEthpnpstartvlanSwitchEnable;
            this.fGroupConfigIdentical = builder.fGroupConfigIdentical;
            this.fHybridTaggedVlan = builder.fHybridTaggedVlan;
            this.fHybridUntaggedVlan = builder.fHybridUntaggedVlan;
            this.fInboundTrafficPolicy = builder.fInboundTrafficPolicy;
            this.fInterfaceIsolation = builder.fInterfaceIsolation;
            this.fInterfaceMembers = builder.fInterfaceMembers;
            this.fInterfaceName = builder.fInterfaceName;
            this.fInterfaceRate = builder.fInterfaceRate;
            this.fInterfaceShaping = builder.fInterfaceShaping;
            this.fInterfaceSubnet = builder.fInterfaceSubnet;
            this.fInterfaceType = builder.fInterfaceType;
            this.fIpSubnetVlanEnable = builder.fIpSubnetVlanEnable;
            this.fIpSubnetVlanEnableDefault = builder.fIpSubnetVlanEnableDefault;
            this.fIpsgCheck = builder.fIpsgCheck;
            this.fLacpPriorityValue = builder.fLacpPriorityValue;
            this.fLinkType = builder.fLinkType;
            this.fLinkUpDownTrapEnable = builder.fLinkUpDownTrapEnable;
            this.fLoopbackDetectAction = builder.fLoopbackDetectAction;
            this.fLoopbackDetectEnabled = builder.fLoopbackDetectEnabled;
            this.fLoopbackDetectRecoveryTime = builder.fLoopbackDetectRecoveryTime;
            this.fLoopbackDetectVlans = builder.fLoopbackDetectVlans;
            this.fManualUpStream = builder.fManualUpStream;
            this.fMdnsSnoopingEnable = builder.fMdnsSnoopingEnable;
            this.fMemberDeviceid = builder.fMemberDeviceid;
            this.fMemberOfEth = builder.fMemberOfEth;
            this.fNaMsgCheck = builder.fNaMsgCheck;
            this.fNdSnooping = builder.fNdSnooping;
            this.fNdSnoopingTrusted = builder.fNdSnoopingTrusted;
            this.fNsMsgCheck = builder.fNsMsgCheck;
            this.fOldInboundTrafficPolicy = builder.fOldInboundTrafficPolicy;
            this.fOldOutboundTrafficPolicy = builder.fOldOutboundTrafficPolicy;
            this.fOperation = builder.fOperation;
            this.fOpticalPortLldpEnable = builder.fOpticalPortLldpEnable;
            this.fOutboundTrafficPolicy = builder.fOutboundTrafficPolicy;
            this.fPnpstartvlanSwitchEnable = builder.fPnpstartvlanSwitchEnable;
            this.fPoe = builder.fPoe;
            this.fPortSecurityEnable = builder.fPortSecurityEnable;
            this.fPortSecurityMaxinum = builder.fPortSecurityMaxinum;
            this.fPoweronDelayTime = builder.fPoweronDelayTime;
            this.fPoweronLegacyLevel = builder.fPoweronLegacyLevel;
            this.fPvidEnable = builder.fPvidEnable;
            this.fQueueShaping = builder.fQueueShaping;
            this.fRsMsgCheck = builder.fRsMsgCheck;
            this.fStackPort = builder.fStackPort;
            this.fStickyByUi = builder.fStickyByUi;
            this.fStickyEnable = builder.fStickyEnable;
            this.fStickyMac = builder.fStickyMac;
            this.fStormControl = builder.fStormControl;
            this.fStormControlInterval = builder.fStormControlInterval;
            this.fStormControlMaxRate = builder.fStormControlMaxRate;
            this.fStormControlMinRate = builder.fStormControlMinRate;
            this.fStormControlModel = builder.fStormControlModel;
            this.fStp = builder.fStp;
            this.fStpEdgedPort = builder.fStpEdgedPort;
            this.fTimingCutoff = builder.fTimingCutoff;
            this.fTrafficShaping = builder.fTrafficShaping;
            this.fTrust = builder.fTrust;
            this.fUpstream = builder.fUpstream;
            this.fVlanId = builder.fVlanId;
            this.fVoiceVlanAction = builder.fVoiceVlanAction;
            this.fVoiceVlanEnable = builder.fVoiceVlanEnable;
            this.fVoiceVlanId = builder.fVoiceVlanId;
            this.fVoiceVlanMode = builder.fVoiceVlanMode;
            this.fWorkMode = builder.fWorkMode;
        }

        @Override
        public Class<LswInterface> implementedInterface() {
            return LswInterface.class;
        }

        @Override
        public Boolean isAdminStatus() {
            return fAdminStatus;
        }

        @Override
        public Boolean isAdministrativeStatus() {
            return fAdministrativeStatus;
        }

        @Override
        public String getAllowThroughVlan() {
            return fAllowThroughVlan;
        }

        @Override
        public java.lang.Boolean isAppDpiEnable() {
            return fAppDpiEnable;
        }

        @Override
        public java.lang.Boolean isAppTrafficStatisticsEnable() {
            return fAppTrafficStatisticsEnable;
        }

        @Override
        public java.lang.Boolean isArpSnoopingEnable() {
            return fArpSnoopingEnable;
        }

        @Override
        public String getAuth() {
            return fAuth;
        }

        @Override
        public Boolean isAuthEnable() {
            return fAuthEnable;
        }

        @Override
        public java.lang.Boolean isAutoNegotiationEnable() {
            return fAutoNegotiationEnable;
        }

        @Override
        public java.lang.Boolean isCollectDynamicMac() {
            return fCollectDynamicMac;
        }

        @Override
        public Boolean isComplianceCdpStatus() {
            return fComplianceCdpStatus;
        }

        @Override
        public Boolean isCongestionMgr() {
            return fCongestionMgr;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem> getCongestionMgrItem() {
            return fCongestionMgrItem;
        }

        @Override
        public java.lang.Boolean isDaiCheck() {
            return fDaiCheck;
        }

        @Override
        public java.lang.String getDescription() {
            return fDescription;
        }

        @Override
        public Boolean isDhcpSnooping() {
            return fDhcpSnooping;
        }

        @Override
        public Boolean isDhcpSnoopingTrusted() {
            return fDhcpSnoopingTrusted;
        }

        @Override
        public String getDhcprelayAddress() {
            return fDhcprelayAddress;
        }

        @Override
        public java.lang.Boolean isDnsSnoopingEnable() {
            return fDnsSnoopingEnable;
        }

        @Override
        public java.lang.Integer getDomainId() {
            return fDomainId;
        }

        @Override
        public java.lang.String getDuplexMode() {
            return fDuplexMode;
        }

        @Override
        public java.lang.String getElectricalPortName() {
            return fElectricalPortName;
        }

        @Override
        public String isEnableDhcprelay() {
            return fEnableDhcprelay;
        }

        @Override
        public java.lang.Boolean isEnableMadDetection() {
            return fEnableMadDetection;
        }

        @Override
        public java.lang.Boolean isEnableRelay() {
            return fEnableRelay;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacp getEthTrunkLacp() {
            return fEthTrunkLacp;
        }

        @Override
        public java.lang.Boolean isEthpnpstartvlanSwitchEnable() {
            return fEthpnpstartvlanSwitchEnable;
        }

        @Override
        public Boolean isGroupConfigIdentical() {
            return fGroupConfigIdentical;
        }

        @Override
        public java.lang.String getHybridTaggedVlan() {
            return fHybridTaggedVlan;
        }

        @Override
        public java.lang.String getHybridUntaggedVlan() {
            return fHybridUntaggedVlan;
        }

        @Override
        public java.lang.String getInboundTrafficPolicy() {
            return fInboundTrafficPolicy;
        }

        @Override
        public Boolean isInterfaceIsolation() {
            return fInterfaceIsolation;
        }

        @Override
        public java.util.List<java.lang.String> getInterfaceMembers() {
            return fInterfaceMembers;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public java.lang.String getInterfaceRate() {
            return fInterfaceRate;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping> getInterfaceShaping() {
            return fInterfaceShaping;
        }

        @Override
        public String getInterfaceSubnet() {
            return fInterfaceSubnet;
        }

        @Override
        public String getInterfaceType() {
            return fInterfaceType;
        }

        @Override
        public java.lang.Boolean isIpSubnetVlanEnable() {
            return fIpSubnetVlanEnable;
        }

        @Override
        public Boolean isIpSubnetVlanEnableDefault() {
            return fIpSubnetVlanEnableDefault;
        }

        @Override
        public java.lang.Boolean isIpsgCheck() {
            return fIpsgCheck;
        }

        @Override
        public java.lang.Integer getLacpPriorityValue() {
            return fLacpPriorityValue;
        }

        @Override
        public String getLinkType() {
            return fLinkType;
        }

        @Override
        public java.lang.Boolean isLinkUpDownTrapEnable() {
            return fLinkUpDownTrapEnable;
        }

        @Override
        public java.lang.String getLoopbackDetectAction() {
            return fLoopbackDetectAction;
        }

        @Override
        public java.lang.Boolean isLoopbackDetectEnabled() {
            return fLoopbackDetectEnabled;
        }

        @Override
        public java.lang.Integer getLoopbackDetectRecoveryTime() {
            return fLoopbackDetectRecoveryTime;
        }

        @Override
        public java.lang.String getLoopbackDetectVlans() {
            return fLoopbackDetectVlans;
        }

        @Override
        public java.lang.Boolean isManualUpStream() {
            return fManualUpStream;
        }

        @Override
        public java.lang.Boolean isMdnsSnoopingEnable() {
            return fMdnsSnoopingEnable;
        }

        @Override
        public java.lang.String getMemberDeviceid() {
            return fMemberDeviceid;
        }

        @Override
        public Boolean isMemberOfEth() {
            return fMemberOfEth;
        }

        @Override
        public Boolean isNaMsgCheck() {
            return fNaMsgCheck;
        }

        @Override
        public Boolean isNdSnooping() {
            return fNdSnooping;
        }

        @Override
        public Boolean isNdSnoopingTrusted() {
            return fNdSnoopingTrusted;
        }

        @Override
        public java.lang.Boolean isNsMsgCheck() {
            return fNsMsgCheck;
        }

        @Override
        public String getOldInboundTrafficPolicy() {
            return fOldInboundTrafficPolicy;
        }

        @Override
        public String getOldOutboundTrafficPolicy() {
            return fOldOutboundTrafficPolicy;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.Boolean isOpticalPortLldpEnable() {
            return fOpticalPortLldpEnable;
        }

        @Override
        public java.lang.String getOutboundTrafficPolicy() {
            return fOutboundTrafficPolicy;
        }

        @Override
        public java.lang.Boolean isPnpstartvlanSwitchEnable() {
            return fPnpstartvlanSwitchEnable;
        }

        @Override
        public java.lang.Boolean isPoe() {
            return fPoe;
        }

        @Override
        public java.lang.Boolean isPortSecurityEnable() {
            return fPortSecurityEnable;
        }

        @Override
        public java.lang.Integer getPortSecurityMaxinum() {
            return fPortSecurityMaxinum;
        }

        @Override
        public Long getPoweronDelayTime() {
            return fPoweronDelayTime;
        }

        @Override
        public java.lang.String getPoweronLegacyLevel() {
            return fPoweronLegacyLevel;
        }

        @Override
        public java.lang.Boolean isPvidEnable() {
            return fPvidEnable;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping> getQueueShaping() {
            return fQueueShaping;
        }

        @Override
        public Boolean isRsMsgCheck() {
            return fRsMsgCheck;
        }

        @Override
        public java.lang.Boolean isStackPort() {
            return fStackPort;
        }

        @Override
        public java.lang.Boolean isStickyByUi() {
            return fStickyByUi;
        }

        @Override
        public java.lang.Boolean isStickyEnable() {
            return fStickyEnable;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.StickyMac> getStickyMac() {
            return fStickyMac;
        }

        @Override
        public Boolean isStormControl() {
            return fStormControl;
        }

        @Override
        public java.lang.Integer getStormControlInterval() {
            return fStormControlInterval;
        }

        @Override
        public java.lang.Integer getStormControlMaxRate() {
            return fStormControlMaxRate;
        }

        @Override
        public java.lang.Integer getStormControlMinRate() {
            return fStormControlMinRate;
        }

        @Override
        public java.lang.String getStormControlModel() {
            return fStormControlModel;
        }

        @Override
        public java.lang.Boolean isStp() {
            return fStp;
        }

        @Override
        public String getStpEdgedPort() {
            return fStpEdgedPort;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff getTimingCutoff() {
            return fTimingCutoff;
        }

        @Override
        public Boolean isTrafficShaping() {
            return fTrafficShaping;
        }

        @Override
        public java.lang.String getTrust() {
            return fTrust;
        }

        @Override
        public Boolean isUpstream() {
            return fUpstream;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public String getVoiceVlanAction() {
            return fVoiceVlanAction;
        }

        @Override
        public Boolean isVoiceVlanEnable() {
            return fVoiceVlanEnable;
        }

        @Override
        public java.lang.Integer getVoiceVlanId() {
            return fVoiceVlanId;
        }

        @Override
        public java.lang.String getVoiceVlanMode() {
            return fVoiceVlanMode;
        }

        @Override
        public java.lang.String getWorkMode() {
            return fWorkMode;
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
            return new Object[] {fAdminStatus, fAdministrativeStatus, fAllowThroughVlan, fAppDpiEnable, fAppTrafficStatisticsEnable, fArpSnoopingEnable, fAuth, fAuthEnable, fAutoNegotiationEnable, fCollectDynamicMac, fComplianceCdpStatus, fCongestionMgr, fCongestionMgrItem, fDaiCheck, fDescription, fDhcpSnooping, fDhcpSnoopingTrusted, fDhcprelayAddress, fDnsSnoopingEnable, fDomainId, fDuplexMode, fElectricalPortName, fEnableDhcprelay, fEnableMadDetection, fEnableRelay, fEthTrunkLacp, fEthpnpstartvlanSwitchEnable, fGroupConfigIdentical, fHybridTaggedVlan, fHybridUntaggedVlan, fInboundTrafficPolicy, fInterfaceIsolation, fInterfaceMembers, fInterfaceName, fInterfaceRate, fInterfaceShaping, fInterfaceSubnet, fInterfaceType, fIpSubnetVlanEnable, fIpSubnetVlanEnableDefault, fIpsgCheck, fLacpPriorityValue, fLinkType, fLinkUpDownTrapEnable, fLoopbackDetectAction, fLoopbackDetectEnabled, fLoopbackDetectRecoveryTime, fLoopbackDetectVlans, fManualUpStream, fMdnsSnoopingEnable, fMemberDeviceid, fMemberOfEth, fNaMsgCheck, fNdSnooping, fNdSnoopingTrusted, fNsMsgCheck, fOldInboundTrafficPolicy, fOldOutboundTrafficPolicy, fOperation, fOpticalPortLldpEnable, fOutboundTrafficPolicy, fPnpstartvlanSwitchEnable, fPoe, fPortSecurityEnable, fPortSecurityMaxinum, fPoweronDelayTime, fPoweronLegacyLevel, fPvidEnable, fQueueShaping, fRsMsgCheck, fStackPort, fStickyByUi, fStickyEnable, fStickyMac, fStormControl, fStormControlInterval, fStormControlMaxRate, fStormControlMinRate, fStormControlModel, fStp, fStpEdgedPort, fTimingCutoff, fTrafficShaping, fTrust, fUpstream, fVlanId, fVoiceVlanAction, fVoiceVlanEnable, fVoiceVlanId, fVoiceVlanMode, fWorkMode};
        }

        /**
         * Prints the values in field order inside square brackets with no field names, unlike the
         * named-field form of generated implementations.
         */
        @Override
        public String toString() {
            return "LswInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
