/*
 * Reconciles a switch's stored interface configuration with what the device reports when it comes
 * online. For an LSW device it collects stack member slots, locks the interface template,
 * refreshes stack ports and reads the upstream port from the southbound interface. That port picks
 * the path. A non-Eth-Trunk port, a missing device port, or a trunk not created by LAG negotiation
 * goes through Eth-Trunk0 removal and reconfiguration of failed static config. A negotiated trunk
 * goes through negotiation handling and may yield "configConflict". The public entry points then
 * push the whole template to the device unless the per-thread IS_SYNC_CONFIG flag is true, and
 * report outcomes as status strings while logging each BaseException.
 */
package com.huawei.lsw.lswinterface;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.lswinterface.model.LswConfigReviseInfo;
import com.huawei.lsw.lswinterface.model.LswUpinterfaceConfig;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeleteConfigUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceListUtil;
import com.huawei.lsw.lswinterface.util.StackPortUtil;
import com.huawei.lsw.lswinterface.util.revise.ConfigStateUtil;
import com.huawei.lsw.lswinterface.util.revise.EthTrunkNegoUtil;
import com.huawei.lsw.lswinterface.util.revise.ReconfigFailedConfigUtil;
import com.huawei.lsw.lswinterface.util.revise.SaveCfgUtil;
import com.huawei.lsw.lswinterface.util.revise.SyncFromDeviceUtil;
import com.huawei.lsw.lswstpprotection.LswStpProtectionRevise;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ethertrunk配置处理
 *
 */
public class LswConfigReviseCallback {

    /**
     * 是否主动下发配置
     */
    public static final ThreadLocal<Boolean> IS_SYNC_CONFIG = new ThreadLocal<>();

    private static final Logger LOGGER = LoggerFactory.getLogger(LswConfigReviseCallback.class);

    /**
     * 进行配置提取，全量接口配置刷新，接口配置冲突调整：该方法不下发配置到交换机
     *
     * @param deviceEntity 设备实体
     * @return String 返回结果
     */
    @HWTransactional
    public String deviceConfigReviseWithoutDeploy(DeviceEntity deviceEntity) {
        LOGGER.info("reviseConfig deviceId is {}, esn is {}, type is {}, deviceGroupId is {}", deviceEntity.getId(),
                deviceEntity.getEsn(), deviceEntity.getType(), deviceEntity.getDeviceGroupId());

        // A true result means "skip": a null entity, a null type or a type other than LSW returns
        // SUCCESS without touching configuration. The type is upper-cased with an English locale,
        // so "lsw" also matches.
        if (validateLswDevice(deviceEntity)) {
            return "SUCCESS";
        }
        // 从配置模板中提取接口配置的实际值，存入到全量接口的配置中，再更新到模板
        List<String> allIfs = new ArrayList<>();
        // Slot id string mapped to member device id. This map and memberSlotIds are filled only
        // for stacked devices whose manage type matches NUMBER_1; otherwise both stay empty but
        // are still passed on.
        final Map<String, String> memberSlotIdMap = new HashMap<>();
        List<String> memberSlotIds = new ArrayList<>();

        // 获取堆叠成员槽位信息，仅处理工程态设备
        this.getmemberSlotIds(deviceEntity, memberSlotIdMap, memberSlotIds);

        // A missing template service ends the revise with SUCCESS. A BaseException from locking,
        // listing or refreshing is only logged and the flow continues, so allIfs can still be the
        // empty list from above if getAllIfs failed.
        try {
            BusinessConfigTemplateService templateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            if (Objects.isNull(templateService)) {
                LOGGER.error("get template service error.");
                return "SUCCESS";
            }
            // 对模板实现加锁 防止并发问题
            templateService.lockTemplate(deviceEntity.getId(), EPolicyIdentify.LSW_INTERFACE.getValue());
            // 获取配置模板接口的所有名称

            allIfs = LswInterfaceListUtil.getAllIfs(deviceEntity.getId(), deviceEntity.getTenantId());
            // refreshStackPort receives the slot ids, the slot-to-device map and the full
            // interface name list gathered above.
            StackPortUtil stackPortUtil = new StackPortUtil();
            // 保存成员设备对应的STACKPORT
            stackPortUtil.refreshStackPort(deviceEntity, memberSlotIds, memberSlotIdMap, allIfs);
        } catch (BaseException e) {
            LOGGER.error("refreshStackPort occurs BaseException.", e);
        }

        // 从南向接口获取设备的上联口名称
        List<String> upstreamports = LswInterfaceDeviceMgrUtil.getUpStreamPortByDeviceId(deviceEntity.getId());
        LOGGER.info("deviceConfigRevise upstreamports: {}", upstreamports);

        // An empty list, or an empty first entry, ends with SUCCESS. Only the first upstream port
        // is carried forward into lswCfgReviseInfo.
        if (validateUpportExists(upstreamports)) {
            return "SUCCESS";
        }

        // 设置lswCfgReviseInfo
        final LswConfigReviseInfo lswCfgReviseInfo = new LswConfigReviseInfo();
        lswCfgReviseInfo.setDeviceName(deviceEntity.getName());
        lswCfgReviseInfo.setDeviceId(deviceEntity.getId());
        lswCfgReviseInfo.setDeviceEsn(deviceEntity.getEsn());
        lswCfgReviseInfo.setTenantId(deviceEntity.getTenantId());
        lswCfgReviseInfo.setUpStreamPort(upstreamports.get(0));
        lswCfgReviseInfo.setInterfaceList(allIfs);
        lswCfgReviseInfo.setContainSameMemberIf(true);

        // 上联口处理
        return this.processDeviceReviseConfig(deviceEntity.getId(), memberSlotIdMap, lswCfgReviseInfo);
    }

