/*
 * Converts switch interface settings between three forms: a default interface DTO, the YANG
 * LswInterface read from the device model, and this flat UI model, which is then written back into
 * an LswInterfaceBuilder. The DTO constructors fill fixed defaults and then apply an
 * auto-negotiation strategy. The LswInterface constructors copy fields through
 * baseLswInterfaceConfig, turning many null Booleans into defaults, and then set auto-negotiation.
 * setLswInterfaceBuilder walks the fields in the opposite direction and hands the interdependent
 * groups to LswInterfaceConfigUtil helpers. Auto-negotiation, rate and duplex are set as one unit:
 * either all are copied or all come from one of two strategies.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff;

/**
 * Lombok generates a getter, a setter and toString for every field, so any field can also be
 * changed from outside after construction. The primitive voiceVlanEnable gets an isVoiceVlanEnable
 * getter rather than a get-prefixed one.
 */
@Getter
@Setter
@ToString
public class LswInterfaceConfig {

    private List<String> interfaceMembers;
    private String interfaceName;
    private Boolean administrativeStatus;
    private Boolean autoNegotiationEnable;
    private String description;
    private String interfaceRate;
    private String duplexMode;
    private Integer vlanId;
    private Boolean negotiatedPvid;
    private String linkType;
    private String allowThroughVlan;
    private String untaggedVlan;
    private String taggedVlan;
    private Boolean dhcpSnoopingTrusted;
    private Boolean ndSnooping;
    private Boolean dhcpSnooping;
    private Boolean arpSnoopingEnable;
    private Boolean naMsgCheck;
    private Boolean nsMsgCheck;
    private Boolean rsMsgCheck;
    private Boolean ndSnoopingTrusted;
    private Boolean stormControl;
    private String stormControlModel;
    private Integer stormControlMaxRate;
    private Integer stormControlMinRate;
    private Integer stormControlInterval;
    private String stpEdgedPort;
    private String workMode;
    private EthTrunkLacpConfig ethTrunkLacpConfig;
    private Integer lacpPriorityValue;
    private Boolean interfaceIsolation;
    private Boolean stp;
    private Boolean ipSubnetVlanEnableDefault;
    private Boolean ipSubnetVlanEnable;
    private Boolean linkUpDownTrapEnable;
    private Boolean mdnsSnoopingEnable;
    private Boolean appDpiEnable;
    private Boolean appTrafficStatisticsEnable;
    private Boolean dnsSnoopingEnable;
    private Boolean loopbackDetectEnabled;
    private String loopbackDetectAction;
    private String loopbackDetectVlans;
    private Integer loopbackDetectRecoveryTime;
    private Boolean ipsgCheck;
    private Boolean daiCheck;
    private Boolean poe;
    private String poweronLegacyLevel;
    private Integer poweronDelayTime;
    private String timeTemplateId;
    private Boolean isConfig;
    private Boolean groupConfigIdentical;
    private String supportPoe;
    private Boolean isSupportAutoNegotiation;
    private String stream;
    private Boolean manualUpStream;
    private String interfaceMode;
    private OperationBase operation;
    private Short portType;
    private Boolean pnpStartSwitchEnable;
    private Boolean ethPnpStartSwitchEnable;
    private Boolean collectDynamicMac;
    /**
     * Primitive, unlike its neighbours, so it starts as false and is never null. A null YANG value
     * therefore reaches the builder as false.
     */
    private boolean voiceVlanEnable;
    private Integer voiceVlanId;
    private String voiceVlanMode;
    private String voiceVlanModeDesc;
    private Boolean stackPort;
    private Boolean lldpStatus;
    private Boolean complianceCdpStatus;
    private Boolean enableRelay;
    private Boolean enableMadDetection;
    private Integer domainId;
    private String inboundTrafficPolicy;
    private String outboundTrafficPolicy;
    private String trust;
    private Boolean congestionMgr;
    private List<CongestionMgrDetail> congestionMgrDetails;
    private Boolean trafficShaping;
    private List<QueueShapingItem> queueShaping;
    private List<InterfaceShapingItem> interfaceShaping;
    private Boolean opticalPortLldpEnable;
    private String electricalPortName;
    private Boolean portSecurityEnable;
    private Integer portSecurityMaxinum;
    private Boolean stickyEnable;
    private List<StickyInfo> stickyMacList;
    private Boolean stickyByUi;
    private String speedGroupNumber;
    private String runStatus;

