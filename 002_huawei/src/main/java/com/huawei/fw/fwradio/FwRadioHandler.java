/*
 * Manages the site-level radio configuration for FW devices and spreads it into the per-device
 * single-radio configuration. A site change is validated, turned into an FwRadiosBusiness with the
 * Replace operation, and then handed to config. That step merges it into each target device's
 * stored single-radio config, saves the merged templates, and deploys them through
 * BusinessConfigService. getDeviceRadio serves paged and sorted per-device radio views. The
 * default radio map that init loads is shared state, and the merge step reads it, so init has to
 * run before any device is configured.
 */
package com.huawei.fw.fwradio;

import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwradio.model.DeviceFwRadioConfig;
import com.huawei.fw.fwradio.model.FwRadioConfig;
import com.huawei.fw.fwradio.utils.FwRadioUtils;
import com.huawei.fw.fwradio.utils.FwRadioValidateUtils;
import com.huawei.fw.fwsingleradio.model.FwDeviceRadioEntity;
import com.huawei.fw.fwsingleradio.model.FwSingleRadioConfig;
import com.huawei.fw.fwsingleradio.utils.FwSingleRadioUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the handler under the name "fwradio" for FW network elements on device-group objects,
 * keyed by the FwRadiosBusiness type, so the framework sends that business type here.
 */
