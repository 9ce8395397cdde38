/*
 * Static helpers for per-device and site-level BLE broadcast configuration of access points,
 * working on ConfigTemplate records whose content is an ApBlueToothBusiness object. The read paths
 * list the supported APs of a site that have no per-device template, and page the per-device
 * broadcast entries together with one global default entry. The write paths validate a request,
 * check that every AP exists, belongs to the site and has a supported model, and merge the new
 * broadcast settings into the existing ones. Those merged settings are then combined with the
 * monitor settings of the site or group level. The supported model set is loaded lazily once and
 * kept in shared static state, while the template service is fetched from Spring on each use.
 */
package com.huawei.ap.bluetooth.util;

import com.huawei.ap.bluetooth.model.AddBleBroadCastInfo;
import com.huawei.ap.bluetooth.model.ApBleDeviceInfo;
import com.huawei.ap.bluetooth.model.ApBlueToothConfig;
import com.huawei.ap.bluetooth.model.BroadCastingConfig;
import com.huawei.ap.bluetooth.model.DeviceInfo;
import com.huawei.ap.bluetooth.model.DeviceListDto;
import com.huawei.ap.bluetooth.model.GetBleResponseDto;
import com.huawei.ap.bluetooth.model.MonitoringConfig;
import com.huawei.ap.bluetooth.model.UpdateBleBroadCastInfo;
import com.huawei.ap.bluetooth.validator.ApBlueToothBroadCastValidator;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.BroadCast;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.Monitor;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.MonitorBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BleUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BleUtil.class);

    /**
     * Field name passed as the parameter of validation errors so that the rejected input is
     * reported as the AP id list.
     */
    private static final String AP_ID_LIST = "apIdList";

    /**
     * Device models that support this configuration, filled on first use by
     * getSupportDeviceModelSet and shared by all callers.
     */
    private static Set<String> supportDeviceModelSet;

    private BleUtil() {
    }

    /**
     * Loads the supported models from the capability service under the key "apbluetooth"; because
     * the check is for an empty collection, an empty result is fetched again on the next call
     * instead of being kept.
     */
    private static Set<String> getSupportDeviceModelSet() {
        if (CollectionUtil.isCollectionEmpty(supportDeviceModelSet)) {
            ConfigCapabilityService configCapabilityService
                = SpringBeanFactory.getBean(ConfigCapabilityService.class);
            supportDeviceModelSet
                = configCapabilityService.getSupportedDeviceTypes("apbluetooth");
        }
        return supportDeviceModelSet;
    }

    /**
     * 获取device列表DO
     *
     * @param objectId 站点id
     * @param queryMap 前端传过来的参数
     * @param tenantId 租户id
     * @return 返回dto对象
     */
    public static DeviceListDto getDeviceListDto(String objectId, MultivaluedMap<String, String> queryMap,
                                                 String tenantId) throws BaseException {
        // The count starts at zero so that every early return below yields an empty page with a
        // total of 0.
        DeviceListDto dto = new DeviceListDto();
        dto.setTotalRecords(0);
        ApBleSortUtil.validateQueryParameters(queryMap);
        List<DeviceEntity> deviceList = IDeviceApi.getInstance().getDeviceByDeviceGroupId(objectId).getData();
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.warn("failed to get devices from site,site id is :{}", objectId);
            return dto;
        }
        List<String> deviceIds = new ArrayList<>();
        // Walks backwards so that removing an element never shifts the indices still to be
        // visited; unsupported models are dropped from deviceList, and the ids of the rest are
        // collected in reverse order.
        for (int i = deviceList.size() - 1; i >= 0; i--) {
            if (!getSupportDeviceModelSet().contains(deviceList.get(i).getModel())) {
                deviceList.remove(deviceList.get(i));
            } else {
                deviceIds.add(deviceList.get(i).getId());
            }
        }
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return dto;
        }
        List<ConfigTemplate> allBleList = getConfigTemplateService().getTemplates(deviceIds, tenantId,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
        if (!CollectionUtil.isCollectionEmpty(allBleList)) {
            // When as many per-device templates come back as there are supported device ids, every
            // device is treated as individually configured and the empty result is returned.
            if (allBleList.size() == deviceIds.size()) {
                return dto;
            }
            List<String> personalConfigedBleDeviceIds = new ArrayList<>();
            for (ConfigTemplate template : allBleList) {
                personalConfigedBleDeviceIds.add(template.getObjectId());
            }
            // Keeps only supported devices that have no per-device template, so the list offers
            // the APs that still use the site default.
            deviceList.removeIf(device -> personalConfigedBleDeviceIds.contains(device.getId()));
        }
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        String keyword = StringUtil.trim(queryMap.getFirst("keyword"));
        // ApBleSortUtil fills deviceInfos from the remaining devices, filtering by keyword, and
        // returns the count used as the total and as the upper bound of the page.
        int totalRecords = ApBleSortUtil.getTotalRecords(deviceList, deviceInfos, keyword);
        dto.setTotalRecords(totalRecords);
        // The page values are parsed outside the try block below, so a non-numeric value escapes
        // as NumberFormatException rather than as the validator error.
        int pageIndex = Integer.parseInt(queryMap.getFirst("pageIndex"));
        int pageSize = Integer.parseInt(queryMap.getFirst("pageSize"));
        // Pages are 1-based: pageIndex 2 with pageSize 10 and 15 records gives subList(10, 15);
        // pageIndex 0 gives a negative start and an IndexOutOfBoundsException, and a page past the
        // end gives start above end; both become a ValidatorException.
        try {
            dto.setDeviceInfos(deviceInfos.subList((pageIndex - 1) * pageSize, pageIndex * pageSize > totalRecords
                ? totalRecords : pageIndex * pageSize));
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            LOGGER.error("query parameter is valid!", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"pageIndex"});
        }
        return dto;
    }

    /**
     * 获取广播配置，分页接口使用
     *
     * @param objectId 站点或设备id
     * @param objectType 配置级别
     * @param queryMap 分页参数
     * @param tenantId 租户id
     * @return GetBleResponseDto 广播配置
     */
    public static GetBleResponseDto getBroadCastPaged(String objectId, EConfigObjectType objectType,
                                                      MultivaluedMap<String, String> queryMap, String tenantId)
        throws BaseException {
        LOGGER.debug("objectId={},objectType={}", objectId, objectType);
        ApBleSortUtil.validateQueryParameters(queryMap);
        ApBleSortUtil.validateSortField(queryMap);
        // Fetches all per-device templates under the site; a null result is treated as an empty
        // list.
        List<ConfigTemplate> personalBleList = getConfigTemplateService().getConfigTemplate(objectId,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
        if (personalBleList == null) {
            personalBleList = new ArrayList<>();
        }
        Map<String, ApBleDeviceInfo> apBleMap = new HashMap<>();
        for (ConfigTemplate template : personalBleList) {
            // Any template whose content is not ApBlueToothBusiness aborts the whole query,
            // because getApBleDeviceInfo casts the content unchecked.
            if (!(template.getConfigContent() instanceof ApBlueToothBusiness)) {
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            ApBleDeviceInfo info = getApBleDeviceInfo(template);
            // Keyed by device id, so a second template for the same device replaces the first.
            apBleMap.put(template.getObjectId(), info);
        }
        String keyword = StringUtil.trim(queryMap.getFirst("keyword"));
        int totalRecords = ApBleSortUtil.getFilteredRecords(apBleMap, keyword);
        List<ApBleDeviceInfo> deviceInfos = new ArrayList<>();
        // The global default entry is only shown without a keyword, and it is counted here so the
        // total matches the extra row added by putGlobalBle.
        if (StringUtil.isStringEmpty(keyword)) {
            totalRecords++;
            putGlobalBle(objectId, objectType, tenantId, deviceInfos);
        }
        GetBleResponseDto dto = new GetBleResponseDto();
        dto.setTotalRecords(0);
        dto.setTotalRecords(totalRecords);
        // The global entry is already in deviceInfos when the list and the per-device map are
        // handed to the sort helper.
        ApBleSortUtil.sortBleList(queryMap.getFirst("sortField"), queryMap.getFirst("order"),
            apBleMap, deviceInfos);
        setResultByPaged(queryMap, dto, totalRecords, deviceInfos);
        return dto;
    }

    /**
     * Cuts one page out of deviceInfos using the 1-based pageIndex and pageSize; parsing is inside
     * the try, so a non-numeric value (NumberFormatException is an IllegalArgumentException) is
     * reported as the same validator error as an out-of-range page.
     */
    private static void setResultByPaged(MultivaluedMap<String, String> queryMap, GetBleResponseDto dto,
                                         int totalRecords, List<ApBleDeviceInfo> deviceInfos)
        throws ValidatorException {
        try {
            int pageIndex = Integer.parseInt(queryMap.getFirst("pageIndex"));
            int pageSize = Integer.parseInt(queryMap.getFirst("pageSize"));
            dto.setApBleDeviceInfoList(deviceInfos.subList((pageIndex - 1) * pageSize, pageIndex * pageSize >
                totalRecords ? totalRecords : pageIndex * pageSize));
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            LOGGER.error("query parameter is valid!", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"pageIndex"});
        }
    }

    /**
     * Adds one entry flagged as default, built from the first template stored for the given object
     * and type, or a disabled entry when there is none.
     */
    private static void putGlobalBle(String objectId, EConfigObjectType objectType, String tenantId,
                                     List<ApBleDeviceInfo> deviceInfos) {
        LOGGER.debug("getmonitor data start");
        List<ConfigTemplate> monitorData = getConfigTemplateService().getConfigTemplates(objectId,
            objectType.getValue(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
            tenantId);
        if (CollectionUtil.isCollectionEmpty(monitorData)) {
            ApBleDeviceInfo info = new ApBleDeviceInfo();
            // With no stored template, the default row reports broadcasting as disabled and leaves
            // all other fields unset.
            info.setBroadcastEnalbe(false);
            info.setDefault(true);
            deviceInfos.add(info);
        } else {
            // Only the first template is read; getBleInfo copes with a missing BroadCast by
            // returning a disabled entry.
            ApBleDeviceInfo info = getBleInfo(((ApBlueToothBusiness) monitorData.get(0).getConfigContent())
                .getBroadCast());
            info.setDefault(true);
            deviceInfos.add(info);
        }
    }

    /**
     * 校验出入参数，返回需要下发的参数
     *
     * @param specialNorthboundData 站点信息
     * @param bleBroadcastInfo 广播配置
     * @return ConfigTemplate 返回需要保存的数据
     */
    public static List<ConfigTemplate> getNeedSaveConfigTemplates(
        FrameworkNorthboundCommonData specialNorthboundData, AddBleBroadCastInfo bleBroadcastInfo)
        throws BaseException {
        LOGGER.info("FrameworkNorthboundCommonData = {}", specialNorthboundData);
        // The broadcast settings are validated in add mode before any device lookup is made.
        ApBlueToothBroadCastValidator.validateBroadCastParams(bleBroadcastInfo.getBleBroadcastInfo(), true);
        if (CollectionUtil.isCollectionEmpty(bleBroadcastInfo.getApIdList())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {AP_ID_LIST});
        }
        List<DeviceEntity> deviceList = IDeviceApi.getInstance().getDeviceByIds(bleBroadcastInfo.getApIdList())
            .getData();
        // A size mismatch means that some requested ids did not resolve to devices, so the whole
        // request is rejected instead of saving only part of it.
        if (CollectionUtil.isCollectionEmpty(deviceList)
            || deviceList.size() != bleBroadcastInfo.getApIdList().size()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {AP_ID_LIST});
        }
        // Existing per-device templates are indexed by device id so that a device that already has
        // a template is updated instead of getting a second one.
        Map<String, ConfigTemplate> devId2Templates = getDevId2TemplateMap(getConfigTemplateService()
            .getTemplates(bleBroadcastInfo.getApIdList(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness"));
        List<ConfigTemplate> saveTemplates = new ArrayList<>();
        ApBlueToothConfig config = new ApBlueToothConfig();
        config.setBroadCastingConfig(bleBroadcastInfo.getBleBroadcastInfo());
        // The content is converted once and the same object is put on every template; no monitor
        // settings are set here.
        DataObject savedConfigContent = ApBlueToothUtil.convertToConfigContent(config);
        for (DeviceEntity device : deviceList) {
            // Each device must have a supported model and belong to the site being configured; a
            // single device that fails either check rejects the whole list, so nothing is returned
            // for partial saving.
            if (getSupportDeviceModelSet().contains(device.getModel()) && device.getDeviceGroupId().equals(
                specialNorthboundData.getObjectId())) {
                ConfigTemplate configTemplate = initConfigTemplate(device.getId(),
                    EConfigObjectType.DEVICE, specialNorthboundData.getObjectId(),
                    specialNorthboundData.getTenantId());
                if (devId2Templates.get(device.getId()) != null) {
                    // Reusing the stored template id makes the save overwrite that record.
                    configTemplate.setId(devId2Templates.get(device.getId()).getId());
                }
                configTemplate.setConfigContent(savedConfigContent);
                saveTemplates.add(configTemplate);
            } else {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {AP_ID_LIST});
            }
        }
        return saveTemplates;
    }

    /**
     * 组装初始化的数据
     *
     * @param objectId 设备id或站点id
     * @param objectType 配置级别
     * @param siteId 站点id
     * @param tenantId 租户id
     * @return ConfigTemplate
     */
    public static ConfigTemplate initConfigTemplate(String objectId, EConfigObjectType objectType, String siteId,
                                                    String tenantId) {
        LOGGER.info("initConfigTemplate objectId ={},objectType= {} ,siteId={}", objectId, objectType, siteId);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
        configTemplate.setTenantId(tenantId);
        return configTemplate;
    }

    /**
     * 通过更新数据转化成新的配置对象
     *
     * @param grpConfig 新的配置
     * @param personalBleList 历史配置
     * @return ConfigTemplate 新的配置
     */
    public static ConfigTemplate getNewConfigTemplate(ConfigTemplate grpConfig, List<ConfigTemplate> personalBleList) {
        LOGGER.debug("getNewConfigTemplate start");
        ApBlueToothBusiness apBlueToothBusiness = (ApBlueToothBusiness) personalBleList.get(0).getConfigContent();
        ApBlueToothBusinessBuilder builder = new ApBlueToothBusinessBuilder();
        builder.setProfileNames(apBlueToothBusiness.getProfileNames());
        builder.setBroadCast(apBlueToothBusiness.getBroadCast());
        ApBlueToothBusiness groupConfig = (ApBlueToothBusiness) grpConfig.getConfigContent();
        builder.setMonitor(groupConfig.getMonitor());
        ConfigTemplate newConfig = grpConfig;
        newConfig.setConfigContent(builder.build());
        return newConfig;
    }

    /**
     * 重新设置特殊数据的配置
     *
     * @param deviceId 设备id
     * @param devConfig 特殊设备配置
     */
    public static void reSetDevConfigContent(String deviceId, ConfigTemplate devConfig) {
        try {
            DeviceEntity deviceInfo = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            // The group configuration is looked up at the "deviceGroup" level using the device's
            // group id.
            List<ConfigTemplate> groupConfigTemplate = getConfigTemplateService().getConfigTemplates(
                deviceInfo.getDeviceGroupId(), "deviceGroup",
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
            Monitor monitorConfig = null;
            if (CollectionUtil.isCollectionEmpty(groupConfigTemplate)) {
                MonitorBuilder monitorConfigBuilder = new MonitorBuilder();
                monitorConfigBuilder.setMonitorEnable(false);
                monitorConfig = monitorConfigBuilder.build();
            } else {
                monitorConfig = ((ApBlueToothBusiness) groupConfigTemplate.get(0).getConfigContent()).getMonitor();
            }
            ApBlueToothBusinessBuilder builder = new ApBlueToothBusinessBuilder(
                (ApBlueToothBusiness) devConfig.getConfigContent());
            builder.setMonitor(monitorConfig);
            devConfig.setConfigContent(builder.build());
        } catch (BusinessException e) {
            LOGGER.error("device {} is not exist", deviceId);
        }
    }

    /**
     * 检查并准备需要更新的参数
     *
     * @param specialNorthboundData 站点信息
     * @param bleBroadcastInfo 广播配置
     * @param needSaveList 需要保存的数据
     * @param needConfigMap 需要配置的数据
     * @return 需要下发配置的设备id
     * @throws BaseException 异常
     */
    public static List<String> getUpdateData(FrameworkNorthboundCommonData specialNorthboundData,
                                             UpdateBleBroadCastInfo bleBroadcastInfo,
                                             List<ConfigTemplate> needSaveList,
                                             Map<String, DataObject> needConfigMap) throws BaseException {
        BroadCastingConfig uiConfig = bleBroadcastInfo.getBleBroadcastInfo();
        ApBlueToothBroadCastValidator.validateBroadCastParams(uiConfig, false);
        // Monitor settings are read from the level of the request object and merged into the
        // content sent to each device.
        List<ConfigTemplate> monitorData = getConfigTemplateService().getConfigTemplates(
            specialNorthboundData.getObjectId(), specialNorthboundData.getObjectType().getValue(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness",
            specialNorthboundData.getTenantId());
        List<ConfigTemplate> personalBleList = getBleConfigTemplates(bleBroadcastInfo.isSelectedAll(),
            bleBroadcastInfo.getApIdList(), specialNorthboundData.getObjectId());
        List<String> needConfigDeviceList = new ArrayList<>();
        for (ConfigTemplate currentConfig : personalBleList) {
            if (!(currentConfig.getConfigContent() instanceof ApBlueToothBusiness)) {
                // Templates with other content are skipped silently here, unlike in the paged
                // query, which rejects them.
                continue;
            }
            ApBlueToothConfig apBlueToothConfig = ApBlueToothUtil.convertBusiness2View(
                (ApBlueToothBusiness) currentConfig.getConfigContent());
            BroadCastingConfig oldConfig = apBlueToothConfig.getBroadCastingConfig();
            BroadCastingConfig newConfig = getNewBleConfig(uiConfig, oldConfig);
            // Unchanged devices are left out, so an update that repeats the current values saves
            // and sends nothing for them.
            if (!oldConfig.equals(newConfig)) {
                apBlueToothConfig.setBroadCastingConfig(newConfig);
                currentConfig.setConfigContent(ApBlueToothUtil.convertToConfigContent(apBlueToothConfig));
                needSaveList.add(currentConfig);
                needConfigDeviceList.add(currentConfig.getObjectId());
                // The map value holds the new broadcast settings together with the monitor
                // settings, while the saved template keeps the device's own converted view.
                needConfigMap.put(currentConfig.getObjectId(),
                    getConfigContentObject(monitorData, newConfig));
            }
        }
        return needConfigDeviceList;
    }

    /**
     * 获取需要更新的配置参数
     *
     * @param isSelectALL  是否是更新站点
     * @param apIdList  设备列表
     * @param siteId  站点id
     * @return ConfigTemplate
     * @throws BaseException
     */
    public static List<ConfigTemplate> getBleConfigTemplates(boolean isSelectALL, List<String> apIdList,
                                                             String siteId) throws BaseException {
        LOGGER.info("getBleConfigTemplates start isSelectALL ={}", isSelectALL);
        List<ConfigTemplate> personalBleList = null;
        if (isSelectALL) {
            personalBleList = getConfigTemplateService().getConfigTemplate(siteId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
            if (CollectionUtil.isCollectionEmpty(personalBleList)) {
                throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
            }
        } else {
            if (CollectionUtil.isCollectionEmpty(apIdList)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {AP_ID_LIST});
            }
            List<DeviceEntity> deviceList = IDeviceApi.getInstance().getDeviceByIds(apIdList).getData();
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {AP_ID_LIST});
            }
            // Devices from other sites are dropped before the count check: with three requested
            // ids and only two in this site, the sizes differ and the request is rejected.
            deviceList.removeIf(ele -> !ele.getDeviceGroupId().equals(siteId));
            if (deviceList.size() != apIdList.size()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {AP_ID_LIST});
            }
            personalBleList = getConfigTemplateService().getTemplates(apIdList,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness");
            // Every listed AP needs its own template; this path only updates existing per-device
            // configurations and never creates them.
            if (CollectionUtil.isCollectionEmpty(personalBleList) || personalBleList.size() != apIdList.size()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {AP_ID_LIST});
            }
        }
        return personalBleList;
    }

    /**
     * 获取更新的配置，转化成ConfigContent对象
     *
     * @param monitorData  监控的数据
     * @param bleConfig 新的数据
     * @return DataObject
     */
    public static DataObject getConfigContentObject(List<ConfigTemplate> monitorData, BroadCastingConfig bleConfig) {
        LOGGER.info("getConfigContentObject start bleConfig ={}", bleConfig);
        ApBlueToothConfig config = new ApBlueToothConfig();
        config.setBroadCastingConfig(bleConfig);
        if (CollectionUtil.isCollectionEmpty(monitorData)) {
            MonitoringConfig monitoringConfig = new MonitoringConfig();
            monitoringConfig.setMonitorEnable(false);
            config.setMonitoringConfig(monitoringConfig);
        } else {
            ApBlueToothBusiness apBlueToothBusiness = (ApBlueToothBusiness) monitorData.get(0).getConfigContent();
            config.setMonitoringConfig(ApBlueToothUtil.convertBusiness2View(apBlueToothBusiness)
                .getMonitoringConfig());
        }
        return ApBlueToothUtil.convertToConfigContent(config);
    }

    /**
     * 在设置全局设备时，判断特殊设备是否存在，若存在，则将全局设备的监控数据同步到特殊设备的历史数据
     *
     * @param apBlueToothBusiness 全局设备的数据
     * @param hasBleList 设备特殊数据
     * @return Map 需要下发的数据
     */
    public static Map<String, DataObject> processHasSpecialBleAps(ApBlueToothBusiness apBlueToothBusiness,
                                                                  List<ConfigTemplate> hasBleList) {
        Map<String, DataObject> needConfigDeviceIdAndConfig = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(hasBleList)) {
            return needConfigDeviceIdAndConfig;
        }
        // One MonitoringConfig object is converted once and set on every device view in the loop.
        MonitoringConfig monitoringConfig = ApBlueToothUtil.convertBusiness2View(apBlueToothBusiness)
            .getMonitoringConfig();
        for (ConfigTemplate currentConfig : hasBleList) {
            // Templates whose content is not ApBlueToothBusiness are skipped and get no entry in
            // the map.
            if (!(currentConfig.getConfigContent() instanceof ApBlueToothBusiness)) {
                continue;
            }
            ApBlueToothConfig apBlueToothConfig = ApBlueToothUtil.convertBusiness2View(
                (ApBlueToothBusiness) currentConfig.getConfigContent());
            apBlueToothConfig.setMonitoringConfig(monitoringConfig);
            needConfigDeviceIdAndConfig.put(currentConfig.getObjectId(), ApBlueToothUtil
                .convertToConfigContent(apBlueToothConfig));
        }
        return needConfigDeviceIdAndConfig;
    }

    /**
     * 获取新的设置
     *
     * @param uiConfig 新的数据
     * @param oldConfig 历史数据
     * @return BroadCastingConfig
     */
    public static BroadCastingConfig getNewBleConfig(BroadCastingConfig uiConfig,
                                                     BroadCastingConfig oldConfig) throws ValidatorException {
        LOGGER.info("getNewBleConfig start uiConfig ={}", uiConfig);
        BroadCastingConfig newConfig = new BroadCastingConfig();
        if (uiConfig.getBroadcastEnalbe()) {
            // Switching broadcasting on from off needs all six fields, because there are no
            // previous values to fall back on; in that case any null field is rejected.
            if (!oldConfig.getBroadcastEnalbe() && hasParamNull(uiConfig)) {
                throw new ValidatorException("config.apbluetooth.validator.blestatus.error.0x00f30134");
            }
            newConfig.setBroadcastEnalbe(true);
            // Example: old interval 100 and major 5, request with interval null and major 7 gives
            // interval 100 and major 7.
            newConfig.setBroadcastingInterval(
                Optional.ofNullable(uiConfig.getBroadcastingInterval()).orElse(
                    oldConfig.getBroadcastingInterval()));
            newConfig.setBroadcastingMajor(
                Optional.ofNullable(uiConfig.getBroadcastingMajor()).orElse(oldConfig.getBroadcastingMajor()));
            newConfig.setBroadcastingMinor(
                Optional.ofNullable(uiConfig.getBroadcastingMinor()).orElse(oldConfig.getBroadcastingMinor()));
            newConfig.setBroadcastingUuid(
                Optional.ofNullable(uiConfig.getBroadcastingUuid()).orElse(oldConfig.getBroadcastingUuid()));
            newConfig.setRssiCalibrationValue(
                Optional.ofNullable(uiConfig.getRssiCalibrationValue()).orElse(
                    oldConfig.getRssiCalibrationValue()));
            newConfig.setTransmitPower(
                Optional.ofNullable(uiConfig.getTransmitPower()).orElse(oldConfig.getTransmitPower()));
        } else {
            // When disabled, only the flag is set and all other fields stay null, so this result
            // differs from an old enabled configuration and the device is updated.
            newConfig.setBroadcastEnalbe(false);
        }
        return newConfig;
    }

    /**
     * Returns true when any of the six broadcast fields (interval, major, minor, UUID, RSSI
     * calibration, transmit power) is null.
     */
    private static boolean hasParamNull(BroadCastingConfig uiConfig) {
        boolean hasParamNull = uiConfig.getBroadcastingInterval() == null || uiConfig.getBroadcastingMajor() == null
            || uiConfig.getBroadcastingMinor() == null;
        return hasParamNull || uiConfig.getBroadcastingUuid() == null
            || uiConfig.getRssiCalibrationValue() == null || uiConfig.getTransmitPower() == null;
    }

    /**
     * 从设备配置中构造展示DO
     *
     * @param template  配置
     * @return ApBleDeviceInfo
     */
    public static ApBleDeviceInfo getApBleDeviceInfo(ConfigTemplate template) {
        LOGGER.debug("getApBleDeviceInfo start ");
        BroadCast broadCast = ((ApBlueToothBusiness) template.getConfigContent()).getBroadCast();
        ApBleDeviceInfo info = getBleInfo(broadCast);
        info.setDeviceId(template.getObjectId());
        return info;
    }

    /**
     * 从设备配置中构造展示DO
     *
     * @param config 广播配置
     * @return ApBleDeviceInfo
     */
    public static ApBleDeviceInfo getBleInfo(BroadCast config) {
        LOGGER.debug("getBleInfo start config ={}", config);
        ApBleDeviceInfo info = new ApBleDeviceInfo();
        if (config == null) {
            info.setBroadcastEnalbe(false);
            return info;
        }
        info.setBroadcastEnalbe(config.isBroadCastEnable());
        info.setBroadcastingInterval(config.getBroadCastInterval());
        info.setBroadcastingMajor(config.getBroadCastMajor());
        info.setBroadcastingMinor(config.getBroadCastMinor());
        info.setBroadcastingUuid(config.getBroadCastUuid());
        info.setTransmitPower(config.getTransmitPower());
        info.setRssiCalibrationValue(config.getRssiCalibraValue());
        return info;
    }

    /**
     * 根据站点id获取站点下的设备id
     *
     * @param siteId 站点id
     * @return 站点下的设备id
     */
    public static List<String> getDeviceIdForSite(String siteId) throws BaseException {
        List<DeviceEntity> deviceList = IDeviceApi.getInstance()
            .getDevicesByGroupIdAndType(siteId, "AP").getData();
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return new ArrayList<>();
        }
        return deviceList.stream().filter(deviceEntity ->
            !"distributed AP".equals(deviceEntity.getApType())).map(deviceEntity -> deviceEntity.getId())
            .collect(Collectors.toList());
    }

    /**
     * The template service is fetched from the Spring context on every call rather than kept in a
     * field.
     */
    private static BusinessConfigTemplateService getConfigTemplateService() {
        LOGGER.debug("getConfigTemplateService");
        return SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
    }

    /**
     * Indexes templates by owner id; if two templates share an owner the later one wins, and a
     * null or empty input yields an empty map.
     */
    private static Map<String, ConfigTemplate> getDevId2TemplateMap(List<ConfigTemplate> oldTemplates) {
        LOGGER.debug("getDevId2TemplateMap");
        Map<String, ConfigTemplate> devId2Templates = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(oldTemplates)) {
            for (ConfigTemplate template : oldTemplates) {
                devId2Templates.put(template.getObjectId(), template);
            }
        }
        return devId2Templates;
    }
}