    /**
     * Leaves every object field null and voiceVlanEnable false. Values can then be filled only
     * through the Lombok setters.
     */
    public LswInterfaceConfig() {
    }

    /**
     * 根据默认接口配置创建，使用旧的自协商策略.
     */
    public LswInterfaceConfig(DefaultInterfaceConfigsDto defaultInterfaceConfigs) {
        // A null DTO yields an all-null object, including the auto-negotiation fields, because the
        // strategy below is skipped too.
        if (null == defaultInterfaceConfigs) {
            return;
        }
        baseDefaultInterfaceConfigsDtoConvert(defaultInterfaceConfigs);
        oldAutoNegotiationStrategy4Default();
    }

    /**
     * 根据默认接口配置创建，按开关选择新旧自协商策略
     */
    public LswInterfaceConfig(DefaultInterfaceConfigsDto defaultInterfaceConfigs, boolean isNewAutoNegotiationStrategy) {
        // There is no null guard here, so defaultInterfaceConfigs must be non-null. A null
        // argument fails with a NullPointerException at the first DTO getter inside
        // baseDefaultInterfaceConfigsDtoConvert.
        baseDefaultInterfaceConfigsDtoConvert(defaultInterfaceConfigs);
        if (isNewAutoNegotiationStrategy) {
            newAutoNegotiationStrategy4Default();
        } else {
            oldAutoNegotiationStrategy4Default();
        }
    }

    /**
     * 将yang模型LswInterface转成页面呈现模型LswInterfaceConfig.
     */
    public LswInterfaceConfig(LswInterface lswInterface) {
        // A null interface leaves every field at its initial value instead of throwing.
        if (null != lswInterface) {
            baseLswInterfaceConfig(lswInterface);
            // The old strategy is always applied here, so a missing auto-negotiation flag becomes
            // true even when a rate or duplex mode is present.
            oldAutoNegotiationStrategy(lswInterface);
        }
    }

    /**
     * 将yang模型LswInterface转成页面呈现模型，按开关选择新旧自协商策略
     */
    public LswInterfaceConfig(LswInterface lswInterface, boolean isNewAutoNegotiationStrategy) {
        if (null == lswInterface) {
            return;
        }
        baseLswInterfaceConfig(lswInterface);

        // 未配置自协商、速率和双工模式时使用默认策略
        if (null == lswInterface.isAutoNegotiationEnable() && !StringUtil.isNotEmpty(lswInterface.getInterfaceRate())
                && !StringUtil.isNotEmpty(lswInterface.getDuplexMode())) {
            // With the new strategy all three fields stay null. With the old one they become true,
            // "1Gbps" and "Full-duplex".
            if (isNewAutoNegotiationStrategy) {
                newAutoNegotiationStrategy4Default();
            } else {
                oldAutoNegotiationStrategy4Default();
            }
        } else {
            autoNegotiationEnable = lswInterface.isAutoNegotiationEnable();
            interfaceRate = lswInterface.getInterfaceRate();
            duplexMode = lswInterface.getDuplexMode();
        }
    }

    /**
     * Fixed values: auto-negotiation on, 1Gbps and full duplex. They are used both for DTO
     * defaults and for YANG interfaces that have none of the three set.
     */
    private void oldAutoNegotiationStrategy4Default() {
        autoNegotiationEnable = true;
        interfaceRate = "1Gbps";
        duplexMode = "Full-duplex";
    }

