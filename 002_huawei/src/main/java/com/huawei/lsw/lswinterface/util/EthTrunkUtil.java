/*
 * Builds and adjusts switch interface configuration for Eth-Trunk aggregate interfaces and their
 * member ports, working on generated YANG binding objects through their builders. Methods compare
 * a new configuration with the old one: they find member names newly added to a trunk, flag
 * interfaces as trunk members, copy trunk-level settings onto members, restore member-specific
 * port settings from old configuration, and clear trunk-owned settings on members. Several public
 * methods return nothing and deliver their result by appending to a caller's list or setting
 * fields on a caller's builder, so callers must pass mutable lists. Old configuration is turned
 * into per-name lookups with LswInterfaceUtil.filterOldConfig and
 * InterfaceStaticMap.getInterfaceMap.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <Description> Eth-Trunk Member Util <br>
 */
public final class EthTrunkUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(EthTrunkUtil.class);

    /**
     * Private constructor, so the class holds only static helpers.
     */
    private EthTrunkUtil() {
    }

    /**
     * add is member of eth-trunk flag for the interface of the eth-trunk member
     *
     * @param lswInterfacesBusiness interfaces
     * @param ethMembers            eth-trunk member
     * @return interfaces with the member flag set
     */
    public static LswInterfacesBusiness addIsMemberOfEthTrunk(
            LswInterfacesBusiness lswInterfacesBusiness, Set<String> ethMembers) {
        LOGGER.debug("[EthTrunkUtil] addIsMemberOfEthTrunk");
        // A null business object yields null rather than an empty result, so callers must handle
        // null.
        if (null == lswInterfacesBusiness) {
            return null;
        }

        // Works on a builder seeded from the input and returns a newly built object, with each
        // interface rebuilt through its own builder.
        LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(lswInterfacesBusiness);
        List<LswInterface> oldLswInterfaces = builder.getLswInterface();
        List<LswInterface> newLswInterfaces = new ArrayList<LswInterface>();

        // With a null or empty interface list, the builder's list is left as it was and the result
        // is just a rebuild of the input.
        if (!CollectionUtil.isCollectionEmpty(oldLswInterfaces)) {

            for (LswInterface oldInf : oldLswInterfaces) {
                LswInterfaceBuilder ifBuilder = new LswInterfaceBuilder(oldInf);
                // ethMembers must be non-null. Only matching names get the flag set to true;
                // interfaces not in the set keep whatever memberOfEth value they already had, so a
                // stale true is not cleared here.
                if (ethMembers.contains(oldInf.getInterfaceName())) {
                    ifBuilder.setMemberOfEth(true);
                }
                newLswInterfaces.add(ifBuilder.build());
            }

            // The rebuilt list has the same order and length as the old one, one entry per input
            // interface.
            builder.setLswInterface(newLswInterfaces);
        }

        return builder.build();
    }

    public static Set<String> getThisTimeEthTrunkMember(List<LswInterface> newIfList,
        Map<String, LswInterface> oldSwIfmap) {
        // Collects member names that belong to an Eth-Trunk in the new list but were not members
        // of that same trunk in the old map. Example: new Eth-Trunk1 members [GE0/0/1, GE0/0/2],
        // old Eth-Trunk1 members [GE0/0/1], so the result is {GE0/0/2}.
        LOGGER.debug("[EthTrunkUtil] getThisTimeEthTrunkMember");
        Set<String> thisTimeEthTrunkMember = new HashSet<String>();
        // Only interfaces whose name starts with "Eth-Trunk" are considered, and trunks with no
        // members are skipped.
        for (LswInterface lswIf : newIfList) {
            if (!lswIf.getInterfaceName().startsWith("Eth-Trunk")) {
                continue;
            }
            List<String> newMembers = lswIf.getInterfaceMembers();
            if (CollectionUtil.isCollectionEmpty(newMembers)) {
                continue;
            }
            LswInterface oldEth = oldSwIfmap.get(lswIf.getInterfaceName());
            // A trunk absent from the old map, or one that had no members, counts all of its new
            // members as added this time.
            if (null == oldEth || CollectionUtil.isCollectionEmpty(oldEth.getInterfaceMembers())) {
                thisTimeEthTrunkMember.addAll(newMembers);
            } else {
                // Only the per-trunk difference is taken, so a port moved from one trunk to
                // another is reported as added.
                addThisTimeMember(thisTimeEthTrunkMember, newMembers, oldEth);
            }
        }
        return thisTimeEthTrunkMember;
    }

    private static void addThisTimeMember(Set<String> thisTimeEthTrunkMember, List<String> newMembers,
        LswInterface oldEth) {
        // Callers pass only an old trunk whose member list is non-empty. Each new member costs a
        // linear search of the old list.
        List<String> oldMembers = oldEth.getInterfaceMembers();
        for (String newMember : newMembers) {
            if (!oldMembers.contains(newMember)) {
                thisTimeEthTrunkMember.add(newMember);
            }
        }
    }

    /**
     * generateMemberCfg
     *
     * @param member          member
     * @param ethTrunkMemberCfg ethTrunkMemberCfg
     * @param ethTrunkCfg       ethTrunkCfg
     * @return LswInterface
     */
    public static LswInterface generateMemberCfg(String member, LswInterface ethTrunkMemberCfg, LswInterface ethTrunkCfg) {
        // Builds a member port's configuration from its own existing config and the trunk's
        // config. Description and administrative status are inherited from the trunk only when the
        // member has none; every other trunk-level setting below is copied unconditionally,
        // including null values, which clear the member's own value.
        LOGGER.debug("[EthTrunkUtil] generateMemberCfg");

        // Starting from the member's own config keeps fields this method does not touch, such as
        // port-specific physical settings.
        LswInterfaceBuilder lswinterfaceBuilder = new LswInterfaceBuilder(ethTrunkMemberCfg);
        if (ethTrunkMemberCfg.getDescription() == null) {
            lswinterfaceBuilder.setDescription(ethTrunkCfg.getDescription());
        }

        if (ethTrunkMemberCfg.isAdministrativeStatus() == null) {
            lswinterfaceBuilder.setAdministrativeStatus(ethTrunkCfg.isAdministrativeStatus());
        }

        lswinterfaceBuilder.setLinkType(ethTrunkCfg.getLinkType());
        lswinterfaceBuilder.setVlanId(ethTrunkCfg.getVlanId());
        lswinterfaceBuilder.setAllowThroughVlan(ethTrunkCfg.getAllowThroughVlan());
        lswinterfaceBuilder.setHybridUntaggedVlan(ethTrunkCfg.getHybridUntaggedVlan());
        lswinterfaceBuilder.setHybridTaggedVlan(ethTrunkCfg.getHybridTaggedVlan());
        lswinterfaceBuilder.setVoiceVlanId(ethTrunkCfg.getVoiceVlanId());
        lswinterfaceBuilder.setVoiceVlanAction(ethTrunkCfg.getVoiceVlanAction());
        lswinterfaceBuilder.setVoiceVlanEnable(ethTrunkCfg.isVoiceVlanEnable());
        lswinterfaceBuilder.setVoiceVlanMode(ethTrunkCfg.getVoiceVlanMode());
        // An enabled voice VLAN on the trunk forces the member's adminStatus to true; otherwise
        // adminStatus keeps the member's value.
        if (Boolean.TRUE.equals(ethTrunkCfg.isVoiceVlanEnable())) {
            lswinterfaceBuilder.setAdminStatus(true);
        }

        lswinterfaceBuilder.setArpSnoopingEnable(ethTrunkCfg.isArpSnoopingEnable());
        lswinterfaceBuilder.setDhcpSnooping(ethTrunkCfg.isDhcpSnooping());
        lswinterfaceBuilder.setDhcpSnoopingTrusted(ethTrunkCfg.isDhcpSnoopingTrusted());
        setNdSnooping(ethTrunkCfg, lswinterfaceBuilder);
        lswinterfaceBuilder.setIpsgCheck(ethTrunkCfg.isIpsgCheck());
        lswinterfaceBuilder.setDaiCheck(ethTrunkCfg.isDaiCheck());
        lswinterfaceBuilder.setInterfaceIsolation(ethTrunkCfg.isInterfaceIsolation());
        lswinterfaceBuilder.setStp(ethTrunkCfg.isStp());
        lswinterfaceBuilder.setStpEdgedPort(ethTrunkCfg.getStpEdgedPort());
        lswinterfaceBuilder.setIpSubnetVlanEnable(ethTrunkCfg.isIpSubnetVlanEnable());
        lswinterfaceBuilder.setLinkUpDownTrapEnable(ethTrunkCfg.isLinkUpDownTrapEnable());
        lswinterfaceBuilder.setMdnsSnoopingEnable(ethTrunkCfg.isMdnsSnoopingEnable());
        lswinterfaceBuilder.setDnsSnoopingEnable(ethTrunkCfg.isDnsSnoopingEnable());
        lswinterfaceBuilder.setTrust(ethTrunkCfg.getTrust());
        // The LACP priority is cleared rather than copied from the trunk.
        lswinterfaceBuilder.setLacpPriorityValue(null);
        lswinterfaceBuilder.setLoopbackDetectRecoveryTime(ethTrunkCfg.getLoopbackDetectRecoveryTime());
        lswinterfaceBuilder.setLoopbackDetectEnabled(ethTrunkCfg.isLoopbackDetectEnabled());
        lswinterfaceBuilder.setLoopbackDetectVlans(ethTrunkCfg.getLoopbackDetectVlans());
        lswinterfaceBuilder.setLoopbackDetectAction(ethTrunkCfg.getLoopbackDetectAction());
        lswinterfaceBuilder.setInboundTrafficPolicy(ethTrunkCfg.getInboundTrafficPolicy());
        lswinterfaceBuilder.setOutboundTrafficPolicy(ethTrunkCfg.getOutboundTrafficPolicy());
        lswinterfaceBuilder.setCollectDynamicMac(ethTrunkCfg.isCollectDynamicMac());
        setPortSecurity(ethTrunkCfg, lswinterfaceBuilder);

        // The name is set after copying so the result always carries the member's name, whatever
        // name the member config held.
        lswinterfaceBuilder.setInterfaceName(member);
        lswinterfaceBuilder.setOperation(OperationBase.Replace);
        // The result is sent as a Replace operation and flagged as not a trunk member.
        lswinterfaceBuilder.setMemberOfEth(false);
        lswinterfaceBuilder.setManualUpStream(ethTrunkCfg.isManualUpStream());

        return lswinterfaceBuilder.build();
    }

    private static void setNdSnooping(LswInterface ethTrunkCfg, LswInterfaceBuilder lswinterfaceBuilder) {
        // ND snooping fields and their message checks are copied as a group from the trunk, nulls
        // included.
        lswinterfaceBuilder.setNdSnooping(ethTrunkCfg.isNdSnooping());
        lswinterfaceBuilder.setNdSnoopingTrusted(ethTrunkCfg.isNdSnoopingTrusted());
        lswinterfaceBuilder.setNaMsgCheck(ethTrunkCfg.isNaMsgCheck());
        lswinterfaceBuilder.setNsMsgCheck(ethTrunkCfg.isNsMsgCheck());
        lswinterfaceBuilder.setRsMsgCheck(ethTrunkCfg.isRsMsgCheck());
    }

    private static void setPortSecurity(LswInterface ethTrunkCfg, LswInterfaceBuilder lswinterfaceBuilder) {
        // Port security fields, including the sticky MAC settings, are copied from the trunk as a
        // group.
        lswinterfaceBuilder.setPortSecurityEnable(ethTrunkCfg.isPortSecurityEnable());
        lswinterfaceBuilder.setPortSecurityMaxinum(ethTrunkCfg.getPortSecurityMaxinum());
        lswinterfaceBuilder.setStickyEnable(ethTrunkCfg.isStickyEnable());
        lswinterfaceBuilder.setStickyMac(ethTrunkCfg.getStickyMac());
    }

    /**
     * isAlreadyEthTrunkMembers
     *
     * @param interfaceInfoConfigList interfaceInfoConfigList
     * @param ethTrunkMemberConfigList ethTrunkMemberConfigList
     * @param oldConfig oldConfig
     * @return result
     */
    public static boolean isAlreadyEthTrunkMembers(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            List<LswInterfaceInfoConfig> ethTrunkMemberConfigList, DataObject oldConfig) {
        // Returns true when any incoming interface config names an interface listed as a member of
        // a trunk in the old configuration. Matches are appended to ethTrunkMemberConfigList, and
        // the result reflects the whole list, so entries already in it before the call also make
        // it true.
        LOGGER.debug("[EthTrunkUtil] isAlreadyEthTrunkMembers");
        // Any old configuration that is not an LswInterfacesBusiness, including null, yields false
        // without touching the output list.
        if (!(oldConfig instanceof LswInterfacesBusiness)) {
            return false;
        }
        Map<String, List<String>> ethTrunkMemberInterfaces = getEthTrunkMemsMap((LswInterfacesBusiness) oldConfig);
        if (CollectionUtil.isMapEmpty(ethTrunkMemberInterfaces)) {
            return false;
        }
        if (CollectionUtil.isCollectionEmpty(interfaceInfoConfigList)) {
            LOGGER.warn("lsw interface config interface is null");
            return false;
        }
        // Every trunk is checked against every incoming config, so an interface listed under two
        // trunks is appended twice. Each config must have a non-null getInterfaceInfo().
        for (Map.Entry<String, List<String>> ethTrunkMemberEntry : ethTrunkMemberInterfaces.entrySet()) {
            for (LswInterfaceInfoConfig interfaceInfoConfig : interfaceInfoConfigList) {
                if (ethTrunkMemberEntry.getValue().contains(interfaceInfoConfig.getInterfaceInfo().getInterfaceName())) {
                    LOGGER.info("lsw interface is members {}", CommonEncodeForLog.commonEncodeForLog(
                            interfaceInfoConfig.getInterfaceInfo().getInterfaceName()));
                    ethTrunkMemberConfigList.add(interfaceInfoConfig);
                }
            }
        }
        return !ethTrunkMemberConfigList.isEmpty();
    }

    /**
     * RecoverMembersTrunkConfig
     *
     * @param newAddMems newAddMems
     * @param oldObject oldObject
     * @param newLswInterfaceList newLswInterfaceList
     * @param cifb  cifb
     */
    public static void recoverMembersTrunkConfig(List<String> newAddMems, DataObject oldObject,
            List<LswInterface> newLswInterfaceList, LswInterfaceBuilder cifb) {
        // For each newly added member, builds a member entry from its old config (or from
        // scratch), strips trunk-owned settings and appends it to newLswInterfaceList; cifb, the
        // trunk builder, may gain manual upstream.
        LOGGER.debug("[EthTrunkUtil] recoverMembersTrunkConfig");
        if (CollectionUtil.isCollectionEmpty(newAddMems)) {
            LOGGER.info("no members need to recover trunk config");
            return;
        }
        // The old map is built once and shared by all members; an empty map still lets each member
        // be created from an empty builder.
        Map<String, LswInterface> oldInterfaceMap = obtainOldConfigMap(oldObject);
        for (String member : newAddMems) {
            recoverConfigForMember(newLswInterfaceList, cifb, oldInterfaceMap, member);
        }
    }

    /**
     * Returns an empty map instead of null when there is no old configuration, so lookups by
     * member name simply miss.
     */
    private static Map<String, LswInterface> obtainOldConfigMap(DataObject oldObject) {
        if (oldObject == null) {
            LOGGER.info("oldObject is null");
            return new HashMap<>();
        }

        LswInterfacesBusiness oldLswInterfacesBusiness =
                (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(oldObject);
        if (oldLswInterfacesBusiness == null) {
            LOGGER.info("oldLswInterfacesBusiness is null");
            return new HashMap<>();
        }

        return InterfaceStaticMap.getInterfaceMap(oldLswInterfacesBusiness.getLswInterface());
    }

    /**
     * 填充成员接口配置
     * @param memberCfg 成员接口的旧配置
     * @param interfaceBuilder 要填充的成员接口配置
     * @param newEth 新的eth配置
     * @param oldEth 旧的eth配置
     */
    private static void fillMemberCfg(LswInterface memberCfg, LswInterfaceBuilder interfaceBuilder,
        LswInterfaceBuilder newEth, LswInterface oldEth) {
        // Fills a fresh builder with the member's port-specific settings (physical, storm control,
        // PoE, shaping, congestion) from its old config, leaving trunk-level settings unset.
        interfaceBuilder.setInterfaceName(memberCfg.getInterfaceName());
        interfaceBuilder.setDescription(memberCfg.getDescription());
        // eth的管理状态未变化时保留成员原有的管理状态，否则使用eth的管理状态
        boolean isChange = oldEth != null && Objects.equals(newEth.isAdministrativeStatus(),
            oldEth.isAdministrativeStatus());
        // Example: old trunk administrative status true and new true, so isChange is true and the
        // member keeps its own status; if the trunk has no old config, isChange is false and the
        // trunk's new status is used.
        interfaceBuilder.setAdministrativeStatus(isChange
            ? memberCfg.isAdministrativeStatus()
            : newEth.isAdministrativeStatus());
        // The member's LACP priority is kept only in "lacp" work mode; otherwise it stays unset in
        // the fresh builder.
        if ("lacp".equals(newEth.getWorkMode())) {
            interfaceBuilder.setLacpPriorityValue(memberCfg.getLacpPriorityValue());
        }
        interfaceBuilder.setAutoNegotiationEnable(memberCfg.isAutoNegotiationEnable());
        interfaceBuilder.setAppDpiEnable(memberCfg.isAppDpiEnable());
        interfaceBuilder.setAppTrafficStatisticsEnable(memberCfg.isAppTrafficStatisticsEnable());
        interfaceBuilder.setOpticalPortLldpEnable(memberCfg.isOpticalPortLldpEnable());
        interfaceBuilder.setComplianceCdpStatus(memberCfg.isComplianceCdpStatus());
        interfaceBuilder.setPnpstartvlanSwitchEnable(memberCfg.isPnpstartvlanSwitchEnable());
        interfaceBuilder.setStormControl(memberCfg.isStormControl());
        interfaceBuilder.setStormControlModel(memberCfg.getStormControlModel());
        interfaceBuilder.setStormControlMaxRate(memberCfg.getStormControlMaxRate());
        interfaceBuilder.setStormControlMinRate(memberCfg.getStormControlMinRate());
        interfaceBuilder.setStormControlInterval(memberCfg.getStormControlInterval());
        interfaceBuilder.setPoe(memberCfg.isPoe());
        interfaceBuilder.setPoweronDelayTime(memberCfg.getPoweronDelayTime());
        interfaceBuilder.setPoweronLegacyLevel(memberCfg.getPoweronLegacyLevel());
        interfaceBuilder.setLinkUpDownTrapEnable(memberCfg.isLinkUpDownTrapEnable());
        interfaceBuilder.setTrafficShaping(memberCfg.isTrafficShaping());
        interfaceBuilder.setQueueShaping(memberCfg.getQueueShaping());
        interfaceBuilder.setInterfaceShaping(memberCfg.getInterfaceShaping());
        interfaceBuilder.setCongestionMgr(memberCfg.isCongestionMgr());
        interfaceBuilder.setCongestionMgrItem(memberCfg.getCongestionMgrItem());
        // The entry is always flagged as a trunk member.
        interfaceBuilder.setMemberOfEth(true);
    }

    /**
     * add original members trunk config
     *
     * @param ethTrunkConfig     eth-trunk config
     * @param oldObject          old config
     * @param newLswInterfaceList new interface list
     */
    public static void addMembersTrunkConfig(LswInterfaceBuilder ethTrunkConfig, DataObject oldObject,
        List<LswInterface> newLswInterfaceList) {
        // Re-adds each trunk member that has old configuration but is missing from
        // newLswInterfaceList, carrying over its port-specific settings. The trunk builder passed
        // in may be changed as well.
        List<String> members = ethTrunkConfig.getInterfaceMembers();
        LOGGER.debug("[EthTrunkUtil] recoverMembersTrunkConfig");
        if (CollectionUtil.isCollectionEmpty(members)) {
            LOGGER.info("no members need to recover trunk config");
            return;
        }
        // With no members, no old config, or an empty old map there is nothing to recover and the
        // list is left unchanged.
        if (oldObject == null) {
            LOGGER.info("no old config to recover");
            return;
        }
        LswInterfacesBusiness oldLswInterfacesBusiness =
            (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(oldObject);
        if (oldLswInterfacesBusiness == null) {
            LOGGER.info("no old config to recover");
            return;
        }
        Map<String, LswInterface> interfaceMap =
            InterfaceStaticMap.getInterfaceMap(oldLswInterfacesBusiness.getLswInterface());
        if (CollectionUtil.isMapEmpty(interfaceMap)) {
            LOGGER.info("no old config to recover");
            return;
        }
        // Names already present in the new list are collected so those members are not added a
        // second time.
        List<String> newIfNames = newLswInterfaceList.stream()
            .map(LswInterface::getInterfaceName).collect(Collectors.toList());

        // The loop walks the old map, so members listed on the trunk but absent from old
        // configuration are never added.
        for (Map.Entry<String, LswInterface> entry : interfaceMap.entrySet()) {
            if (!members.contains(entry.getKey()) || newIfNames.contains(entry.getKey())) {
                continue;
            }
            // 必须要new一个，否则公用一个的话forEach和ethTrunkConfig是同一个配置
            LswInterfaceBuilder interfaceBuilder = new LswInterfaceBuilder();
            // 获取旧的Eth配置
            LswInterface oldEthTrunkConfig = interfaceMap.get(ethTrunkConfig.getInterfaceName());
            fillMemberCfg(entry.getValue(), interfaceBuilder,
                ethTrunkConfig, oldEthTrunkConfig);
            // Manual upstream moves from the member to the trunk: the member entry gets false and
            // the trunk builder gets true.
            if (entry.getValue().isManualUpStream() != null && entry.getValue().isManualUpStream()) {
                interfaceBuilder.setManualUpStream(Boolean.FALSE);
                ethTrunkConfig.setManualUpStream(Boolean.TRUE);
            }
            newLswInterfaceList.add(interfaceBuilder.build());
        }
    }

    /**
     * addOldMembers
     *
     * @param oldInterfaceMembers oldInterfaceMembers
     * @param oldObject  oldObject
     * @param cifb       cifb
     * @param lswInterfaceList lswInterfaceList
     */
    public static void addOldMembers(List<String> oldInterfaceMembers, DataObject oldObject,
            List<LswInterface> lswInterfaceList,LswInterfaceBuilder cifb) {
        // Appends the old config entry of each listed member unchanged to lswInterfaceList and ORs
        // each entry's manual-upstream flag into the trunk builder cifb.
        LOGGER.debug("[EthTrunkUtil] addOldMembers");
        if (CollectionUtil.isCollectionEmpty(oldInterfaceMembers)) {
            LOGGER.info("oldInterfaceMembers is null");
            return;
        }

        if (oldObject == null) {
            LOGGER.info("no old config.");
            return ;
        }

        // No old business object, or one with no interfaces, means nothing is added and cifb is
        // left untouched.
        LswInterfacesBusiness oldLswInterfacesBusiness =
                (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(oldObject);
        if (oldLswInterfacesBusiness == null || CollectionUtil.isCollectionEmpty(
                oldLswInterfacesBusiness.getLswInterface())) {
            LOGGER.info("no old config.");
            return;
        }
        // Every old interface is scanned for each member, so the cost is members times interfaces;
        // a member name repeated in the list is appended once per repeat.
        for (String member : oldInterfaceMembers) {
            for (LswInterface itf : oldLswInterfacesBusiness.getLswInterface()) {
                if (itf.getInterfaceName().equals(member)) {
                    lswInterfaceList.add(itf);
                    // The flag only ever turns on. Example: cifb null and member true gives true;
                    // cifb true and member null stays true.
                    cifb.setManualUpStream(Boolean.TRUE.equals(itf.isManualUpStream())
                            || Boolean.TRUE.equals(cifb.isManualUpStream()));
                }
            }
        }
    }

    private static void recoverConfigForMember(List<LswInterface> newLswInterfaceList,
            LswInterfaceBuilder cifb, Map<String, LswInterface> oldInterfaceMap, String member) {
        // Builds one newly added member's entry and appends it to newLswInterfaceList.
        LOGGER.debug("[EthTrunkUtil] recoverConfigForMember");
        LswInterfaceBuilder newBuilder = null;
        // A member with no old config starts from an empty builder, so only the fields set below
        // are present.
        if (!oldInterfaceMap.containsKey(member)) {
            newBuilder = new LswInterfaceBuilder();
        } else {
            newBuilder = new LswInterfaceBuilder(oldInterfaceMap.get(member));
        }

        // A member with manual upstream passes it to the trunk builder, but the member's own flag
        // is left as it was.
        if (null != newBuilder.isManualUpStream() && newBuilder.isManualUpStream()) {
            cifb.setManualUpStream(true);
        }

        // adminStatus follows the trunk's voice VLAN setting: true when enabled, otherwise cleared
        // to null.
        if (Boolean.TRUE.equals(cifb.isVoiceVlanEnable())) {
            newBuilder.setAdminStatus(true);
        } else {
            newBuilder.setAdminStatus(null);
        }
        // The member always takes the trunk's administrative status, even when that is null.
        newBuilder.setAdministrativeStatus(cifb.isAdministrativeStatus());
        newBuilder.setInterfaceName(member);
        // Trunk-owned settings are cleared last so none survive from the member's old config.
        setMembersEthConfigDefault(newBuilder);
        newLswInterfaceList.add(newBuilder.build());
    }

    /**
     * calculate new add member
     * @param newInterfaceMembers  new member list
     * @param oldInterfaceMembers  old member list
     * @return new add member, or null if the member list did not grow
     */
    public static List<String> calNewAddMem(List<String> newInterfaceMembers, List<String> oldInterfaceMembers) {
        // Returns the members of the new list that are not in the old one, but only when the new
        // list is strictly longer. Example: new [a, b, c] and old [a, b] give [c]; new [a, c] and
        // old [a, b] give null even though c is new. Both lists must be non-null.
        LOGGER.debug("[EthTrunkUtil] calNewAddMem");
        // 获取需要恢复的接口成员列表
        List<String> needRecoverList = new ArrayList<>(newInterfaceMembers);
        // removeAll drops every occurrence of each old name, so duplicates in the new list that
        // were old members also go.
        if (newInterfaceMembers.size() > oldInterfaceMembers.size()) {
            // 新成员列表比老成员列表长，说明有新添加的成员，取差集
            needRecoverList.removeAll(oldInterfaceMembers);
            return needRecoverList;
        }
        return null;
    }

    /**
     * get eth trunk member map.
     *
     * @param oldBusiness  old lsw interfaces
     * @return ethTrunkMemberInterfaces map
     */
    public static Map<String, List<String>> getEthTrunkMemsMap(LswInterfacesBusiness oldBusiness) {
        // Maps each interface name to its member list from the old configuration. It never returns
        // null; a null input or list gives an empty map.
        LOGGER.debug("[EthTrunkUtil] getEthTrunkMemsMap");
        Map<String, List<String>> ethTrunkMemberInterfaces = new HashMap<String, List<String>>();

        if (null == oldBusiness || null == oldBusiness.getLswInterface()) {
            return ethTrunkMemberInterfaces;
        }

        for (LswInterface lswInterface : oldBusiness.getLswInterface()) {
            // Any interface with a member list qualifies; there is no "Eth-Trunk" name check here.
            if (null == lswInterface.getInterfaceName() || null == lswInterface.getInterfaceMembers()) {
                continue;
            }
            // Entries marked Remove are skipped, so trunks being deleted contribute no members.
            if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                continue;
            }

            // If two entries share a name, the later one's member list replaces the earlier.
            ethTrunkMemberInterfaces.put(lswInterface.getInterfaceName(), lswInterface.getInterfaceMembers());
        }

        return ethTrunkMemberInterfaces;
    }

    /**
     * get exist eth trunk members.
     *
     * @param oldBusiness   old lsw interfaces
     * @return ethTrunkMemberInterfaces set
     */
    public static Set<String> getAllEthTrunMems(LswInterfacesBusiness oldBusiness) {
        // Returns the union of all member lists in the old configuration, or an empty set on null
        // input.
        LOGGER.debug("[EthTrunkUtil] getAllEthTrunMems");
        Set<String> ethTrunkMembers = new HashSet<String>();

        if (null == oldBusiness || null == oldBusiness.getLswInterface()) {
            return ethTrunkMembers;
        }

        // Unlike getEthTrunkMemsMap, entries marked Remove are not skipped, so members of trunks
        // being deleted are included.
        for (LswInterface lswInterface : oldBusiness.getLswInterface()) {
            if (null == lswInterface.getInterfaceName() || null == lswInterface.getInterfaceMembers()) {
                continue;
            }

            ethTrunkMembers.addAll(lswInterface.getInterfaceMembers());
        }
        return ethTrunkMembers;
    }

    /**
     * Clears the layer-2 and snooping settings a trunk owns on a member builder and flags it as a
     * trunk member. Fields not listed, such as physical port settings, are left as they are.
     */
    public static void setMembersEthConfigDefault(LswInterfaceBuilder lswInterfaceBuilder) {
        lswInterfaceBuilder.setLinkType(null);
        lswInterfaceBuilder.setVlanId(null);
        lswInterfaceBuilder.setAllowThroughVlan(null);
        lswInterfaceBuilder.setInterfaceIsolation(null);
        lswInterfaceBuilder.setIpSubnetVlanEnable(null);
        lswInterfaceBuilder.setLinkUpDownTrapEnable(null);
        lswInterfaceBuilder.setMdnsSnoopingEnable(null);
        lswInterfaceBuilder.setMdnsSnoopingEnable(null);
        lswInterfaceBuilder.setStp(null);
        lswInterfaceBuilder.setStpEdgedPort(null);
        lswInterfaceBuilder.setArpSnoopingEnable(null);
        lswInterfaceBuilder.setDhcpSnooping(null);
        lswInterfaceBuilder.setNdSnooping(null);
        lswInterfaceBuilder.setNaMsgCheck(null);
        lswInterfaceBuilder.setNsMsgCheck(null);
        lswInterfaceBuilder.setRsMsgCheck(null);
        lswInterfaceBuilder.setCollectDynamicMac(null);
        lswInterfaceBuilder.setDhcpSnoopingTrusted(null);
        lswInterfaceBuilder.setNdSnoopingTrusted(null);
        lswInterfaceBuilder.setVoiceVlanAction(null);
        lswInterfaceBuilder.setVoiceVlanEnable(null);
        lswInterfaceBuilder.setVoiceVlanId(null);
        lswInterfaceBuilder.setInboundTrafficPolicy(null);
        lswInterfaceBuilder.setOutboundTrafficPolicy(null);
        lswInterfaceBuilder.setMemberOfEth(true);
    }

    /**
     * set members admistrative status
     *
     * @param lswIntsOld            old business
     * @param filteredIntList       filtered list
     * @param ethTrunkMemberConfigList interface config
     * @throws BaseException BaseException
     */
    public static void setEthTrunkMemberAdminStatus(LswInterfacesBusiness lswIntsOld,
            List<LswInterface> filteredIntList, List<LswInterface> ethTrunkMemberConfigList) throws BaseException {
        // For each Eth-Trunk in the list that is not being removed and states an administrative
        // status, appends member entries to ethTrunkMemberConfigList via setMemberIfAdminiStatus.
        if (!CollectionUtil.isCollectionEmpty(filteredIntList)) {
            for (LswInterface lswInterfaceConfig : filteredIntList) {
                // getOperation() is dereferenced, so every Eth-Trunk entry reaching this check
                // needs a non-null operation.
                if (null == lswInterfaceConfig.getInterfaceName() || !lswInterfaceConfig.getInterfaceName()
                        .startsWith("Eth-Trunk") || lswInterfaceConfig.getOperation().equals(OperationBase.Remove)) {
                    continue;
                }

                // A trunk with no administrative status is skipped, which is the precondition
                // setMemberIfAdminiStatus relies on when it compares status values.
                if (null == lswInterfaceConfig.isAdministrativeStatus()) {
                    continue;
                }
                setMemberIfAdminiStatus(lswInterfaceConfig, ethTrunkMemberConfigList, lswIntsOld);

            }
        }
    }

    /**
     * set eth trunk member
     * @param lswInterfaceConfig lswInterfaceConfig
     * @param ethTrunkMemberConfigList ethTrunkMemberConfigList
     * @param lswIntsOld lswIntsOld
     * @throws BaseException BaseException
     */
    public static void setMemberIfAdminiStatus(LswInterface lswInterfaceConfig,
            List<LswInterface> ethTrunkMemberConfigList, LswInterfacesBusiness lswIntsOld) throws BaseException {
        // Builds one entry per member of the given trunk, starting from the member's old config
        // when one exists, and appends them to ethTrunkMemberConfigList. The trunk's
        // administrative status must be non-null.
        List<String> interfaceMembers = lswInterfaceConfig.getInterfaceMembers();
        if (CollectionUtil.isCollectionEmpty(interfaceMembers)) {
            return;
        }
        Set<String> allConfigedInterfaces = new HashSet<>();
        Map<String, LswInterface> interfaceNameConfigMap = new HashMap<>();
        // 获取全局的接口
        Map<String, LswInterface> lswNameInterfaceMap = new HashMap<>();
        // Without old interfaces both lookup maps stay empty, so every member starts from an empty
        // builder and the old trunk is null.
        if (lswIntsOld != null && !CollectionUtil.isCollectionEmpty(lswIntsOld.getLswInterface())) {
            // Collectors.toMap throws IllegalStateException if two kept entries share a name.
            lswNameInterfaceMap = lswIntsOld.getLswInterface().stream()
                    .filter(lsw -> StringUtil.isNotEmpty(lsw.getInterfaceName()))
                    .filter(lsw -> !OperationBase.Remove.equals(lsw.getOperation()))
                    .collect(Collectors.toMap(LswInterface::getInterfaceName, Function.identity()));
            // Non-trunk interfaces are kept whatever their operation, including Remove, so a
            // member's removed config can still be the starting point.
            interfaceNameConfigMap = lswIntsOld.getLswInterface().stream()
                    .filter(lsw -> StringUtil.isNotEmpty(lsw.getInterfaceName()))
                    .filter(lsw -> !lsw.getInterfaceName().startsWith("Eth-Trunk"))
                    .collect(Collectors.toMap(LswInterface::getInterfaceName, Function.identity()));
            allConfigedInterfaces = interfaceNameConfigMap.keySet();
        }

        LswInterface oldEth = lswNameInterfaceMap.get(lswInterfaceConfig.getInterfaceName());
        // isNotChange is true only when the old trunk exists and its administrative status equals
        // the new one.
        boolean isNotChange = oldEth != null && lswInterfaceConfig.isAdministrativeStatus()
            .equals(oldEth.isAdministrativeStatus());

        for (String interfaceMember : interfaceMembers) {
            // 已有配置的成员接口在旧配置上修改，否则使用空配置
            LswInterfaceBuilder lswInterfaceBuilder =
                    allConfigedInterfaces.contains(interfaceMember)
                            ?
                            new LswInterfaceBuilder(interfaceNameConfigMap.get(interfaceMember))
                            : new LswInterfaceBuilder();
            lswInterfaceBuilder.setInterfaceName(interfaceMember);
            // 判断是否add interface
            boolean isAddInt = oldEth != null && (oldEth.getInterfaceMembers() == null
                || !oldEth.getInterfaceMembers().contains(interfaceMember));
            // Example: old and new trunk status both true; an existing member keeps its own
            // status, while a member added this time gets true. With no old trunk, isNotChange is
            // false and every member gets the trunk's status.
            if (!isNotChange || isAddInt) {
                lswInterfaceBuilder.setAdministrativeStatus(lswInterfaceConfig.isAdministrativeStatus());
            }
            // Manual upstream is always cleared on members here, and each entry is flagged as a
            // trunk member.
            lswInterfaceBuilder.setManualUpStream(Boolean.FALSE);
            lswInterfaceBuilder.setMemberOfEth(true);
            // Outside "lacp" work mode the member's LACP priority is cleared; in LACP mode any old
            // value is kept.
            if (!"lacp".equals(lswInterfaceConfig.getWorkMode())) {
                lswInterfaceBuilder.setLacpPriorityValue(null);
            }
            ethTrunkMemberConfigList.add(lswInterfaceBuilder.build());
        }
    }
}
