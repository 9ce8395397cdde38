/*
 * Runs the follow-up work after a group radio configuration is saved: it resolves the devices
 * under the saved object, then, on a pooled worker thread, groups them by device group, builds a
 * radio configuration per device and pushes it. Central APs get radios converted straight from the
 * saved group config. Other APs have their stored radio templates merged with the group config and
 * saved back in one batch. Radios of distributed APs are then moved into their central AP's
 * builder and renamed by serial number, and the distributed AP's own entry is dropped before the
 * push. Separately, a country-code change is published as a message that carries only the new
 * code.
 */
package com.huawei.ap.groupradio.handler;

import com.huawei.ap.groupradio.converter.GroupRadioBusiness2ConfigConverter;
import com.huawei.ap.groupradio.converter.GroupRadioConfig2RadiosBusinessConverter;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.groupradio.util.GroupRadioDeviceUtil;
import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.RadioConvertUtil;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务配置保存之后的处理类
 */
public final class HandlerDoAfterSaveUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HandlerDoAfterSaveUtil.class);

    /**
     * Eager singleton; the class holds no per-call state, and all data travels through method
     * arguments and the task object.
     */
    private static final HandlerDoAfterSaveUtil INSTANCE = new HandlerDoAfterSaveUtil();

    private HandlerDoAfterSaveUtil() {
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static HandlerDoAfterSaveUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 子线程下发、保存配置
     *
     * @param objectId         对象ID
     * @param configObjectType 对象类型
     * @param config           模型类
     * @param newConfig        新的配置对象
     * @param tenantId         租户ID
     */
    public void executeTask(String objectId, EConfigObjectType configObjectType, GroupRadioConfig config,
                            DataObject newConfig, String tenantId) throws PlatformException {
        LOGGER.info("after save start.");
        // Device lookup runs on the caller's thread; an empty result ends the call without
        // scheduling any work.
        List<String> deviceIdList = GroupRadioDeviceUtil.getDeviceIdList(objectId, tenantId, configObjectType);
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.error("after save:get device list by object id failed.");
            return;
        }
        LOGGER.info("do after save:deviceIdList:{}", deviceIdList);
        // The pool is looked up by name on each call; if it is absent, the work is dropped after
        // logging and no exception reaches the caller.
        ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "radioAfterSave");
        if (null == executor) {
            LOGGER.error("[ap-groupRadio]failed to get radioAfterSave ExecutorService.");
            return;
        }
        // The task captures the arguments, and the call returns before any push or save happens,
        // so failures in that work never reach the caller.
        AfterSaveTask afterSaveTask = new AfterSaveTask(config, newConfig, deviceIdList, tenantId);
        executor.execute(afterSaveTask);
    }

    /**
     * 判断国家码是否变化，变化则下发给设备
     *
     * @param objectId  对象ID
     * @param newCountryCode 新的国家码
     * @param oldConfig   数据库老配置
     */
    public void changeCountryCode(String objectId, String newCountryCode, DataObject oldConfig) {
        // Stays null when the old config is not a GroupradiosBussiness, for example when it is
        // null, so any non-null new code then counts as a change.
        String oldCountryCode = null;
        if (oldConfig instanceof GroupradiosBussiness) {
            GroupRadioConfig groupRadioConfig =
                    GroupRadioBusiness2ConfigConverter.getInstance()
                            .convertBusiness2Config((GroupradiosBussiness)oldConfig);
            oldCountryCode = groupRadioConfig.getCountryCode();
        }
        LOGGER.info("sendCountryChangeInfo newCountryCode = {}, oldCountryCode = {}",
                newCountryCode, oldCountryCode);
        // A null new code never sends; old "X" with new "X" skips, while old null or "Y" with new
        // "X" sends.
        if (null != newCountryCode && !(newCountryCode.equals(oldCountryCode))) {
            sendCountryChangeInfo(objectId, newCountryCode);
        }
    }

    /**
     * 国家码发生变化，即时下发
     *
     * @param siteId 站点id
     * @param coutryCode 国家码
     */
    private static void sendCountryChangeInfo(String siteId, String coutryCode) {
        // The builder carries only the country code, so the published config holds no other group
        // radio fields.
        GroupradiosBussinessBuilder tempBuilder = new GroupradiosBussinessBuilder();
        tempBuilder.setCountryCode(coutryCode);
        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory.getBean(
            NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Failed to config, normalizedNodeJsonService is null.");
            return;
        }

        // The message targets the device group whose id is passed as siteId, under the group radio
        // policy.
        ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
        builder.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        builder.addObjectIdList(siteId);
        builder.setPolicyIdentify(EPolicyIdentify.GROUP_RADIO.getValue());

        String jsonStr = normalizedNodeJsonService.convertTo(EPolicyIdentify.GROUP_RADIO.getValue(),
            tempBuilder.build());
        // If conversion yields null, the message is still sent, just without a new config body.
        if (null != jsonStr) {
            builder.setNewConfig(jsonStr);
        }
        // The message is serialized to bytes and sent; no send result is checked before the
        // success log.
        NetcfgDmqProducer.getInstance().sendMessage("topic_campus_netcfg_config", builder.build().toByteArray());
        LOGGER.info("sendCountryChangeInfo newCountryCode success, messageJsonStr = {}", jsonStr);
    }

    /**
     * 子线程任务
     */
    private final class AfterSaveTask implements Runnable {
        private final GroupRadioConfig config;

        private final DataObject savedConfig;

        private final List<String> deviceIds;

        private final String tenantId;
        /**
         * Stores the references as given; the device id list is the same list the caller built.
         */
        AfterSaveTask(GroupRadioConfig config, DataObject savedConfig, List<String> deviceIds, String tenantId) {
            this.config = config;
            this.savedConfig = savedConfig;
            this.deviceIds = deviceIds;
            this.tenantId = tenantId;
        }

        @Override
        public void run() {
            // BaseException is caught inside groupDeviceRadioConfig; any other exception escapes
            // to the executor.
            groupDeviceRadioConfig(config, savedConfig, deviceIds, tenantId);
        }
    }

    /**
     * 子线程中进行配置下发并保存
     *
     * @param config 业务配置Group模型
     * @param savedConfig 组保存后的配置, 对应yang config
     * @param deviceIds 全部分组下的设备ID
     * @param tenantId 租户id
     */
    private void groupDeviceRadioConfig(GroupRadioConfig config, DataObject savedConfig, List<String> deviceIds,
            String tenantId) {
        LOGGER.info("groupDeviceRadioConfig start.");
        try {
            // One batch lookup covers all ids; a null result or empty data ends the task with
            // nothing pushed or saved.
            ServiceCommResult<List<DeviceEntity>> rpcResult = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
            if (null == rpcResult || CollectionUtil.isCollectionEmpty(rpcResult.getData())) {
                LOGGER.error("deviceEntities are empty.");
                return;
            }
            // 按GroupId区分设备
            Map<String, List<DeviceEntity>> spiltDeviceByGroupId = getSiteIdToDeviceMap(rpcResult);
            // Each device group is built and pushed on its own, but the try encloses the loop, so
            // a BaseException in one group skips all groups after it.
            for (Entry<String, List<DeviceEntity>> entry : spiltDeviceByGroupId.entrySet()) {
                // 获取Map<分布式AP, 中心AP>
                Map<DeviceEntity, DeviceEntity> distriApToCenterAp =
                        DistriCenterApUtil.getDistriToCenterByDeviceEntitiesFromYaml(entry.getValue());
                // A null map is only logged; parseCenterAndDistriAp treats it as empty, so no
                // distributed radios are merged for this group.
                if (null == distriApToCenterAp){
                    LOGGER.error("distriApToCenterAp are null");
                }
                Map<String, DeviceEntity> centerApIdToDevice = new HashMap<>();
                Map<String, DeviceEntity> otherApIdToDevice = new HashMap<>();
                List<String> deviceIdlist = new ArrayList<>();
                // One pass fills the id list and splits devices into central APs and all others.
                genDeviceCollection(entry, centerApIdToDevice, otherApIdToDevice, deviceIdlist);
                // 准备要下发和保存的数据 Device -> RadiosBussiness
                Map<DeviceEntity, RadiosBussinessBuilder> newConfig = new HashMap<>();
                // 3.1 先处理CenterAP，直接转换
                updateCenterApToRadiosBussiness(newConfig, centerApIdToDevice, savedConfig);
                // 3.2 再处理OtherAP
                updateOtherApNewConfig(newConfig, config, savedConfig, otherApIdToDevice, tenantId);
                // 4.1 按照一套CenterAP和多套DistriAP解析到CenterAP中，Map<DistriDevice, CenterDevice>
                // NoDistriAP跳过，没有Distri设备分组跳过
                parseCenterAndDistriAp(newConfig, distriApToCenterAp);

                // The radio policy identifier is looked up by the name "radio" for the push.
                String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("radio");
                Map<String, String> messageIdMap =
                        ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIdlist);
                // Pushes whatever remains in newConfig; devices with no entry get no radio config.
                ApRadioUtil.configRadio(newConfig, policyIdentify, messageIdMap);
                LOGGER.info("[ap-groupRadio]Success to getConfig:objectIds: {}", deviceIdlist);
            }
            // Clears the grouping once every group has been pushed.
            spiltDeviceByGroupId.clear();
        } catch (BaseException e) {
            LOGGER.error("[ap-groupRadio]Fail to getConfig:objectIds: {}", deviceIds, e);
        }
    }

    /**
     * 生成各种Map Collection
     *
     * @param entry 解析Device的Entry<siteId, DeviceList>
     * @param centerApIdToDevice 中心AP id -> 设备
     * @param otherApIdToDevice 其他设备
     * @param deviceIdlist 全部设备id
     */
    private void genDeviceCollection(Entry<String, List<DeviceEntity>> entry,
            Map<String, DeviceEntity> centerApIdToDevice, Map<String, DeviceEntity> otherApIdToDevice,
            List<String> deviceIdlist) {
        // Each device lands in exactly one of the two maps; a repeated id overwrites its map entry
        // but appears twice in the id list.
        for (DeviceEntity device : entry.getValue()) {
            String deviceId = device.getId();
            deviceIdlist.add(deviceId);
            if (DistriCenterApUtil.isCenterAp(device)) {
                centerApIdToDevice.put(deviceId, device);
            } else {
                otherApIdToDevice.put(deviceId, device);
            }
        }
    }

    /**
     * 将AP按SiteId分类
     *
     * @param rpcResult 设备查询结果
     * @return SiteId -> 设备列表
     */
    private Map<String, List<DeviceEntity>> getSiteIdToDeviceMap(ServiceCommResult<List<DeviceEntity>> rpcResult) {
        List<DeviceEntity> allDevices = rpcResult.getData();
        Map<String, List<DeviceEntity>> spiltDeviceByGroupId =
                allDevices.stream().collect(Collectors.groupingBy(DeviceEntity::getDeviceGroupId));
        // Empties the list held by the RPC result after grouping; the grouped map keeps its own
        // lists.
        allDevices.clear();
        return spiltDeviceByGroupId;
    }

    /**
     * 将各个DistriAP的RadiosBussiness统一加入到CenterAP中
     *
     * @param newConfig DeviceEntity -> RadiosBussiness 对照map
     * @param distriApToCenterAp DistriDeviceEntity -> CenterDeviceEntit 对照map
     */
    private void parseCenterAndDistriAp(Map<DeviceEntity, RadiosBussinessBuilder> newConfig,
            Map<DeviceEntity, DeviceEntity> distriApToCenterAp) {
        // A null or empty mapping ends the call and leaves every entry, distributed APs included,
        // as it is.
        if (CollectionUtil.isMapEmpty(distriApToCenterAp)) {
            LOGGER.info("Has no distributed AP to parse");
            return;
        }
        // 将Distri转Center Map对照关系由以DeviceEntity为属性改为以ApId为属性
        Map<String, DeviceEntity> distriApIdToCenterAp = new HashMap<>();
        // Re-keys the mapping by distributed AP id so that matching uses ids rather than entity
        // equality.
        for (Entry<DeviceEntity, DeviceEntity> entry : distriApToCenterAp.entrySet()) {
            distriApIdToCenterAp.put(entry.getKey().getId(), entry.getValue());
        }
        // Iterates over a copy of the keys because the loop removes entries from newConfig and may
        // add central APs; iterating the live HashMap key set would fail with
        // ConcurrentModificationException.
        Set<DeviceEntity> devices = new HashSet<>(newConfig.keySet());
        for (DeviceEntity device : devices) {
            // Entries for central and plain APs are kept unchanged.
            if (!DistriCenterApUtil.isDistriAp(device)) {
                continue;
            }
            // 获取DistriDevice对应的CenterDevice
            DeviceEntity centerAp = distriApIdToCenterAp.get(device.getId());
            // 如果AP的组不是维护在yaml文件中的分布式AP组, 不解析CenterAP
            if (!DistriCenterApUtil.isDistriAndCenterRightFromYaml(device, centerAp)) {
                // 不解析CenterDevice中分布式AP配置，并直接去掉分布式AP的数据
                removeRadioConfigMapById(newConfig, device.getId());
                continue;
            }
            // 下发配置都放在CenterDevice中
            putDistriConfigToCenter(device, centerAp, newConfig);
            // 从newConfig中删去DistriDevice的内容
            removeRadioConfigMapById(newConfig, device.getId());
        }
    }

    /**
     * 将DistriDevice的配置填入CenterDevice专用的RadiosBussinessBuilder中
     *
     * @param distriAp 分布式前端AP
     * @param centerAp 分布式后端中心AP
     * @param newConfig DeviceEntity -> RadiosBussinessBuilder 对照map
     */
    private void putDistriConfigToCenter(DeviceEntity distriAp, DeviceEntity centerAp,
            Map<DeviceEntity, RadiosBussinessBuilder> newConfig) {
        // Nothing to copy when the distributed AP has no builder, for example when template
        // conversion returned null.
        RadiosBussinessBuilder distriRadioBuilder = getRadioConfigMemberById(newConfig, distriAp.getId());
        if (null == distriRadioBuilder) {
            return;
        }
        RadiosBussinessBuilder centerRadioBuilder = getRadioConfigMemberById(newConfig, centerAp.getId());
        // newConfig中如果本来就没有CenterDevice的话，就先初始化一个Builder
        if (null == centerRadioBuilder) {
            // The fresh builder is not added to newConfig yet, so an early return below leaves no
            // empty central entry behind.
            centerRadioBuilder = new RadiosBussinessBuilder();
        }
        List<Radio> distriRadios = distriRadioBuilder.getRadio();
        // Empty distributed radios end the copy before the central AP is added, so no empty
        // central entry is created.
        if (CollectionUtil.isCollectionEmpty(distriRadios)) {
            LOGGER.error("distriRadios in distriAp are empty. esn: {}", distriAp.getEsn());
            return;
        }
        // True exactly when the builder was created above; a central AP already present keeps its
        // own map key.
        if (null == getRadioConfigMemberById(newConfig, centerAp.getId())) {
            newConfig.put(centerAp, centerRadioBuilder);
        }
        List<Radio> centerRadios = centerRadioBuilder.getRadio();
        // 如果CenterDevice的Builder原来没有配置接口的话, 先初始化一个Radio List
        if (null == centerRadios) {
            centerRadios = new ArrayList<>();
            centerRadioBuilder.setRadio(centerRadios);
        }
        // Each distributed radio is copied with only its interface name replaced and appended
        // after the central AP's own radios; two radios from one distributed AP add two entries.
        for (Radio radio : distriRadios) {
            RadioBuilder radioBuilder = new RadioBuilder(radio);
            radioBuilder.setInterfaceName(getDistriInterfaceName(distriAp, radio));
            centerRadios.add(radioBuilder.build());
        }
    }

    /**
     * 根据AP Id从newConfig中获取对应的Builder
     *
     * @param newConfig DeviceEntity -> RadiosBussinessBuilder 对照map
     * @param deviceId 根据AP Id来获取Builder
     * @return RadiosBussinessBuilder
     */
    private RadiosBussinessBuilder getRadioConfigMemberById(Map<DeviceEntity, RadiosBussinessBuilder> newConfig,
            String deviceId) {
        // Linear scan by id; the first match wins and null means no entry for that id.
        for (Entry<DeviceEntity, RadiosBussinessBuilder> entry : newConfig.entrySet()) {
            if (entry.getKey().getId().equals(deviceId)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 将前端AP的接口名0/0/0、0/0/1转换为wlan-radioSN{esn}/0/0、wlan-radioSN{esn}/0/1
     *
     * @param distriAp 分布式前端AP
     * @param radio 对应radio对象
     * @return String WLAN端口名
     */
    private String getDistriInterfaceName(DeviceEntity distriAp, Radio radio) {
        // For serial "ABC", interface "0/0/0" becomes "wlan-radioSNABC/0/0" and "0/0/1" becomes
        // "wlan-radioSNABC/0/1"; any other name yields "wlan-radioSNABC" with no suffix.
        StringBuilder strBuilder = new StringBuilder("wlan-radio").append("SN").append(distriAp.getEsn());
        if ("0/0/0".equals(radio.getInterfaceName())) {
            strBuilder.append("/0/0");
        } else if ("0/0/1".equals(radio.getInterfaceName())) {
            strBuilder.append("/0/1");
        }
        return strBuilder.toString();
    }

    /**
     * 从newConfig中去掉对应Device的配置
     *
     * @param newConfig DeviceEntity -> RadiosBussinessBuilder 对照map
     * @param deviceId 要删去AP的Id
     */
    private void removeRadioConfigMapById(Map<DeviceEntity, RadiosBussinessBuilder> newConfig, String deviceId) {
        // Removes only the first key with a matching id.
        for (DeviceEntity device : newConfig.keySet()) {
            if (device.getId().equals(deviceId)) {
                newConfig.remove(device);
                // Leaving the loop right after remove is what keeps the live key set iteration
                // from failing on the changed map.
                break;
            }
        }
    }

    /**
     * 将CenterAP配置转换成RadiosBussiness
     *
     * @param newConfig DeviceEntity -> RadiosBussinessBuilder 对照map
     * @param centerApIdToDevice CenterAP id -> 设备
     * @param savedConfig DataObject组配置
     */
    private void updateCenterApToRadiosBussiness(Map<DeviceEntity, RadiosBussinessBuilder> newConfig,
            Map<String, DeviceEntity> centerApIdToDevice, DataObject savedConfig) {
        LOGGER.info("updateCenterApToRadiosBussiness.");
        if (CollectionUtil.isMapEmpty(centerApIdToDevice)) {
            LOGGER.error("centerApIdToDevice are empty.");
            return;
        }
        // Each central AP gets its own builder converted from the same saved group config; a
        // savedConfig that is not a GroupradiosBussiness causes a ClassCastException here.
        for (DeviceEntity device : centerApIdToDevice.values()) {
            // 转换Radio
            RadiosBussinessBuilder radioBuilder =
                    ApRadioUtil.convertGroupRadioToDeviceRadio(null, (GroupradiosBussiness) savedConfig);
            newConfig.put(device, radioBuilder);
        }
    }

    /**
     * 更新差异AP的最新配置，并保存
     *
     * @param newConfig DeviceEntity -> RadiosBussinessBuilder 对照map
     * @param config 业务配置对象
     * @param savedConfig 组保存后的配置, 对应yang config
     * @param otherApIdToDevice otherApId set
     * @param tenantId 租户id
     * @throws BaseException 服务异常
     */
    private void updateOtherApNewConfig(Map<DeviceEntity, RadiosBussinessBuilder> newConfig, GroupRadioConfig config,
            DataObject savedConfig, Map<String, DeviceEntity> otherApIdToDevice,
            String tenantId) throws BaseException {
        LOGGER.info("updateOtherApNewConfig.");
        if (CollectionUtil.isMapEmpty(otherApIdToDevice)) {
            LOGGER.error("otherApIdToDevice are empty.");
            return;
        }
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("updateOtherApNewConfig:get service failed.");
            // Missing service aborts this step; the exception propagates out of
            // updateOtherApNewConfig, nothing is saved for these APs, and nothing is pushed for
            // this device group.
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<String> apIds = new ArrayList<>(otherApIdToDevice.keySet());
        // The stored template policy is keyed by the radio business class name, and the same key
        // is used when saving.
        String policyIdentify = RadiosBussiness.class.getName();
        List<ConfigTemplate> configTemplateList =
                businessConfigTemplateService.getTemplates(apIds, policyIdentify);
        // Without stored templates no other AP gets an entry, so only central APs and merged
        // distributed radios are pushed.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("device radio config is empty.");
            return;
        }
        // 5.2 更新差异AP的最新配置
        Map<String, RadiosBussinessBuilder> saveRadios = new HashMap<>();
        for (ConfigTemplate configTemplate : configTemplateList) {
            DataObject object = configTemplate.getConfigContent();
            // Stored content is assumed to be a RadiosBussiness; any other type throws
            // ClassCastException.
            RadiosBussiness oldRadios = (RadiosBussiness) object;
            // The device is found by the template's object id, so templates and devices are paired
            // by id.
            DeviceEntity device = otherApIdToDevice.get(configTemplate.getObjectId());
            // The default radio map is fetched again for each template.
            Map<String, RadioConfig> defaultSupportDeviceRadioConfigMap =
                    RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
            RadiosBussinessBuilder newRadios = GroupRadioConfig2RadiosBusinessConverter.covertDeviceRadioConfig(
                    oldRadios, config, savedConfig, device, defaultSupportDeviceRadioConfigMap);
            // A null conversion means the AP is neither saved nor pushed.
            if (null == newRadios) {
                continue;
            }

            saveRadios.put(configTemplate.getObjectId(), newRadios);
            // The save map is filled even when newConfig is null, so saving does not depend on a
            // push map.
            if (null != newConfig) {
                newConfig.put(device, newRadios);
            }
        }
        // Saves all merged configs in one batch after the loop; an empty map saves nothing.
        saveDeviceRadioConfig(tenantId, policyIdentify, saveRadios);
    }

    /**
     * 批量保存
     *
     * @param tenantId       租户ID
     * @param policyIdentify 策略标识
     * @param saveConfig     待保存数据
     * @throws BusinessException 异常
     */
    private void saveDeviceRadioConfig(final String tenantId,
            final String policyIdentify, final Map<String, RadiosBussinessBuilder> saveConfig)
            throws BusinessException {
        if (CollectionUtil.isMapEmpty(saveConfig)) {
            return;
        }
        List<ConfigTemplate> newConfigTemplates = new ArrayList<>();
        try {
            // Every entry is saved as a device-level config template.
            EConfigObjectType objectType = EConfigObjectType.paserFromString("device");
            for (Entry<String, RadiosBussinessBuilder> entry : saveConfig.entrySet()) {
                // A null builder is saved as null content rather than skipped.
                DataObject config = null == entry.getValue() ? null : entry.getValue().build();
                ConfigTemplate configTemplate =
                        AbstractConfigHandler.getConfig(entry.getKey(), objectType, policyIdentify, tenantId);
                if (null == configTemplate) {
                    LOGGER.error("configTemplate is null, new ConfigTemplate().");
                    configTemplate = new ConfigTemplate();
                }
                configTemplate.setConfigContent(config);
                newConfigTemplates.add(configTemplate);
            }
        } catch (BaseException e) {
            LOGGER.error("error", e);
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // 批量进行修改
        AbstractConfigHandler.getConfigTemplateService().updataConfigTemplates(newConfigTemplates);
    }

}