    /**
     * Sets every field except the three auto-negotiation fields, which each caller sets afterwards
     * through one of the strategies. Fields it does not touch, such as the VLAN lists and the
     * loopback detection details, stay null.
     */
    private void baseDefaultInterfaceConfigsDtoConvert(DefaultInterfaceConfigsDto defaultInterfaceConfigs) {
        interfaceName = defaultInterfaceConfigs.getIfName();
        administrativeStatus = true;
        description = "";
        linkType = null;
        vlanId = null;
        dhcpSnooping = false;
        dhcpSnoopingTrusted = false;
        ndSnooping = false;
        ndSnoopingTrusted = false;
        arpSnoopingEnable = false;
        stormControl = false;
        stpEdgedPort = "normal";
        // Isolation, PoE ability, port type and physical nature are the only values taken from the
        // DTO besides the interface name. Everything else is a constant.
        interfaceIsolation = defaultInterfaceConfigs.getUserIsolate();
        manualUpStream = false;
        stp = true;
        workMode = "";
        poweronLegacyLevel = "normal";
        supportPoe = defaultInterfaceConfigs.getPoeAbility();
        portType = defaultInterfaceConfigs.getPortType();
        allowThroughVlan = null;
        interfaceMode = defaultInterfaceConfigs.getPhysicalNature();
        // Set from a string comparison with "true" rather than parsed as a Boolean. Any other text
        // maps to false.
        isSupportAutoNegotiation = StringUtil.equal("true", defaultInterfaceConfigs.getAutoNegotiationEnable());

        pnpStartSwitchEnable = true;
        ethPnpStartSwitchEnable = false;

        lldpStatus = true;
        complianceCdpStatus = false;

        loopbackDetectEnabled = false;
        ipSubnetVlanEnable = null;
        linkUpDownTrapEnable = true;
        mdnsSnoopingEnable = false;
        appDpiEnable = false;
        appTrafficStatisticsEnable = false;

        ipsgCheck = false;
        daiCheck = false;

        portSecurityEnable = false;

        // QoS fields are cleared last so that none of the defaults above can leave a policy set.
        setDefaultQos();
    }



    /**
     * Leaves rate, duplex and auto-negotiation null so that fillInterfaceMode receives no values
     * for them when the builder is filled.
     */
    private void newAutoNegotiationStrategy4Default() {
        autoNegotiationEnable = null;
        interfaceRate = null;
        duplexMode = null;
    }

    /**
     * Only the flag gets a default: null becomes true. Rate and duplex are copied as they are,
     * even when they are null.
     */
    private void oldAutoNegotiationStrategy(LswInterface lswInterface) {
        autoNegotiationEnable = (null == lswInterface.isAutoNegotiationEnable() ? true : lswInterface.isAutoNegotiationEnable());
        interfaceRate = lswInterface.getInterfaceRate();
        duplexMode = lswInterface.getDuplexMode();
    }

