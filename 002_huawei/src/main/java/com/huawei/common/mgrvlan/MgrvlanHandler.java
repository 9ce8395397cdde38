/*
 * Manages management VLAN configuration for devices and device groups. It turns a northbound
 * MgrvlanConfig into a MgrvlanBusiness change object, merges that into per-device config
 * templates, saves them, records config state, and then deploys each device's change through the
 * inherited config call. configMgrvlan and deleteMgrvlan run this whole flow themselves: lock
 * templates, check permissions, validate, convert, save, generate message ids, update state, then
 * deploy one device at a time. The framework overrides convertToChangeConfig, getDeviceIdList and
 * clean share a per-thread device id list, which is set, read and removed in that order. Device
 * type strings such as "LSW", "AP" and "FW" choose extra work, such as static-route and fixed-IP
 * handling.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.log.ConfigFrameworkLogService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.cfg.config.template.dao.dto.MgrvlanQueryDto;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.common.mgrvlan.model.MgrvlanConfig;
import com.huawei.common.mgrvlan.model.MgrvlanDelConfig;
import com.huawei.common.mgrvlan.model.MgrvlanDeviceInfo;
import com.huawei.common.mgrvlan.model.MgrvlanGetConfig;
import com.huawei.common.mgrvlan.model.QueryMgrvlanConfig;
import com.huawei.common.mgrvlan.validator.MgrvlanIpValidator;
import com.huawei.common.mgrvlan.validator.MgrvlanValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理VLAN
 */
