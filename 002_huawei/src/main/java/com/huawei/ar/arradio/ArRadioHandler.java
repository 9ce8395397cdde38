/*
 * Manages AR device radio settings inside the configuration framework, registered for AR devices
 * and device groups. The framework calls these methods in turn: it converts the stored YANG
 * business object into the UI model, validates it, and turns the edited model into a Replace
 * change object that is saved as-is. After a save, it pushes the settings asynchronously to the AR
 * devices under the object. On a device reconfig, it raises an alarm unless the device model has a
 * default radio config loaded by init() into a shared static map. It also serves a sorted, paged
 * device radio list and builds the initial templates when a site is created.
 */
package com.huawei.ar.arradio;

import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.ar.arradio.model.ArRadioConfig;
import com.huawei.ar.arradio.model.DeviceArRadioConfig;
import com.huawei.ar.arradio.util.ArRadioConfigData;
import com.huawei.ar.arradio.util.ArRadioConfigUtil;
import com.huawei.ar.arradio.util.ArRadioDeviceEntity;
import com.huawei.ar.arradio.validator.ArRadioValidator;
import com.huawei.ar.singlearradio.ArRadioDefaultRadioConfig;
import com.huawei.ar.singlearradio.model.ArDeviceRadioEntity;
import com.huawei.ar.singlearradio.model.ArSingleRadioConfig;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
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
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.initconfigtemplates.InitArRadio;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AR 单板无线 handler
 *
 */
