/*
 * Reconciles the uplink Eth-Trunk of a switch being revised with the interface configuration the
 * controller already stores, then saves and pushes the result. hanlderEthTrunkNegotiation is the
 * entry point: it reads the device's stored LSW interface template, collects its Eth-Trunk
 * entries, compares their members with the device's actual members and records the outcome in the
 * shared LswConfigReviseInfo. Based on those flags it marks a conflict, only flags an existing
 * trunk as upstream, or calls syncDevEthTrunkCfg. That path builds the trunk and member configs,
 * raises the cache send-all flag, checks the device template for Eth-Trunk0, and ends in
 * deployEthTrunkConfig, which merges, saves and synchronises the configuration.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.revisecfg.model.SendAllEntity;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateRelSpi;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.devicetemplate.client.model.DeviceTemp;
import com.huawei.campus.devicetemplate.client.model.ErrorMsg;
import com.huawei.campus.devicetemplate.client.model.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswinterface.LswConfigReviseCallback;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswConfigReviseInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EthTrunkNegoUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(EthTrunkNegoUtil.class);

    /**
     * Static helpers only; the private constructor blocks instantiation.
     */
    private EthTrunkNegoUtil() {
    }

    /**
     * 处理以太干路口对接情况
     *
     * @param interfaceMemberList 接口成员
     * @param deviceWorkMode 工作模式
     * @param memberSlotIdMap 接口槽位
     * @param lswCfgReviseInfo ldp收集的信息
     * @throws BaseException 异常
     */
    public static void hanlderEthTrunkNegotiation(List<String> interfaceMemberList, String deviceWorkMode, Map<String, String> memberSlotIdMap,
                                                  LswConfigReviseInfo lswCfgReviseInfo) throws BaseException {
        LOGGER.debug("hanlderEthTrunkNegotiation start.");
        DataObject oldConfig = null;
        // deployEthTrunkConfig repeats this lookup with the same handler, device id, DEVICE type
        // and tenant instead of reusing this result.
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.LSW_INTERFACE.getValue());
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(lswCfgReviseInfo.getDeviceId(), EConfigObjectType.DEVICE,
            EPolicyIdentify.LSW_INTERFACE.getValue(), lswCfgReviseInfo.getTenantId());
        // With no stored template oldConfig stays null, the cast below yields null, and
        // getControllerEthTrunkIfs then returns null.
        if (Objects.nonNull(configTemplate)) {
            oldConfig = configTemplate.getConfigContent();
        }

        LswInterfacesBusiness oldLswInterfacesBusiness = (LswInterfacesBusiness) oldConfig;
        List<LswInterface> controllerEthTrunkIfs = getControllerEthTrunkIfs(oldLswInterfacesBusiness);
        // With no active controller Eth-Trunk, the device's trunk is adopted with no Eth-Trunk0 to
        // start from, so syncDevEthTrunkCfg reads the existing settings from the device.
        if (CollectionUtil.isCollectionEmpty(controllerEthTrunkIfs)) {
            syncDevEthTrunkCfg(interfaceMemberList, deviceWorkMode, memberSlotIdMap, null, lswCfgReviseInfo);
        } else {
            // May be null when the controller holds other Eth-Trunks but no Eth-Trunk0;
            // syncDevEthTrunkCfg then also queries the device.
            LswInterface ethTrunk0If = controllerEthTrunkIfs.stream()
                .filter(ethtrunk -> ethtrunk.getInterfaceName().equals("Eth-Trunk0")).findFirst().orElse(null);
            LOGGER.info("Eth-Trunk0 config is {}", ethTrunk0If);
            // Sets the containSameMemberIf, containSameMemberIfNameDiff and conflictUpStreamPort
            // fields of lswCfgReviseInfo, which the checks below read.
            findSameEthTrunkIf(interfaceMemberList, controllerEthTrunkIfs, lswCfgReviseInfo);
            if (!lswCfgReviseInfo.isContainSameMemberIf()) {
                // 接口成员在控制器中代纳管前有Eth-Trunk配置，但是与实际连接不一致
                LOGGER.error("The interface members of controller are different from the device.");
                // The flag is the only result; nothing is saved or pushed on this path.
                lswCfgReviseInfo.setUpEthTrunkConflict(true);
                return;
            }

            // 成员接口已在名称不同的Eth-Trunk下配置，仅将该Eth-Trunk标记为上行
            if (lswCfgReviseInfo.isContainSameMemberIfNameDiff()) {
                LOGGER.info("The interface members has been configed, not need to revise.");
                // Saves the stored config with that trunk's upstream flag set; unlike the sync
                // path it does not set the send-all flag or push to the device.
                setUpStream(configTemplate, lswCfgReviseInfo.getConflictUpStreamPort(), oldLswInterfacesBusiness);
                return;
            }
            // 接入交换机在ldp上只内成员端口、接口Eth-Trunk0配置存在且相同，先下发一个交换机的Eth-Trunk配置，再下发多个交换机default配置
            syncDevEthTrunkCfg(interfaceMemberList, deviceWorkMode, memberSlotIdMap, ethTrunk0If, lswCfgReviseInfo);
        }
    }

    /**
     * 根据ldp上已存在的Eth-Trunk端口配置，修改对应端口为上行链路.
     * @param configTemplate 设备的接口配置模板
     * @param conflictUpStreamPort 已有Eth-Trunk的端口名称
     * @param oldInterfacesBusiness 设备已有的接口配置
     * @throws BaseException 异常
     */
    private static void setUpStream(ConfigTemplate configTemplate, String conflictUpStreamPort,
                                   LswInterfacesBusiness oldInterfacesBusiness) throws BaseException {
        LOGGER.debug("setUpStream start.");
        // With no stored interfaces there is nothing to flag, so the method returns without
        // saving.
        if (null == oldInterfacesBusiness) {
            return;
        }
        List<LswInterface> oldLswInterfaces = oldInterfacesBusiness.getLswInterface();
        if (CollectionUtil.isCollectionEmpty(oldLswInterfaces)) {
            return;
        }
        List<LswInterface> toSaveIfs = new ArrayList<>();
        // Rebuilds the whole list in its original order, replacing only entries whose name equals
        // conflictUpStreamPort with a copy that has upstream set; if no name matches, the
        // unchanged list is still saved.
        for (LswInterface lswInterface : oldLswInterfaces) {
            if (lswInterface.getInterfaceName().equals(conflictUpStreamPort)) {
                LswInterfaceBuilder interfaceBuilder = new LswInterfaceBuilder(lswInterface);
                interfaceBuilder.setUpstream(true);
                toSaveIfs.add(interfaceBuilder.build());
            } else {
                toSaveIfs.add(lswInterface);
            }
        }
        // Copying the old business keeps its other fields; only the interface list is replaced
        // before saving.
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder(oldInterfacesBusiness);
        lswInterfacesBusinessBuilder.setLswInterface(toSaveIfs);
        SaveCfgUtil.saveConfig(configTemplate, lswInterfacesBusinessBuilder.build());
    }

    /**
     * Returns null when there is no stored config but an empty list when it has no interfaces; the
     * caller tests the result with isCollectionEmpty.
     */
    private static List<LswInterface> getControllerEthTrunkIfs(LswInterfacesBusiness oldLswInterfacesBusiness) {
        LOGGER.debug("getControllerEthTrunkIfs start.");
        if (null == oldLswInterfacesBusiness) {
            return null;
        }
        List<LswInterface> lswInterfaces = oldLswInterfacesBusiness.getLswInterface();
        List<LswInterface> controllerEthTrunkIfs = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(lswInterfaces)) {
            return controllerEthTrunkIfs;
        }
        for (LswInterface lswInterface : lswInterfaces) {
            // Entries already marked Remove are skipped so a deleted trunk is not counted as
            // configured.
            if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                continue;
            }
            String ifName = lswInterface.getInterfaceName();
            if (StringUtil.isStringEmpty(ifName)) {
                continue;
            }
            // The prefix test also matches Eth-Trunk0, which the caller picks out separately and
            // compareEthTrunk0 skips.
            if (ifName.startsWith("Eth-Trunk")) {
                controllerEthTrunkIfs.add(lswInterface);
            }
        }
        return controllerEthTrunkIfs;
    }

    /**
     * Builds the list deployEthTrunkConfig consumes: first the upstream trunk entry, then one
     * default entry per member in member-list order.
     */
    private static void syncDevEthTrunkCfg(List<String> interfaceMemberList, String deviceWorkMode, Map<String, String> memberSlotIdMap,
                          LswInterface ethTrunk0If, LswConfigReviseInfo lswCfgReviseInfo)
        throws BaseException {
        String reviseDeviceId = lswCfgReviseInfo.getDeviceId();
        LOGGER.info("[LswConfigReviseCallback]sync Eth-Trunk config,deviceId is {}", CommonEncodeForLog.commonEncodeForLog(reviseDeviceId));
        List<LswInterfaceInfoConfig> interfaceCfgs = new ArrayList<>();
        LswInterfaceInfoConfig interfaceCfg = new LswInterfaceInfoConfig();
        InterfaceInfo interfaceInfo = new InterfaceInfo();
        // The trunk entry is named after the upstream port recorded in lswCfgReviseInfo, not after
        // Eth-Trunk0, and carries the device's members.
        interfaceInfo.setInterfaceName(lswCfgReviseInfo.getUpStreamPort());
        interfaceInfo.setInterfaceDeviceId(reviseDeviceId);
        interfaceInfo.setInterfaceMemberList(interfaceMemberList);
        interfaceCfg.setInterfaceInfo(interfaceInfo);
        // Starting from the controller's Eth-Trunk0 keeps its stored settings; members, work mode
        // and the up stream marker are then set to the device's values.
        LswInterfaceConfig lswInterfaceConfig = new LswInterfaceConfig(ethTrunk0If);
        lswInterfaceConfig.setInterfaceMembers(interfaceMemberList);
        lswInterfaceConfig.setWorkMode(deviceWorkMode);
        lswInterfaceConfig.setStream("up");
        // Without a controller Eth-Trunk0 the trunk starts with allowed VLAN 1, and two NETCONF
        // get requests fill in the upstream port's existing interface settings and its DHCP
        // snooping state from the device.
        if (null == ethTrunk0If) {
            lswInterfaceConfig.setAllowThroughVlan("1");
            SyncFromDeviceUtil.findEthTrunkConfigFromDevice("<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\"><interfaces xmlns=\"urn:ietf:params:xml:ns:yang:ietf-interfaces\"><interface><name/><description/><enabled/><vlan xmlns=\"urn:huawei:params:xml:ns:yang:huawei-vlan\"><port-link-type/><default-vlan/><trunk><trunk-vlan/></trunk></vlan><security xmlns=\"urn:huawei:params:xml:ns:yang:huawei-traffic-security\"><isolate/></security></interface></interfaces></filter></get></rpc>",
                    lswInterfaceConfig, lswCfgReviseInfo.getUpStreamPort(), lswCfgReviseInfo);
            SyncFromDeviceUtil.findSaviConfigFromDevice("<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\"><savi xmlns=\"urn:huawei:params:xml:ns:yang:huawei-savi\"><dhcp-snooping><snooping><interface/></snooping></dhcp-snooping></savi></filter></get></rpc>",
                    lswInterfaceConfig, lswCfgReviseInfo.getUpStreamPort(), lswCfgReviseInfo);
        }
        interfaceCfg.setLswInterfaceConfig(lswInterfaceConfig);
        interfaceCfgs.add(interfaceCfg);
        // Each member gets a reset entry with default VLAN 1 and allowed VLAN 1, so members
        // [GE0/0/1, GE0/0/2] give three entries in all; an empty member list leaves only the trunk
        // entry.
        for (String interfaceMemberName : interfaceMemberList) {
            LswInterfaceInfoConfig memberIfDefaultCfg = new LswInterfaceInfoConfig();
            InterfaceInfo memberIfInfo = new InterfaceInfo();
            memberIfInfo.setInterfaceName(interfaceMemberName);
            memberIfInfo.setInterfaceDeviceId(reviseDeviceId);
            memberIfDefaultCfg.setInterfaceInfo(memberIfInfo);
            LswInterfaceConfig memberInterfaceConfig = new LswInterfaceConfig(getDefaultIfConfig(interfaceMemberName));
            memberInterfaceConfig.setAllowThroughVlan("1");
            memberIfDefaultCfg.setLswInterfaceConfig(memberInterfaceConfig);
            interfaceCfgs.add(memberIfDefaultCfg);
        }

        // 先将缓存中的全量标志变为true
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        // If the cache is absent the flag is simply not set and the flow continues.
        ICache<String, SendAllEntity> sendAllCache = cacheService.getCache("ac_campus_config_sendallflag");
        if (null != sendAllCache) {
            SendAllEntity sendAllInfo = new SendAllEntity();
            sendAllInfo.setDeviceId(reviseDeviceId);
            sendAllInfo.setSendAll(Boolean.TRUE);
            // Keyed by device id, so this replaces any earlier entry for the same device.
            sendAllCache.putKv(reviseDeviceId, sendAllInfo);
        }

        // Runs before deployment; a missing Eth-Trunk0 in the device template only marks the
        // device CONFLICT and does not stop the deploy.
        dealWithDeviceTemplateConflict(reviseDeviceId);

        deployEthTrunkConfig(interfaceCfgs, reviseDeviceId, memberSlotIdMap, lswCfgReviseInfo);
    }

    /**
     * 设备模版配置冲突处理.
     *
     * @param reviseDeviceId 设备的Id
     * @throws BaseException 异常
     */
    private static void dealWithDeviceTemplateConflict(String reviseDeviceId)
        throws BaseException {
        LOGGER.debug("dealWithDeviceTemplateConflict start.");
        // A device with no bound template has nothing to conflict with, so its status is left
        // unchanged.
        DeviceTemp deviceTemp = DeviceTemplateSpi.getDeviceTemplateByDeviceId(reviseDeviceId);
        if (deviceTemp == null) {
            return;
        }
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.LSW_INTERFACE.getValue());
        ConfigTemplate templateConfig = configHandler.getConfigTemplate(deviceTemp.getId(), EConfigObjectType.DEVICETEMPLATE,
                EPolicyIdentify.LSW_INTERFACE.getValue(), deviceTemp.getTenantId());
        // A template without LSW interface config is logged and skipped, unlike one with empty
        // content, which is reported as a conflict below.
        if (templateConfig == null) {
            LOGGER.error("templateConfig is null.");
            return;
        }

        LswInterfacesBusiness templateBusiness = (LswInterfacesBusiness) templateConfig.getConfigContent();
        boolean hasEthTrunk0Config = false;
        // Null or empty template content counts as lacking Eth-Trunk0.
        if (null == templateBusiness || CollectionUtil.isCollectionEmpty(templateBusiness.getLswInterface())) {
            setConflict(reviseDeviceId, hasEthTrunk0Config);
            return;
        }

        // Only an Eth-Trunk0 entry not marked Remove counts; the first one found ends the scan.
        for (LswInterface lswInterface : templateBusiness.getLswInterface()) {
            if (lswInterface.getInterfaceName().equals("Eth-Trunk0") &&
                    !OperationBase.Remove.equals(lswInterface.getOperation())) {
                hasEthTrunk0Config = true;
                break;
            }
        }
        setConflict(reviseDeviceId, hasEthTrunk0Config);
    }

    /**
     * Acts only when Eth-Trunk0 is missing, setting the device-template relation status to
     * CONFLICT with one message key resolved in English and Chinese; otherwise the status is left
     * as it is.
     */
    private static void setConflict(String reviseDeviceId, boolean hasEthTrunk0Config) throws BaseException {
        LOGGER.debug("setConflict start.");
        if (!hasEthTrunk0Config) {
            ErrorMsg errorMsg = new ErrorMsg();
            errorMsg.setEnMsg(MessageUtil.getMessage("core.validator.network.lswinterface.ethtrunk0.cfg.conflict.error.0x00f30118",
                    Locale.ENGLISH));
            errorMsg.setCnMsg(MessageUtil.getMessage("core.validator.network.lswinterface.ethtrunk0.cfg.conflict.error.0x00f30118", Locale.CHINA));
            DeviceTemplateRelSpi.updateDeviceStatus(reviseDeviceId, StatusType.CONFLICT, errorMsg);
        }
    }

    /**
     * 获取二层接口默认值.
     *
     * @param interfaceName 接口名称
     * @return 接口默认值
     */
    private static DefaultInterfaceConfigsDto getDefaultIfConfig(String interfaceName) {
        // Only the name and default VLAN 1 are set; other fields keep the builder's defaults.
        return DefaultInterfaceConfigsDto.builder().ifName(interfaceName).defaultVlanId(1).build();
    }

    /**
     * 查找与设备成员接口相同的Eth-Trunk.
     *
     * @param assignInterfaces 设备上的成员接口
     * @param controllerEthTrunkIfs ldp中的配置的Eth-Trunk端口
     * @param lswCfgReviseInfo ldp收集的数据
     */
    private static void findSameEthTrunkIf(List<String> assignInterfaces, List<LswInterface> controllerEthTrunkIfs,
            LswConfigReviseInfo lswCfgReviseInfo) {
        // Delegates unchanged to compareEthTrunk0.
        compareEthTrunk0(assignInterfaces, controllerEthTrunkIfs, lswCfgReviseInfo);
    }

    /**
     * Scans controller trunks in list order and stops at the first that covers the device members
     * partly or fully; if none overlaps, lswCfgReviseInfo is left untouched.
     */
    private static void compareEthTrunk0(List<String> deviceMemberIfs, List<LswInterface> controllerEthTrunkIfs,
            LswConfigReviseInfo lswCfgReviseInfo) {
        for (LswInterface controllerEthTrunkIf : controllerEthTrunkIfs) {
            // Eth-Trunk0 is not compared here; the caller uses it as the starting config for sync
            // instead.
            if (controllerEthTrunkIf.getInterfaceName().equals("Eth-Trunk0")) {
                continue;
            }
            List<String> interfaceMembers = controllerEthTrunkIf.getInterfaceMembers();
            if (CollectionUtil.isCollectionEmpty(interfaceMembers)) {
                continue;
            }
            int deviceMemberCount = deviceMemberIfs.size();
            int sameMemberCount = 0;
            for (String deviceMemberIf : deviceMemberIfs) {
                if (interfaceMembers.contains(deviceMemberIf)) {
                    LOGGER.info("compareHasEthTrunk0 controllerEthTrunkIf: {} interfaceMembers: {} deviceMemberIf: {}",
                        controllerEthTrunkIf.getInterfaceName(), interfaceMembers, deviceMemberIf);
                    sameMemberCount++;
                }
            }
            // Partial overlap means the device's links are split against a controller trunk:
            // device [A, B] versus trunk members [A, C] gives 1 of 2, so the result is a conflict
            // naming that trunk.
            if (sameMemberCount != 0 && sameMemberCount < deviceMemberCount) {
                lswCfgReviseInfo.setContainSameMemberIf(false);
                lswCfgReviseInfo.setConflictUpStreamPort(controllerEthTrunkIf.getInterfaceName());
                return;
            }

            // Every device member is in this trunk and extra controller members are allowed: [A,
            // B] versus [A, B, C] gives 2 == 2. With an empty device list both counts are 0, so
            // the first trunk that has members matches.
            if (sameMemberCount == deviceMemberCount) {
                lswCfgReviseInfo.setContainSameMemberIf(true);
                lswCfgReviseInfo.setConflictUpStreamPort(controllerEthTrunkIf.getInterfaceName());
                // Name difference is flagged when the matching trunk, such as Eth-Trunk1, differs
                // from the recorded upstream port; the caller then only marks that trunk upstream.
                if (!StringUtil.equal(lswCfgReviseInfo.getUpStreamPort(), controllerEthTrunkIf.getInterfaceName())) {
                    lswCfgReviseInfo.setContainSameMemberIfNameDiff(true);
                }
                return;
            }
        }
    }

    /**
     * 开始生成差量配置.
     *
     * @param ethTrunkInterfacesConfig 待下发的接口配置
     * @param reviseDeviceId 设备id
     * @param memberSlotIdMap 成员口对应的槽位信息
     * @param lswCfgReviseInfo ldp收集的信息
     * @throws BaseException 异常
     */
    private static void deployEthTrunkConfig(List<LswInterfaceInfoConfig> ethTrunkInterfacesConfig, String reviseDeviceId,
            Map<String, String> memberSlotIdMap, LswConfigReviseInfo lswCfgReviseInfo) throws BaseException {
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = null;
        DataObject oldConfig = null;
        // Reads the stored template again so the merge starts from the latest saved state.
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.LSW_INTERFACE.getValue());
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(lswCfgReviseInfo.getDeviceId(), EConfigObjectType.DEVICE,
                EPolicyIdentify.LSW_INTERFACE.getValue(), lswCfgReviseInfo.getTenantId());
        if (Objects.nonNull(configTemplate)) {
            oldConfig = configTemplate.getConfigContent();
        }

        LOGGER.info("[LswConfigReviseCallback] get oldConfig,config is: {}",
                CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // With no stored config the builder comes from dealWithNullOldCfg; only the other branch
        // calls SaveCfgUtil here.
        if (Objects.isNull(oldConfig)) {
            lswInterfacesBusinessBuilder = GenerateChangeCfgUtil.dealWithNullOldCfg(ethTrunkInterfacesConfig, reviseDeviceId, memberSlotIdMap,
                    lswCfgReviseInfo);
        } else {
            LswInterfacesBusiness oldInterfacesBusiness = (LswInterfacesBusiness) oldConfig;
            lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder(oldInterfacesBusiness);
            List<LswInterface> oldLswInterfaces = oldInterfacesBusiness.getLswInterface();
            List<LswInterface> oldIfCfgList = new ArrayList<>();
            Map<String, LswInterface> oldUpStreamCfgMap = new HashMap<>();
            // Splits the old entries: interfaces not being written go to oldIfCfgList unchanged,
            // and active old entries for the interfaces being written go into oldUpStreamCfgMap by
            // name for change generation.
            filterOlfConfig(ethTrunkInterfacesConfig, oldLswInterfaces, oldIfCfgList, oldUpStreamCfgMap);
            GenerateChangeCfgUtil.genarateChangeConfigData(ethTrunkInterfacesConfig, oldIfCfgList, oldUpStreamCfgMap, lswInterfacesBusinessBuilder,
                    memberSlotIdMap);
            SaveCfgUtil.saveConfig(configTemplate, lswInterfacesBusinessBuilder.build());
        }
        // 更新接口配置状态
        List<String> deviceList = new ArrayList<>();
        deviceList.add(reviseDeviceId);
        // Message ids are generated per device in deviceList, here only the revised device, and
        // are shared by the state update and the push below.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        ConfigStateUtil.updateInterfaceConfigState(messageIdMap, false);

        // Pushes the full merged LSW interface config built again from the builder, so either
        // branch above must leave the builder non-null.
        configHandler.synconfig(messageIdMap, EPolicyIdentify.LSW_INTERFACE.getValue(), lswInterfacesBusinessBuilder.build(), null);
        // 记录已经下发过配置
        LswConfigReviseCallback.IS_SYNC_CONFIG.set(true);
    }

    /**
     * Fills the two output collections passed in by the caller; a null old list leaves both empty.
     */
    private static void filterOlfConfig(List<LswInterfaceInfoConfig> ethTrunkInterfacesConfig,
            List<LswInterface> oldLswInterfaces, List<LswInterface> oldIfCfgList,
            Map<String, LswInterface> oldUpStreamCfgMap) {
        if (Objects.nonNull(oldLswInterfaces)) {
            for (LswInterface lswInterface : oldLswInterfaces) {
                // Old entries whose names are not among the new configs, including ones marked
                // Remove, are kept as they are.
                if (!containOldLswInterface(lswInterface, ethTrunkInterfacesConfig)) {
                    oldIfCfgList.add(lswInterface);
                    continue;
                }
                // Matched entries already marked Remove go into neither collection, so they drop
                // out of the merge input.
                if (!OperationBase.Remove.equals(lswInterface.getOperation())) {
                    oldUpStreamCfgMap.put(lswInterface.getInterfaceName(), lswInterface);
                }
            }
        }
    }

    /**
     * Linear name match against every new config entry, so the cost grows with old entries times
     * new entries.
     */
    private static boolean containOldLswInterface(LswInterface oldLswInterface,
                                                  List<LswInterfaceInfoConfig> ethTrunkInterfacesConfig) {
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : ethTrunkInterfacesConfig) {
            InterfaceInfo interfaceInfo = lswInterfaceInfoConfig.getInterfaceInfo();
            if (StringUtil.equal(oldLswInterface.getInterfaceName(), interfaceInfo.getInterfaceName())) {
                return true;
            }
        }
        return false;
    }
}