    /**
     * deviceConfigRevise进行配置提取，全量接口配置刷新，接口配置冲突调整
     *
     * @see #deviceConfigReviseWithoutDeploy(DeviceEntity)
     * @param deviceEntity 设备实体
     * @param isRevise     是否是提取刷新
     * @return String 返回结果
     */
    public String deviceConfigRevise(DeviceEntity deviceEntity, boolean isRevise) {
        // The deploy runs only when isRevise is true and IS_SYNC_CONFIG is not true on this
        // thread. BooleanUtils.isNotTrue treats an unset (null) value as not true. For example,
        // with the flag null and isRevise true, syncToDevice runs; after removeSelfNegotiationItf
        // set it to true, it is skipped. Nothing in this class resets the flag.
        String result = deviceConfigReviseWithoutDeploy(deviceEntity);
        // 如果配置中心已经主动下发接口EthTrunk的配置，则不需要删除EthTrunk0的配置进行重新下发接口的配置
        if (BooleanUtils.isNotTrue(IS_SYNC_CONFIG.get()) && isRevise) {
            LOGGER.debug("begin to deploy config");
            this.syncToDevice(deviceEntity);
        }
        // The returned value is the revise status only; syncToDevice logs its own failures and
        // never changes it.
        return result;
    }

    /**
     * 设备上线，删除eth-trunk0，重新配置其他接口。同时处理stp-protection-group中接口为bdpu-drop时阻止修改，阻止调整factive网络
     *
     * @param deviceEntity 设备实体
     * @param isRevise 是否是提取刷新
     * @return String 返回结果
     */
    public String deviceConfigReviseWithStpProtection(DeviceEntity deviceEntity, boolean isRevise) {
        // Same sequence as deviceConfigRevise, with the STP root protection revise inserted
        // between the revise and the deploy. The revise result is not checked, so the protection
        // step runs even after a failure status.
        String result = deviceConfigReviseWithoutDeploy(deviceEntity);

        // 进行拓扑根保护配置下发处理
        LswStpProtectionRevise.INS.lswStpProtectionRevise(deviceEntity);

        // 如果配置中心已经主动下发接口EthTrunk的配置，则不需要删除EthTrunk0的配置进行重新下发接口的配置
        if (BooleanUtils.isNotTrue(IS_SYNC_CONFIG.get()) && isRevise) {
            LOGGER.debug("begin to deploy config");
            this.syncToDevice(deviceEntity);
        }

        return result;
    }

