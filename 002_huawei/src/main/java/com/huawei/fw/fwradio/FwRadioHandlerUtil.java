/*
 * Static helpers for Fw single-radio configuration: turning a site-level radio setting into one
 * device's radio configuration, paging lists of device radio entries, and recording
 * configuration-state alarms for device models that do not support the "fwsingleradio" policy.
 * covertDeviceRadioConfig picks the per-model default, then either rebuilds the radios through
 * buildSingleRadioDefaultConfig or keeps the device's existing radio list. refreshRadioConfig
 * loads stored templates for a batch of devices and appends them to a list the caller supplies.
 * alarmConfigStateUpdate and reconfig both send ConfigStateService a record holding one feature
 * item, keyed by the FwSingleRadioBusiness class name.
 */
package com.huawei.fw.fwradio;

import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.initconfigtemplates.InitFwRadio;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwradio.model.DeviceFwRadioConfig;
import com.huawei.fw.fwradio.utils.FwRadioUtils;
import com.huawei.fw.fwsingleradio.model.FwDeviceRadioEntity;
import com.huawei.fw.fwsingleradio.model.FwSingleRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadioBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fw Radio处理工具类
 */
public final class FwRadioHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwRadioHandlerUtil.class);

    /**
     * Holds only static methods, so it cannot be instantiated.
     */
    private FwRadioHandlerUtil() {
    }

    /**
     * FW Radio业务配置转换主函数
     *
     * @param oldRadios 设备配置数据
     * @param newSiteConfig 站点配置数据
     * @param device 设备实体类数据
     * @param defaultSupportDeviceRadioConfigMap 模板缓存数据
     * @return 收敛后的设备Radio配置数据
     * @throws BaseException 异常
     */
    public static FwSingleRadioBusiness covertDeviceRadioConfig(FwSingleRadioBusiness oldRadios,
            FwRadiosBusiness newSiteConfig, DeviceEntity device,
            Map<String, FwSingleRadioConfig> defaultSupportDeviceRadioConfigMap) throws BaseException {
        LOGGER.info("covertDeviceRadioConfig start.");

        // The device model is the lookup key for the per-type defaults; a model with no default
        // gives a null result, so the caller gets no radio configuration for that device.
        String neType = device.getModel();
        FwSingleRadioConfig defaultSupportDeviceTypeConfigs = FwRadioUtils.getDeviceDefaultConfigByType(
                defaultSupportDeviceRadioConfigMap, neType);
        if (null == defaultSupportDeviceTypeConfigs) {
            LOGGER.info("default support device config is empty. device type is {}", neType);
            return null;
        }

        FwSingleRadioBusinessBuilder newRadios = null;
        // Three cases: with no earlier config, or with a changed country code, the radios are
        // rebuilt from defaults, because the 5G radio depends on the country's channel list;
        // otherwise the existing radio list and support5G flag are kept and only the country code
        // is rewritten.
        if (null == oldRadios) {
            LOGGER.info("old radio config is empty.");
            newRadios = buildSingleRadioDefaultConfig(defaultSupportDeviceTypeConfigs, newSiteConfig);
        } else {
            if (!StringUtil.equal(newSiteConfig.getCountryCode(), oldRadios.getCountryCode())) {
                LOGGER.info("country code is changed.");
                newRadios = buildSingleRadioDefaultConfig(defaultSupportDeviceTypeConfigs, newSiteConfig);
            } else {
                // An existing config whose radio list is null counts as an error and yields null;
                // it is not repaired by rebuilding the defaults.
                if (null == oldRadios.getFwSingleRadio()) {
                    LOGGER.error("RadioList in oldRadios are null");
                    return null;
                }
                newRadios = new FwSingleRadioBusinessBuilder();
                newRadios.setCountryCode(newSiteConfig.getCountryCode());
                newRadios.setSupport5G(oldRadios.isSupport5G());
                newRadios.setFwSingleRadio(oldRadios.getFwSingleRadio());
            }
        }
        FwSingleRadioBusiness buildFwSingleRadioBusiness = newRadios.build();
        LOGGER.info("covertDeviceRadioConfig, newRadios: {}", buildFwSingleRadioBusiness);
        return buildFwSingleRadioBusiness;
    }

    /**
     * Builds at most two radios: the 2.4 radio at "0/0/0" when the model default enables it, and
     * the 5 radio at "0/0/1" only when the model enables it and the country's default 5G channel
     * is not "unsupport". support5G starts false and becomes true only when the 5 radio is added.
     */
    private static FwSingleRadioBusinessBuilder buildSingleRadioDefaultConfig(
            FwSingleRadioConfig fwSingleDefaultConfig, FwRadiosBusiness newSiteConfig) throws BaseException {
        LOGGER.info("buildSingleRadioDefaultConfig:begin.");

        FwSingleRadioBusinessBuilder newRadios = new FwSingleRadioBusinessBuilder();
        newRadios.setCountryCode(newSiteConfig.getCountryCode());
        newRadios.setSupport5G(false);

        List<FwSingleRadio> radioList = new ArrayList<FwSingleRadio>();
        if (fwSingleDefaultConfig.getRadio2dot4Enabled()) {
            FwSingleRadioBuilder radio2dot4 = FwRadioUtils.buildRadioDefaultConfig("0/0/0", "auto", "4");
            radioList.add(radio2dot4.build());
        }
        String newCountryCode = newSiteConfig.getCountryCode();
        // The country channel table comes from system config on every call, and it is consulted
        // even when the model has 5G disabled.
        List<WlanCountryChannels> countryChannelList = ISystemConfigApi.getInstance().getCountryChannel();
        WlanCountryChannels wlanCountryChannels = FwRadioUtils.selectAppointCountryChannel(countryChannelList,
                newCountryCode);
        String channel = FwRadioUtils.get5gDefaultChannel(wlanCountryChannels);
        // Example: a model with both bands enabled, in a country whose default 5G channel is
        // "unsupport", gets a list holding only the 2.4 radio and support5G false. With both bands
        // disabled the list is empty but still set.
        if (fwSingleDefaultConfig.getRadio5Enabled() && !"unsupport".equalsIgnoreCase(channel)) {
            newRadios.setSupport5G(true);
            FwSingleRadioBuilder radio5 = FwRadioUtils.buildRadioDefaultConfig("0/0/1", "auto", "5");
            radioList.add(radio5.build());
        }
        newRadios.setFwSingleRadio(radioList);
        return newRadios;
    }

    /**
     * 获取设备配置结果
     *
     * @param pageIndexStr 页数
     * @param pageSizeStr 每页记录数量
     * @param deviceConfigList 设备配置列表
     * @return 设备配置列表结果
     */
    public static DeviceFwRadioConfig getPageDevicesConfigResult(String pageIndexStr, String pageSizeStr,
            List<FwDeviceRadioEntity> deviceConfigList) {
        // Pages are 1-based. fromIndex and toIndex are computed from pageIndex and pageSize, and
        // the total record count is always the full list size.
        DeviceFwRadioConfig result = new DeviceFwRadioConfig();
        if (CommonNumUtil.isIntNumber(pageIndexStr)
                && CommonNumUtil.isIntNumber(pageSizeStr)) {
            int pageIndex = Integer.parseInt(pageIndexStr);
            int pageSize = Integer.parseInt(pageSizeStr);
            // Only the page index is clamped: 0 or a negative value becomes page 1. The page size
            // is used as parsed.
            pageIndex = pageIndex <= 0 ? 1 : pageIndex;
            // Example: page 3 of size 10 over 25 entries gives fromIndex 20 and toIndex min(30,
            // 25) = 25, so entries 20 to 24 are returned.
            int fromIndex = pageIndex * pageSize - pageSize;
            result.setPageIndex(pageIndex);
            result.setPageSize(pageSize);
            // A page starting at or beyond the end returns an empty data list rather than failing
            // in subList. For example, page 4 of size 10 over 25 entries starts at 30.
            if (fromIndex >= deviceConfigList.size()) {
                LOGGER.error("get PageDevicesConfigResult: pageSize error.");
                result.setTotalRecords(deviceConfigList.size());
                result.setDataList(new ArrayList<FwDeviceRadioEntity>());
                return result;
            }
            int toIndex = (pageIndex * pageSize) > deviceConfigList.size() ? deviceConfigList.size()
                    : (pageIndex * pageSize);
            result.setTotalRecords(deviceConfigList.size());
            // subList returns a view backed by the caller's list, so later changes to that list
            // show through the result.
            result.setDataList(deviceConfigList.subList(fromIndex, toIndex));
        } else {
            // If either argument is not an integer, both fall back to page 1 of size 20. Example:
            // 5 entries return all 5; 45 entries return the first 20 with total 45.
            LOGGER.info("get PageDevicesConfigResult: set page index and size default number.");
            result.setPageIndex(1);
            result.setPageSize(20);
            int totalSize = Math.min(20, deviceConfigList.size());
            result.setTotalRecords(deviceConfigList.size());
            result.setDataList(deviceConfigList.subList(0, totalSize));
        }
        LOGGER.info("getPageDevicesConfigResult:do nothing, return");
        return result;
    }

    /**
     * 配置状态监控告警
     *
     * @param objectId 对象id
     * @param changeConfig 变化的配置对象
     * @throws BusinessException 业务异常
     */
    public static void alarmConfigStateUpdate(String objectId, DataObject changeConfig) throws BusinessException {

        // If the Spring bean is missing, the method logs and returns without recording anything,
        // whereas refreshRadioConfig throws in that case.
        ConfigStateService configStateService = SpringBeanFactory
                .getBean(ConfigStateService.class);
        if (null == configStateService) {
            LOGGER.error("[FwRadio]updateConfigState: get configStateService failed");
            return;
        }
        // Only devices of type "FW" in the site given by objectId are examined.
        List<DeviceEntity> allDevices = FwRadioUtils.getAllDevicesBySiteIdAndType(objectId, "FW");
        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            LOGGER.info("[Fwradio]updateConfigState: no alarm device to process.");
            return;
        }

        for (DeviceEntity device : allDevices) {
            // Models that support the "fwsingleradio" policy are skipped, so alarm records are
            // written only for models that cannot take the radio config.
            if (FwRadioUtils.isDeviceConfigSupportPolicy(device.getModel(), "fwsingleradio")) {
                continue;       // 型号符合要求不进行alarm状态保存
            }
            // Each device gets its own message id, so every record sent from this loop is
            // distinct.
            String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
            LOGGER.info("[Fwradio]update alarm state, deviceid={},messageid={}", device.getId(), messageId);
            ConfigStateModel configState = new ConfigStateModel();
            // The map is rebuilt for each device and is null when changeConfig is null; in that
            // case the record is still sent, with a null state map.
            Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = getConfigItemListForAlarm(changeConfig);
            // The device is re-read by id so that group, name, status and tenant come from the
            // device service rather than from the site listing.
            ServiceCommResult<DeviceEntity> deviceEntityResult = IDeviceApi.getInstance().getDeviceById(device.getId());
            DeviceEntity deviceEntity = deviceEntityResult.getData();
            configState.setConfigState(configStateMap);
            // UUID.fromString throws IllegalArgumentException for ids not in UUID form, which ends
            // the loop for the remaining devices.
            configState.setDeviceGroupId(UUID.fromString(deviceEntity.getDeviceGroupId()));
            configState.setDeviceId(UUID.fromString(deviceEntity.getId()));
            configState.setDeviceName(deviceEntity.getName());
            configState.setDeviceType(deviceEntity.getType());
            configState.setEsn(deviceEntity.getEsn());
            configState.setMessageId(messageId);
            configState.setStatus(deviceEntity.getStatus());
            configState.setTenantId(deviceEntity.getTenantId());
            configStateService.alarmConfigStateUpdate(configState);
        }
    }

    /**
     * Only checks changeConfig for null and never reads its content. It returns a one-entry map
     * from the feature class name to a set holding one item with operation 2 and a fixed error
     * key.
     */
    private static Map<String, Set<ConfigFeatureItemStateModel>> getConfigItemListForAlarm(DataObject changeConfig) {
        if (null == changeConfig) {
            LOGGER.info("get item list: change config is null.");
            return null;
        }
        Set<ConfigFeatureItemStateModel> radioItemSet = new HashSet<ConfigFeatureItemStateModel>();
        ConfigFeatureItemStateModel radioItem = new ConfigFeatureItemStateModel();
        radioItem.setOperation(2);
        radioItem.setErrorMessage("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009");
        radioItemSet.add(radioItem);
        Map<String, Set<ConfigFeatureItemStateModel>> result = new HashMap<String, Set<ConfigFeatureItemStateModel>>();
        // The fully qualified FwSingleRadioBusiness name is the feature key here, in
        // refreshRadioConfig and in reconfig, so the three strings must match.
        String featureIdenty = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio."
                + "rev171122.FwSingleRadioBusiness";
        result.put(featureIdenty, radioItemSet);
        return result;
    }

    /**
     * 获取Fw Radio 配置模板
     *
     * @param siteCreateEntity 站点创建实体
     * @return 配置模板
     */
    public static ConfigTemplate getFwRadioConfigTemplate(SiteCreateEntity siteCreateEntity) {
        // A site created by cloning gets no template. A site of type 8 gets a fresh template built
        // for its site and tenant. Every other site gets null.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        if (siteCreateEntity.getType() == 8) {
            return InitFwRadio.buildFwRadioConfigTemplates(siteCreateEntity.getSiteId(),
                    siteCreateEntity.getTenantId());
        }
        return null;
    }

    /**
     * 刷新Radio业务配置
     *
     * @param deviceList        设备列表
     * @param deviceRadioEntites 设备的Radio配置列表
     * @param tenantId          租户id
     * @throws BusinessException 业务异常
     */
    public static void refreshRadioConfig(List<DeviceEntity> deviceList,
            List<FwDeviceRadioEntity> deviceRadioEntites, String tenantId) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.info("get device radio config:no device to process.");
            return;
        }
        // The ids are gathered so that the templates for all devices are fetched with one query.
        List<String> deviceIdList = new ArrayList<String>();
        for (DeviceEntity device : deviceList) {
            deviceIdList.add(device.getId());
        }
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("get config template service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        String featureIdenty = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio."
                + "rev171122.FwSingleRadioBusiness";
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplates(deviceIdList, tenantId,
                featureIdenty);
        // Templates are indexed by their object id; if two share an id, the later one replaces the
        // earlier one.
        Map<String, DataObject> deviceIdConfigMap = new HashMap<String, DataObject>();
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate deviceConfig : configTemplateList) {
                deviceIdConfigMap.put(deviceConfig.getObjectId(), deviceConfig.getConfigContent());
            }
        }
        // With no templates found, nothing is appended and the caller's list is left as it was.
        if (CollectionUtil.isMapEmpty(deviceIdConfigMap)) {
            LOGGER.error("get device config failed.");
            return;
        }
        // Output follows the order of deviceList. Devices without a stored template are skipped.
        for (DeviceEntity device : deviceList) {
            DataObject config = deviceIdConfigMap.get(device.getId());
            if (null == config) {
                continue;
            }
            // The cast relies on templates fetched under the FwSingleRadioBusiness feature key
            // holding that type; any other content raises ClassCastException.
            FwSingleRadioBusiness radioBusiness = (FwSingleRadioBusiness) config;
            FwDeviceRadioEntity deviceRadioEntity = new FwDeviceRadioEntity(radioBusiness, device);
            // Results are appended to the caller's list, and any entries already in it are kept.
            deviceRadioEntites.add(deviceRadioEntity);
        }
    }


    /**
     * 型号不支持Radio配置时，保存配置状态告警。
     *
     * @param device 设备实体
     * @throws BusinessException 业务异常
     */
    public static void reconfig(DeviceEntity device) throws BusinessException {
        // Acts only for models that do not support the "fwsingleradio" policy; supported models
        // return at once without any call.
        if (!FwRadioUtils
                .isDeviceConfigSupportPolicy(device.getModel(), "fwsingleradio")) {
            String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
            LOGGER.info("device not support radio config.device type:{}, deviceid={},messageid={}",
                            device.getModel(), device.getId(), messageId);
            // A missing ConfigStateService makes the method log and return, so no alarm is
            // recorded.
            ConfigStateService configStateService = SpringBeanFactory
                    .getBean(ConfigStateService.class);
            if (null == configStateService) {
                LOGGER.error("get configStateService failed.");
                return;
            }
            // Builds the same single item, with operation 2 and the same error key, that
            // getConfigItemListForAlarm builds.
            Set<ConfigFeatureItemStateModel> radioItemSet = new HashSet<ConfigFeatureItemStateModel>();
            ConfigFeatureItemStateModel radioItem = new ConfigFeatureItemStateModel();
            radioItem.setOperation(2);
            radioItem.setErrorMessage("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009");
            radioItemSet.add(radioItem);
            Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<String, Set<ConfigFeatureItemStateModel>>();
            String featureIdenty = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio."
                    + "rev171122.FwSingleRadioBusiness";
            configStateMap.put(featureIdenty, radioItemSet);
            ConfigStateModel configState = new ConfigStateModel();
            configState.setConfigState(configStateMap);
            // Unlike alarmConfigStateUpdate, the fields come straight from the passed device
            // without re-reading it, so its group id and id must already be in UUID form.
            configState.setDeviceGroupId(UUID.fromString(device.getDeviceGroupId()));
            configState.setDeviceId(UUID.fromString(device.getId()));
            configState.setDeviceName(device.getName());
            configState.setDeviceType(device.getType());
            configState.setEsn(device.getEsn());
            configState.setMessageId(messageId);
            configState.setStatus(device.getStatus());
            configState.setTenantId(device.getTenantId());
            configStateService.alarmConfigStateUpdate(configState);
        }
    }
}
