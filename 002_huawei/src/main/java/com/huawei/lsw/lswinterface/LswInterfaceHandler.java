/*
 * Handles switch interface configuration for single devices and device templates inside a
 * configuration framework, with most of the work delegated to LswInterfaceHandlerUtil. The
 * validation entry points (validator, fastValidator, deleteConfigIdsValidate,
 * fastDeleteConfigIdsValidate) and convertToFailedConfig load the stored interface template,
 * related LLDP, management VLAN and traffic policy settings, and board interface data into
 * per-thread ThreadLocal slots. Later calls on the same thread read those slots:
 * convertToChangeConfig uses the cached old config, config uses it and the needconfig flag, and
 * doAfterSave gathers them with the message ids from updateConfigState into a GlobalParam. clean()
 * removes every slot at the end of a request. The board-to-interface map is the one piece of state
 * that is shared rather than per-thread.
 */
package com.huawei.lsw.lswinterface;

import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.model.IncrementConfigCompletedModel;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.IDeviceIncrementConfigCompletedNotify;
import com.huawei.campus.acm.configframework.pkg.IDeviceTemplateProcessHandler;
import com.huawei.campus.acm.configframework.pkg.IDistributedNeHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configframework.pkg.annotation.WatchBusinessConfigs;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.lsw.lswinterface.util.LswInterfaceHandlerUtil;
import com.huawei.lsw.lswinterface.util.board.DynamicInterfaceUtil;
import com.huawei.lsw.lswinterface.util.board.SocModelUtil;
import com.huawei.lsw.lswinterface.util.view.LswInterfaceViewUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers this handler for the interface business on LSW network elements at device and device
 * group level, and declares the traffic policy and single-authentication businesses it depends on;
 * the identity strings here must match the generated business class names exactly.
 */