    /**
     * Pushes the whole stored LSW interface template, after the handler's filterOldConfig, to the
     * single device. An absent template or content sends nothing.
     */
    private void syncToDevice(DeviceEntity deviceEntity) {
        try {
            final AbstractConfigHandler configHandler =
                    ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.LSW_INTERFACE.getValue());
            final ConfigTemplate configTemplate =
                    configHandler.getConfigTemplate(deviceEntity.getId(), EConfigObjectType.DEVICE,
                            EPolicyIdentify.LSW_INTERFACE.getValue(), deviceEntity.getTenantId());
            if (null == configTemplate || null == configTemplate.getConfigContent()) {
                return;
            }
            List<String> deviceList = new ArrayList<>();
            deviceList.add(deviceEntity.getId());
            // One message id per device in the list; here the map holds just this device.
            Map<String, String> messageIdMap =
                    ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);

            final LswInterfacesBusiness oldInterfacesBusiness =
                    (LswInterfacesBusiness) configTemplate.getConfigContent();
            // Marks the interface config state with false before this full sync, whereas the
            // Eth-Trunk0 removal deploy uses true.
            ConfigStateUtil.updateInterfaceConfigState(messageIdMap, false);

            configHandler.synconfig(messageIdMap,
                    EPolicyIdentify.LSW_INTERFACE.getValue(), configHandler.filterOldConfig(oldInterfacesBusiness),
                    null);
        } catch (BaseException e) {
            LOGGER.error("deviceConfigRevise failed.", e);
        }
    }

    /**
     * 上联口处理
     *
     * @param deviceId 设备名称
     * @param memberSlotIdMap 设备对应STACKPORT map结果
     * @param lswCfgReviseInfo 配置接口信息
     * @return String 提取刷新成功或者失败
     */
    private String processDeviceReviseConfig(String deviceId, Map<String, String> memberSlotIdMap,
            LswConfigReviseInfo lswCfgReviseInfo) {
        // The prefix test is case-sensitive. An upstream port such as "Eth-Trunk1" takes the trunk
        // path, while any other name goes straight to the non-negotiation handling and returns
        // SUCCESS. Any BaseException below becomes "Device config revise fail".
        try {
            final String upInterfaceName = lswCfgReviseInfo.getUpStreamPort();
            // 不是Eth-Trunk接口时
            LOGGER.info("The name of upInterface is {}.", upInterfaceName);
            if (!upInterfaceName.startsWith("Eth-Trunk")) {
                // 重配配置失败的静态配置list
                this.dealWithNotNegotiation(deviceId, lswCfgReviseInfo);
                return "SUCCESS";
            }
            return this.processEthUpInterface(deviceId, memberSlotIdMap, lswCfgReviseInfo);

        } catch (BaseException e) {
            LOGGER.error("Failed to execute deviceConfigRevise.", e);
            return "Device config revise fail";
        }
    }

    // 有Eth-Trunk接口时
    private String processEthUpInterface(String deviceId, Map<String, String> memberSlotIdMap,
            LswConfigReviseInfo lswCfgReviseInfo) throws BaseException {
        // NETCONF get request with a subtree filter on the pnp-state node. The message-id is left
        // as a %s placeholder in the template handed to SyncFromDeviceUtil.
        final String restconfTemplate =
                "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\">"
                        + "<pnpm:pnp-state xmlns:pnpm=\"urn:huawei:yang:huawei-pnp-management\"/>"
                        + "</filter></get></rpc>";
        final LswUpinterfaceConfig upinterfaceConfig = new LswUpinterfaceConfig();

        // Fills upinterfaceConfig with the device's upstream port name, members, work mode and
        // negotiation flag, and can mark the query as failed on lswCfgReviseInfo.
        SyncFromDeviceUtil.findUpifConfigFromDevice(restconfTemplate, upinterfaceConfig, lswCfgReviseInfo);
        LOGGER.info("The config of upinterface is {}", upinterfaceConfig.toString());
        // 如果查询设备配置失败，暂停下来
        if (lswCfgReviseInfo.isQueryDeviceInfoFailed()) {
            LOGGER.error("Failed to get device info about the pnp-management, {}",
                    "maybe the info is abnormal or the device is not support.");
            return "SUCCESS";
        }

        // Stays true unless the trunk was negotiated and its members all pass the existence check;
        // it then decides whether non-negotiation handling runs.
        boolean isNotLagNegotiation = true;
        final String deviceIfName = upinterfaceConfig.getInterfaceName();
        // 设备上不存在上联口
        if (StringUtil.isTrimStrEmpty(deviceIfName)) {
            // 重配配置失败的静态配置list
            this.dealWithNotNegotiation(deviceId, lswCfgReviseInfo);
            return "SUCCESS";
        }

        // 从南向接口获取的设备上联口名称和目标上联口名称一致
        final List<String> deviceIfMemberList = upinterfaceConfig.getInterfaceMemberList();
        // Both the name match and a non-empty member list are required. For example, target
        // "Eth-Trunk1" with device "Eth-Trunk2", or matching names with no members, falls through
        // to "queryFailed".
        if (StringUtil.equal(lswCfgReviseInfo.getUpStreamPort(), deviceIfName)
                && !CollectionUtil.isCollectionEmpty(deviceIfMemberList)) {
            // 如果上联口是Eth-Trunk且通过链路聚合协商创建
            if (upinterfaceConfig.isLagNegotiation()) {
                // Every device-side member must appear in the collected interface list; one
                // missing member yields "configConflict" before negotiation handling starts.
                if (!this.checkMemberListExisted(deviceIfMemberList, lswCfgReviseInfo)) {
                    LOGGER.error("The Eth-Trunk member is not exist.");
                    return "configConflict";
                }
                isNotLagNegotiation = false;
                final String deviceWorkMode = upinterfaceConfig.getInterfaceWokmode();
                // A negotiated trunk without conflict returns SUCCESS without the Eth-Trunk0
                // removal or static reconfiguration.
                if (this.dealWithNegotiation(memberSlotIdMap, lswCfgReviseInfo, deviceWorkMode, deviceIfMemberList)) {
                    return "configConflict";
                }
            }
            if (isNotLagNegotiation) {
                this.dealWithNotNegotiation(deviceId, lswCfgReviseInfo);
            }
            return "SUCCESS";
        }
        LOGGER.error("Failed to query device info.");
        return "queryFailed";
    }

    /**
     * Returns false at the first device member missing from the interface list. For example,
     * members [A, B] against list [A] gives false. An empty interface list returns true without
     * checking any member.
     */
    private boolean checkMemberListExisted(List<String> deviceIfMemberList, LswConfigReviseInfo lswCfgReviseInfo) {
        if (CollectionUtil.isCollectionEmpty(lswCfgReviseInfo.getInterfaceList())) {
            LOGGER.error("device has no interface.");
            return true;
        }
        // 上联口协商，检查成员列表是否存在
        for (String member : deviceIfMemberList) {
            if (!lswCfgReviseInfo.getInterfaceList().contains(member)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs in a fixed order: Eth-Trunk0 removal first, then reconfiguration of failed static
     * config. An exception from the removal propagates, so the reconfiguration is skipped.
     */
    private void dealWithNotNegotiation(String deviceId, LswConfigReviseInfo lswCfgReviseInfo) throws BaseException {
        // 如果上联口不是Eth-Trunk上联口链路聚合协商创建的，需要从配置中心删除Eth-Trunk0的配置
        LOGGER.info("Online with no-lag-negotiation");
        this.removeSelfNegotiationItf(deviceId, lswCfgReviseInfo);
        // 重配配置失败的静态配置list
        ReconfigFailedConfigUtil.reConfigFailedConfig(deviceId, lswCfgReviseInfo);
    }

    /**
     * 是否存在冲突
     *
     * @return 存在冲突
     */
    private boolean dealWithNegotiation(Map<String, String> memberSlotIdMap, LswConfigReviseInfo lswCfgReviseInfo,
            String deviceWorkMode, List<String> deviceIfMemberList) throws BaseException {
        // 如果上联口是Eth-Trunk链路聚合协商创建的，按照Eth-Trunk接口处理
        // 进行EthTrunk协商配置处理
        LOGGER.info("[LswConfigReviseCallback]The Eth-Trunk interface is generated by lag negotiation");
        // The conflict result is not returned by the call; it is recorded on lswCfgReviseInfo and
        // read just below.
        EthTrunkNegoUtil.hanlderEthTrunkNegotiation(deviceIfMemberList, deviceWorkMode, memberSlotIdMap,
                lswCfgReviseInfo);
        // Eth-Trunk配置冲突
        if (lswCfgReviseInfo.isUpEthTrunkConflict()) {
            LOGGER.error("The Eth-Trunk Configuration is conflicting.");
            return true;
        }
        return false;
    }

    /**
     * Fills the two caller-owned collections as out-parameters. It returns early, leaving them
     * empty, when there is no stack info, the manage type is not NUMBER_1, or no stack bean is
     * found. A BaseException is only logged.
     */
    private void getmemberSlotIds(DeviceEntity deviceEntity, Map<String, String> memberSlotIdMap,
            List<String> memberSlotIds) {
        String stackDeviceId = null;
        try {
            // 1 获取设备信息判断是否是工程态
            DeviceInfoOnStackService deviceInfo = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceEntity.getId());
            List<DeviceStackInfoBean> deviceList = deviceInfo.getDeviceStackInfoByIdsFromYaml(deviceIds);
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                return;
            }
            DeviceStackInfoBean deviceInfoStacks = deviceList.get(0);
            // Compares enum values, not enum instances, with the constant on the left of equals.
            if (!DeviceDetails.ManageTypeEnum.NUMBER_1.getValue()
                    .equals(deviceInfoStacks.getManageType().getValue())) {
                return;
            }
            // 2 获取成员设备槽位ID
            stackDeviceId = deviceEntity.getId();
            final List<String> stackIds = new ArrayList<>();
            stackIds.add(stackDeviceId);

            final List<DeviceStackBean> devStackBeanList =
                    DeviceStackApiImpl.getInstance().getStackInfoByIdList(stackIds, true);
            if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                return;
            }
            List<StackMemBean> members = devStackBeanList.get(0).getStackMembers();
            // Each member adds its slot id, for example slot 1 on device d1 gives "1" in the list
            // and "1"→"d1" in the map. A repeated slot id would appear twice in the list while the
            // map keeps the last device.
            for (StackMemBean member : members) {
                memberSlotIds.add(Integer.toString(member.getSlotId()));
                memberSlotIdMap.put(Integer.toString(member.getSlotId()), member.getDeviceId());
            }

            LOGGER.info("LswConfigReviseCallback onDeviceOnline: memberSlotIds is {}, stackDeviceId is {}",
                    memberSlotIds, stackDeviceId);
        } catch (BaseException e) {
            LOGGER.error("[lswinterface online notification]Fail to get stackinfo by deviceid.", e);
        }
    }

    private boolean validateLswDevice(DeviceEntity deviceEntity) {
        return Objects.isNull(deviceEntity) || deviceEntity.getType() == null || !StringUtil.equal("LSW",
                deviceEntity.getType().toUpperCase(Locale.ENGLISH));
    }

    /**
     * True means "stop": no port list, or a first entry that is empty.
     */
    private boolean validateUpportExists(List<String> upstreamports) {
        return CollectionUtil.isCollectionEmpty(upstreamports) || StringUtil.isStringEmpty(upstreamports.get(0));
    }

    /**
     *  如果上联口不是Eth-Trunk上联口链路聚合协商创建的， 需要从配置中心删除Eth-Trunk0的配置，否则不处理。
     *
     * @param devId 设备ID
     * @param lswCfgReviseInfo 配置接口信息
     * @throws BaseException 获取配置模板或下发配置失败
     */
    private void removeSelfNegotiationItf(String devId, LswConfigReviseInfo lswCfgReviseInfo) throws BaseException {
        // Both builders start from the same stored content. One becomes the full configuration to
        // persist, the other only the interfaces to send to the device.
        AbstractConfigHandler configHandler =
                ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.LSW_INTERFACE.getValue());
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(lswCfgReviseInfo.getDeviceId(),
                EConfigObjectType.DEVICE, EPolicyIdentify.LSW_INTERFACE.getValue(), lswCfgReviseInfo.getTenantId());

        if (null == configTemplate || null == configTemplate.getConfigContent()) {
            return;
        }
        LswInterfacesBusiness oldItfBuss = (LswInterfacesBusiness) configTemplate.getConfigContent();
        LswInterfacesBusinessBuilder toSaveBuilder = new LswInterfacesBusinessBuilder(oldItfBuss);
        LswInterfacesBusinessBuilder toDeployBuilder = new LswInterfacesBusinessBuilder(oldItfBuss);

        // Only an active Eth-Trunk0 triggers work. The template is saved without it first, then
        // the removal delta is deployed with the state flag true.
        if (this.removeETrunk0Cfg(toSaveBuilder, toDeployBuilder)) {
            // 保存去除eth-trunk0后的接口配置
            SaveCfgUtil.saveConfig(configTemplate, toSaveBuilder.build());

            Map<String, String> messageIdMap =
                    ConfigFrameworkCommonUtil.getInstance().generateMassageId(Arrays.asList(devId));
            ConfigStateUtil.updateInterfaceConfigState(messageIdMap, true);

            configHandler.synconfig(messageIdMap, EPolicyIdentify.LSW_INTERFACE.getValue(), toDeployBuilder.build(),
                    null);
            // Marks this thread as already deployed, so the later full sync in the public entry
            // points is skipped.
            IS_SYNC_CONFIG.set(true);
        }
    }

    /**
     *  判断是否存在eth-trunk接口的配置，存在的话进行删除后重新下发接口的配置
     *
     * @param toSaveBuilder 用于设备配置更新数据库
     * @param toDeployBuilder 用于设备重新配置
     * @return 是否存在eth-trunk接口的配置
     */
    private boolean removeETrunk0Cfg(LswInterfacesBusinessBuilder toSaveBuilder,
            LswInterfacesBusinessBuilder toDeployBuilder) {
        // Either builder yields the same list here, since the caller builds both from the same
        // stored content.
        List<LswInterface> oldItfLst = toDeployBuilder.getLswInterface();
        if (CollectionUtil.isCollectionEmpty(oldItfLst)) {
            return false;
        }

        // 如果 eth-trunk0 配置不存在则什么都不配
        List<String> members = new ArrayList<>();
        // First pass collects the members of every Eth-Trunk0 entry not already marked Remove, so
        // the second pass can re-send them.
        for (LswInterface lswInterface : oldItfLst) {
            String ifName = lswInterface.getInterfaceName();
            if ("Eth-Trunk0".equalsIgnoreCase(ifName) && !OperationBase.Remove.equals(lswInterface.getOperation())
                    && null != lswInterface.getInterfaceMembers()) {
                members.addAll(lswInterface.getInterfaceMembers());
            }
        }

        boolean hasETrunk0 = false;
        // 从配置中心去除eth-trunk0的配置
        final List<LswInterface> toSaveIfs = new ArrayList<>();
        final List<LswInterface> toDeployIfs = new ArrayList<>();
        // Each active Eth-Trunk0 becomes a Remove entry, with its traffic policy set for deletion,
        // in both lists. Its member interfaces are also re-sent in the deploy list, and all others
        // are kept only for saving. For example, [Eth-Trunk0{GE1}, GE1, GE2] saves
        // [Eth-Trunk0(Remove), GE1, GE2] and deploys [Eth-Trunk0(Remove), GE1].
        for (LswInterface lswInterface : oldItfLst) {
            String ifName = lswInterface.getInterfaceName();
            if ("eth-trunk0".equalsIgnoreCase(ifName) && !OperationBase.Remove.equals(lswInterface.getOperation())) {
                LOGGER.info("Need to delete eth-trunk0.");
                hasETrunk0 = true;
                final LswInterfaceBuilder interfaceBuilder = new LswInterfaceBuilder(lswInterface);
                interfaceBuilder.setOperation(OperationBase.Remove);
                // 删除接口时，要求流量策略有值，需要解绑流量策略
                LswInterfaceDeleteConfigUtil.setTrafficPolicyForDelAll(interfaceBuilder, lswInterface);

                final LswInterface lswInterfaceNew = interfaceBuilder.build();
                toDeployIfs.add(lswInterfaceNew);
                toSaveIfs.add(lswInterfaceNew);
            } else {
                // eth-trunk0成员内口在下发删除Eth-Trunk0配置时也需要下发一次
                if (!CollectionUtil.isCollectionEmpty(members) && members.contains(ifName)) {
                    toDeployIfs.add(lswInterface);
                }
                toSaveIfs.add(lswInterface);
            }
        }

        LOGGER.info("removeETrunk0Cfg hasETrunk0:{}, toSaveIfs: {}, toDeployIfs: {}", hasETrunk0,
                toSaveIfs, toDeployIfs);
        // The builders are overwritten even when no Eth-Trunk0 was found; the caller then ignores
        // them because the result is false.
        toSaveBuilder.setLswInterface(toSaveIfs);
        toDeployBuilder.setLswInterface(toDeployIfs);
        return hasETrunk0;
    }
}