    /**
     * Shared by both LswInterface constructors. Each helper assigns its own group of fields, and
     * the QoS utility runs last with the partly filled object.
     */
    private void baseLswInterfaceConfig(LswInterface lswInterface) {
        interfaceName = lswInterface.getInterfaceName();
        interfaceMembers = lswInterface.getInterfaceMembers();
        administrativeStatus = lswInterface.isAdministrativeStatus();
        description = lswInterface.getDescription();
        stackPort = lswInterface.isStackPort();
        setForPnpStartSwitchEnable(lswInterface);
        // Boolean.TRUE.equals maps null to false. Fields copied directly, such as
        // administrativeStatus, can stay null instead.
        manualUpStream = Boolean.TRUE.equals(lswInterface.isManualUpStream());
        linkType = lswInterface.getLinkType();
        // The current value is kept when the YANG VLAN id is absent. In the constructors that
        // value is still null.
        if (null != lswInterface.getVlanId()) {
            vlanId = lswInterface.getVlanId();
        }

        // Derived by a utility from the whole interface rather than copied from a single getter.
        allowThroughVlan = LswInterfaceConfigUtil.initAllowThroughVlan(lswInterface);

        taggedVlan = lswInterface.getHybridTaggedVlan();
        untaggedVlan = lswInterface.getHybridUntaggedVlan();

        dhcpSnooping = Boolean.TRUE.equals(lswInterface.isDhcpSnooping());
        dhcpSnoopingTrusted = Boolean.TRUE.equals(lswInterface.isDhcpSnoopingTrusted());

        // Copied raw, so it can be null, unlike the DHCP and ND flags next to it, which become
        // false.
        arpSnoopingEnable = lswInterface.isArpSnoopingEnable();

        ndSnooping = Boolean.TRUE.equals(lswInterface.isNdSnooping());
        ndSnoopingTrusted = Boolean.TRUE.equals(lswInterface.isNdSnoopingTrusted());
        naMsgCheck = lswInterface.isNaMsgCheck();
        nsMsgCheck = lswInterface.isNsMsgCheck();
        rsMsgCheck = lswInterface.isRsMsgCheck();

        setForStormControl(lswInterface);

        // A missing STP flag means enabled. For example, null gives true and false gives false.
        stp = (null == lswInterface.isStp() || lswInterface.isStp());
        setForStpEdgePort(lswInterface);

        setForlldpCdpWorkMode(lswInterface);

        // timeTemplateId is set only when a timing cutoff container exists, and stays null
        // otherwise.
        TimingCutoff workTimeTemp = lswInterface.getTimingCutoff();
        if (null != workTimeTemp) {
            timeTemplateId = workTimeTemp.getTemplateId();
        }
        interfaceIsolation = lswInterface.isInterfaceIsolation();
        convertPoeModel(lswInterface);
        groupConfigIdentical = lswInterface.isGroupConfigIdentical();
        operation = lswInterface.getOperation();
        collectDynamicMac = lswInterface.isCollectDynamicMac();

        // The guard is needed because assigning a null Boolean to the primitive field would
        // auto-unbox and throw a NullPointerException.
        if (lswInterface.isVoiceVlanEnable() != null) {
            voiceVlanEnable = lswInterface.isVoiceVlanEnable();
        }
        voiceVlanId = lswInterface.getVoiceVlanId();
        voiceVlanMode = lswInterface.getVoiceVlanMode();

        setLswInterfaceConfigNew(lswInterface);
        // Runs after setLswInterfaceConfigNew, which has already copied inboundTrafficPolicy,
        // outboundTrafficPolicy and trust. The rest of the QoS state is filled by the utility
        // through this object.
        LswInterfaceConfigQosUtil.INS.setQosConfig(lswInterface, this);
    }

    private void setForStpEdgePort(final LswInterface lswInterface) {
        // A missing edge-port setting becomes "normal", the same value the DTO defaults use.
        stpEdgedPort = (null == lswInterface.getStpEdgedPort() ? "normal" : lswInterface.getStpEdgedPort());
    }

    // 默认接口配置不带qos配置，这里统一置为未配置
    private void setDefaultQos() {
        inboundTrafficPolicy = null;
        outboundTrafficPolicy = null;
        trust = null;
        // The two switches are set to false instead of null. setQosForBuilder would map null to
        // false anyway.
        congestionMgr = false;
        congestionMgrDetails = null;
        trafficShaping = false;
        queueShaping = null;
        interfaceShaping = null;
    }

    private void convertPoeModel(LswInterface lswInterface) {
        poe = lswInterface.isPoe();
        poweronLegacyLevel = lswInterface.getPoweronLegacyLevel();
        // The delay is only overwritten when present. The value is widened to long and then cast
        // to int, so anything beyond the int range would wrap rather than fail.
        if (lswInterface.getPoweronDelayTime() != null) {
            long powerDelayTime = lswInterface.getPoweronDelayTime();
            poweronDelayTime = (int) powerDelayTime;
        }
    }

    private void setForStormControl(final LswInterface lswInterface) {
        // Only the on/off switch defaults to false. The model, rates and interval are copied raw
        // and may be null.
        stormControl = Boolean.TRUE.equals(lswInterface.isStormControl());
        stormControlModel = lswInterface.getStormControlModel();
        stormControlMaxRate = lswInterface.getStormControlMaxRate();
        stormControlMinRate = lswInterface.getStormControlMinRate();
        stormControlInterval = lswInterface.getStormControlInterval();
    }

    /**
     * pnpstartvlanSwitchEnable未设置时默认为true.
     * ethpnpstartvlanSwitchEnable未设置时默认为false.
     */
    private void setForPnpStartSwitchEnable(LswInterface lswInterface) {
        pnpStartSwitchEnable = !Boolean.FALSE.equals(lswInterface.isPnpstartvlanSwitchEnable());
        ethPnpStartSwitchEnable = Boolean.TRUE.equals(lswInterface.isEthpnpstartvlanSwitchEnable());
    }

