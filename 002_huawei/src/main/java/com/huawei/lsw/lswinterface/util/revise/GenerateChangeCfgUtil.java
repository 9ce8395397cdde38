/*
 * Builds the switch interface configuration that is saved and pushed to a device during a
 * configuration revise, starting from per-interface expected values. When existing device-side
 * configuration is known, genarateChangeConfigData starts each interface from the expected values
 * and then copies selected fields from the existing entry of the same name. Eth-Trunk interfaces
 * and member ports copy different groups of fields. When there is no existing configuration,
 * dealWithNullOldCfg fills fixed defaults, adds LACP settings for LACP Eth-Trunks, saves the
 * result as a device-level interface config template and returns the builder. Both paths finish
 * each interface by mapping slot numbers to member device ids through memberSlotIdMap.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.constants.LswInterfaceLacpConstants;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswConfigReviseInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.EthTrunkLacpBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生成修改后的数据工具类
 *
 */
public final class GenerateChangeCfgUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GenerateChangeCfgUtil.class);

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private GenerateChangeCfgUtil() {
    }

    /**
     * 根据admin计算出的期望值和南向下发的现网配置，生成新的配置入库和同步南向
     *
     * @param ethTrunkInterfacesConfig admin计算出的期望值
     * @param oldIfCfgList 新增列表
     * @param oldUpStreamCfg 南向下发的现网配置
     * @param lswInterfacesBusinessBuilder 配置参数
     * @param memberSlotIdMap map
     * @return 生成修改后的接口配置
     */
    public static DataObject genarateChangeConfigData(
        List<LswInterfaceInfoConfig> ethTrunkInterfacesConfig, List<LswInterface> oldIfCfgList,
        Map<String, LswInterface> oldUpStreamCfg, LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder,
        Map<String, String> memberSlotIdMap) {
        // With no expected interfaces, the business builder is built as it stands, and
        // oldIfCfgList is neither changed nor set on it.
        if (CollectionUtil.isCollectionEmpty(ethTrunkInterfacesConfig)) {
            return lswInterfacesBusinessBuilder.build();
        }
        LswInterfaceBuilder interfaceBuilder = null;
        for (LswInterfaceInfoConfig interfaceInfoConfig : ethTrunkInterfacesConfig) {
            // A fresh builder is made for each interface, so no field carries over from the
            // previous one.
            interfaceBuilder = new LswInterfaceBuilder();
            InterfaceInfo ifInfo = interfaceInfoConfig.getInterfaceInfo();
            LswInterfaceConfig lswIfConfig = interfaceInfoConfig.getLswInterfaceConfig();
            interfaceBuilder.setInterfaceName(ifInfo.getInterfaceName());
            interfaceBuilder.setInterfaceMembers(ifInfo.getInterfaceMemberList());
            // An empty or missing description is left unset rather than written as empty.
            if (StringUtil.isNotEmpty(lswIfConfig.getDescription())) {
                interfaceBuilder.setDescription(lswIfConfig.getDescription());
            }
            interfaceBuilder.setAdministrativeStatus(lswIfConfig.getAdministrativeStatus());
            interfaceBuilder.setAllowThroughVlan(lswIfConfig.getAllowThroughVlan());
            interfaceBuilder.setVlanId(lswIfConfig.getVlanId());
            interfaceBuilder.setLinkType(lswIfConfig.getLinkType());
            interfaceBuilder.setWorkMode(lswIfConfig.getWorkMode());
            interfaceBuilder.setOperation(OperationBase.Replace);
            interfaceBuilder.setAuthEnable(false);
            // Trust "dscp" is only a default: for an Eth-Trunk with an existing entry, fillOldCfg
            // below replaces it with the existing trust value.
            interfaceBuilder.setTrust("dscp");
            // Existing fields are copied after the expected ones, so they win where both set a
            // field. A name starting with "Eth-Trunk" gets the Eth-Trunk, voice VLAN and snooping
            // groups. Any other name is treated as a member port and also has its description and
            // administrative status overwritten. oldUpStreamCfg itself must not be null, and
            // interfaces without an entry keep only the expected values.
            if (oldUpStreamCfg.get(ifInfo.getInterfaceName()) != null) {
                if (ifInfo.getInterfaceName().startsWith("Eth-Trunk")) {
                    fillOldCfg(oldUpStreamCfg.get(ifInfo.getInterfaceName()), interfaceBuilder);
                    fillVoiceVlanCfg(oldUpStreamCfg.get(ifInfo.getInterfaceName()), interfaceBuilder);
                    fillSnoopingCfg(oldUpStreamCfg.get(ifInfo.getInterfaceName()), interfaceBuilder);
                } else {
                    fillMemberCfg(oldUpStreamCfg.get(ifInfo.getInterfaceName()), interfaceBuilder);
                }
            }

            // 设置子卡插槽到设备串的map
            setForMemberDeviceId(interfaceBuilder, ifInfo, memberSlotIdMap);

            // The built interface is appended to the caller's list, so entries already in it stay
            // and the caller sees the additions; that whole list then becomes the interface list.
            oldIfCfgList.add(interfaceBuilder.build());
        }
        lswInterfacesBusinessBuilder.setLswInterface(oldIfCfgList);
        return lswInterfacesBusinessBuilder.build();
    }

    /**
     * 处理无现网配置
     * @param ethTrunkInterfacesConfig 待修改的数据
     * @param reviseDeviceId 关联设备id
     * @param memberSlotIdMap 插槽与串号关系表
     * @param lswCfgReviseInfo 配置修正dispatcher的参数
     * @return 接口配置构造器
     * @throws BaseException base异常
     */
    public static LswInterfacesBusinessBuilder dealWithNullOldCfg(
        List<LswInterfaceInfoConfig> ethTrunkInterfacesConfig, String reviseDeviceId,
        Map<String, String> memberSlotIdMap, LswConfigReviseInfo lswCfgReviseInfo)
        throws BaseException {
        // Starts a new business object with ND and global snooping off and Replace semantics; its
        // device id is reviseDeviceId, while the name and ESN come from the revise info.
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder();
        List<LswInterface> interfaceList = new ArrayList<>();
        lswInterfacesBusinessBuilder.setNdSnoopingGlobalEnable(false);
        lswInterfacesBusinessBuilder.setSnoopingGlobalEnable(false);
        lswInterfacesBusinessBuilder.setOperation(OperationBase.Replace);
        lswInterfacesBusinessBuilder.setDeviceId(reviseDeviceId);
        lswInterfacesBusinessBuilder.setDeviceName(lswCfgReviseInfo.getDeviceName());
        lswInterfacesBusinessBuilder.setDeviceEsn(lswCfgReviseInfo.getDeviceEsn());
        // There is no empty check here: an empty list gives an empty interface list, which is
        // still saved below.
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : ethTrunkInterfacesConfig) {
            LswInterfaceBuilder interfaceBuilder = generateLswInterfaceBuilder(lswInterfaceInfoConfig,
                memberSlotIdMap);
            interfaceList.add(interfaceBuilder.build());
        }
        lswInterfacesBusinessBuilder.setLswInterface(interfaceList);
        // 构造configTemplate
        ConfigTemplate interfaceConfigTemplate = new ConfigTemplate();
        // A new random id is generated on every call.
        interfaceConfigTemplate.setId(UUID.randomUUID().toString()); // 主键
        // The template is tied to the revise info's device id and tenant as a device-level
        // LSW_INTERFACE policy, not to reviseDeviceId.
        interfaceConfigTemplate.setObjectId(lswCfgReviseInfo.getDeviceId());
        interfaceConfigTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
        interfaceConfigTemplate.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getValue());
        interfaceConfigTemplate.setTenantId(lswCfgReviseInfo.getTenantId());
        // The content saved is built at this point; the builder itself is returned so the caller
        // can still adjust or rebuild it.
        SaveCfgUtil.saveConfig(interfaceConfigTemplate, lswInterfacesBusinessBuilder.build());
        return lswInterfacesBusinessBuilder;
    }

    // 若已有配置，上下游全局需要下发的值
    private static void fillOldCfg(LswInterface oldUpStreamCfg, LswInterfaceBuilder interfaceBuilder) {
        // Copies the Eth-Trunk-level settings from the existing entry, including trust, which
        // replaces the dscp default set by the caller.
        interfaceBuilder.setInboundTrafficPolicy(oldUpStreamCfg.getInboundTrafficPolicy());
        interfaceBuilder.setOutboundTrafficPolicy(oldUpStreamCfg.getOutboundTrafficPolicy());
        interfaceBuilder.setOldInboundTrafficPolicy(oldUpStreamCfg.getOldInboundTrafficPolicy());
        interfaceBuilder.setOldOutboundTrafficPolicy(oldUpStreamCfg.getOldOutboundTrafficPolicy());
        interfaceBuilder.setArpSnoopingEnable(oldUpStreamCfg.isArpSnoopingEnable());
        interfaceBuilder.setMdnsSnoopingEnable(oldUpStreamCfg.isMdnsSnoopingEnable());
        interfaceBuilder.setIpsgCheck(oldUpStreamCfg.isIpsgCheck());
        interfaceBuilder.setDaiCheck(oldUpStreamCfg.isDaiCheck());
        interfaceBuilder.setTrust(oldUpStreamCfg.getTrust());
        interfaceBuilder.setEnableMadDetection(oldUpStreamCfg.isEnableMadDetection());
        interfaceBuilder.setEnableRelay(oldUpStreamCfg.isEnableRelay());
        interfaceBuilder.setDomainId(oldUpStreamCfg.getDomainId());
        interfaceBuilder.setLoopbackDetectEnabled(oldUpStreamCfg.isLoopbackDetectEnabled());
        interfaceBuilder.setLoopbackDetectRecoveryTime(oldUpStreamCfg.getLoopbackDetectRecoveryTime());
        interfaceBuilder.setLoopbackDetectAction(oldUpStreamCfg.getLoopbackDetectAction());
        interfaceBuilder.setLoopbackDetectVlans(oldUpStreamCfg.getLoopbackDetectVlans());
        interfaceBuilder.setIpSubnetVlanEnable(oldUpStreamCfg.isIpSubnetVlanEnable());
        interfaceBuilder.setLinkUpDownTrapEnable(oldUpStreamCfg.isLinkUpDownTrapEnable());
        interfaceBuilder.setDnsSnoopingEnable(oldUpStreamCfg.isDnsSnoopingEnable());
        interfaceBuilder.setEthpnpstartvlanSwitchEnable(oldUpStreamCfg.isEthpnpstartvlanSwitchEnable());
        interfaceBuilder.setInterfaceIsolation(oldUpStreamCfg.isInterfaceIsolation());
        interfaceBuilder.setStp(oldUpStreamCfg.isStp());
        interfaceBuilder.setStpEdgedPort(oldUpStreamCfg.getStpEdgedPort());
    }

    // 成员下发具体值
    private static void fillMemberCfg(LswInterface oldUpStreamCfg, LswInterfaceBuilder interfaceBuilder) {
        // These two copies replace the expected description and administrative status set before
        // this call, even when the existing description is empty.
        interfaceBuilder.setDescription(oldUpStreamCfg.getDescription());
        interfaceBuilder.setAdministrativeStatus(oldUpStreamCfg.isAdministrativeStatus());
        interfaceBuilder.setLacpPriorityValue(oldUpStreamCfg.getLacpPriorityValue());
        interfaceBuilder.setAutoNegotiationEnable(oldUpStreamCfg.isAutoNegotiationEnable());
        interfaceBuilder.setOpticalPortLldpEnable(oldUpStreamCfg.isOpticalPortLldpEnable());
        interfaceBuilder.setComplianceCdpStatus(oldUpStreamCfg.isComplianceCdpStatus());
        interfaceBuilder.setPnpstartvlanSwitchEnable(oldUpStreamCfg.isPnpstartvlanSwitchEnable());
        interfaceBuilder.setStormControl(oldUpStreamCfg.isStormControl());
        interfaceBuilder.setStormControlModel(oldUpStreamCfg.getStormControlModel());
        interfaceBuilder.setStormControlMaxRate(oldUpStreamCfg.getStormControlMaxRate());
        interfaceBuilder.setStormControlMinRate(oldUpStreamCfg.getStormControlMinRate());
        interfaceBuilder.setStormControlInterval(oldUpStreamCfg.getStormControlInterval());
        interfaceBuilder.setPoe(oldUpStreamCfg.isPoe());
        interfaceBuilder.setPoweronDelayTime(oldUpStreamCfg.getPoweronDelayTime());
        interfaceBuilder.setPoweronLegacyLevel(oldUpStreamCfg.getPoweronLegacyLevel());
        interfaceBuilder.setLinkUpDownTrapEnable(oldUpStreamCfg.isLinkUpDownTrapEnable());
        interfaceBuilder.setTrafficShaping(oldUpStreamCfg.isTrafficShaping());
        interfaceBuilder.setQueueShaping(oldUpStreamCfg.getQueueShaping());
        interfaceBuilder.setInterfaceShaping(oldUpStreamCfg.getInterfaceShaping());
        interfaceBuilder.setCongestionMgr(oldUpStreamCfg.isCongestionMgr());
        interfaceBuilder.setCongestionMgrItem(oldUpStreamCfg.getCongestionMgrItem());
    }

    // 语音vlan下发的具体值
    private static void fillVoiceVlanCfg(LswInterface oldUpStreamCfg, LswInterfaceBuilder interfaceBuilder) {
        // Voice VLAN fields are copied only for Eth-Trunks with an existing entry; the
        // no-existing-config path instead forces id 0 and disabled.
        interfaceBuilder.setVoiceVlanId(oldUpStreamCfg.getVoiceVlanId());
        interfaceBuilder.setVoiceVlanEnable(oldUpStreamCfg.isVoiceVlanEnable());
        interfaceBuilder.setVoiceVlanMode(oldUpStreamCfg.getVoiceVlanMode());
        interfaceBuilder.setVoiceVlanAction(oldUpStreamCfg.getVoiceVlanAction());
    }

    // 各类Snooping下发具体值
    private static void fillSnoopingCfg(LswInterface oldUpStreamCfg, LswInterfaceBuilder interfaceBuilder) {
        // Only per-port snooping and ND message-check flags are copied here; the global snooping
        // switches are set on the business object, not on each interface.
        interfaceBuilder.setDhcpSnooping(oldUpStreamCfg.isDhcpSnooping());
        interfaceBuilder.setDhcpSnoopingTrusted(oldUpStreamCfg.isDhcpSnoopingTrusted());
        interfaceBuilder.setNdSnooping(oldUpStreamCfg.isNdSnooping());
        interfaceBuilder.setNdSnoopingTrusted(oldUpStreamCfg.isNdSnoopingTrusted());
        interfaceBuilder.setNaMsgCheck(oldUpStreamCfg.isNaMsgCheck());
        interfaceBuilder.setRsMsgCheck(oldUpStreamCfg.isRsMsgCheck());
        interfaceBuilder.setNsMsgCheck(oldUpStreamCfg.isNsMsgCheck());
    }

    /**
     * Sets memberDeviceid from slot numbers in interface names. With no members, the interface's
     * own name is used. With members, it holds a comma-separated id per member. Nothing is set
     * when the map is empty or missing.
     */
    private static void setForMemberDeviceId(LswInterfaceBuilder interfaceBuilder, InterfaceInfo ifInfo,
        Map<String, String> memberSlotIdMap) {
        LOGGER.info("memberSlotIdMap = {}", memberSlotIdMap);
        if (CollectionUtil.isMapEmpty(memberSlotIdMap)) {
            return;
        }

        LOGGER.info("interfaceMemberList = {}", ifInfo.getInterfaceMemberList());
        if (CollectionUtil.isCollectionEmpty(ifInfo.getInterfaceMemberList())) {
            // The slot is the single character just before the first '/': "GE1/0/1" gives "1", and
            // with the map {1=A} memberDeviceid becomes "A". The name must contain '/' after its
            // first character, and "GE10/0/1" gives "0".
            int if1 = ifInfo.getInterfaceName().indexOf("/");
            String slotId = ifInfo.getInterfaceName().substring(if1 - 1, if1);
            // An unknown slot leaves memberDeviceid unset rather than empty.
            if (memberSlotIdMap.containsKey(slotId)) {
                interfaceBuilder.setMemberDeviceid(memberSlotIdMap.get(slotId));
            }
            return;
        }

        // eth-trunk下发，根据成员接口列表（如GE2/0/2）截取接口编号，填上对应值
        processMemberList(interfaceBuilder, ifInfo, memberSlotIdMap);
    }

    /**
     * Only called after the member list was found non-empty, so at least one comma is appended and
     * memberDeviceid is always set.
     */
    private static void processMemberList(LswInterfaceBuilder interfaceBuilder, InterfaceInfo ifInfo,
        Map<String, String> memberSlotIdMap) {
        StringBuilder sb = new StringBuilder();
        for (String ifName : ifInfo.getInterfaceMemberList()) {
            int if1 = ifName.indexOf('/');
            // Same slot rule for each member: "GE1/0/1" gives "1". With the map {1=A, 2=B},
            // members GE1/0/1, GE3/0/2 and GE2/0/3 end up as "A,,B".
            String slotId = ifName.substring(if1 - 1, if1);
            // A member whose slot is not in the map keeps an empty place, so the ids stay aligned
            // with the members by position. Two members on the same slot add that slot's id twice.
            sb.append(memberSlotIdMap.getOrDefault(slotId, "")).append(',');
        }
        // Drops the trailing comma.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            // A single member on an unknown slot still sets an empty string here, unlike the
            // no-member case, which leaves the field unset.
            interfaceBuilder.setMemberDeviceid(new String(sb));
        }
    }

    /**
     * Builds one interface from expected values only. Fields the existing-config path would copy
     * get fixed defaults instead: voice VLAN 0 and off, NA/RS/NS checks off, allowed VLAN "1" and
     * the ethpnpstartvlan switch off. Snooping, isolation and STP settings come from the expected
     * config.
     */
    private static LswInterfaceBuilder generateLswInterfaceBuilder(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        Map<String, String> memberSlotIdMap) {
        LswInterfaceBuilder interfaceBuilder = new LswInterfaceBuilder();
        InterfaceInfo ifInfo = lswInterfaceInfoConfig.getInterfaceInfo();
        LswInterfaceConfig lswIfConfig = lswInterfaceInfoConfig.getLswInterfaceConfig();
        interfaceBuilder.setInterfaceName(ifInfo.getInterfaceName());
        interfaceBuilder.setInterfaceMembers(ifInfo.getInterfaceMemberList());
        if (StringUtil.isNotEmpty(lswIfConfig.getDescription())) {
            interfaceBuilder.setDescription(lswIfConfig.getDescription());
        }
        interfaceBuilder.setAdministrativeStatus(lswIfConfig.getAdministrativeStatus());
        interfaceBuilder.setVlanId(lswIfConfig.getVlanId());
        interfaceBuilder.setLinkType(lswIfConfig.getLinkType());
        interfaceBuilder.setWorkMode(lswIfConfig.getWorkMode());
        interfaceBuilder.setNaMsgCheck(false);
        interfaceBuilder.setVoiceVlanId(0);
        interfaceBuilder.setRsMsgCheck(false);
        interfaceBuilder.setOperation(OperationBase.Replace);
        interfaceBuilder.setVoiceVlanEnable(false);
        interfaceBuilder.setNsMsgCheck(false);
        interfaceBuilder.setAllowThroughVlan("1");
        interfaceBuilder.setDhcpSnooping(lswIfConfig.getDhcpSnooping());
        interfaceBuilder.setDhcpSnoopingTrusted(lswIfConfig.getDhcpSnoopingTrusted());
        interfaceBuilder.setNdSnooping(lswIfConfig.getNdSnooping());
        interfaceBuilder.setNdSnoopingTrusted(lswIfConfig.getNdSnoopingTrusted());
        interfaceBuilder.setInterfaceIsolation(lswIfConfig.getInterfaceIsolation());
        interfaceBuilder.setStp(lswIfConfig.getStp());
        interfaceBuilder.setStpEdgedPort(lswIfConfig.getStpEdgedPort());
        interfaceBuilder.setEthpnpstartvlanSwitchEnable(false);
        // 设置lacp模式Eth-Trunk需要下发的lacp
        setForEthTrunkLacp(interfaceBuilder);
        // 设置子卡插槽到设备串的map
        setForMemberDeviceId(interfaceBuilder, ifInfo, memberSlotIdMap);
        return interfaceBuilder;
    }

    /**
     * Attaches a fixed LACP block only when the work mode is exactly "lacp" and the name starts
     * with "Eth-Trunk"; otherwise no block is set. Only generateLswInterfaceBuilder calls it, so
     * genarateChangeConfigData never sets one.
     */
    private static void setForEthTrunkLacp(LswInterfaceBuilder interfaceBuilder) {
        EthTrunkLacpBuilder ethTrunkLacpBuilder;
        if ("lacp".equals(interfaceBuilder.getWorkMode()) && interfaceBuilder.getInterfaceName().startsWith("Eth-Trunk")) {
            ethTrunkLacpBuilder = new EthTrunkLacpBuilder();
            // 静态下发一下以下字段
            ethTrunkLacpBuilder.setLacpMode("default");
            ethTrunkLacpBuilder.setLeastActivenum(1);
            ethTrunkLacpBuilder.setMaxActivenum(8);
            ethTrunkLacpBuilder.setLacpPreempt(LswInterfaceLacpConstants.DEFAULT_LACP_PREEMPT);
            ethTrunkLacpBuilder.setLacpForceForward(LswInterfaceLacpConstants.DEFAULT_LACP_FORCE_FORWARD);
            ethTrunkLacpBuilder.setLacpTimeoutType("slow");
            interfaceBuilder.setEthTrunkLacp(ethTrunkLacpBuilder.build());
        }
    }
}