@BusinessConfig(name = "mgrvlan",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.COMMON},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class MgrvlanHandler
        extends AbstractConfigHandler<MgrvlanConfig>
        implements IConfigReviseHandler, IDeviceAddToSiteConfigGenerator, IDeviceEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanHandler.class);

    private static final int RECOVER_VALUE = 1;

    // 创建或删除增量配置中批量下发的设备列表
    private final ThreadLocal<List<String>> configDevIds = new ThreadLocal<>();

    // Returns null when the body is null or lists no devices, and in that case configDevIds is
    // left as it was on this thread. Otherwise it runs MgrvlanUtil.mirroGroupHandle, stores every
    // listed device id for the current thread, and delegates to the private overload with the
    // first device's type. Because the list is thread-local, getDeviceIdList must be called on the
    // same thread after this method to see these ids.
    @Override
    public DataObject convertToChangeConfig(MgrvlanConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[MgrvlanHandler] convertToChangeConfig do.");
        if (body == null || CollectionUtil.isCollectionEmpty(body.getDeviceInfoList())) {
            return null;
        }
        // Runs before the device ids are read, so any change it makes to the body is seen by both
        // the stored id list and the conversion.
        MgrvlanUtil.mirroGroupHandle(body);
        List<String> devIds = new ArrayList<>();
        for (MgrvlanDeviceInfo devInfo : body.getDeviceInfoList()) {
            devIds.add(devInfo.getDeviceId());
        }

        // 收集到的deviceIds供getDeviceIdList使用
        this.configDevIds.set(devIds);

        // 管理vlan编辑或者创建的时候，传进来的设备大多数相同，故用第一个的类型代替即可
        String devType = body.getDeviceInfoList().get(0).getDeviceType();
        return convertToChangeConfig(body, oldConfig, devType);
    }

    // Only a MgrvlanBusiness old config is passed on to MgrvlanUtil.doMgrvlanConvert; any other
    // value, including null, is passed as null. The builder is then given the controller IP and
    // port from MgrvlanUtil, so every change object built here carries them whatever the body
    // holds. innerConfigMgrVlan calls this once per device with that device's own type.
    private DataObject convertToChangeConfig(MgrvlanConfig body, DataObject oldConfig, String devType) {
        LOGGER.info("[MgrvlanHandler] convertToChangeConfig do.");
        MgrvlanBusiness oldMgrvlanBusiness = null;
        if (oldConfig instanceof MgrvlanBusiness) {
            oldMgrvlanBusiness = (MgrvlanBusiness) oldConfig;
        }
        MgrvlanBusinessBuilder mgrvlanBusinessBuilder = MgrvlanUtil.doMgrvlanConvert(body, oldMgrvlanBusiness, devType);
        mgrvlanBusinessBuilder.setControllerIp(MgrvlanUtil.getBusinessIP());
        mgrvlanBusinessBuilder.setControllerPort(MgrvlanUtil.getAcPort());
        return mgrvlanBusinessBuilder.build();
    }

    // Uses only deviceIdToMessageId; the policy key and the state items are fixed by the overload
    // below.
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
                                  Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.debug("updateConfigState start");
        updateConfigState(deviceIdToMessageId);
    }

    // Builds a state map with one entry, keyed by the MgrvlanBusiness policy identifier. Its value
    // is the one-item list from getConfigItemList, wrapped by MgrvlanCommonUtil.immutableSet. The
    // map goes to the business service together with the device-to-message-id map. An empty map
    // only logs a warning. configMgrvlan and deleteMgrvlan call this after saving and before
    // deploying, so state is recorded before super.config runs.
    private void updateConfigState(Map<String, String> deviceIdToMessageId) throws BaseException {
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}",
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
            return;
        }

        // 添加所有配置项
        List<ConfigFeatureItemStateModel> configItems = getConfigItemList(null);

        // 拼装
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        configStateMap.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                MgrvlanCommonUtil.immutableSet(configItems));

        // 调用配置框架接口更新
        MgrvlanUtil.getBusinessService()
                .updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                        deviceIdToMessageId, configStateMap);
    }

    // changeConfig is not read. Every call returns a new list holding exactly one state model
    // named "mgrvlan" with operation 2, so each device in an update gets the same single feature
    // item.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        stateModel.setOperation(2);
        stateModel.setName("mgrvlan");
        configState.add(stateModel);
        LOGGER.info("[MgrvlanHandler]getConfigItemList configState is:{}", configState);
        return configState;
    }

    // Skips when the config is null or lists no devices. Otherwise singleDoAfterSave handles
    // objectId using the first device's type for the whole config.
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, MgrvlanConfig config,
                            DataObject newConfig, DataObject oldConfig) throws BaseException {
        if (config == null || CollectionUtil.isCollectionEmpty(config.getDeviceInfoList())) {
            LOGGER.warn("config is null or getDeviceInfoList is empty");
            return;
        }

        // 管理VLAN的配置中涉及的设备必然是同一类型，故用第一个设备的类型代替即可
        String devType = config.getDeviceInfoList().get(0).getDeviceType();
        singleDoAfterSave(objectId, config, devType, newConfig, oldConfig);
    }

    // batchDoAfterSave always runs first. The interface default VLAN is set only when a management
    // VLAN id is present and at least one of isAutoAddUpPort or pvidEnableUpPort is TRUE; a null
    // flag counts as unset because Boolean.TRUE.equals is used. Each VLAN argument is the id when
    // its flag is TRUE and null otherwise. For example, mgrVlanId "100", auto-add TRUE and PVID
    // null give ("100", null).
    private void singleDoAfterSave(String objectId, MgrvlanConfig config, String type, DataObject newConfig,
                                   DataObject oldConfig) throws BaseException {
        LOGGER.debug("singleDoAfterSave start");
        // 管理vlan特殊处理
        batchDoAfterSave(objectId, config, type, newConfig, oldConfig);
        if (StringUtil.isStringEmpty(config.getMgrVlanId())
                || (!Boolean.TRUE.equals(config.getIsAutoAddUpPort())
                && !Boolean.TRUE.equals(config.getPvidEnableUpPort()))) {

            // 如果管理vlan为空或者没有勾选相关选项，不下发端口默认vlan
            LOGGER.info("no need.");
            return;
        }
        String vlan = String.valueOf(config.getMgrVlanId());
        MgrvlanSetInterfaceUtil.getInstance().setInterfaceDefaultVlan(objectId, getConfigObject().getTenantId(),
                Boolean.TRUE.equals(config.getIsAutoAddUpPort()) ? vlan : null,
                Boolean.TRUE.equals(config.getPvidEnableUpPort()) ? vlan : null);
    }

    // Casts both DataObjects straight to MgrvlanBusiness, so callers must pass that type or null;
    // any other type throws ClassCastException. Static routes change only for the exact string
    // "LSW", while MgrvlanFixUtil.handleMgrFix runs for every type with the new and old business.
    // innerConfigMgrVlan calls this per device before any template is saved.
    private void batchDoAfterSave(String objectId, MgrvlanConfig config, String type, DataObject newConfig,
                                  DataObject oldConfig) throws BaseException {
        LOGGER.debug("batchDoAfterSave start");
        MgrvlanBusiness business = (MgrvlanBusiness) newConfig; // 入库前转换的dataobject
        MgrvlanBusiness oldBusiness = (MgrvlanBusiness) oldConfig; // 入库前的旧的dataobject
        if ("LSW".equals(type)) {
            MgrvlanUtil.changeStaticRouteConfig(config, objectId, getConfigObject().getTenantId(), business,
                    oldBusiness);
        }
        MgrvlanFixUtil.handleMgrFix(objectId, business, oldBusiness);
    }

    // Precondition: the body and its device list are non-null. A body with more than one device
    // returns without any check. For a single device, duplicate IPs are checked against the
    // current site id, falling back to the config object's id when there is no current site.
    // validate4OpenConfig then runs for every source other than "open config" (compared
    // case-insensitively), and that includes a null source.
    @Override
    public void validator(MgrvlanConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[MgrvlanHandler]validator do.");

        if (body.getDeviceInfoList().size() > 1) {
            LOGGER.info("batch update");
            return;
        }

        MgrvlanIpValidator.getInstance().validateDuplicatIp(body,
                Optional.ofNullable(getConfigObject().getCurrentSiteId()).orElse(getConfigObject().getObjectId()));

        // 复用open config接口规则校验不同
        if (!"open config".equalsIgnoreCase(body.getSource())) {
            MgrvlanValidator.getInstance().validate4OpenConfig(body);
        }
    }

    // When the old config is not a MgrvlanBusiness (null included), config result records for the
    // object are deleted under the hyphenated policy key. In every case the result is
    // filterOldConfig(oldConfig).
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        LOGGER.info("[MgrvlanHandler]convertToFailedConfig do.");
        if (!(oldConfig instanceof MgrvlanBusiness)) {
            MgrvlanConfigResultUtil.deleteUselessConfigResult(getConfigObject().getObjectId(),
                    "org-opendaylight-yang-gen-v1-com-huawei-campus-acm-deviceconfig-mgrvlan-rev180314-MgrvlanBusiness");
        }
        return filterOldConfig(oldConfig);
    }

    public Class<?> getUiConfigClass() {
        return MgrvlanConfig.class;
    }

    // Returns null for anything that is not a MgrvlanBusiness and for a business whose operation
    // is Remove. Any other old config is returned as is, so a config marked Remove is treated the
    // same as having no old config.
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (!(oldConfig instanceof MgrvlanBusiness)) {
            LOGGER.info("no Mgrvlan data need to filter.");
            return null;
        }
        MgrvlanBusiness oldMgrvlanBusiness = (MgrvlanBusiness) oldConfig;
        if (OperationBase.Remove.equals(oldMgrvlanBusiness.getOperation())) {
            return null;
        }
        return oldConfig;
    }

    // Maps a northbound function name to the class its JSON body is parsed into. The three names
    // match the public handlers configMgrvlan, deleteMgrvlan and getMgrvlan, each of which checks
    // the parsed object's type. An unknown name yields null, and a null name throws
    // NullPointerException from the String switch.
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        LOGGER.debug("getSpecialNorthboundObject start");
        Object object;
        switch (functionName) {
            case "configMgrvlan":
                object = ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(MgrvlanConfig.class, body);
                break;
            case "deleteMgrvlan":
                object = ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(MgrvlanDelConfig.class, body);
                break;
            case "getMgrvlan":
                object = ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(MgrvlanGetConfig.class, body);
                break;
            default:
                object = null;
        }
        return object;
    }

    // The arguments are not read. Returns the list stored on this thread by convertToChangeConfig,
    // or null if none was stored or clean has removed it.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        LOGGER.debug("getDeviceIdList,ids = {}", configDevIds.get());
        return configDevIds.get();
    }

    // Reads only this device's stored template. With no template the method does nothing;
    // otherwise reConfig runs with it, and a BaseException is logged rather than thrown.
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        List<String> devList = new ArrayList<>();
        devList.add(deviceId);
        Map<String, ConfigTemplate> devId2Templates = getDevId2TemplateMap(devList);
        if (devId2Templates.get(deviceId) == null) {
            return;
        }
        try {
            reConfig(deviceId, devId2Templates.get(deviceId));
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    // 模板校验收敛方法
    public Object getMgrvlan(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                             Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // Returns null unless the parsed object is a MgrvlanGetConfig. After validating the device
        // info, it copies the paging and filter fields (index, size, key, site id, status, type)
        // into a MgrvlanQueryDto. It returns the list MgrvlanUIUtil builds from the request and
        // that query.
        if (!(northboundObject instanceof MgrvlanGetConfig)) {
            LOGGER.warn("northboundObject instanceof MgrvlanGetConfig false");
            return null;
        }
        MgrvlanGetConfig northBody = (MgrvlanGetConfig) northboundObject;
        MgrvlanValidator.getInstance().validatorMgrvlanDeviceInfo(northBody);
        MgrvlanQueryDto input = new MgrvlanQueryDto();
        input.setIndex(northBody.getIndex());
        input.setKey(northBody.getKey());
        input.setSiteId(northBody.getSiteId());
        input.setSize(northBody.getSize());
        input.setStatus(northBody.getStatus());
        input.setType(northBody.getType());
        return MgrvlanUIUtil.getQueryMgrvlanConfigList(northBody, input);
    }

    // 模板校验收敛方法
    public Object configMgrvlan(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                                Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // The exception is kept in a local so the finally block writes exactly one operation log
        // per call. A success, or a non-MgrvlanConfig input that returns null, is logged with
        // null. A BaseException is logged with the exception and then rethrown. Other runtime
        // exceptions also reach finally but are logged with null.
        BaseException baseException = null;
        try {
            LOGGER.debug("configMgrvlan start");
            if (!(northboundObject instanceof MgrvlanConfig)) {
                return null;
            }

            MgrvlanConfig northBody = (MgrvlanConfig) northboundObject;
            return innerConfigMgrVlan(northboundObject, northBody);
        } catch (BaseException ex) {
            baseException = ex;
            throw baseException;
        } finally {
            ConfigFrameworkLogService.getInstance()
                    .writeOperationLog(OperationLogUtil.log(northboundObject, getConfigObject().getObjectId(),
                            baseException));
        }
    }

    // Order matters. Each template is locked and permissions are checked before any template is
    // read. Existing templates are fetched in one query, and common validation runs once. Then
    // each device is validated, converted with its own type, merged via convertToSaveDbConfig, and
    // passed through batchDoAfterSave. Only after that are all templates saved, message ids
    // generated, state updated, and devices deployed one at a time. A validation failure on any
    // device throws before saveConfig, so no template is saved, but batchDoAfterSave has already
    // run for earlier devices.
    private Object innerConfigMgrVlan(Object northboundObject, MgrvlanConfig northBody) throws BaseException {
        LOGGER.debug("innerConfigMgrVlan start");

        MgrvlanUtil.mirroGroupHandle(northBody);

        List<String> devIds = new ArrayList<>();
        for (MgrvlanDeviceInfo devInfo : northBody.getDeviceInfoList()) {
            // Every device's template is locked before any template is read or validated.
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(devInfo.getDeviceId(),
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
            devIds.add(devInfo.getDeviceId());
        }

        MgrvlanUtil.validateDevicePermission(devIds, getConfigObject().getObjectId());

        Map<String, DataObject> changeConfigMap = new HashMap<>();

        Map<String, ConfigTemplate> devId2Templates = getDevId2TemplateMap(devIds);
        List<ConfigTemplate> saveTemplates = new ArrayList<>();
        MgrvlanValidator.getInstance().validatorCommon(northBody, getConfigObject());
        for (MgrvlanDeviceInfo devInfo : northBody.getDeviceInfoList()) {
            String devId = devInfo.getDeviceId();
            String type = devInfo.getDeviceType();

            // 拿到每个配置模板实体然后更新
            ConfigTemplate configTemplate = devId2Templates.get(devId);
            // A device with no stored template gets a fresh AUTO_CREATE template, so its old
            // content is whatever a new ConfigTemplate holds.
            if (configTemplate == null) {
                configTemplate = initConfigTemplate(devId);
            }

            // 2.增量配置下发
            DataObject oldConfig = configTemplate.getConfigContent();
            // Receives the whole body, so a multi-device body returns at once; full checks apply
            // only when exactly one device is listed.
            validator(northBody, oldConfig);
            DataObject changeConfig = convertToChangeConfig(northBody, oldConfig, type);
            changeConfigMap.put(devId, changeConfig);

            // 3.全量配置merge
            DataObject totalConfig = convertToSaveDbConfig(changeConfig, oldConfig);
            configTemplate.setConfigContent(totalConfig);
            saveTemplates.add(configTemplate);

            // 特殊处理
            batchDoAfterSave(devId, northBody, type, changeConfig, oldConfig);
        }

        // 4.保存模板，并设置配置状态
        saveConfig(northBody, devIds, saveTemplates);
        // Message ids are generated for all devices together. updateConfigState must record state
        // before super.config deploys.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(devIds);
        updateConfigState(messageIdMap);

        // 5.最后统一加载设备和下发
        for (MgrvlanDeviceInfo devInfo : northBody.getDeviceInfoList()) {
            // Each device is deployed with a one-entry map, so super.config receives only that
            // device's message id and its own change object from changeConfigMap.
            Map<String, String> devMessageIdMap = new HashMap<>();
            devMessageIdMap.put(devInfo.getDeviceId(), messageIdMap.get(devInfo.getDeviceId()));
            super.config(devMessageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                    changeConfigMap.get(devInfo.getDeviceId()), null);
        }

        return convertToView(northboundObject);
    }

    // Locks management VLAN work for the site (current site id, otherwise object id), then checks
    // IP conflicts, then batch-sets interface default VLANs, and only then saves the templates. A
    // conflict throws before any template is written.
    private void saveConfig(MgrvlanConfig northBody, List<String> devIds,
                            List<ConfigTemplate> saveTemplates) throws BaseException {
        // 做一次冲突的校验
        String siteId = Optional.ofNullable(getConfigObject().getCurrentSiteId())
                .orElse(getConfigObject().getObjectId());
        MgrvlanUtil.lockMgrVlan(siteId);
        MgrvlanIpValidator.getInstance().validateConflictIp(northBody, siteId);
        MgrvlanSetInterfaceUtil.getInstance()
                .batchSetInterfaceDefaultVlan(devIds, getConfigObject().getTenantId(), northBody);
        getConfigTemplateService().saveConfigTemplates(saveTemplates);
    }

    // 不存在的就返回空map
    private Map<String, ConfigTemplate> getDevId2TemplateMap(List<String> devIds) {

        // Keys each template by its objectId. Devices without a template are simply absent, and if
        // two templates share an objectId the later one wins.
        LOGGER.debug("getDevId2TemplateMap start");

        List<ConfigTemplate> oldTemplates =
                getConfigTemplateService().getTemplates(devIds,
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");

        // 不存在的给空map
        Map<String, ConfigTemplate> devId2Templates = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(oldTemplates)) {
            for (ConfigTemplate template : oldTemplates) {
                devId2Templates.put(template.getObjectId(), template);
            }
        }
        return devId2Templates;
    }

    // The template is built in memory only, as a DEVICE-type AUTO_CREATE template with the current
    // tenant; saveConfig persists it along with the others.
    private ConfigTemplate initConfigTemplate(String devId) {
        LOGGER.debug("initConfigTemplate start");
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(devId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
        configTemplate.setTenantId(getConfigObject().getTenantId());
        return configTemplate;
    }

    // 模板校验收敛方法
    public Object deleteMgrvlan(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
                                Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // A wrong input type or an empty device id list returns null with no side effects. The
        // tenant comes from specialNorthboundData, while the permission check uses the config
        // object's id. Device types are fetched in one call, and a device missing from the
        // response gets a null type. With a null type, only the static-route, fix and default-VLAN
        // steps of deleteToChangeConfig run. Devices with no old content are skipped: they are
        // neither saved nor deployed.
        if (!(northboundObject instanceof MgrvlanDelConfig)) {
            LOGGER.error("northboundObject instanceof MgrvlanDelConfig false");
            return null;
        }
        MgrvlanDelConfig northBody = (MgrvlanDelConfig) northboundObject;
        if (CollectionUtil.isCollectionEmpty(northBody.getDevIds())) {
            return null;
        }
        String tenantId = specialNorthboundData.getTenantId();
        MgrvlanValidator.getInstance().deleteConfigIdsValidate(northBody.getDevIds());
        List<String> devIds = new ArrayList<>();
        for (String devId : northBody.getDevIds()) {
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(devId,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
            devIds.add(devId);
        }

        MgrvlanUtil.validateDevicePermission(devIds, getConfigObject().getObjectId());

        // 获取设备类型
        List<DeviceEntity> entities =
                IDeviceApi.getInstance().getDeviceByIds(northBody.getDevIds()).getData();
        // Each device id is mapped to its type as reported by the device API. Ids that the
        // response does not contain stay unmapped and read back as null.
        Map<String, String> dev2Type = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            for (DeviceEntity entity : entities) {
                dev2Type.put(entity.getId(), entity.getType());
            }
        }

        Map<String, DataObject> changeConfigMap = new HashMap<>();

        for (String devId : northBody.getDevIds()) {

            ConfigTemplate configTemplate = getConfigTemplate(devId, EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                    tenantId);
            // 没有旧配置的设备跳过
            DataObject oldConfig = configTemplate.getConfigContent();
            if (null == oldConfig) {
                continue;
            }
            // 下发页变更
            DataObject changeConfig = deleteToChangeConfig(dev2Type.get(devId), devId, oldConfig);
            changeConfigMap.put(devId, changeConfig);
            // 保存页变更
            DataObject totalConfig = deleteToTotalConfig(dev2Type.get(devId), oldConfig, changeConfig);

            // Saved inside the loop, unlike the config path. If a later device fails, the
            // templates of earlier devices are already saved.
            saveConfig(configTemplate, totalConfig, tenantId);
        }

        // 批量设置参数
        List<String> needDeployDevIds = new ArrayList<>(changeConfigMap.keySet());
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(needDeployDevIds);
        updateConfigState(messageIdMap);

        // 只下发有旧配置的设备
        for (String devId : needDeployDevIds) {
            Map<String, String> devMessageIdMap = new HashMap<>();
            devMessageIdMap.put(devId, messageIdMap.get(devId));
            super.config(devMessageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                    changeConfigMap.get(devId), null);
        }
        return convertToView(northboundObject);
    }

    // A non-MgrvlanBusiness old config yields a null change. Otherwise the change starts from an
    // empty builder. "LSW" runs deleteLswConfig, "AP" runs deleteApConfig, and "FW" only sends a
    // notification; any other type gets no type-specific step. Every type then deletes old static
    // routes, runs handleMgrFix comparing the new result with the old business, and sets default
    // VLAN "1". The PVID argument is "1" only when the old config had isPvidEnableUpstreamPort
    // TRUE, and null otherwise. These side effects happen before deleteMgrvlan saves the template.
    private DataObject deleteToChangeConfig(String type, String id, DataObject oldConfig) throws BaseException {
        if (!(oldConfig instanceof MgrvlanBusiness)) {
            LOGGER.info("[MgrvlanHandler] deleteToChangeConfig is null");
            return null;
        }
        MgrvlanBusiness deleteMgrVlan = (MgrvlanBusiness) oldConfig;
        MgrvlanBusinessBuilder newMvBuilder = new MgrvlanBusinessBuilder();
        if ("LSW".equals(type)) { // 交换机
            MgrvlanUtil.deleteLswConfig(deleteMgrVlan, newMvBuilder);
        } else if ("AP".equals(type)) {
            MgrvlanUtil.deleteApConfig(deleteMgrVlan, newMvBuilder);
        } else if ("FW".equals(type)) {
            // 发送通知，删除转接VLAN接口模板数据
            MgrvlanUtil.notifyHrpPnpVlan(id, getConfigObject().getTenantId());
        }
        // 删除静态路由
        MgrvlanUtil.deleteOldStaticRoute(id, deleteMgrVlan, newMvBuilder, getConfigObject().getTenantId());
        MgrvlanBusiness res = newMvBuilder.build();
        MgrvlanFixUtil.handleMgrFix(id, res, deleteMgrVlan);
        // 将管理管理口加入默认VLAN
        MgrvlanSetInterfaceUtil.getInstance()
                .setInterfaceDefaultVlan(id, getConfigObject().getTenantId(), "1",
                        Boolean.TRUE.equals(deleteMgrVlan.isPvidEnableUpstreamPort()) ? "1" : null);
        return res;
    }

    // If either config is not a MgrvlanBusiness, the old config is returned unchanged. Otherwise
    // the total starts as a copy of the change. For the exact string "LSW" it also records dynamic
    // IP mode and the old VLANIF name built as "Vlanif" plus the old management VLAN id; for
    // example, id 100 gives "Vlanif100". It also records whether the old address was static and
    // copies the old static VLAN id list. For other types the total equals the change.
    private DataObject deleteToTotalConfig(String type, DataObject oldConfig,
                                           DataObject changeConfig) throws BaseException {
        if (!(oldConfig instanceof MgrvlanBusiness && changeConfig instanceof MgrvlanBusiness)) {
            LOGGER.error("instanceof false");
            return oldConfig;
        }
        MgrvlanBusiness modifyDeviceMgrvlanConfig = (MgrvlanBusiness) oldConfig;
        MgrvlanBusiness changeDeviceMgrvlanConfig = (MgrvlanBusiness) changeConfig;
        MgrvlanBusinessBuilder newMvBuilder = new MgrvlanBusinessBuilder(changeDeviceMgrvlanConfig);
        if ("LSW".equals(type)) { // 交换机
            newMvBuilder.setGetIpAddressMode(MgrvlanBusiness.GetIpAddressMode.Dynamic);
            newMvBuilder.setOldVlanIf("Vlanif"
                    + modifyDeviceMgrvlanConfig.getManagementVlanId());
            // Int value 0 is treated as static; no IP mode counts as not static.
            if (modifyDeviceMgrvlanConfig.getGetIpAddressMode() != null
                    && modifyDeviceMgrvlanConfig.getGetIpAddressMode().getIntValue() == 0) {
                newMvBuilder.setOldConfigStaticAddress(true);
            } else {
                newMvBuilder.setOldConfigStaticAddress(false);
            }
            // A null list leaves whatever the change config already carried. Otherwise a new
            // ArrayList copy is set, so the builder does not hold the old config's list object.
            if (null != modifyDeviceMgrvlanConfig.getAllStaticManagementVlanId()) {
                List<Integer> allConfigedStaticManagementVlanIds =
                        new ArrayList<>(modifyDeviceMgrvlanConfig.getAllStaticManagementVlanId());
                newMvBuilder.setAllStaticManagementVlanId(allConfigedStaticManagementVlanIds);
            }
        }
        return newMvBuilder.build();
    }

    // Returns null for every input.
    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        return null;
    }

    // A non-LSW device, compared case-insensitively, returns "SUCCESS" at once. For LSW devices, a
    // config object carrying the device's tenant is installed only when none exists, so an
    // existing object keeps its tenant and the installed one stays on this handler afterwards. The
    // fixed-IP task runs before the revise task, and the revise task's string is returned. Both
    // tasks receive this handler.
    public String reviseConfig(DeviceEntity deviceEntity) {
        LOGGER.info("[MgrvlanHandler] reviseConfig deviceId is {}, esn is {}, type is {}, deviceGroupId is {}",
                deviceEntity.getId(), deviceEntity.getEsn(), deviceEntity.getType(), deviceEntity.getDeviceGroupId());
        // 仅对LSW设备纠偏
        if (!"LSW".equalsIgnoreCase(deviceEntity.getType())) {
            return "SUCCESS";
        }
        if (null == getConfigObject()) {
            ConfigObject configObject = new ConfigObject();
            configObject.setTenantId(deviceEntity.getTenantId());
            setConfigObject(configObject);
        }

        // 固定IP补偿
        LswMgrvlanFixIpWorkTask.getInstance().work(deviceEntity, this);

        // mgrVlan补偿
        return MgrvlanReviseConfigTask.getInstance().run(deviceEntity, this);
    }

    // UI查询LSW的纳管VLAN配置
    public Object getLswConfig(String objectId, EConfigObjectType objectType,
                               MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        // 不从configSpi获取配置，否则会丢失DB中配置失败的内容
        ConfigTemplate template = getConfig(queryMap.getFirst("deviceId"), EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                tenantId);
        // The template is looked up by the query's "deviceId" parameter, while the device passed
        // to QueryMgrvlanConfig is fetched by objectId. A missing template, or content that is not
        // a MgrvlanBusiness, returns null.
        if (template == null) {
            LOGGER.info("[getLswConfig] template is null.");
            return null;
        }
        DataObject dataObject = template.getConfigContent();
        if (!(dataObject instanceof MgrvlanBusiness)) {
            LOGGER.info("[getLswConfig] mgrvlan is null.");
            return null;
        }
        MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) dataObject;
        return new QueryMgrvlanConfig(mgrvlanBusiness,
                IDeviceApi.getInstance().getDeviceById(objectId).getData());
    }

    // Builds a minimal DeviceEntity from the delete event. Only LSW devices, matched
    // case-insensitively, get the alarm call and the release of the fixed IP record; every other
    // type causes no work.
    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        DeviceEntity entity = new DeviceEntity();
        entity.setId(deviceDeleteModel.getDeviceId());
        entity.setTenantId(deviceDeleteModel.getTenantId());
        entity.setDeviceGroupId(deviceDeleteModel.getSiteId());
        entity.setName(deviceDeleteModel.getName());
        if ("LSW".equalsIgnoreCase(deviceDeleteModel.getType())) {
            // 删除设备时清除管理VLAN相关告警
            MgrVlanAlarmUtil.doAlarm(entity, 1);
            // 删除固定IP台账
            CommonFixedIpRangeUtil.releaseFixIp(deviceDeleteModel.getDeviceId());
        }
    }

    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        // 不做处理
        LOGGER.info("do nothing");
    }

    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        // 不做处理
        LOGGER.info("do nothing");
    }

    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) throws BaseException {
        // 不做处理
        LOGGER.info("do nothing");
    }

    // The parent's cleanup runs first. The thread-local device list is then removed, so a reused
    // thread cannot return a previous request's ids from getDeviceIdList.
    @Override
    public void clean() {
        super.clean();
        configDevIds.remove();
    }
}