    private void setLswInterfaceConfigNew(LswInterface lswInterface) {
        // Every value in this method is copied raw unless a line below says otherwise, so a null
        // in the YANG model stays null here.
        loopbackDetectEnabled = lswInterface.isLoopbackDetectEnabled();
        loopbackDetectAction = lswInterface.getLoopbackDetectAction();
        loopbackDetectVlans = lswInterface.getLoopbackDetectVlans();
        loopbackDetectRecoveryTime = lswInterface.getLoopbackDetectRecoveryTime();
        ipSubnetVlanEnableDefault = lswInterface.isIpSubnetVlanEnableDefault();
        ipSubnetVlanEnable = lswInterface.isIpSubnetVlanEnable();
        linkUpDownTrapEnable = lswInterface.isLinkUpDownTrapEnable();

        mdnsSnoopingEnable = lswInterface.isMdnsSnoopingEnable();
        dnsSnoopingEnable = lswInterface.isDnsSnoopingEnable();
        appDpiEnable = lswInterface.isAppDpiEnable();
        appTrafficStatisticsEnable = lswInterface.isAppTrafficStatisticsEnable();

        ipsgCheck = lswInterface.isIpsgCheck();
        daiCheck = lswInterface.isDaiCheck();

        enableRelay = lswInterface.isEnableRelay();
        enableMadDetection = lswInterface.isEnableMadDetection();
        domainId = lswInterface.getDomainId();
        inboundTrafficPolicy = lswInterface.getInboundTrafficPolicy();
        outboundTrafficPolicy = lswInterface.getOutboundTrafficPolicy();
        trust = lswInterface.getTrust();
        // eth-trunk lacp相关初始化
        ethTrunkLacpConfig = EthTrunkLacpConfig.convertYangToUi(lswInterface.getEthTrunkLacp());

        lacpPriorityValue = lswInterface.getLacpPriorityValue();

        opticalPortLldpEnable = lswInterface.isOpticalPortLldpEnable();
        // The electrical port name is read only when optical-port LLDP is explicitly true, and
        // stays null otherwise. The builder side uses the same check.
        if (Boolean.TRUE.equals(opticalPortLldpEnable)) {
            electricalPortName = lswInterface.getElectricalPortName();
        }

        // The PVID flag is stored as negotiatedPvid and written back through setPvidEnable.
        negotiatedPvid = lswInterface.isPvidEnable();

        portSecurityEnable = lswInterface.isPortSecurityEnable();
        // When port security is not explicitly true, the maximum, the sticky flag and the sticky
        // MAC list are left null. They are still passed to setPortSecurity when the builder is
        // filled.
        if (!Boolean.TRUE.equals(portSecurityEnable)) {
            return;
        }
        portSecurityMaxinum = lswInterface.getPortSecurityMaxinum();
        stickyEnable = lswInterface.isStickyEnable();
        convertToStickyMac(lswInterface);
    }

    private void convertToStickyMac(final LswInterface lswInterface) {
        // The sticky MAC entries are built by the utility from the interface, not copied field by
        // field.
        stickyMacList = LswInterfaceConfigUtil.convertToStickyMac(lswInterface);
    }