@BusinessConfig(
        name = "fwradio",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusiness",
        neTypes = BusinessConfig.NeTypeEnum.FW,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class FwRadioHandler extends AbstractConfigHandler<FwRadioConfig> implements ISiteCreateHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwRadioHandler.class);

    /**
     * Default single-radio settings filled by init and passed to every per-device merge in
     * updateDevicesConfig; it stays null until init runs.
     */
    private Map<String, FwSingleRadioConfig> defaultSupportDeviceRadioConfigMap;

    /**
     * Maps a bandwidth token to the matching indoor channel list from the country channel table;
     * the constant-first equals calls mean a null bandwidth falls through safely.
     */
    public static String getChannelByBandWidth(String channelBandwidth, WlanCountryChannels wlanCountryChannels) {
        // Returned unchanged for any bandwidth other than the four tokens below, for example
        // "160mhz" or null.
        String channelValue = "unsupport";
        if ("20mhz".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT20Indoor();
        } else if ("40mhz-minus".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40MinusIndoor();
        } else if ("40mhz-plus".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40PlusIndoor();
        } else if ("80mhz".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT80Indoor();
        }
        return channelValue;
    }

    public void init() {
        defaultSupportDeviceRadioConfigMap = FwSingleRadioUtils.getDefaultRadioConfig();
    }

    public Class<?> getUiConfigClass() {
        return FwRadioConfig.class;
    }

    @Override
    public void validator(FwRadioConfig body, DataObject oldConfig) throws BaseException {
        FwRadioValidateUtils.getInstance().validateFwRadio(body);
    }

    @Override
    public DataObject convertToChangeConfig(FwRadioConfig body, DataObject oldConfig) throws BaseException {
        FwRadiosBusinessBuilder radiosBuilder = body.convertToRadioBuilder();
        // Replace means the built business replaces the stored site radio config as a whole rather
        // than being merged field by field.
        radiosBuilder.setOperation(OperationBase.Replace);
        LOGGER.info("[convertToChangeConfig]radios business config: radiosBuilder");
        return radiosBuilder.build();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        FwRadiosBusiness oldConfig = null;
        // Any other type, including null, leaves oldConfig null, so the view is built from a null
        // business.
        if (config instanceof FwRadiosBusiness) {
            oldConfig = (FwRadiosBusiness) config;
        }

        return new FwRadioConfig(oldConfig);
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // A null change yields null rather than an empty list, so callers must handle both.
        if (null == changeConfig) {
            LOGGER.info("get item list: change config is null.");
            return null;
        }
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        ConfigFeatureItemStateModel radioItem = new ConfigFeatureItemStateModel();
        // The change is reported as one item whose operation code is 2, whatever the content of
        // changeConfig.
        radioItem.setOperation(2);
        result.add(radioItem);

        return result;
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> deviceIdToMessageId)
        throws BaseException {
        // The alarm-related state is updated for this config object first; then state is recorded
        // under the single-radio business identifier, and the incoming policyIdentify is not used.
        FwRadioHandlerUtil.alarmConfigStateUpdate(getConfigObject().getObjectId(), changeConfig);
        super.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness",
                changeConfig, deviceIdToMessageId);
    }

    @Override
    public DataObject deleteToTotalConfig(
            ConfigTemplate template,
            List<String> ids,
            DataObject oldConfig,
            DataObject changeConfig,
            ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        return null;
    }

    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        return null;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        try {
            // Resolves the single device in the scope of this config object; an id outside that
            // scope gives an empty list and the method returns early.
            List<DeviceEntity> allDevices = getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                LOGGER.error("[FwRadioHandler] deviceEntitys is empty.");
                return;
            }
            DeviceEntity device = allDevices.get(0);
            FwRadioHandlerUtil.reconfig(device);
        } catch (BaseException e) {
            // Failures are logged and swallowed, so callers of reconfig never see a BaseException.
            LOGGER.error("[fw-radio]reconfig failed: .", e);
        }
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId) 
        throws BaseException {
        // Returns null when the site has no FW devices, but an empty list when devices exist and
        // none support single-radio policy.
        List<DeviceEntity> allDevices = FwRadioUtils.getAllDevicesBySiteIdAndType(objectId, "FW");
        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            LOGGER.info("[Fwradio]getDeviceIdList: no device to process.");
            return null;
        }
        List<String> supportRadioDeviceList = new ArrayList<>();
        for (DeviceEntity device : allDevices) {
            // Only models that support the "fwsingleradio" policy are kept, because this handler
            // deploys single-radio config to each device.
            if (FwRadioUtils.isDeviceConfigSupportPolicy(device.getModel(), "fwsingleradio")) {
                supportRadioDeviceList.add(device.getId());
            }
        }
        LOGGER.info("[Fwradio]getDeviceIdList: device count is {}.", supportRadioDeviceList.size());

        return supportRadioDeviceList;
    }

    @Override
    public void config(
            Map<String, String> messageIdMap,
            String policyIdentify,
            DataObject changeConfig,
            String adapterParams) throws BaseException {

        // Nothing is deployed unless there is at least one device key and the change is a site
        // radio business; the instanceof check also guards the cast below.
        if (CollectionUtil.isMapEmpty(messageIdMap)
                || CollectionUtil.isCollectionEmpty(messageIdMap.keySet())
                || !(changeConfig instanceof FwRadiosBusiness)) {
            LOGGER.info("config device:device list is empty,do nothing.");
            return;
        }

        List<String> deviceList = new ArrayList<>();
        deviceList.addAll(messageIdMap.keySet());

        FwRadiosBusiness newSiteRadio = (FwRadiosBusiness) changeConfig;
        // Builds and saves each device's merged single-radio config before deployment, so stored
        // templates are already updated even if deployment later fails.
        Map<String, FwSingleRadioBusiness> devCfgMap = updateDevicesConfig(
                newSiteRadio, deviceList, getConfigObject().getTenantId());

        // Covers both a null result (no device ids resolved) and devices whose merge produced
        // nothing.
        if (CollectionUtil.isMapEmpty(devCfgMap)) {
            LOGGER.error("config device:device to config map is empty.");
            return;
        }

        // The copy is needed because a Map of FwSingleRadioBusiness is not a Map of DataObject in
        // Java generics, and the config service takes the latter.
        Map<String, DataObject> devDeployCfgMap = new HashMap<>();
        devDeployCfgMap.putAll(devCfgMap);
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // A missing service bean becomes a BusinessException, so the devices are saved but not
        // configured.
        if (null == businessConfigService) {
            LOGGER.error("Fw radio config:get config service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // Deploys under the single-radio identifier, so each device receives its own merged config
        // and not the site business.
        businessConfigService.config(
                messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness",
                devDeployCfgMap,
                adapterParams);
    }

    /**
     * Returns a paged, optionally sorted list of FW devices' radio settings for the site. It
     * returns a zero-record result when no device matches, and null when a BusinessException is
     * raised while loading.
     */
    public DeviceFwRadioConfig getDeviceRadio(
            String objectId,
            EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap,
            String tenantId) throws BaseException {
        LOGGER.info("get device radio start.");
        DeviceFwRadioConfig deviceFwRadioConfig;

        String pageIndexStr = null;
        String pageSizeStr = null;
        String sort = null;

        if (!CollectionUtil.isMapEmpty(queryMap)) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            sort = queryMap.getFirst("sort");
        }

        // Page size is validated before any lookup, even when the query map is empty and the value
        // is null.
        GroupRadioValidatorAp.getInstance().validatePageSize(pageSizeStr);
        // Renames the UI sort key to the entity field, so "-deviceName" becomes "-name" and then
        // picks the descending order.
        if ((null != sort) && sort.contains("deviceName")) {
            sort = sort.replace("deviceName", "name");
        }

        deviceFwRadioConfig = null;
        try {
            List<DeviceEntity> deviceList =
                FwRadioUtils.getDevicesBySiteIdAndQueryParams(objectId, "FW",
                        "fwsingleradio", queryMap);
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                LOGGER.info("no device in site.");
                deviceFwRadioConfig = new DeviceFwRadioConfig();
                deviceFwRadioConfig.setTotalRecords(0);
                return deviceFwRadioConfig;
            }

            List<FwDeviceRadioEntity> deviceRadioEntities = new ArrayList<>();
            // Fills deviceRadioEntities from the device list; sorting and paging then work on that
            // filled list in this order, so each page holds a slice of the sorted list.
            FwRadioHandlerUtil.refreshRadioConfig(deviceList, deviceRadioEntities, tenantId);
            sortDeviceConfigListByName(deviceRadioEntities, sort);
            deviceFwRadioConfig = FwRadioHandlerUtil.getPageDevicesConfigResult(
                    pageIndexStr, pageSizeStr, deviceRadioEntities);
        } catch (BusinessException e) {
            LOGGER.error("get device list failed, exception:", e);
        }

        return deviceFwRadioConfig;
    }

    /**
     * For each resolvable device, merges the new site radio settings into that device's stored
     * single-radio config, using the defaults loaded by init, then persists the merged results and
     * returns them by device id. It returns null when none of the ids resolve to a device.
     */
    private Map<String, FwSingleRadioBusiness> updateDevicesConfig(
            FwRadiosBusiness newSiteconfig, List<String> deviceList, String tenantId) throws BaseException {
        LOGGER.info("updateDevicesConfig.");
        Map<String, DeviceEntity> idToDeviceMap = FwRadioUtils.getDevicesByDeivceIds(deviceList);
        if (CollectionUtil.isMapEmpty(idToDeviceMap)) {
            LOGGER.info("update devices config:id to device map empty.");
            return null;
        }

        FwSingleRadioBusiness newRadios = null;
        Map<String, FwSingleRadioBusiness> saveRadios = new HashMap<>();
        String policyIdentify =
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness";
        for (Map.Entry<String, DeviceEntity> entrySet : idToDeviceMap.entrySet()) {
            // Reads the device-level template for the single-radio identifier; its content is cast
            // directly, so it must be a FwSingleRadioBusiness.
            ConfigTemplate configTemplate =
                    getConfig(entrySet.getKey(),
                            EConfigObjectType.DEVICE, policyIdentify, tenantId);
            DataObject object = configTemplate.getConfigContent();
            FwSingleRadioBusiness oldRadios = (FwSingleRadioBusiness) object;
            newRadios = FwRadioHandlerUtil.covertDeviceRadioConfig(oldRadios, newSiteconfig, entrySet.getValue(),
                    defaultSupportDeviceRadioConfigMap);
            // Devices whose merge returns null are left out of both saving and deployment.
            if (null != newRadios) {
                saveRadios.put(entrySet.getKey(), newRadios);
            }
        }

        saveDeviceRadioConfig(tenantId, policyIdentify, saveRadios);

        return saveRadios;
    }

    /**
     * Writes each merged config into that device's template and submits all templates in one
     * update call; an empty or null map returns without calling the service.
     */
    private void saveDeviceRadioConfig(String tenantId, String policyIdentify,
                                       Map<String, FwSingleRadioBusiness> saveRadios) throws BaseException {
        if (CollectionUtil.isMapEmpty(saveRadios)) {
            LOGGER.info("saveDeviceRadioConfig:save radios is empty.");
            return;
        }

        List<ConfigTemplate> newConfigTemplates = new ArrayList<>();
        EConfigObjectType objectType = EConfigObjectType.paserFromString("device");
        for (Map.Entry<String, FwSingleRadioBusiness> entry : saveRadios.entrySet()) {
            DataObject config = entry.getValue();
            // The template is fetched again rather than reused from the merge loop; a missing one
            // is replaced by a fresh ConfigTemplate, so content is still saved.
            ConfigTemplate configTemplate = getConfig(entry.getKey(), objectType, policyIdentify, tenantId);
            if (null == configTemplate) {
                LOGGER.error("configTemplate is null, new ConfigTemplate().");
                configTemplate = new ConfigTemplate();
            }
            configTemplate.setConfigContent(config);
            newConfigTemplates.add(configTemplate);
        }
        getConfigTemplateService().updataConfigTemplates(newConfigTemplates);
    }

    /**
     * 按设备名称倒序排序设备射频配置列表
     */
    private static final class SortByDeviceNameReverse implements Comparator<FwDeviceRadioEntity>, Serializable {
        /**
         * Descending comparator. For example, "b", "a" and "" order as "b", "a", "", because empty
         * names are handled before the reversed comparison.
         */
        private static final long serialVersionUID = 2L;

        @Override
        public int compare(FwDeviceRadioEntity o1, FwDeviceRadioEntity o2) {
            // Empty or null names sort after all non-empty names.
            String deviceNameFirst = o1.getDeviceName();
            String deviceNameSecond = o2.getDeviceName();
            // When either name is empty, Boolean.compare puts the non-empty name first (false
            // sorts before true), and two empty names compare equal.
            if (StringUtil.isStringEmpty(deviceNameFirst) || StringUtil.isStringEmpty(deviceNameSecond)) {
                return Boolean.compare(StringUtil.isStringEmpty(deviceNameFirst),
                    StringUtil.isStringEmpty(deviceNameSecond));
            }

            // Arguments are swapped to reverse the order; String.compareTo is case-sensitive, so
            // "B" sorts before "a" in ascending order.
            return deviceNameSecond.compareTo(deviceNameFirst);
        }
    }

    /**
     * 按设备名称升序排序设备射频配置列表
     */
    private static final class SortByDeviceName implements Comparator<FwDeviceRadioEntity>, Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Ascending comparator. For example, "b", "", "a" become "a", "b", "", with empty or null
         * names placed last by the same Boolean comparison.
         */
        @Override
        public int compare(FwDeviceRadioEntity o1, FwDeviceRadioEntity o2) {
            String deviceNameFirst = o1.getDeviceName();
            String deviceNameSecond = o2.getDeviceName();
            if (StringUtil.isStringEmpty(deviceNameFirst) || StringUtil.isStringEmpty(deviceNameSecond)) {
                return Boolean.compare(StringUtil.isStringEmpty(deviceNameFirst),
                    StringUtil.isStringEmpty(deviceNameSecond));
            }

            return deviceNameFirst.compareTo(deviceNameSecond);
        }
    }

    /**
     * Only the exact value "-name" sorts descending; any other non-empty value, such as "name" or
     * an unrelated field, sorts by name ascending.
     */
    private void sortDeviceConfigListByName(List<FwDeviceRadioEntity> deviceConfigList, String sort) {
        if (StringUtil.isStringEmpty(sort)) {
            LOGGER.info("sort parameter is empty, no need to sort.");
        } else if ("-name".equals(sort)) {
            LOGGER.info("sort device radio config in reverse older.");
            // Collections.sort is stable, so entities with equal names keep their loaded order.
            Collections.sort(deviceConfigList, new SortByDeviceNameReverse());
        } else {
            LOGGER.info("sort device radio config in increase older.");
            Collections.sort(deviceConfigList, new SortByDeviceName());
        }
    }

    /**
     * Called when a site is created; logs the site type details and returns the initial FW radio
     * template built from the site entity.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("FwRadioHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(),
                siteCreateEntity.getType(),
                siteCreateEntity.getTypeList());
        return FwRadioHandlerUtil.getFwRadioConfigTemplate(siteCreateEntity);
    }
}