@BusinessConfig(name = "lswinterface", businessIdentify =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
        neTypes = BusinessConfig.NeTypeEnum.LSW, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
        BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@WatchBusinessConfigs(
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness")
@Dependencies({
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies",
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswauthsingle.rev190110.Lswauthsingle"})
public class LswInterfaceHandler extends AbstractConfigHandler<LswInterfacesConfig>
        implements IConfigReviseHandler,
        IDistributedNeHandler,
        IDeviceIncrementConfigCompletedNotify,
        IDeviceTemplateProcessHandler {
    private static final Logger log = LoggerFactory.getLogger(LswInterfaceHandler.class);

    // Policy identity of the PnP VLAN business, read at device-group level by getPnpVlanConfig.
    private final static String PNPVLAN_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329"
                    + ".PnpvlanEnableBusiness";

    // Policy identity of the LLDP business; it is read per device group in validator and looked up
    // as a key of the site template map in fastValidator.
    private final static String LLDP_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness";

    // Policy identity of the traffic policy business; it is read per device in validator and used
    // as a key of the device template map in fastValidator.
    private final static String TRAFFICPOLICY_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114"
                    + ".LswtrafficPolicies";

    // Policy identity of the management VLAN business; it is only used as a key of the device
    // template map in fastValidator, because validator gets this config through the util instead.
    private final static String MGRVLAN_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

    // Message ids that updateConfigState records so doAfterSave can pass them on; they are null if
    // updateConfigState has not run on this thread.
    private final ThreadLocal<Map<String, String>> messageIds = new ThreadLocal<>();

    // Stored interface template for the object being edited, loaded by the validation paths and
    // handed to the util as the old template.
    private final ThreadLocal<ConfigTemplate> oldConfigTemplate = new ThreadLocal<>();

    // Content of the old interface template; validator stores it filtered through filterOldConfig,
    // while the other paths store it as loaded; convertToChangeConfig and config read it as the
    // previous state.
    private final ThreadLocal<DataObject> lswinterfaceConfig = new ThreadLocal<>();

    private final ThreadLocal<LldpBusiness> lldpconfig = new ThreadLocal<>();

    private final ThreadLocal<MgrvlanBusiness> mgrvlanconfig = new ThreadLocal<>();

    private final ThreadLocal<LswtrafficPolicies> trafficPolicyconfig = new ThreadLocal<>();

    // Device the current request targets; it is only set on the device paths, so on template paths
    // it keeps whatever this thread held before.
    private final ThreadLocal<String> deviceId = new ThreadLocal<>();

    // Devices bound to the device template being edited, after fliterNoSitesDevices has filtered
    // them.
    private final ThreadLocal<List<String>> templateDeviceIds = new ThreadLocal<>();

    // Tells config whether to deliver a change that contains interface entries: the validation
    // paths set false, convertToFailedConfig sets true; config unboxes it, so one of those must
    // have run on the thread first.
    private final ThreadLocal<Boolean> needconfig = new ThreadLocal<>();

    // Interface templates of each bound device, keyed by device id; doAfterSave only passes them
    // on when the object is a device template.
    private final ThreadLocal<Map<String, ConfigTemplate>> deviceIdToConfigTemplate = new ThreadLocal<>();

    // The ThreadLocal itself, not its value, is handed to fetchBoardIfConfig, which fills this
    // slot and intfBoardModelMap for the target device.
    private final ThreadLocal<List<DefaultInterfaceConfigsDto>> boardSupportIfConfig = new ThreadLocal<>();

    private final ThreadLocal<Map<String, String>> intfBoardModelMap = new ThreadLocal<>();

    // Board model to supported interface configs; a plain field shared by all threads that use
    // this instance, replaced on each setConfigObject call with a non-null object.
    private Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap;

    @Override
    public void onIncrementConfigSendCompleted(IncrementConfigCompletedModel completedModel) {
        // Delegates the completion notice for an incremental config push to the util without
        // touching any per-thread state.
        LswInterfaceHandlerUtil.onIncrementConfigSendCompleted(completedModel);
    }

    // A null object returns early without calling super, so the previous config object and board
    // map stay in place; otherwise the board map is reloaded and the policy identifier is forced
    // to the interface business, whatever the caller set.
    @Override
    public ConfigHandler<LswInterfacesConfig> setConfigObject(ConfigObject objectType) {
        if (objectType == null) {
            log.info("objectType is null");
            return this;
        }
        this.boardAndIntfConfigsMap = LswInterfaceHandlerUtil.fetchBoardAndIntCfgMap();
        objectType.setPolicyIdentifier(EPolicyIdentify.LSW_INTERFACE.getValue());
        return super.setConfigObject(objectType);
    }

    // Copies the per-thread values gathered during validation into a GlobalParam for the util's
    // post-save handling; it must run on the thread that validated, or the slots are null.
    @Override
    public void doAfterSave(String objectId,
                            EConfigObjectType configObjectType,
                            LswInterfacesConfig config,
                            DataObject newConfig,
                            DataObject originConfig)
            throws BaseException {

        GlobalParam param = new GlobalParam();
        param.setConfigObject(this.getConfigObject());
        param.setMessageIds(this.messageIds.get());
        param.setOldConfigTemplate(this.oldConfigTemplate.get());
        param.setLswinterfaceConfig(this.lswinterfaceConfig.get());
        param.setIntfBoardModelMap(this.intfBoardModelMap.get());
        param.setDeviceId(this.deviceId.get());

        // Template-only data (the bound devices' template map and the template id) is added only
        // for DEVICETEMPLATE objects; for a device the objectId is not used as a template id.
        param.setDeviceTemplate(EConfigObjectType.DEVICETEMPLATE.equals(param.getConfigObject().getObjectType()));
        if (param.isDeviceTemplate()) {
            param.setDeviceIdToConfigTemplate(this.deviceIdToConfigTemplate.get());
            param.setDeviceTemplateId(objectId);
        }
        // The bound device ids are passed for every object type; on the device path this is null
        // unless an earlier call on the thread set it.
        param.setDeviceTemplateDeviceIds(this.templateDeviceIds.get());
        param.setMgrvlanConfig(this.mgrvlanconfig.get());
        param.setTrafficPolicyconfig(this.trafficPolicyconfig.get());

        LswInterfaceHandlerUtil.doAfterSave(objectId, config, newConfig, originConfig, param);
    }

    @Override
    public boolean isNeedWriteSegmentLogs() {
        return true;
    }

    // Builds UI segment logs through the util; it returns null, meaning no segment logs, when
    // there is no request, no path info, or the path ends with changeDeviceMode, e.g. a request to
    // ".../changeDeviceMode" is skipped.
    @Override
    public List<ConfigFrameworkLogObject> convertToSegmentLogForUI(HttpServletRequest request,
                                                                   String id, String interfaceName,
                                                                   Object object,
                                                                   BaseException baseException) {
        if (null == request || request.getPathInfo() == null || request.getPathInfo().endsWith("changeDeviceMode")) {
            return null;
        }
        // The object type's string value is passed to the util as the log type.
        String type = this.getConfigObject().getObjectType().getValue();
        return LswInterfaceHandlerUtil.convertToSegmentLogObject(id, type, request, object, baseException);
    }

    /**
     * 查询设备下的接口配置
     *
     * @param objId 设备id
     * @return 配置模板
     * @throws BaseException 查询异常
     */
    public ConfigTemplate getLswInterfaceConfig(String objId) throws BaseException {
        String siteId = IDeviceApi.getInstance().getDeviceById(objId).getData().getTenantId();
        log.info("getLswInterfaceConfig deviceId:{} tenantId:{}", objId, siteId);
        return getConfigTemplate(objId, EConfigObjectType.DEVICE, EPolicyIdentify.LSW_INTERFACE.getValue(), siteId);
    }

    /**
     * 查询设备模板下的接口配置
     *
     * @param objId 设备模板的id
     * @param tenantId 域id
     * @return 配置模板
     * @throws BaseException 查询异常
     */
    public ConfigTemplate getDeviceTemplateConfig(String objId, String tenantId) throws BaseException {
        log.info("getDeviceTemplateConfig deviceId:{} tenantId:{}", objId, tenantId);
        return getConfigTemplate(objId, EConfigObjectType.DEVICETEMPLATE, EPolicyIdentify.LSW_INTERFACE.getValue(),
                tenantId);
    }

    /**
     * 保存模板
     *
     * @param oldTemp oldTemp
     */
    public void saveCfgTemplate(ConfigTemplate oldTemp) {
        // Persists one template through the framework's template service; no per-thread state is
        // read or changed.
        getConfigTemplateService().saveConfigTemplate(oldTemp);
    }

    /**
     * saveCfgTemplates
     *
     * @param temps temps
     */
    public void saveCfgTemplates(List<ConfigTemplate> temps) {
        getConfigTemplateService().saveConfigTemplates(temps);
    }

    /**
     * 查询pnpVlan配置
     *
     * @param objId    查询的设备组id
     * @param tenantId 域id
     * @return 查询后的配置
     * @throws BaseException 查询异常
     */
    public DataObject getPnpVlanConfig(String objId, String tenantId) throws BaseException {
        log.info("getPnpVlanConfig deviceGroupId:{} tenantId:{}", objId, tenantId);
        // PnP VLAN config lives at device-group level, so objId is a group id here, not a device
        // id.
        return getConfigTemplate(objId, EConfigObjectType.DEVICE_GROUP, PNPVLAN_IDENTITY, tenantId).getConfigContent();
    }

    /**
     * 查询lldp配置
     *
     * @param objId    查询的设备组id
     * @param tenantId 域id
     * @return 查询后的配置
     * @throws BaseException 查询异常
     */
    public LldpBusiness getLLdpConfig(String objId, String tenantId) throws BaseException {
        log.info("getLLdpConfig deviceGroupId:{} tenantId:{}", objId, tenantId);
        // LLDP config is also stored per device group; the content is cast to the LLDP business
        // type.
        return (LldpBusiness) super.getConfigTemplate(objId, EConfigObjectType.DEVICE_GROUP, LLDP_IDENTITY, tenantId)
                .getConfigContent();
    }

    /**
     * 查询流策略配置
     *
     * @param objId    查询的设备id
     * @param tenantId 域id
     * @return 查询后的配置
     * @throws BaseException 查询异常
     */
    public LswtrafficPolicies getTrafficPolicyConfig(String objId, String tenantId) throws BaseException {
        log.info("getTrafficPolicyConfig devId:{} tenantId:{}", objId, tenantId);
        // Traffic policy config is stored per device, so objId here is a device id.
        return (LswtrafficPolicies) super.getConfigTemplate(objId, EConfigObjectType.DEVICE, TRAFFICPOLICY_IDENTITY,
                tenantId).getConfigContent();
    }

    // Rebuilds the config for failed state items; an empty failure list returns null and leaves
    // the thread state untouched.
    @Override
    public DataObject convertToFailedConfig(DataObject totalConfig,
                                            List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {

        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            log.warn("failedConfigStates is empty");
            return null;
        }
        // Marks this thread so config will deliver the rebuilt change and caches the freshly
        // loaded, unfiltered template content as the old config.
        this.deviceId.set(this.getConfigObject().getObjectId());
        this.needconfig.set(true);
        ConfigTemplate template = this.getLswInterfaceConfig(this.getConfigObject().getObjectId());
        this.lswinterfaceConfig.set(template.getConfigContent());
        // The util gets only the failed items, the current template content and the config object;
        // totalConfig and operation are not used.
        return LswInterfaceHandlerUtil.convertToFailedConfig(failedConfigStates,
                (LswInterfacesBusiness) template.getConfigContent(),
                super.getConfigObject());
    }

    // Re-applies a stored template to one device: it builds a DEVICE config object from the
    // template's tenant and policy, installs it, and converts the template to device config; a
    // BaseException is logged and null returned.
    @HWTransactional
    @Override
    public DataObject batchReConfig(String tmpDeviceId, ConfigTemplate config) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(tmpDeviceId);
        object.setObjectType(EConfigObjectType.DEVICE);
        object.setTenantId(config.getTenantId());
        object.setPolicyIdentifier(config.getPolicyIdentify());
        // setConfigObject also reloads the shared board map and replaces the template's policy
        // identifier with the interface business value.
        this.setConfigObject(object);
        try {
            return LswInterfaceHandlerUtil.configTemplate2Device(object, config);
        } catch (BaseException e) {
            log.error("batchReConfig occurs error.", e);
        }
        return null;
    }

    @Override
    public Class<?> getUiConfigClass() {
        return LswInterfaceHandlerUtil.getUiConfigClass();
    }

    // Full validation for a northbound change: it takes the target device from the first interface
    // entry, loads the stored state for a template or a device, caches it per thread, and then
    // runs the util's checks.
    @Override
    public void validator(LswInterfacesConfig northboundUiConfig,
                          DataObject totalOldConfig) throws BaseException {

        // An empty interface list has no first entry, so get(0) throws before the null check below
        // is reached.
        String deviceId = northboundUiConfig.getLswInterfaceInfoConfigList()
                .get(0)
                .getInterfaceInfo()
                .getInterfaceDeviceId();
        if (null == deviceId) {
            throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
        }

        boolean isDeviceTemplate = EConfigObjectType.DEVICETEMPLATE.equals(this.getConfigObject().getObjectType());
        ConfigTemplate oldConfigTemplate = null;
        Map<String, DeviceEntity> deviceIdToDevices = new HashMap<>();
        Map<String, LldpBusiness> deviceIdTolldpConfig = new HashMap<>();
        Map<String, LswtrafficPolicies> deviceIdToTrafficPolicy = new HashMap<>();

        // Template path: loads the template's own config, its bound devices and their templates,
        // plus device records, LLDP per device and traffic policies for each bound device.
        if (isDeviceTemplate) {
            oldConfigTemplate = this.getDeviceTemplateConfig(this.getConfigObject().getObjectId(),
                    this.getConfigObject().getTenantId());
            List<String> ids = LswInterfaceHandlerUtil.getBindDeviceIds(this.getConfigObject().getTenantId(),
                    this.getConfigObject().getObjectId());
            this.templateDeviceIds.set(LswInterfaceHandlerUtil.fliterNoSitesDevices(ids));
            Map<String, ConfigTemplate> templateMap =
                    LswInterfaceViewUtil.getBindDevicesTemplateMap(this.templateDeviceIds.get());
            this.deviceIdToConfigTemplate.set(templateMap);

            // Device records, LLDP configs and traffic policies are built from the bound id list
            // as returned, before the site filter applied to templateDeviceIds.
            generateDeviceConfigInfo(deviceIdToDevices, deviceIdTolldpConfig, ids);
            LswInterfaceViewUtil.queryTrafficPolicyMap(deviceIdToTrafficPolicy, ids, this.getConfigObject()
                    .getTenantId());
        } else {
            // Device path: board interface support is fetched for the device named in the body,
            // while the old template is loaded by the config object's id.
            LswInterfaceHandlerUtil.fetchBoardIfConfig(deviceId,
                    this.boardAndIntfConfigsMap,
                    this.boardSupportIfConfig,
                    this.intfBoardModelMap);
            oldConfigTemplate = this.getLswInterfaceConfig(this.getConfigObject().getObjectId());

            // The device record supplies the tenant for the management VLAN and traffic policy
            // lookups and the device group for the LLDP lookup.
            DeviceEntity device = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            this.mgrvlanconfig.set(LswInterfaceHandlerUtil.getDeviceMgrvlanCfg(device.getId(), device.getTenantId()));
            this.trafficPolicyconfig.set(this.getTrafficPolicyConfig(device.getId(), device.getTenantId()));
            this.lldpconfig.set(this.getLLdpConfig(device.getDeviceGroupId(), device.getTenantId()));
            this.deviceId.set(deviceId);
            deviceIdToDevices.put(deviceId, device);
        }
        // A null template leaves both old-template slots as they were; otherwise the content is
        // cached after filterOldConfig.
        if (null != oldConfigTemplate) {
            this.oldConfigTemplate.set(oldConfigTemplate);
            this.lswinterfaceConfig.set(this.filterOldConfig(oldConfigTemplate.getConfigContent()));
        }
        // Validation alone should not trigger delivery of interface changes, so config is told not
        // to deliver unless the change is gvlan-only.
        this.needconfig.set(false);
        GlobalParam param = setGlobalParam(deviceId, isDeviceTemplate, deviceIdToDevices, deviceIdTolldpConfig,
                deviceIdToTrafficPolicy);
        LswInterfaceHandlerUtil.validator(northboundUiConfig, param);
    }

    // Packs the per-thread and locally built lookups into one GlobalParam; the template id is set
    // only when isDeviceTemplate is true.
    private GlobalParam setGlobalParam(String deviceId, boolean isDeviceTemplate,
                                       Map<String, DeviceEntity> deviceIdToDevices,
                                       Map<String, LldpBusiness> deviceIdTolldpConfig,
                                       Map<String, LswtrafficPolicies> deviceIdToTrafficPolicy) {
        GlobalParam param = new GlobalParam();
        param.setBoardAndIntfConfigsMap(this.boardAndIntfConfigsMap);
        param.setBoardSupportIfConfig(this.boardSupportIfConfig.get());
        param.setConfigObject(this.getConfigObject());
        param.setDeviceId(deviceId);
        param.setOldConfigTemplate(this.oldConfigTemplate.get());
        param.setLswinterfaceConfig(this.lswinterfaceConfig.get());
        param.setDeviceTemplate(isDeviceTemplate);
        param.setDeviceTemplateId(isDeviceTemplate ? this.getConfigObject().getObjectId() : null);
        param.setDeviceTemplateDeviceIds(this.templateDeviceIds.get());
        param.setLldpConfig(this.lldpconfig.get());
        param.setMgrvlanConfig(this.mgrvlanconfig.get());
        param.setTrafficPolicyconfig(this.trafficPolicyconfig.get());
        param.setDeviceIdToDevice(deviceIdToDevices);
        param.setDeviceIdTolldpConfig(deviceIdTolldpConfig);
        param.setDeviceIdToTrafficPolicy(deviceIdToTrafficPolicy);
        return param;
    }

    // Fills the device map and the device-to-LLDP map for the given ids, reading LLDP once per
    // device group; e.g. three devices with two in group G1 and one in G2 cause two LLDP lookups.
    private void generateDeviceConfigInfo(Map<String, DeviceEntity> deviceIdToDevices,
                                          Map<String, LldpBusiness> deviceIdTolldpConfig,
                                          List<String> ids)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        List<DeviceEntity> devices = IDeviceApi.getInstance().getDeviceByIds(ids).getData();

        if (!CollectionUtil.isCollectionEmpty(devices)) {

            Map<String, LldpBusiness> deviceIdTolldp = new HashMap<>();
            Map<String, LldpBusiness> siteIdTolldp = new HashMap<>();
            for (DeviceEntity device : devices) {
                deviceIdToDevices.put(device.getId(), device);
                // A group whose LLDP lookup returned null is not treated as cached, so it is
                // queried again for each of its devices.
                if (null == siteIdTolldp.get(device.getDeviceGroupId())) {
                    LldpBusiness lldpBusiness = this.getLLdpConfig(device.getDeviceGroupId(), device.getTenantId());
                    deviceIdTolldp.put(device.getId(), lldpBusiness);
                    siteIdTolldp.put(device.getDeviceGroupId(), lldpBusiness);
                } else {
                    deviceIdTolldp.put(device.getId(), siteIdTolldp.get(device.getDeviceGroupId()));
                }
            }
            deviceIdTolldpConfig.putAll(deviceIdTolldp);
        }
    }

    // Validation variant that takes already loaded templates instead of querying them:
    // device-level templates come keyed by policy identity, and site-level ones supply LLDP.
    @Override
    public void fastValidator(LswInterfacesConfig northboundUiConfig, Map<String, ConfigTemplate> deviceTemplateMap,
                              Map<String, ConfigTemplate> siteTemplateMap) throws BaseException {
        String interfaceDeviceId = northboundUiConfig.getLswInterfaceInfoConfigList()
                .get(0)
                .getInterfaceInfo()
                .getInterfaceDeviceId();
        if (null == interfaceDeviceId) {
            throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
        }

        //获取设备单板支持的接口配置
        LswInterfaceHandlerUtil.fetchBoardIfConfig(interfaceDeviceId,
                this.boardAndIntfConfigsMap, this.boardSupportIfConfig,
                this.intfBoardModelMap);
        // With a non-empty device map, each slot is set only if its identity key is present; keys
        // not present leave the slot with whatever this thread held before.
        if (!CollectionUtil.isMapEmpty(deviceTemplateMap)) {
            if (deviceTemplateMap.containsKey(MGRVLAN_IDENTITY)) {
                this.mgrvlanconfig.set((MgrvlanBusiness) deviceTemplateMap.get(MGRVLAN_IDENTITY).getConfigContent());
            }
            if (deviceTemplateMap.containsKey(TRAFFICPOLICY_IDENTITY)) {
                this.trafficPolicyconfig.set((LswtrafficPolicies) deviceTemplateMap.get(
                        TRAFFICPOLICY_IDENTITY).getConfigContent());
            }
            if (deviceTemplateMap.containsKey(EPolicyIdentify.LSW_INTERFACE.getValue())) {
                this.oldConfigTemplate.set(deviceTemplateMap.get(EPolicyIdentify.LSW_INTERFACE.getValue()));
                // Unlike validator, the interface content is cached here without filterOldConfig.
                this.lswinterfaceConfig.set(deviceTemplateMap.get(EPolicyIdentify.LSW_INTERFACE.getValue())
                        .getConfigContent());
            }
        } else {
            // No device templates means there is no previous interface config, so both old-config
            // slots are cleared; the management VLAN and traffic policy slots are left as they
            // were.
            this.oldConfigTemplate.set(null);
            this.lswinterfaceConfig.set(null);
        }
        if (!CollectionUtil.isMapEmpty(siteTemplateMap) && siteTemplateMap.containsKey(LLDP_IDENTITY)) {
            this.lldpconfig.set((LldpBusiness) siteTemplateMap.get(LLDP_IDENTITY).getConfigContent());
        }

        this.deviceId.set(interfaceDeviceId);
        this.needconfig.set(false);
        GlobalParam param = new GlobalParam();
        param.setBoardAndIntfConfigsMap(this.boardAndIntfConfigsMap);
        param.setBoardSupportIfConfig(this.boardSupportIfConfig.get());
        param.setConfigObject(this.getConfigObject());
        param.setDeviceId(interfaceDeviceId);
        param.setOldConfigTemplate(this.oldConfigTemplate.get());
        param.setLswinterfaceConfig(this.lswinterfaceConfig.get());
        boolean isDeviceTemplate = EConfigObjectType.DEVICETEMPLATE.equals(this.getConfigObject().getObjectType());
        param.setDeviceTemplate(isDeviceTemplate);
        param.setDeviceTemplateId(isDeviceTemplate ? this.getConfigObject().getObjectId() : null);
        // Bound device ids are not loaded on this path; the value is whatever the thread already
        // holds.
        param.setDeviceTemplateDeviceIds(this.templateDeviceIds.get());
        param.setLldpConfig(this.lldpconfig.get());
        param.setMgrvlanConfig(this.mgrvlanconfig.get());
        param.setTrafficPolicyconfig(this.trafficPolicyconfig.get());
        Map<String, DeviceEntity> deviceIdToDevices = new HashMap<>();
        // Only the body's device goes in the device map, even for a template object.
        DeviceEntity device = IDeviceApi.getInstance().getDeviceById(interfaceDeviceId).getData();
        deviceIdToDevices.put(interfaceDeviceId, device);
        param.setDeviceIdToDevice(deviceIdToDevices);
        LswInterfaceHandlerUtil.validator(northboundUiConfig, param);
    }

    // Reads any business config for the given object, using the tenant of the current config
    // object.
    public DataObject getConfig(String objectId, EConfigObjectType objectType, String identify)
            throws BaseException {
        ConfigTemplate config = this.getConfigTemplate(objectId, objectType, identify,
                this.getConfigObject().getTenantId());
        return config.getConfigContent();
    }

    @Override
    public DataObject convertToChangeConfig(LswInterfacesConfig northboundUiConfig,
                                            DataObject totalOldConfig) throws BaseException {
        // The old config comes from the slot filled during validation, not from totalOldConfig,
        // and the board model map gathered by fetchBoardIfConfig is passed along with it.
        DataObject oldConfig = this.lswinterfaceConfig.get();
        return LswInterfaceHandlerUtil.convertToChangeConfig(northboundUiConfig, this.getConfigObject(), oldConfig,
                intfBoardModelMap.get());
    }

    @Override
    public Object convertToView(DataObject totalChangeConfig, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        // The view is built from the query parameters, the shared board map and the config object;
        // totalChangeConfig is not used.
        return LswInterfaceHandlerUtil.convertToView(queryMap, this.boardAndIntfConfigsMap, super.getConfigObject());
    }

    @Override
    public Object convertToView(Object totalChangeConfig)
            throws BaseException {
        // Object-based variant: returns its input unchanged.
        return totalChangeConfig;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject totalChangeConfig) {
        return LswInterfaceHandlerUtil.getConfigItemList(totalChangeConfig);
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        return LswInterfaceHandlerUtil.filterOldConfig(oldConfig);
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate oldConfigTemplate,
                                          List<String> ids,
                                          DataObject oldTotalConfig, DataObject totalChangeConfig,
                                          ConfigData configData)
            throws BaseException {
        // Only the ids, the old total config and the config data are used; the template and change
        // config are ignored.
        return LswInterfaceHandlerUtil.deleteToTotalConfig(ids, oldTotalConfig, configData);
    }

    // Only records the message ids for doAfterSave; the superclass state update is instead called
    // from config right before delivery.
    @Override
    public void updateConfigState(String policyIdentify,
                                  DataObject totalChangeConfig,
                                  Map<String, String> messageIds) throws BaseException {
        log.info("updateConfigState start. ");
        this.messageIds.set(messageIds);
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate oldConfigTemplate, List<String> ids, DataObject totalOldConfig)
            throws BaseException {
        return LswInterfaceHandlerUtil.deleteToChangeConfig(oldConfigTemplate, ids, totalOldConfig,
                super.getConfigObject());
    }

    // Logs only and saves nothing, so templates are not persisted through this hook.
    @Override
    public void saveConfig(ConfigTemplate oldConfigTemplate, DataObject totalConfig,
                           String tenantId) throws BaseException {
        log.info("override saveConfig");
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject totalChangeConfig,
                                            DataObject totalOldConfig) throws BaseException {
        // Returns null, so no config is produced for saving through this hook.
        return null;
    }

    // Delivers a change to the device, either through the board-delete shortcut or after Eth-Trunk
    // members have been marked on the change.
    @Override
    public void config(Map<String, String> messageIds,
                       String policyIdentify,
                       DataObject changeConfig,
                       String adapterParams)
            throws BaseException {
        // A board interface delete bypasses all checks here: it updates state and delivers the
        // change as is, with null adapter params.
        if (LswInterfaceHandlerUtil.isBoardInterfaceDelete(adapterParams)) {
            log.info("board interface config delete.");
            super.updateConfigState(policyIdentify, changeConfig, messageIds);
            super.config(messageIds, policyIdentify, changeConfig, null);
            return;
        }

        // Changes of any other business type are ignored.
        if (!(changeConfig instanceof LswInterfacesBusiness)) {
            return;
        }
        LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) changeConfig;
        // When the util's operation-log flag check matches, the change is not delivered.
        if (LswInterfaceHandlerUtil.checkOperationLogFlag(lswInterfacesBusiness)) {
            log.info("lsw interface config return.");
            return;
        }
        DataObject oldConfigObject = this.lswinterfaceConfig.get();
        // Eth-Trunk members are taken from the old config cached during validation, so the flag
        // step relies on that slot.
        Set<String> queryEthTrunkMembers = LswInterfaceHandlerUtil.queryEthTrunkMembers(oldConfigObject);
        LswInterfacesBusiness newLswInterfacesBusiness = LswInterfaceHandlerUtil.addEthTrunkMemberFlag(
                lswInterfacesBusiness, queryEthTrunkMembers);

        // A change that ends up with no interface entries but some gvlan entries is always
        // delivered; any other change is delivered only when needconfig is true.
        if (null != newLswInterfacesBusiness && CollectionUtil.isCollectionEmpty(newLswInterfacesBusiness
                .getLswInterface())
                && !CollectionUtil.isCollectionEmpty(newLswInterfacesBusiness.getLswGvlanBusiness())) {
            log.info("begin to config:{},{},{}.", messageIds, policyIdentify, newLswInterfacesBusiness);
            super.updateConfigState(policyIdentify, newLswInterfacesBusiness, messageIds);
            // The member set goes to the adapter as its toString form, e.g. a two-element set
            // renders as "[a, b]" in the set's iteration order.
            super.config(messageIds, policyIdentify, newLswInterfacesBusiness, queryEthTrunkMembers.toString());
        } else if (this.needconfig.get()) {
            log.info("begin to config:{},{},{}.", messageIds, policyIdentify, newLswInterfacesBusiness);
            super.updateConfigState(policyIdentify, newLswInterfacesBusiness, messageIds);
            super.config(messageIds, policyIdentify, newLswInterfacesBusiness, queryEthTrunkMembers.toString());
        }
    }

    // Loads the stored template for the delete target, caches it per thread and lets the util
    // check whether the given ids may be deleted.
    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        String objectId = this.getConfigObject().getObjectId();
        EConfigObjectType deviceType = this.getConfigObject().getObjectType();
        String tenantId = this.getConfigObject().getTenantId();

        log.info("begin to validator delete Eth-Trunk, deviceId = {},deviceType = {},tenentId =  {}", objectId,
                deviceType, tenantId);
        boolean isDeviceTemplate = EConfigObjectType.DEVICETEMPLATE.equals(deviceType);
        ConfigTemplate config;
        try {
            // For a template, the bound devices and their templates are also cached for the later
            // stages, but deviceId is not set, so the util gets the thread's earlier value.
            if (isDeviceTemplate) {
                config = this.getDeviceTemplateConfig(objectId, tenantId);
                List<String> tempDeviceIds =
                        LswInterfaceHandlerUtil.getBindDeviceIds(this.getConfigObject()
                                .getTenantId(), this.getConfigObject().getObjectId());
                this.templateDeviceIds.set(LswInterfaceHandlerUtil.fliterNoSitesDevices(tempDeviceIds));
                Map<String, ConfigTemplate> templateMap =
                        LswInterfaceViewUtil.getBindDevicesTemplateMap(this.templateDeviceIds.get());
                this.deviceIdToConfigTemplate.set(templateMap);
            } else {
                config = this.getLswInterfaceConfig(objectId);
                this.deviceId.set(objectId);
            }

        } catch (BaseException e1) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.query.template.error"
                    + ".0304200041", e1);
        }
        this.oldConfigTemplate.set(config);
        this.lswinterfaceConfig.set(config.getConfigContent());
        // As in validator, the delete stage must not make config deliver interface changes.
        this.needconfig.set(false);
        return LswInterfaceHandlerUtil.deleteConfigIdsValidate(ids, this.deviceId.get(), config.getConfigContent(),
                isDeviceTemplate);
    }

    // Delete validation variant that uses a template passed in rather than queried; a null
    // template leaves the cached old config from earlier on the thread.
    public List<String> fastDeleteConfigIdsValidate(List<String> ids, ConfigTemplate template)
            throws ValidatorException {
        String deviceId = this.getConfigObject().getObjectId();
        EConfigObjectType deviceType = this.getConfigObject().getObjectType();
        String tenantId = this.getConfigObject().getTenantId();

        log.info("begin to validator delete Eth-Trunk, deviceId = {},deviceType = {},tenentId =  {}", deviceId,
                deviceType, tenantId);
        // Here deviceId is always the config object's id, for templates as well as devices.
        this.deviceId.set(deviceId);
        this.oldConfigTemplate.set(template);
        if (null != template) {
            this.lswinterfaceConfig.set(template.getConfigContent());
        }
        this.needconfig.set(false);

        boolean isDeviceTemplate = EConfigObjectType.DEVICETEMPLATE.equals(deviceType);
        return LswInterfaceHandlerUtil.deleteConfigIdsValidate(ids, this.deviceId.get(), this.lswinterfaceConfig.get(),
                isDeviceTemplate);
    }

    // Re-aligns a device's configuration: it first revises the app DPI setting by SOC model and
    // gets a flag for whether it was set, raises any dynamic-interface alarm, then runs the
    // STP-protected revise.
    @Override
    public String reviseConfig(DeviceEntity deviceEntity) {
        log.info("reviseConfig start. deviceId = {}, esn = {}", deviceEntity.getId(), deviceEntity.getEsn());
        boolean isSetModel = SocModelUtil.reviseAppDpiEnable(this, deviceEntity);
        DynamicInterfaceUtil.doReviceConfigAlarm(deviceEntity);
        try {
            return new LswConfigReviseCallback().deviceConfigReviseWithStpProtection(deviceEntity, isSetModel);
        } finally {
            // The callback's thread-local sync flag is removed in finally, so it is cleared even
            // when the revise throws.
            LswConfigReviseCallback.IS_SYNC_CONFIG.remove();
        }
    }

    @Override
    public void onDeviceAdded(DistributedDeviceEntity deviceEntity) {
        // Log only; nothing else is done for distributed device add, offline or online events.
        log.info("onDeviceAdded deviceEntity is {}", deviceEntity);
    }

    @Override
    public void onDeviceOffline(DistributedDeviceEntity deviceEntity) {
        log.info("onDeviceOffline deviceEntity is {}", deviceEntity);
    }

    @Override
    public void onDeviceOnline(DistributedDeviceEntity deviceEntity) {
        log.info("onDeviceOnline deviceEntity is {}", deviceEntity);
    }

    @Override
    public void onDeviceRemoved(DistributedDeviceEntity deviceEntity) {
        // Device removal is the only distributed-device event with handling, and the util does it.
        LswInterfaceHandlerUtil.onDeviceRemoved(deviceEntity);
    }

    /**
     * 根据请求体获取特殊北向对象
     *
     * @param functionName 方法名
     * @param body         body
     * @return Object
     * @throws ValidatorException ValidatorException
     */
    @Override
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        // functionName is ignored; every call parses the body the same way.
        return LswInterfaceHandlerUtil.getSpecialNorthboundObject(body);
    }

    @Override
    public void deviceTemplateProcess(EHandlerFunctionType eHandlerFunctionType, String tenantId,
                                      String templateId, List<String> deviceIds)
            throws BusinessException {
        // Template apply and unbind processing is left wholly to the util.
        LswInterfaceHandlerUtil.deviceTemplateProcess(eHandlerFunctionType, tenantId, templateId, deviceIds);
    }

    @Override
    public Object changeDeviceMode(FrameworkNorthboundCommonData commonData, Object object,
                                   Map<String, Set<ConfigChangeListener>> obj)
            throws BaseException {
        // The listener map is not used; only the common data and the request object reach the
        // util.
        return LswInterfaceHandlerUtil.changeDeviceMode(commonData, object);
    }


    /**
     * 查询站点内的全部接口
     *
     * @param objectId     objectId
     * @param objectType   对象类型
     * @param queryMapData queryMapData
     * @param tenantId     tenantId
     * @return Object Object
     * @throws BaseException BaseException
     */
    public Object queryAllInterface(String objectId, EConfigObjectType objectType,
                                    MultivaluedMap<String, String> queryMapData,
                                    String tenantId)
            throws BaseException {
        // objectId, objectType and tenantId are not used; the scope comes from the current config
        // object and the query parameters.
        return LswInterfaceHandlerUtil.queryAllInterfaceInSite(queryMapData,
                this.boardAndIntfConfigsMap, this.getConfigObject());
    }

    /**
     * 按站点查询全部接口
     *
     * @param objectId     objectId
     * @param objectType   objectType
     * @param queryMapData queryMapData
     * @param tenantId     tenantId
     * @return Object Object
     * @throws BaseException BaseException
     */
    public Object queryAllSiteInterface(String objectId, EConfigObjectType objectType,
                                        MultivaluedMap<String, String> queryMapData,
                                        String tenantId)
            throws BaseException {
        // As above, only the query map, the shared board map and the current config object decide
        // the result.
        return LswInterfaceHandlerUtil.queryAllInterfacesBySite(queryMapData,
                boardAndIntfConfigsMap,
                super.getConfigObject());
    }

    @Override
    public void clean() {
        log.info("Begin to clean ThreadLocal params");
        // The superclass clears its own state first, then each of this class's slots is removed;
        // the shared board map is not per-thread and is left in place.
        super.clean();
        this.messageIds.remove();
        this.oldConfigTemplate.remove();
        this.lswinterfaceConfig.remove();
        this.lldpconfig.remove();
        this.mgrvlanconfig.remove();
        this.trafficPolicyconfig.remove();
        this.deviceId.remove();
        this.templateDeviceIds.remove();
        this.needconfig.remove();
        this.deviceIdToConfigTemplate.remove();
        this.boardSupportIfConfig.remove();
        this.intfBoardModelMap.remove();
    }
}
