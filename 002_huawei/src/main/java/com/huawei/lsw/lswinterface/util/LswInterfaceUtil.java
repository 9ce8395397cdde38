/*
 * Builds and post-processes the per-interface configuration of LAN switch devices, held as
 * LswInterfacesBusiness data objects. computeCurrentCfg is the main path. It takes copies of the
 * deployed entries for the submitted interface names and merges each submitted builder with its
 * deployed entry. It then pushes Eth-Trunk member and voice VLAN settings into that same working
 * list, updates the voice-VLAN/LLDP relation records, drops interfaces marked Remove and passes
 * the result through stack handling. The other helpers sort configs by interface name, strip
 * Remove-marked parts, set timing-cutoff operations from PoE state, and publish changes to a
 * message topic and to registered change listeners. No state lives between calls; the methods
 * mutate the lists and builders passed in, so those lists must be mutable.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.TimingCutoffBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for lsw interface config. <br>
 */
public final class LswInterfaceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceUtil.class);

    /**
     * These name prefixes let campareRateName put 40G ports last and 100G ports just before them.
     * A plain string comparison of the leading digits would put "100" before "25".
     */
    private static final String RATE_40G = "40G";
    private static final String RATE_100G = "100G";

    private LswInterfaceUtil() {
    }

    /**
     * sort lswinterface config list by interface name: <br>
     *     (1) by rate <br>
     *     (2) with the same rate, by slot/subslot/port ascending <br>
     * @param list list
     */
    public static void sortLswInterfaceConfigAsName(List<LswInterfaceConfig> list) {
        // Sorts in place. The rate key is the run of leading digits, or the first character when
        // there are none: "10GE0/0/1" gives "10", "GE0/0/1" gives "G" and "Eth-Trunk1" gives "E".
        // Different keys are ordered by campareRateName first and otherwise case-insensitively as
        // strings, so "10GE..." comes before "GE..." because '1' precedes 'g'. Equal keys fall
        // through to the numeric steps below. Names that reach those steps must contain a '/' and
        // end in digits, or substring/parseInt throws.
        list.sort((ifc1, ifc2) -> {
            LOGGER.debug("port name ifc1 is {}, ifc2 is {}", ifc1.getInterfaceName(), ifc2.getInterfaceName());
            String sif1 = ifc1.getInterfaceName();
            String sif2 = ifc2.getInterfaceName();
            String ifc1Rate = Optional.ofNullable(getRate(sif1)).orElse(sif1.substring(0, 1));
            String ifc2Rate = Optional.ofNullable(getRate(sif2)).orElse(sif2.substring(0, 1));
            if (0 != ifc1Rate.compareToIgnoreCase(ifc2Rate)) {
                Integer campareRateName = campareRateName(ifc1, ifc2);
                return Optional.ofNullable(campareRateName).orElse(ifc1Rate.compareToIgnoreCase(ifc2Rate));
            } else {
                // compare by trunk number
                if (sif1.contains("-") && sif2.contains("-")) {
                    // Both names are trunks with the same key, for example "Eth-Trunk3" and
                    // "Eth-Trunk12". The offset of the last 'k' in the first name is also used to
                    // cut the second, so both must share the text up to that letter. Here both
                    // suffixes start at offset 9, giving 3 - 12 = -9, so Eth-Trunk3 sorts first.
                    int if1 = sif1.lastIndexOf('k');
                    int if1Post = Integer.parseInt(sif1.substring(if1 + 1));
                    int if2Post = Integer.parseInt(sif2.substring(if1 + 1));
                    return if1Post - if2Post;
                }
                // compare by second last number
                int if1 = sif1.lastIndexOf('/');
                // The segment between the last two slashes is compared first. For "GE0/0/10" and
                // "GE0/1/2" that is 0 against 1, so the first name sorts earlier whatever the
                // port. If these segments are equal or not numeric, the helper returns null and
                // the port numbers decide.
                int lastSecondIf1 = sif1.lastIndexOf('/', if1 - 1);
                Integer ifLastSecond1Post = checkLastSecondDigit(sif1, sif2, if1, lastSecondIf1);
                if (ifLastSecond1Post != null) {
                    return ifLastSecond1Post;
                }
                // compare by last number
                int if1Post = Integer.parseInt(sif1.substring(if1 + 1));
                int if2Post = Integer.parseInt(sif2.substring(sif2.lastIndexOf('/') + 1));
                return if1Post - if2Post;
            }
        });
    }


    /**
     * Returns the difference between the integers found between the last and second-to-last '/' of
     * the two names. It returns null when either segment fails isCanParseInt or both values are
     * equal, telling the comparator to fall back to the last number. The caller passes in the
     * first name's slash positions; the second name's are found here.
     */
    private static Integer checkLastSecondDigit(String sif1, String sif2, int if1, int lastSecondIf1) {
        int if2 = sif2.lastIndexOf('/');
        int lastSecondIf2 = sif2.lastIndexOf('/', if2 - 1);
        if (ConfigPackgeUtil.isCanParseInt(sif1.substring(lastSecondIf1 + 1, if1))
                && ConfigPackgeUtil.isCanParseInt(sif2.substring(lastSecondIf2 + 1, if2))) {
            int ifLastSecond1Post = Integer.parseInt(sif1.substring(lastSecondIf1 + 1, if1));
            int ifLastSecond2Post = Integer.parseInt(sif2.substring(lastSecondIf2 + 1, if2));
            if (ifLastSecond1Post != ifLastSecond2Post) {
                return ifLastSecond1Post - ifLastSecond2Post;
            }
        }
        return null;
    }

    /**
     * obtain port rate by interface name.
     * @param interfaceName interface name.
     * @return rate example: `10` equal 10GE
     */
    private static String getRate(String interfaceName) {
        // Counts the leading ASCII digits and returns them as a string: "40GE0/0/1" gives "40" and
        // "100GE1/0/1" gives "100". A name starting with a non-digit, or an empty name, gives
        // null, which the comparator replaces with the first character.
        int firstLetter = 0;
        for (int i = 0; i < interfaceName.length(); i++) {
            char input = interfaceName.charAt(i);
            if ('0' <= input && input <= '9') {
                firstLetter++;
            } else {
                break;
            }
        }
        return firstLetter == 0 ? null : interfaceName.substring(0, firstLetter);
    }

    /**
     * Returns 1 to place ifc1 later and -1 to place it earlier. Names starting with "40G" go after
     * all others; among the rest, names starting with "100G" go after all others. Example:
     * "40GE0/0/1" against "100GE0/0/1" returns 1, and "100GE0/0/1" against "10GE0/0/1" also
     * returns 1. Null means neither rule decides, and the caller then compares the rate keys as
     * strings.
     */
    private static Integer campareRateName(LswInterfaceConfig ifc1, LswInterfaceConfig ifc2) {

        if (ifc1.getInterfaceName().startsWith(RATE_40G) && !ifc2.getInterfaceName().startsWith(RATE_40G)) {
            return 1;
        } else if (!ifc1.getInterfaceName().startsWith(RATE_40G) && ifc2.getInterfaceName().startsWith(RATE_40G)) {
            return -1;
        } else {
            if (!ifc1.getInterfaceName().startsWith(RATE_40G) && !ifc2.getInterfaceName().startsWith(RATE_40G)) {
                if (ifc1.getInterfaceName().startsWith(RATE_100G) && !ifc2.getInterfaceName().startsWith(RATE_100G)) {
                    return 1;
                }
                if (!ifc1.getInterfaceName().startsWith(RATE_100G) && ifc2.getInterfaceName().startsWith(RATE_100G)) {
                    return -1;
                }
            }
        }
        return null;
    }

    /**
     * filter out the interfaces whose operation is remove from the old config.
     * @param oldConfig old config
     * @return config without removed interfaces, null if old config is not LswInterfacesBusiness
     */
    public static DataObject filterOldConfig(DataObject oldConfig) {
        LOGGER.debug("[LswInterfaceUtil] filterOldConfig");
        // A null argument also fails this instanceof test and yields null.
        if (!(oldConfig instanceof LswInterfacesBusiness)) {
            return null;
        }
        LswInterfacesBusiness oldLswInterfaces = (LswInterfacesBusiness) oldConfig;
        List<LswInterface> lswInterfaces = oldLswInterfaces.getLswInterface();
        // Null or empty source lists become empty lists in the result rather than staying null.
        List<LswInterface> filterLswInterfaces = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(lswInterfaces)) {
            for (LswInterface lswInterface : lswInterfaces) {
                if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                    continue;
                }
                filterLswInterfaces.add(lswInterface);
            }
        }
        // GVLAN entries are kept unfiltered, copied into a new list.
        List<LswGvlanBusiness> lswGvlans = oldLswInterfaces.getLswGvlanBusiness();
        List<LswGvlanBusiness> filterLswGvlans = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(lswGvlans)) {
            for (LswGvlanBusiness lswGvlan : lswGvlans) {
                filterLswGvlans.add(lswGvlan);
            }
        }
        // The builder starts from the old config's fields; only the two lists are replaced on it.
        LswInterfacesBusinessBuilder lswInterfacesBusiness = new LswInterfacesBusinessBuilder(oldLswInterfaces);
        lswInterfacesBusiness.setLswGvlanBusiness(filterLswGvlans);
        lswInterfacesBusiness.setLswInterface(filterLswInterfaces);
        return lswInterfacesBusiness.build();
    }

    /**
     * voiceVlanRelaLldp.
     * @param enableNew whether voice vlan is enabled now.
     * @param interfaceName interfaceName.
     * @param configObject configObject.
     * @throws BusinessException business exception.
     */
    public static void voiceVlanRelaLldp(boolean enableNew, String interfaceName, ConfigObject configObject)
            throws BusinessException {
        // A relation record of profile type "voice_vlan_relate_lldp" for this device and interface
        // name is created when voice VLAN is enabled and no such record matches. It is deleted
        // when voice VLAN is disabled and records match; otherwise nothing changes, so repeating a
        // call has no further effect. The device is read first because its device group id becomes
        // the new record's profile id.
        String deviceId = configObject.getObjectId();
        String deviceGroupId = IDeviceApi.getInstance().getDeviceById(deviceId)
                .getData().getDeviceGroupId();
        LOGGER.debug("[LswInterfaceUtil] voiceVlanRelaLldp");
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("objectId",  deviceId, " and " ,filters);
        FilterUtil.setEqFilter("policyId", interfaceName, " and " ,filters);
        FilterUtil.setEqFilter("profileType",  "voice_vlan_relate_lldp", " and " ,filters);
        FilterUtil.setEqFilter("policyIdentify", EPolicyIdentify.LSW_INTERFACE.getName(), " and " ,filters);
        // The query and the delete use the same four equality conditions joined with "and":
        // device, interface name, profile type and policy identify.
        List<ProfileRelEntity> tempCount = profileRel.queryForProfileRefEntity(filters);
        if (enableNew && CollectionUtil.isCollectionEmpty(tempCount)) {
            ProfileRelEntity rel = new ProfileRelEntity();
            rel.setId(UUID.randomUUID().toString());
            rel.setTenantId(configObject.getTenantId());
            rel.setProfileId(deviceGroupId);
            rel.setProfileType("voice_vlan_relate_lldp");
            rel.setObjectId(deviceId);
            rel.setObjectType(EConfigObjectType.DEVICE.getValue());
            rel.setPolicyId(interfaceName);
            rel.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getName());
            profileRel.saveProfileRel(rel);
        }
        if (!enableNew && !CollectionUtil.isCollectionEmpty(tempCount)) {
            List<Filter> delFilters = new ArrayList<>();
            FilterUtil.setEqFilter("objectId",  deviceId, " and " ,delFilters);
            FilterUtil.setEqFilter("profileType",  "voice_vlan_relate_lldp", " and " ,delFilters);
            FilterUtil.setEqFilter("policyId", interfaceName, " and " ,delFilters);
            FilterUtil.setEqFilter("policyIdentify", EPolicyIdentify.LSW_INTERFACE.getName(), " and " ,delFilters);
            profileRel.deleteProfileRelEntityByFilter(delFilters);
        }
    }

    /**
     * voiceVlanEthTrunk.
     * @param cifb cifb.
     * @param lswInterfaceList lswInterfaceList.
     * @param vlanAction vlanAction.
     * @param oldMembers oldMembers.
     */
    public static void voiceVlanEthTrunk(LswInterfaceBuilder cifb, List<LswInterface> lswInterfaceList,
                                         String vlanAction, List<String> oldMembers) {
        LOGGER.debug("[LswInterfaceUtil] voiceVlanEthTrunk");
        // Only Eth-Trunk interfaces are handled. For each member, the trunk builder's voice VLAN
        // enable flag, mode and action are copied onto that member's entry in lswInterfaceList,
        // and the list is edited in place.
        if (!cifb.getInterfaceName().startsWith("Eth-Trunk")) {
            return;
        }
        String voiceVlanAction = vlanAction;
        // Removing the trunk closes voice VLAN on its members, whatever action the caller passed.
        if (null != cifb.getOperation() && cifb.getOperation().equals(OperationBase.Remove)) {
            voiceVlanAction = "close";
        }
        // A trunk without members skips the loop but still reaches removeVoiceVlanCfg with an
        // empty list.
        List<String> members = Optional.ofNullable(cifb.getInterfaceMembers()).orElseGet(ArrayList::new);
        for (String member : members) {
            boolean existConfig = false;
            int i = 0;
            // Only the first entry with the member's name is replaced, by a rebuilt copy carrying
            // the trunk's settings; the VLAN id is cleared on that copy.
            while (i < lswInterfaceList.size()) {
                if (member.equals(lswInterfaceList.get(i).getInterfaceName())) {
                    LswInterfaceBuilder newBuilder = new LswInterfaceBuilder(lswInterfaceList.get(i));
                    newBuilder.setVoiceVlanAction(voiceVlanAction);
                    newBuilder.setVoiceVlanEnable(cifb.isVoiceVlanEnable());
                    newBuilder.setVoiceVlanMode(cifb.getVoiceVlanMode());
                    newBuilder.setVoiceVlanId(null);
                    lswInterfaceList.set(i, newBuilder.build());
                    existConfig = true;
                    break;
                }
                i++;
            }
            if (!existConfig) {
                // A member with no entry gets a new one, filled first with member defaults by
                // EthTrunkUtil and then with the trunk's voice VLAN settings.
                LswInterfaceBuilder newBuilder = new LswInterfaceBuilder();
                EthTrunkUtil.setMembersEthConfigDefault(newBuilder);
                newBuilder.setVoiceVlanEnable(cifb.isVoiceVlanEnable());
                newBuilder.setVoiceVlanAction(voiceVlanAction);
                newBuilder.setVoiceVlanMode(cifb.getVoiceVlanMode());
                newBuilder.setInterfaceName(member);
                lswInterfaceList.add(newBuilder.build());
            }
        }
        // This runs after the loop so that interfaces which left the trunk get closed. oldMembers
        // is null when the trunk had no deployed config.
        removeVoiceVlanCfg(cifb, lswInterfaceList, oldMembers,members);

    }

    /**
     * Closes voice VLAN on interfaces that were members before and are not now. It runs only when
     * the old member list is larger than the new one. Example: old [A, B, C] and new [A, B] leave
     * [C], and C's entry, if present, is rebuilt with action "close", enable false and the trunk's
     * mode. Names with no entry in the list are skipped.
     */
    private static void removeVoiceVlanCfg(
            LswInterfaceBuilder cifb, List<LswInterface> lswInterfaceList, List<String> oldMembers,
            List<String> members) {
        LOGGER.debug("[LswInterfaceUtil] removeVoiceVlanCfg");
        if (CollectionUtil.isCollectionEmpty(oldMembers) || oldMembers.size() <= members.size()) {
            return;
        }

        List<String> deleteMember = new ArrayList<>(oldMembers);

        deleteMember.removeAll(members);
        for (String delmember:deleteMember) {
            for (int i = 0; i < lswInterfaceList.size(); i++) {
                if (delmember.equals(lswInterfaceList.get(i).getInterfaceName())) {
                    LswInterfaceBuilder newBuilder = new LswInterfaceBuilder(lswInterfaceList.get(i));
                    newBuilder.setVoiceVlanAction("close");
                    newBuilder.setVoiceVlanEnable(false);
                    newBuilder.setVoiceVlanMode(cifb.getVoiceVlanMode());
                    lswInterfaceList.set(i, newBuilder.build());
                    break;
                }
            }
        }
    }

    /**
     * Decides the voice VLAN action for one submitted interface from its new and old enable flags,
     * with null counting as false. New true gives "open"; new false with old true gives "close";
     * both false returns without touching anything. The action is written into the builder before
     * genarateLswInterfaceList builds it, then pushed to trunk members and, outside device
     * templates, into the relation records.
     */
    private static void handleVoiceVlan(LswInterfaceBuilder cifb, LswInterface oldInterface,
                                        List<LswInterface> lswInterfaceList, ConfigObject configObject,
                                        GlobalParam globalParam) throws DataAccessException, ValidatorException,
            BusinessException {
        LOGGER.debug("[LswInterfaceUtil] handleVoiceVlan");
        boolean voiceVlanEnableNew = cifb.isVoiceVlanEnable() != null && cifb.isVoiceVlanEnable();
        String oldMode = null;
        Integer oldVlanId = null;
        List<String> oldMembers = null;
        boolean voiceVlanEnableOld = false;
        if (oldInterface != null) {
            oldMode = oldInterface.getVoiceVlanMode();
            oldVlanId = oldInterface.getVoiceVlanId();
            oldMembers  = oldInterface.getInterfaceMembers();
            voiceVlanEnableOld = oldInterface.isVoiceVlanEnable() != null && oldInterface.isVoiceVlanEnable();
        }
        if (!voiceVlanEnableNew && !voiceVlanEnableOld) {
            return;
        }
        String voiceVlanAction = voiceVlanEnableNew ? "open" : "close";
        cifb.setVoiceVlanAction(voiceVlanAction);
        LOGGER.info("handleVoiceVlan voiceVlanAction {}", voiceVlanAction);
        // When closing, the builder takes the old mode and VLAN id, so the close carries the
        // values that were deployed.
        if (!voiceVlanEnableNew) {
            cifb.setVoiceVlanMode(oldMode);
            cifb.setVoiceVlanId(oldVlanId);
        }
        voiceVlanEthTrunk(cifb, lswInterfaceList, voiceVlanAction, oldMembers);
        if (!globalParam.isDeviceTemplateConfig()) {
            voiceVlanRelaLldp(voiceVlanEnableNew, cifb.getInterfaceName(), configObject);
        }
    }

    /**
     * send dmq.
     * @param deviceIdList list deviceId.
     * @param configMap config by device id.
     * @throws DeviceConfigException dev config exception
     */
    public static void sendDmq(List<String> deviceIdList, Map<String, DataObject> configMap)
            throws DeviceConfigException {
        // Sends one protobuf message per device id to "topic_campus_netcfg_config", keyed by that
        // device id. Nothing is sent when either the id list or the config map is empty.
        if ((CollectionUtil.isCollectionEmpty(deviceIdList) || CollectionUtil.isMapEmpty(configMap))) {
            LOGGER.info("No need send dmq.");
            return;
        }
        for (String deviceId : deviceIdList) {
            ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
            builder.setObjectType(EConfigObjectType.DEVICE.getValue());
            builder.addObjectIdList(deviceId);
            builder.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getValue());
            DataObject config = configMap.get(deviceId);
            // A device with no LswInterfacesBusiness value in the map, including one missing from
            // it, still gets a message, only without interface change details.
            if (!(config instanceof LswInterfacesBusiness)) {
                NetcfgDmqProducer.getInstance()
                        .sendMessage("topic_campus_netcfg_config", deviceId, builder.build().toByteArray());
                continue;
            }
            ConfigChangeMsgDmq.LswInterfaceChangeInfo.Builder lswInterfaceChangeBuilder =
                    ConfigChangeMsgDmq.LswInterfaceChangeInfo.newBuilder();
            LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) config;
            // Each interface contributes four things. Its name. Its operation, mapped to the
            // message enum by constant name (a name the enum lacks makes valueOf throw
            // IllegalArgumentException). Its member list when present. Its manual-upstream flag,
            // with null sent as false.
            for (LswInterface lswInterface : lswInterfacesBusiness.getLswInterface()) {
                ConfigChangeMsgDmq.LswInterface.Builder  lswInterfacebuilder =
                        ConfigChangeMsgDmq.LswInterface.newBuilder();
                lswInterfacebuilder.setName(lswInterface.getInterfaceName());
                Optional.ofNullable(lswInterface.getOperation())
                        .ifPresent(opt -> lswInterfacebuilder
                                .setOperation(ConfigChangeMsgDmq.Operation.valueOf(opt.name())));
                Optional.ofNullable(lswInterface.getInterfaceMembers())
                        .ifPresent(members -> lswInterfacebuilder.addAllMemberList(members));
                lswInterfacebuilder.setManualUpStream(Boolean.TRUE.equals(lswInterface.isManualUpStream()));
                lswInterfaceChangeBuilder.addLswInterfaceList(lswInterfacebuilder.build());
            }

            builder.setLswInterfaceChangeInfo(lswInterfaceChangeBuilder.build());
            NetcfgDmqProducer.getInstance()
                    .sendMessage("topic_campus_netcfg_config", deviceId, builder.build().toByteArray());
        }
    }

    /**
     * when config change,send the new-old config content.
     * @param newAndOldConfigMap ConfigTemplate(new), current-configContent object(old)
     * @throws BusinessException when failed.
     */
    public static void callBackOnConfigChange(Map<ConfigTemplate, DataObject> newAndOldConfigMap)
            throws BusinessException {
        // Notifies every change listener registered under the LSW interface policy identify, once
        // per map entry. Each listener gets the template id, a copy of the new content stamped
        // with the template's object id as device id, and the old content. A missing
        // BusinessConfigService bean only logs an error.
        BusinessConfigService businessService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        if (null == businessService) {
            LOGGER.error("get BusinessConfigService failed.");
            return;
        }
        Map<String, Set<ConfigChangeListener>> allConfigChangeListener = businessService.getConfigChangeListeners();
        Set<ConfigChangeListener> configChangeListenerSet = allConfigChangeListener
                .get(EPolicyIdentify.LSW_INTERFACE.getValue());
        LOGGER.debug("configChangeListenerSet is {}.", configChangeListenerSet);
        for (Map.Entry<ConfigTemplate, DataObject> newAndOldConfigpair : newAndOldConfigMap.entrySet()) {
            ConfigTemplate configTemplate = newAndOldConfigpair.getKey();
            // The template content must be an LswInterfacesBusiness, or this cast throws
            // ClassCastException.
            LswInterfacesBusinessBuilder newConfigContentBuilder = new LswInterfacesBusinessBuilder((LswInterfacesBusiness)
                    configTemplate.getConfigContent());
            // 同时设置deviceId
            newConfigContentBuilder.setDeviceId(configTemplate.getObjectId());
            // With no listeners the method returns during the first entry, so no later entry is
            // processed.
            if (CollectionUtil.isCollectionEmpty(configChangeListenerSet)) {
                return;
            }
            // A BaseException from any listener is logged and rethrown as BusinessException. That
            // skips the remaining listeners and entries.
            try {
                LswInterfacesBusiness buildLswInterfacesBusiness = newConfigContentBuilder.build();
                DataObject oldConfigContent = newAndOldConfigpair.getValue();
                for (ConfigChangeListener configChangeListener : configChangeListenerSet) {
                    configChangeListener.onConfigChange(configTemplate.getId(), buildLswInterfacesBusiness,
                            oldConfigContent);
                }
            } catch (BaseException e) {
                LOGGER.error("onConfigChange catch exception.", e);
                throw new BusinessException(e);
            }
        }
    }

    /**
     * caculatetimeTemplate.
     * @param lswInterfaceBusinessBuilder lswInterfaceBusinessBuilder.
     * @param newTime newTime.
     * @param oldTime oldTime.
     * @param swIfBusiness swIfBusiness.
     */
    public static void caculatetimeTemplate(LswInterfaceBuilder lswInterfaceBusinessBuilder, TimingCutoff newTime,
                                     TimingCutoff oldTime, LswInterface swIfBusiness) {
        // Sets the builder's timing cutoff from the PoE flag of swIfBusiness. Not PoE (false or
        // null) with an old schedule gives the old one marked Remove. PoE with a new schedule
        // gives the new one marked Replace. PoE with only an old schedule gives the old one marked
        // Remove. When neither schedule exists, the builder is left unchanged.
        LOGGER.debug("[LswInterfaceUtil] caculatetimeTemplate");
        if (null == swIfBusiness.isPoe() || !swIfBusiness.isPoe()) {
            if (null != oldTime) {
                TimingCutoffBuilder timingCutoffBuilder = new TimingCutoffBuilder(oldTime);
                timingCutoffBuilder.setOperation(OperationBase.Remove);
                lswInterfaceBusinessBuilder.setTimingCutoff(timingCutoffBuilder.build());
            }
            return;
        }
        if (null != newTime) {
            TimingCutoffBuilder timingCutoffBuilder = new TimingCutoffBuilder(newTime);
            timingCutoffBuilder.setOperation(OperationBase.Replace);
            lswInterfaceBusinessBuilder.setTimingCutoff(timingCutoffBuilder.build());
        } else if (null != oldTime) {
            TimingCutoffBuilder timingCutoffBuilder = new TimingCutoffBuilder(oldTime);
            timingCutoffBuilder.setOperation(OperationBase.Remove);
            lswInterfaceBusinessBuilder.setTimingCutoff(timingCutoffBuilder.build());
        }
    }

    /**
     * fetchFlags.
     * @param unDeployIfList unDeployIfList.
     */
    public static void fetchFlags(List<LswInterface> unDeployIfList) {
        // Replaces every element with a copy rebuilt through LswInterfaceBuilder, keeping the
        // order. The caller's list is cleared and refilled, so it must be mutable; assigning the
        // loop variable only changes the local reference.
        List<LswInterface> newUnDeployIfList = new ArrayList<>();
        for (LswInterface lswInterface : unDeployIfList) {
            LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
            lswInterface = lswInterfaceBuilder.build();
            newUnDeployIfList.add(lswInterface);
        }
        unDeployIfList.clear();
        unDeployIfList.addAll(newUnDeployIfList);
    }

    /**
     * @param cifb      cifb.
     * @param deployedIf deployedIf.
     */
    public static void backOldConfig(LswInterfaceBuilder cifb, LswInterface deployedIf) {
        // Duplex mode, the two PnP start VLAN switches and the stack-port flag are taken from the
        // deployed interface only where the builder left them null, so values already set on the
        // builder take precedence.
        if (null == cifb.getDuplexMode()) {
            cifb.setDuplexMode(deployedIf.getDuplexMode());
        }
        if (null == cifb.isPnpstartvlanSwitchEnable()) {
            cifb.setPnpstartvlanSwitchEnable(deployedIf.isPnpstartvlanSwitchEnable());
        }
        if (null == cifb.isEthpnpstartvlanSwitchEnable()) {
            cifb.setEthpnpstartvlanSwitchEnable(deployedIf.isEthpnpstartvlanSwitchEnable());
        }
        if (null == cifb.isStackPort()) {
            cifb.setStackPort(deployedIf.isStackPort());
        }

        // PVID enable is merged differently. It is false when the PnP start VLAN switch, after the
        // fill above, is explicitly false. Otherwise it is taken from the deployed interface,
        // overriding any submitted value; a null switch does not count as false.
        if (BooleanUtils.isFalse(cifb.isPnpstartvlanSwitchEnable())) {
            cifb.setPvidEnable(false);
        } else {
            cifb.setPvidEnable(deployedIf.isPvidEnable());
        }

        // Sticky MAC settings are merged last, by StackMacUtil.
        StackMacUtil.backStickyMac(cifb, deployedIf);
    }


    /**
     * filteredChangeConfigBusiness.
     * @param lBusiness lBusiness.
     * @return list
     */
    public static List<LswInterface> filteredChangeConfigBusiness(LswInterfacesBusiness lBusiness) {
        // Returns a new list in which each interface whose timing cutoff is marked Remove is
        // rebuilt without a timing cutoff; the others are the same instances. The input business
        // object is not modified.
        LOGGER.debug("[LswInterfaceUtil] filteredChangeConfigBusiness");
        List<LswInterface> iList = new ArrayList<>();
        for (LswInterface lswInterface : lBusiness.getLswInterface()) {
            if (null != lswInterface.getTimingCutoff()
                    && OperationBase.Remove.equals(lswInterface.getTimingCutoff().getOperation())) {
                LswInterfaceBuilder nBuilder = new LswInterfaceBuilder(lswInterface);
                nBuilder.setTimingCutoff(null);
                iList.add(nBuilder.build());
            } else {
                iList.add(lswInterface);
            }
        }
        return iList;
    }

    /**
     * computeCurrentCfg.
     * @param entry             entry.
     * @param oldConfigMap      oldConfigMap .
     * @param configObject      configObject.
     * @param isDeviceTemplate  isDeviceTemplate.
     * @param globalParam   globalParam.
     * @return result
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException  ValidatorException
     * @throws BusinessException   BusinessException
     */
    public static LswInterfacesBusiness computeCurrentCfg(Map.Entry<String, List<LswInterfaceBuilder>> entry,
                                                          Map<String, DataObject> oldConfigMap,
                                                          ConfigObject configObject,
                                                          boolean isDeviceTemplate,
                                                          GlobalParam globalParam)
            throws DataAccessException, ValidatorException, BusinessException {
        LOGGER.debug("[LswInterfaceUtil] computeCurrentCfg");
        // The entry key is the device id. It selects the old config, and an absent key gives null,
        // which getLswInterfaceList treats as no deployed interfaces. The same key is passed to
        // stack handling.
        DataObject object = oldConfigMap.get(entry.getKey());
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder();
        List<LswInterface> lswInterfaceList = genarateLswInterfaceList(entry, configObject, object, globalParam);
        if (!isDeviceTemplate) {
            // Stack handling runs only outside device templates. If it fails, the error is logged
            // and a business object with no interface list is returned instead of throwing.
            // Exceptions from the merge step above still propagate.
            try {
                LswInterfaceStackUtil.dealWithStack(entry.getKey(), lswInterfaceList);
            } catch (BaseException e) {
                LOGGER.error("[computeCurrentCfg]Fail to get stackinfo by stackid .", e);
                return lswInterfacesBusinessBuilder.build();
            }
        }
        lswInterfacesBusinessBuilder.setLswInterface(lswInterfaceList);
        return lswInterfacesBusinessBuilder.build();
    }

    /**
     * Works through the submitted builders in order on one shared working list. The list starts as
     * copies of the deployed entries whose names were submitted. getLswInterface merges each
     * builder with its deployed entry and removes that entry; trunk helpers add member entries;
     * handleVoiceVlan sets voice VLAN fields; then the builder is built and appended. The old
     * config must be null or an LswInterfacesBusiness, or the cast throws.
     */
    private static List<LswInterface> genarateLswInterfaceList(Map.Entry<String, List<LswInterfaceBuilder>> entry,
                                                               ConfigObject configObject, DataObject object,
                                                               GlobalParam globalParam)
            throws BusinessException, DataAccessException, ValidatorException {
        LOGGER.debug("[LswInterfaceUtil] genarateLswInterfaceList");
        List<LswInterface> lswInterfaceList = getLswInterfaceList(entry,(LswInterfacesBusiness) object);
        for (LswInterfaceBuilder cifb : entry.getValue()) {
            LswInterface oldInterfaceInfo = getLswInterface(object, lswInterfaceList, cifb);
            if (oldInterfaceInfo == null && cifb.getInterfaceName().startsWith("Eth-Trunk")) {
                //没有旧配置时，说明是新端口,给成员赋予默认配置
                EthTrunkUtil.recoverMembersTrunkConfig(cifb.getInterfaceMembers(),
                        object,lswInterfaceList,cifb);
            } else if (cifb.getInterfaceName().startsWith("Eth-Trunk")){
                // A trunk that already had a deployed entry goes through addMembersTrunkConfig
                // instead; non-trunk names skip both branches.
                EthTrunkUtil.addMembersTrunkConfig(cifb,object,lswInterfaceList);
            }
            handleVoiceVlan(cifb, oldInterfaceInfo, lswInterfaceList, configObject, globalParam);
            // An interface marked Remove is left out. getLswInterface already took its deployed
            // entry out of the list, so it disappears from the result, while the member and voice
            // VLAN changes made above for it remain.
            if (null != cifb.getOperation() && cifb.getOperation().equals(OperationBase.Remove)) {
                LOGGER.info("not add to list");
                continue;
            }
            LOGGER.info("this is not remove :{}", cifb.getInterfaceName());
            lswInterfaceList.add(cifb.build());
        }
        return lswInterfaceList;
    }

    /**
     * Finds the first working-list entry with the builder's name, returns a copy of it as the old
     * state (null if none) and merges it into the builder. The entry is then removed so the
     * rebuilt builder replaces it. The break right after the removal also stops the for-each loop
     * from touching the modified list again, which would throw ConcurrentModificationException.
     */
    private static LswInterface getLswInterface(DataObject object, List<LswInterface> lswInterfaceList,
                                                LswInterfaceBuilder cifb) {
        LswInterface oldInterfaceInfo = null;
        for (LswInterface deployedIf : lswInterfaceList) {
            if (!StringUtil.equal(deployedIf.getInterfaceName(), cifb.getInterfaceName())) {
                continue;
            }
            oldInterfaceInfo = new LswInterfaceBuilder(deployedIf).build();
            // 未设置的字段以已部署的配置为准
            backOldConfig(cifb, deployedIf);
            // Trunk member configs are recomputed here only when the new and deployed member lists
            // are both non-empty and differ in size.
            if (cifb.getInterfaceName().startsWith("Eth-Trunk")
                    && !CollectionUtil.isCollectionEmpty(cifb.getInterfaceMembers())
                    && !CollectionUtil.isCollectionEmpty(deployedIf.getInterfaceMembers())
                    && cifb.getInterfaceMembers().size() != deployedIf.getInterfaceMembers().size()) {
                List<String> newAddMems = EthTrunkUtil.calNewAddMem(cifb.getInterfaceMembers(),
                        deployedIf.getInterfaceMembers());
                // 旧成员添加这些旧成员原来的配置
                EthTrunkUtil.addOldMembers(deployedIf.getInterfaceMembers(), object, lswInterfaceList,
                        cifb);
                // 新成员添加默认成员配置
                EthTrunkUtil.recoverMembersTrunkConfig(newAddMems, object,lswInterfaceList, cifb);
            }
            lswInterfaceList.remove(deployedIf);
            break;
        }
        return oldInterfaceInfo;
    }

    /**
     * Returns a new ArrayList holding copies of only those deployed interfaces whose names appear
     * among the submitted builders; it is empty when there is no old config or no deployed
     * interface. Later steps add, replace and remove entries, which is why it is a fresh list and
     * not the old config's own.
     */
    private static List<LswInterface> getLswInterfaceList(Map.Entry<String, List<LswInterfaceBuilder>> entry,
            LswInterfacesBusiness oldInterfaces) {
        LOGGER.debug("[LswInterfaceUtil] getLswInterfaceList");
        List<LswInterface> lswInterfaceList = new ArrayList<>();
        if (oldInterfaces == null || CollectionUtil.isCollectionEmpty(oldInterfaces.getLswInterface())) {
            return lswInterfaceList;
        }
        //只取出本次提交接口相关信息
        List<LswInterface> oldIfs = oldInterfaces.getLswInterface();
        List<LswInterfaceBuilder>  curIfCfg = entry.getValue();
        // A null builder list yields no names, so nothing is kept.
        List<String> curIfList = Optional.ofNullable(curIfCfg)
                .orElseGet(ArrayList::new)
                .stream()
                .map(LswInterfaceBuilder::getInterfaceName)
                .collect(Collectors.toList());
        for (LswInterface oldBusiness : oldIfs) {
            if (curIfList.contains(oldBusiness.getInterfaceName())) {
                LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(oldBusiness);
                // For access ports the PnP start VLAN switch is cleared on the copy, so
                // backOldConfig cannot fill it from this entry. A builder that leaves it null
                // keeps it null, and PVID enable then comes from this entry because null is not
                // treated as false.
                if ("access".equals(lswInterfaceBuilder.getLinkType())) {
                    lswInterfaceBuilder.setPnpstartvlanSwitchEnable(null);
                }
                lswInterfaceList.add(lswInterfaceBuilder.build());
            }
        }
        return lswInterfaceList;
    }
}