    /**
     * 前端 本地实体转换为北向、设备接收实体
     */
    public void setLswInterfaceBuilder(LswInterfaceBuilder lswInterfaceBuilder) {
        // Writes the UI values into the given builder rather than storing it. A null builder makes
        // the call a no-op. Fields such as interfaceName, interfaceMembers and vlan-type details
        // not listed here are not written.
        if (null == lswInterfaceBuilder) {
            return;
        }
        lswInterfaceBuilder.setAdministrativeStatus(administrativeStatus);
        lswInterfaceBuilder.setDescription(description);

        lswInterfaceBuilder.setPnpstartvlanSwitchEnable(pnpStartSwitchEnable);
        lswInterfaceBuilder.setEthpnpstartvlanSwitchEnable(ethPnpStartSwitchEnable);

        // Rate, auto-negotiation and duplex go together to one helper. Under the new strategy all
        // three may be null.
        LswInterfaceConfigUtil.fillInterfaceMode(lswInterfaceBuilder, interfaceRate, autoNegotiationEnable,
                duplexMode);

        // The raw manualUpStream Boolean goes to a helper instead of a direct builder setter.
        LswInterfaceConfigUtil.fillManualUpStream(lswInterfaceBuilder, manualUpStream);

        lswInterfaceBuilder.setAllowThroughVlan(allowThroughVlan);
        lswInterfaceBuilder.setHybridTaggedVlan(taggedVlan);
        lswInterfaceBuilder.setHybridUntaggedVlan(untaggedVlan);

        lswInterfaceBuilder.setLinkType(linkType);
        lswInterfaceBuilder.setVlanId(vlanId);
        lswInterfaceBuilder.setDhcpSnooping(dhcpSnooping);
        lswInterfaceBuilder.setDhcpSnoopingTrusted(dhcpSnoopingTrusted);
        lswInterfaceBuilder.setArpSnoopingEnable(arpSnoopingEnable);

        lswInterfaceBuilder.setNdSnooping(ndSnooping);
        lswInterfaceBuilder.setNdSnoopingTrusted(ndSnoopingTrusted);
        lswInterfaceBuilder.setStormControl(stormControl);
        lswInterfaceBuilder.setStormControlModel(stormControlModel);
        lswInterfaceBuilder.setStormControlMaxRate(stormControlMaxRate);
        lswInterfaceBuilder.setStormControlMinRate(stormControlMinRate);
        lswInterfaceBuilder.setStormControlInterval(stormControlInterval);
        lswInterfaceBuilder.setStpEdgedPort(stpEdgedPort);

        lswInterfaceBuilder.setNaMsgCheck(naMsgCheck);
        lswInterfaceBuilder.setNsMsgCheck(nsMsgCheck);
        lswInterfaceBuilder.setRsMsgCheck(rsMsgCheck);
        lswInterfaceBuilder.setWorkMode(workMode);
        lswInterfaceBuilder.setInterfaceIsolation(interfaceIsolation);
        lswInterfaceBuilder.setStp(stp);
        lswInterfaceBuilder.setCollectDynamicMac(collectDynamicMac);
        lswInterfaceBuilder.setVoiceVlanEnable(voiceVlanEnable);
        lswInterfaceBuilder.setVoiceVlanId(voiceVlanId);
        lswInterfaceBuilder.setVoiceVlanMode(voiceVlanMode);

        // poe and the legacy level are set directly here, and the PoE helpers below run afterwards
        // with the same values. Any builder property those helpers set replaces what was written
        // here.
        lswInterfaceBuilder.setPoe(poe);
        lswInterfaceBuilder.setPoweronLegacyLevel(poweronLegacyLevel);

        // Takes workMode together with the LLDP and CDP flags. On the YANG path those flags are
        // filled only when workMode was empty, so otherwise they arrive null.
        LswInterfaceConfigUtil.setlldpAndCdp(lswInterfaceBuilder, workMode, lldpStatus, complianceCdpStatus);

        LswInterfaceConfigUtil.setPoe(lswInterfaceBuilder, poe, timeTemplateId);

        LswInterfaceConfigUtil.setPoePoweronLegacyLevel(lswInterfaceBuilder, poe, poweronLegacyLevel,
                poweronDelayTime);

        // The remaining fields are written by a second method. QoS is written last, from inside
        // it.
        setLswInterfaceBuilderNew(lswInterfaceBuilder);

    }