@BusinessConfig(
    name = "arradio",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussiness",
    neTypes = BusinessConfig.NeTypeEnum.AR,
    objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP}
)
public class ArRadioHandler extends AbstractConfigHandler<ArRadioConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArRadioHandler.class);

    // Keyed by the device model as a string. It is static, so it is shared by every handler
    // instance and replaced by each call to init(); reconfig reads it to decide whether to raise
    // an alarm.
    private static Map<String, ArSingleRadioConfig> defaultSupportDeviceRadioConfigMap;

    /**
     * handler初始化
     *
     */
    public void init() {
        // Until this runs, the map is unset and reconfig cannot recognise any model.
        setDefaultSupportDeviceRadioConfigMap();
    }

    /**
     * 转成页面使用的数据结构
     *
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        ArRadiosBussiness oldConfig = null;
        // A null config, or one of any other type, leaves oldConfig null, so the view is built
        // from null.
        if (config instanceof ArRadiosBussiness) {
            oldConfig = (ArRadiosBussiness) config;
        }
        return new ArRadioConfig(oldConfig);
    }

    /**
     * 给服务自己用的，原样返回
     *
     */
    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    /**
     * 校验rest层下参数是否合法
     *
     */
    @Override
    public void validator(ArRadioConfig body, DataObject oldConfig) throws BaseException {
        // Only the new body is checked; oldConfig plays no part in validation.
        ArRadioValidator.getInstance().validateArRadio(body);
    }

    /**
     * 把修改后的配置转成变更yang对象
     *
     */
    @Override
    public DataObject convertToChangeConfig(ArRadioConfig body, DataObject oldConfig) throws BaseException {
        // The builder starts from the old config, so fields the body leaves alone come from the
        // stored object.
        ArRadiosBussinessBuilder radiosBuilder = body.convertToRadioBuilder(oldConfig);
        // Marks the change object with the Replace operation before it is built.
        radiosBuilder.setOperation(OperationBase.Replace);
        ArRadiosBussiness buildArRadiosBussiness = radiosBuilder.build();
        LOGGER.info("radiosBuilder: {}", buildArRadiosBussiness);
        return buildArRadiosBussiness;
    }

    /**
     * 和该服务保存到本地的数据模型一致，直接返回变更配置
     *
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // The saved form is the same as the change form, so no conversion is needed.
        return changeConfig;
    }

    // 删除类实现的接口
    /**
     * 删除后的全量模型，此处不处理
     *
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        // Returns null, so a delete yields no total model from this handler.
        return null;
    }

    // 删除类实现的接口
    /**
     * 删除后的变更模型，此处不处理
     *
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        // Returns null, so a delete yields no change model from this handler.
        return null;
    }

    /**
     * get config item list
     *
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null rather than an empty list.
        return null;
    }

    /**
     * 保存后，异步把配置下发到对象下的设备
     *
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, ArRadioConfig config,
        DataObject newConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("after save start.");
        // 用于查找deviceId List
        List<String> deviceIdList = ArRadioDeviceEntity.getDeviceIdList(objectId);
        // A null list and an empty list both end the method, so no task is queued.
        if (deviceIdList == null) {
            return;
        }
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return;
        }

        // The pool is looked up by name on every save. If it is missing, the configuration stays
        // saved but nothing is pushed to the devices; only an error is logged.
        ExecutorService executor =
            ManagedExecutors.getInstance().getThreadPool("ac_campus", "radioAfterSave");
        if (null == executor) {
            LOGGER.error("[ar-groupRadio]failed to get radioAfterSave ExecutorService.");
            return;
        }
        // The tenant id is read here on the calling thread, so the task carries the value as it
        // was when the save happened.
        AfterSaveTask afterSaveTask = new AfterSaveTask(config, newConfig, deviceIdList, getConfigObject().getTenantId());
        executor.execute(afterSaveTask);
    }

    // Holds the references passed in at save time and hands them to groupDeviceRadioConfig when
    // the pool runs it.
    private static class AfterSaveTask implements Runnable {
        private final ArRadioConfig config;

        private final DataObject savedConfig;

        private final List<String> deviceIds;

        private final String tenantId;

        @Override
        public void run() {
            ArRadioConfigData.groupDeviceRadioConfig(config, savedConfig, deviceIds, tenantId);
        }

        AfterSaveTask(ArRadioConfig config, DataObject savedConfig, List<String> deviceIds,
            String tenantId) {
            this.config = config;
            this.savedConfig = savedConfig;
            this.deviceIds = deviceIds;
            this.tenantId = tenantId;
        }
    }

    /**
     * 下发配置
     *
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
        String adapterParams) throws BaseException {
        // Only logs. The actual push happens through the task started in doAfterSave.
        LOGGER.info("override config");
    }

    /**
     * update ConfigState message
     *
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        // Only logs; no config state is updated by this handler.
        LOGGER.info("override updateConfigState");
    }

    public static Map<String, ArSingleRadioConfig> getDefaultSupportDeviceRadioConfigMap() {
        return defaultSupportDeviceRadioConfigMap;
    }

    private void setDefaultSupportDeviceRadioConfigMap() {
        setDefaultSupportDeviceRadio();
    }

    // A static setter is used because the field it writes is static; the instance method above
    // only forwards to it.
    private static void setDefaultSupportDeviceRadio() {
        defaultSupportDeviceRadioConfigMap = ArRadioDefaultRadioConfig.fetchDefaultRadioConfig();
    }

    public Class<?> getUiConfigClass() {
        return ArRadioConfig.class;
    }

    /**
     *  重下时，特殊处理，不下发接口
     *
     */
    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        // Returns null, so a batch reconfig sends nothing for this business.
        return null;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        // Checks whether a single device's model has a default radio config and, if not, records
        // an alarm for it.
        List<DeviceEntity> allDevices;
        try {
            // The tenant comes from the group template. Tenants whose feature is evpn skip
            // reconfig entirely.
            FeatureDto featureDto = TenantConfigService.getInstance().getFeature(grpConfig.getTenantId());
            // evpn下不处理
            if ("evpn".equals(featureDto.getFeature())) {
                return;
            }
            // Only the given device is queried, and only the first result is used below.
            allDevices = getDevicesInConfigObject(Collections.singleton(deviceId));
        } catch (BaseException e) {
            LOGGER.error("getDevicesInConfigObject failed.", e);
            return;
        }

        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            LOGGER.error("device {} empty.", deviceId);
            return;
        }

        DeviceEntity device = allDevices.get(0);

        // 设备型号有默认射频配置时不告警
        boolean alarmFlag = true;
        // String.valueOf turns a null model into the key "null". A model counts as supported only
        // if it is in the map and its 2.4G enabled value is non-null; a listed model whose
        // radio2dot4Enabled is null still triggers the alarm.
        if (!CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap) && defaultSupportDeviceRadioConfigMap
            .containsKey(String.valueOf(device.getModel()))) {
            ArSingleRadioConfig defaultSupportDeviceTypeConfigs =
                defaultSupportDeviceRadioConfigMap.get(String.valueOf(device.getModel()));
            if (null != defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
                alarmFlag = false;
            }
        }

        if (alarmFlag) {
            // The same generated id is logged and passed to updateAlarmConfig.
            String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
            LOGGER.info("device not support radio config.device type:{}, deviceid={},messageid={}",
                CommonEncodeForLog.commonEncodeForLog(device.getModel()),
                CommonEncodeForLog.commonEncodeForLog(device.getId()),
                CommonEncodeForLog.commonEncodeForLog(messageId));

            ArRadioConfigData.updateAlarmConfig(device, messageId);
        }
    }

    // True only for a string that parses to a strictly positive int. For example, "0", "-1", "abc"
    // and "3000000000" (too large for an int) all give false.
    private boolean isCanParseInt(String str) {
        if (null == str) {
            return false;
        }
        try {
            int number = Integer.parseInt(str);
            if (number > 0) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取对象下的AR设备ID列表
     *
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        // The bean is fetched from Spring on every call.
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        List<String> deviceIdList = new ArrayList<>();
        FeatureDto featureDto = TenantConfigService.getInstance().getFeature(tenantId);
        // evpn下不支持ar 的一些配置下发
        if (!"evpn".equals(featureDto.getFeature())) {
            List<String> arIds = businessConfigService.getDeviceIdList(objectId, objectType,
                tenantId, "AR");
            if (!CollectionUtil.isCollectionEmpty(arIds)) {
                deviceIdList.addAll(arIds);
            }
        }
        return deviceIdList;
    }

    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        // Sites created as clones are skipped, with the match ignoring case. Only type 2 gets
        // templates; every other type returns null.
        LOGGER.info("ArRadioHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // 克隆站点不在此处创建模板
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }

        if (siteCreateEntity.getType() == 2) {
            return InitArRadio.buildArRadioConfigTemplates(siteCreateEntity.getSiteId(), siteCreateEntity.getTenantId());
        }

        return null;
    }

    public DeviceArRadioConfig getDeviceRadio(String objectId, EConfigObjectType objectType,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // Reads optional paging, keyword and sort values from the query. It then gathers the
        // devices, fetches and enriches their radio entities, sorts them by name and cuts one
        // page.
        LOGGER.info("get device radio start.");
        String pageIndexStr = null;
        String pageSizeStr = null;
        String searchKeyword = null;
        String sort = null;
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            searchKeyword = queryMap.getFirst("keyword");
            sort = queryMap.getFirst("sort");
        }

        GroupRadioValidatorAp.getInstance().validatePageSize(pageSizeStr);
        // Maps the UI field to the entity field, so "deviceName" becomes "name" and "-deviceName"
        // becomes "-name".
        if (null != sort && sort.contains("deviceName")) {
            sort = sort.replace("deviceName", "name");
        }

        List<DeviceEntity> deviceList = new ArrayList<>();
        // When this returns true, the method returns null instead of a page. Otherwise it has
        // filled deviceList with the devices to list.
        if (ArRadioDeviceEntity.isDeviceExist(objectId, searchKeyword, deviceList)) {
            return null;
        }

        List<ArDeviceRadioEntity> deviceRadioEntities = new ArrayList<>();
        ArRadioConfigUtil.fetchRadioConfig(deviceList, deviceRadioEntities);
        // The support state is filled in using the config object's tenant id, not the tenantId
        // parameter.
        ArRadioConfigData.updateRadioSupport(objectId, objectType, deviceRadioEntities, getConfigObject().getTenantId());

        // 只会单字段排序 name
        sortDeviceRadioConfig(deviceRadioEntities, sort);
        DeviceArRadioConfig deviceArRadioConfig = new DeviceArRadioConfig();
        returnPageRadio(pageIndexStr, pageSizeStr, deviceArRadioConfig, deviceRadioEntities);
        return deviceArRadioConfig;
    }

    private void returnPageRadio(String pageIndexStr, String pageSizeStr, DeviceArRadioConfig deviceArRadioConfig,
        List<ArDeviceRadioEntity> deviceRadioEntities) {
        // pageIndex is 1-based. With 25 entities, pageIndex 3 and pageSize 10, fromIndex is 20 and
        // toIndex is min(30, 25) = 25, so 5 items are returned; pageIndex 4 gives fromIndex 30 ≥
        // 25 and an empty page. The data list is a subList view of deviceRadioEntities.
        if (isCanParseInt(pageIndexStr) && isCanParseInt(pageSizeStr)) {
            int pageIndex = Integer.parseInt(pageIndexStr);
            int pageSize = Integer.parseInt(pageSizeStr);
            deviceArRadioConfig.setPageIndex(pageIndex);
            deviceArRadioConfig.setPageSize(pageSize);
            deviceArRadioConfig.setTotalRecords(deviceRadioEntities.size());
            int fromIndex = pageIndex * pageSize - pageSize;
            // The total record count is already set, so the caller still sees the full size
            // alongside the empty page.
            if (fromIndex >= deviceRadioEntities.size()) {
                LOGGER.error("returnPageRadio: pageSize error.");
                deviceArRadioConfig.setDataList(new ArrayList<>());
                return;
            }

            int toIndex = pageIndex * pageSize > deviceRadioEntities.size() ?
                deviceRadioEntities.size() : pageIndex * pageSize;
            deviceArRadioConfig.setDataList(deviceRadioEntities.subList(fromIndex, toIndex));
        } else {
            // If either value is missing or not a positive int, both fall back to the first page
            // of 20. With 7 entities, all 7 are returned and the total is 7.
            deviceArRadioConfig.setPageIndex(1);
            deviceArRadioConfig.setPageSize(20);
            int totalSize = Math.min(20, deviceRadioEntities.size());
            deviceArRadioConfig.setTotalRecords(deviceRadioEntities.size());
            deviceArRadioConfig.setDataList(deviceRadioEntities.subList(0, totalSize));
        }
    }

    private static void sortDeviceRadioConfig(List<ArDeviceRadioEntity> deviceRadioConfig, String sort) {
        // An empty sort keeps the order produced by fetchRadioConfig. "-name" sorts descending,
        // and any other non-empty value sorts ascending by name.
        if (StringUtil.isStringEmpty(sort)) {
            return;
        }

        if ("-name".equals(sort)) {
            Collections.sort(deviceRadioConfig, new SortByDeviceNameReverse());
        } else {
            Collections.sort(deviceRadioConfig, new SortByDeviceName());
        }
    }

    private static final class SortByDeviceNameReverse implements Comparator<ArDeviceRadioEntity>, Serializable {
        private static final long serialVersionUID = 660179039076783981L;

        @Override
        public int compare(ArDeviceRadioEntity o1, ArDeviceRadioEntity o2) {
            String deviceNameFirst = o1.getDeviceName();
            String deviceNameSecond = o2.getDeviceName();
            // Names that are empty per StringUtil sort after all non-empty names.
            if (StringUtil.isStringEmpty(deviceNameFirst) || StringUtil.isStringEmpty(deviceNameSecond)) {
                // Boolean.compare(false, true) is -1, so a non-empty name comes first. Two empty
                // names compare as 0 and keep their relative order, because Collections.sort is
                // stable.
                return Boolean.compare(StringUtil.isStringEmpty(deviceNameFirst),
                    StringUtil.isStringEmpty(deviceNameSecond));
            }

            // The operands are swapped to give descending, case-sensitive order; for example, "b"
            // comes before "B".
            return deviceNameSecond.compareTo(deviceNameFirst);
        }
    }

    private static final class SortByDeviceName implements Comparator<ArDeviceRadioEntity>, Serializable {
        private static final long serialVersionUID = -8276408535419625457L;

        @Override
        public int compare(ArDeviceRadioEntity o1, ArDeviceRadioEntity o2) {
            String deviceNameFirst = o1.getDeviceName();
            String deviceNameSecond = o2.getDeviceName();
            // Names that are empty per StringUtil sort after all non-empty names.
            if (StringUtil.isStringEmpty(deviceNameFirst) || StringUtil.isStringEmpty(deviceNameSecond)) {
                // The same rule as in the reverse comparator, so empty names stay last whichever
                // direction is chosen.
                return Boolean.compare(StringUtil.isStringEmpty(deviceNameFirst),
                    StringUtil.isStringEmpty(deviceNameSecond));
            }

            // String.compareTo compares UTF-16 code units, so uppercase letters come before
            // lowercase ones: "Zeta" sorts before "alpha".
            return deviceNameFirst.compareTo(deviceNameSecond);
        }
    }
}