    private void setLswInterfaceBuilderNew(LswInterfaceBuilder lswInterfaceBuilder) {
        lswInterfaceBuilder.setLoopbackDetectEnabled(loopbackDetectEnabled);
        lswInterfaceBuilder.setLoopbackDetectAction(loopbackDetectAction);
        lswInterfaceBuilder.setLoopbackDetectVlans(loopbackDetectVlans);
        lswInterfaceBuilder.setLoopbackDetectRecoveryTime(loopbackDetectRecoveryTime);

        // Both IP-subnet VLAN values go to a helper rather than straight into the builder.
        LswInterfaceConfigUtil.fillIpSubnetVlanEnable(lswInterfaceBuilder, ipSubnetVlanEnableDefault,
                ipSubnetVlanEnable);
        lswInterfaceBuilder.setLinkUpDownTrapEnable(linkUpDownTrapEnable);

        lswInterfaceBuilder.setMdnsSnoopingEnable(mdnsSnoopingEnable);
        lswInterfaceBuilder.setDnsSnoopingEnable(dnsSnoopingEnable);
        lswInterfaceBuilder.setAppDpiEnable(appDpiEnable);
        lswInterfaceBuilder.setAppTrafficStatisticsEnable(appTrafficStatisticsEnable);

        lswInterfaceBuilder.setIpsgCheck(ipsgCheck);
        lswInterfaceBuilder.setDaiCheck(daiCheck);

        lswInterfaceBuilder.setEnableRelay(enableRelay);
        lswInterfaceBuilder.setEnableMadDetection(enableMadDetection);
        lswInterfaceBuilder.setDomainId(domainId);
        lswInterfaceBuilder.setInboundTrafficPolicy(inboundTrafficPolicy);
        lswInterfaceBuilder.setOutboundTrafficPolicy(outboundTrafficPolicy);
        // convertUiToYang is the counterpart of the convertYangToUi call used when reading the
        // interface.
        lswInterfaceBuilder.setEthTrunkLacp(EthTrunkLacpConfig.convertUiToYang(ethTrunkLacpConfig));
        lswInterfaceBuilder.setLacpPriorityValue(lacpPriorityValue);

        lswInterfaceBuilder.setOpticalPortLldpEnable(opticalPortLldpEnable);
        // Mirrors the read side: the electrical port name is written only when optical LLDP is
        // true.
        if (opticalPortLldpEnable != null && opticalPortLldpEnable) {
            lswInterfaceBuilder.setElectricalPortName(electricalPortName);
        }
        lswInterfaceBuilder.setPvidEnable(negotiatedPvid);
        // Passes the port-security fields even when the read side skipped them, in which case they
        // are null.
        LswInterfaceConfigUtil.setPortSecurity(lswInterfaceBuilder, portSecurityEnable, portSecurityMaxinum,
                stickyEnable, stickyMacList);
        // stickyByUi is never set by any constructor here, so it stays null unless a caller uses
        // its setter.
        lswInterfaceBuilder.setStickyByUi(stickyByUi);

        setQosForBuilder(lswInterfaceBuilder);
    }

    private void setQosForBuilder(LswInterfaceBuilder lswInterfaceBuilder) {
        lswInterfaceBuilder.setTrust(trust);
        // Null congestion management and traffic shaping switches are sent as false. The detail
        // lists are passed to helpers as they are.
        lswInterfaceBuilder.setCongestionMgr(Boolean.TRUE.equals(congestionMgr));
        LswInterfaceConfigUtil.setCongestionMgrForBuilder(lswInterfaceBuilder, congestionMgrDetails);
        lswInterfaceBuilder.setTrafficShaping(Boolean.TRUE.equals(trafficShaping));
        LswInterfaceConfigUtil.setTrafficShapingListForBuilder(lswInterfaceBuilder, queueShaping, interfaceShaping);
    }

    /**
     * workMode is always copied. The LLDP and CDP flags are derived only when it is empty, and
     * otherwise keep their previous values.
     */
    private void setForlldpCdpWorkMode(final LswInterface lswInterface) {
        workMode = lswInterface.getWorkMode();
        if (StringUtil.isStringEmpty(workMode)) {
            // A missing admin status means LLDP is on, while CDP compliance is on only when
            // explicitly true. For example, workMode "" with both values null gives lldpStatus
            // true and complianceCdpStatus false.
            lldpStatus = !Boolean.FALSE.equals(lswInterface.isAdminStatus());
            complianceCdpStatus = Boolean.TRUE.equals(lswInterface.isComplianceCdpStatus());
        }
    }
}
