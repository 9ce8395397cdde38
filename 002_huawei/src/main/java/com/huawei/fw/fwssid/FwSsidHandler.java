/*
 * Manages firewall SSID configuration: it validates a UI-level FwSsidConfig, turns it into a
 * one-SSID change object, merges that change into the stored SSID list, and pushes it only to
 * devices whose model supports the "fwssid" policy. Old configs pass through filterOldConfig
 * before validation, change building and merging, so SSIDs already marked Remove drop out of the
 * stored list. For devices without support, state items go straight to ConfigStateService as
 * alarms or successes instead of being sent. Deletion emits Remove-marked copies of the chosen
 * SSIDs. doAfterSave releases the config object's lock in a finally block, so any lock taken
 * earlier in the save flow is freed even on failure.
 */
package com.huawei.fw.fwssid;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateFeatureItemEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwssid.model.FwSsidConfig;
import com.huawei.fw.fwssid.util.ConfigUtil;
import com.huawei.fw.fwssid.util.FwSsidUtil;
import com.huawei.fw.fwssid.validator.FwSsidValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsidBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fw_SSID handler.
 */
@BusinessConfig(
        name = "fwssid",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids",
        neTypes = {BusinessConfig.NeTypeEnum.FW},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP}
)
@TemplateNeType
public class FwSsidHandler extends AbstractConfigHandler<FwSsidConfig> implements IConfigCommonConstants,
        ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwSsidHandler.class);

    /**
     * State mgr operation merge.
     */
    private static final int STATE_OPERATION_MERGE = 0;

    /**
     * State mgr operation delete.
     */
    private static final int STATE_OPERATION_DELETE = 1;

    /**
     * State mgr operation update.
     */
    private static final int STATE_OPERATION_UPDATE = 2;

    /**
     * Operation base merge.
     */
    private static final int OPERATION_BASE_MERGE = 0;

    /**
     * Operation base replace.
     */
    private static final int OPERATION_BASE_REPLACE = 2;

    /**
     * Operation base remove.
     */
    private static final int OPERATION_BASE_REMOVE = 3;

    /**
     * Config operation update.
     */
    private static final String CONFIG_OPERATION_UPDATE = "update";

    /**
     * Config operation create.
     */
    private static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * Deviceconfig prefix.
     */
    private static final String DEVICE_CONFIG = "DEVICECONFIG_";

    /**
     * FW network business.
     */
    private static final String FWNETWORK
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315"
            + ".FwnetworkBusiness";

    /**
     * Query Map Id.
     */
    private static final String QUERY_MAP_ID = "_id";

    @Override
    public Class<?> getUiConfigClass() {
        // The framework uses this type for the UI body, matching the generic parameter
        // FwSsidConfig of the base handler.
        return FwSsidConfig.class;
    }

    @Override
    public ConfigTemplate getConfigTemplate(
            String objectId,
            EConfigObjectType objectType,
            String policyIdentify,
            String tenantId) throws BaseException {
        // Delegates unchanged to the base implementation; getFwnetworkVlans and doAfterSave reach
        // the same code.
        return super.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
    }

    /**
     * Has to be override, Handle some verification.
     */
    @Override
    public void validator(FwSsidConfig body, DataObject oldConfig) throws BaseException {
        if (null == body) {
            // A missing body is rejected before the create/update checks, which would otherwise
            // dereference it.
            throw new ValidatorException("core.validator.network.config.body.null.0304060001");
        }
        LOGGER.info("validator： FwSsidConfig is {}, Operation is {}.",
                body, getConfigObject().getOperation());
        /* A create request must not carry an id; an update request must */
        if (CONFIG_OPERATION_CREATE.equalsIgnoreCase(getConfigObject().getOperation())) {
            // Clearing the id on create means doBeforeSave later generates a fresh UUID, so an id
            // supplied by the client on create is ignored.
            body.setId(null);
        } else if (CONFIG_OPERATION_UPDATE.equalsIgnoreCase(getConfigObject().getOperation())
                && null == body.getId()) {
            throw new ValidatorException("core.validator.network.config.update.id.is.null.0304060075");
        }
        LOGGER.info("validator： FwSsidConfig id is {}.", body.getId());
        // SSIDs already marked Remove are filtered out, so they take no part in the validation
        // against existing entries.
        DataObject operaConfig = filterOldConfig(oldConfig);
        // A non-null filtered config is cast to FwSsids; filterOldConfig passes other types
        // through unchanged, so any other type would fail this cast with ClassCastException.
        List<FwSsid> fwSsidList = (null == operaConfig) ? new ArrayList<>() : ((FwSsids) operaConfig).getFwSsid();
        // VLANs of the networks of the same object are passed to the validator alongside the
        // existing SSIDs and the tenant.
        List<Integer> fwnetworkVlans = getFwnetworkVlans();
        String tenantId = getConfigObject().getTenantId();
        FwSsidValidator.getInstance().validateFwSsid(body, fwSsidList, fwnetworkVlans, tenantId);
    }

    /**
     * Get fw network vlan.
     */
    private List<Integer> getFwnetworkVlans() throws BaseException {
        // The list stays empty when the network template has no content or no network entries.
        List<Integer> fwnetworkVlans = new ArrayList<>();
        // Loads the network business template of the same object, type and tenant as the current
        // config object, using FWNETWORK as the policy identify.
        ConfigTemplate configTemplate = super.getConfigTemplate(
                getConfigObject().getObjectId(),
                getConfigObject().getObjectType(),
                FWNETWORK,
                getConfigObject().getTenantId());
        DataObject configContent = configTemplate.getConfigContent();
        if (null != configContent && !CollectionUtil.isCollectionEmpty(((FwnetworkBusiness) configContent)
                .getFwnetwork())) {
            List<Fwnetwork> fwnetworks = ((FwnetworkBusiness) configContent).getFwnetwork();
            for (Fwnetwork fwnetwork : fwnetworks) {
                // Networks marked Remove are skipped, so a VLAN pending deletion is not offered;
                // for example networks with VLAN 10 (merge) and VLAN 20 (remove) give [10].
                if (!OperationBase.Remove.equals(fwnetwork.getOperation())) {
                    fwnetworkVlans.add(fwnetwork.getVlanId());
                }
            }
        }
        LOGGER.info("getFwnetworkVlans: fwnetworkVlans is {}.", fwnetworkVlans);
        return fwnetworkVlans;
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Only FwSsids content is filtered; null and any other type are returned as they are.
        if (oldConfig instanceof FwSsids) {
            FwSsids oldFwSsids = (FwSsids) oldConfig;
            List<FwSsid> fwSsidAfterFilter = new ArrayList<>();
            List<FwSsid> oldFwSsid = oldFwSsids.getFwSsid();
            /* Filter the delete operation ssid in old config */
            FwSsidUtil.filterRemoveOperationSsid(fwSsidAfterFilter, oldFwSsid);
            // Copying through the builder keeps every other field of the old config and replaces
            // only the SSID list.
            FwSsidsBuilder fwSsidssBd = new FwSsidsBuilder(oldFwSsids);
            fwSsidssBd.setFwSsid(fwSsidAfterFilter);
            return fwSsidssBd.build();
        }
        return oldConfig;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request,
            String objectId,
            String objName,
            Object northboundObject,
            BaseException exception) {
        // The object type string of the current config object is passed so the log entries carry
        // it along with the id, name and any exception.
        String objectType = getConfigObject().getObjectType().getValue();
        return ConfigUtil.getConfigFrameworkLogObjects(objectId, northboundObject, exception, objectType, objName);
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, FwSsidConfig config)
            throws BaseException {
        LOGGER.info("FwSsidHandler： enter into function doBeforeSave.");
        // A null config is a no-op, leaving nothing to generate or relate.
        if (null == config) {
            return;
        }
        if (null == config.getId()) {
            /* Generate an id for a new config */
            config.setId(ConfigUtil.generateUuid());
        }
        // Runs after the id is assigned, so the radius relation is recorded against the final id
        // of the SSID.
        FwSsidUtil.doRadiusRel(objectId, config, getConfigObject());
        LOGGER.info("doBeforeSave： config getId is {}.", config.getId());
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, FwSsidConfig config,
            DataObject newConfig, DataObject oldConfig) throws BaseException {
        // The finally block unlocks the config object's lock whether or not sending succeeds, and
        // also when newConfig is not FwSsids and nothing is sent.
        try {
            LOGGER.info("doAfterSave, config = {}, newConfig={}, oldConfig={}", config, newConfig, oldConfig);
            if (oldConfig instanceof FwSsids
                    && !CollectionUtil.isCollectionEmpty(((FwSsids) oldConfig).getFwSsid())) {
                LOGGER.info("FW SSID oldConfig size: {}", ((FwSsids) oldConfig).getFwSsid().size());
            }
            if (newConfig instanceof FwSsids) {
                // Reloads the stored fwssid template for the current object and tenant, so
                // sendDmqToAccessCfg gets the saved state together with the old config.
                ConfigTemplate configTemplate = getConfigTemplate(getConfigObject().getObjectId(), configObjectType,
                        EPolicyIdentify.getPolicyIdentifyValue("fwssid"), getConfigObject().getTenantId());
                ConfigUtil.sendDmqToAccessCfg(oldConfig, configTemplate, getConfigObject());
            }
        } finally {
            if (null != getConfigObject().getLock()) {
                getConfigObject().getLock().unlock();
            }
        }
    }

    @Override
    public DataObject convertToChangeConfig(FwSsidConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("FwSsidHandler: enter into function convertToChangeConfig.");

        // The body becomes one FwSsid builder; FwSsidUtil compares it with the filtered old list
        // to build the change config, which convertToSaveDbConfig later reads from its first
        // entry.
        FwSsidBuilder newFwSsidBuilder = body.convertToFwSsidBuilder();
        List<FwSsid> oldFwSsidList;
        if (null != oldConfig) {
            // A non-null old config is cast to FwSsids after filtering, so Remove-marked entries
            // are not compared against; a null old config gives an empty list.
            oldFwSsidList = ((FwSsids) filterOldConfig(oldConfig)).getFwSsid();
        } else {
            oldFwSsidList = new ArrayList<>();
        }
        return FwSsidUtil.convertToChangeConfig(newFwSsidBuilder, oldFwSsidList, oldConfig, getConfigObject()
                .getObjectId());
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("FwSsidHandler: enter into function convertToSaveDbConfig.");
        // If the change is not FwSsids, the stored config is kept as it is.
        if (!(changeConfig instanceof FwSsids)) {
            return oldConfig;
        }
        List<FwSsid> oldSsidList;
        if (null != oldConfig) {
            oldSsidList = ((FwSsids) filterOldConfig(oldConfig)).getFwSsid();
        } else {
            oldSsidList = new ArrayList<>();
        }
        // Only the first SSID of the change is used, so the change config is expected to carry
        // exactly one entry, as convertToChangeConfig builds it.
        FwSsidBuilder newFwSsidBuilder = new FwSsidBuilder(((FwSsids) changeConfig).getFwSsid().get(0));
        // Merge by id: old [A, B, C] with changed B' gives [A, C] here and [A, C, B'] after the
        // next line, so the changed entry moves to the end; convertToView sorts before display.
        List<FwSsid> newSsidList = getNoChangeFwSsid(newFwSsidBuilder, oldSsidList);
        newSsidList.add(newFwSsidBuilder.build());
        // Other fields come from the change config, not the old one; Remove-marked old SSIDs are
        // already filtered out and so are dropped from the saved list.
        FwSsidsBuilder fwSsidsBuilder = new FwSsidsBuilder((FwSsids) changeConfig);
        fwSsidsBuilder.setFwSsid(newSsidList);
        return fwSsidsBuilder.build();
    }

    /**
     * Get the old config of no change.
     */
    private List<FwSsid> getNoChangeFwSsid(FwSsidBuilder newFwSsidBuilder, List<FwSsid> oldSsidList) {
        // A fresh mutable list is returned, so the caller can append the changed SSID; a null or
        // empty old list gives an empty list.
        List<FwSsid> newFwSsidList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(oldSsidList)) {
            for (FwSsid oldFwSsid : oldSsidList) {
                // keep the old ssids whose id differs from the changed one
                if (!StringUtil.equal(oldFwSsid.getId(), newFwSsidBuilder.getId())) {
                    newFwSsidList.add(oldFwSsid);
                }
            }
        }
        return newFwSsidList;
    }

    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        // The adapter parameters depend only on the total config; objectId and objectType are not
        // consulted.
        return ConfigUtil.getAdapterParams(totalConfig);
    }

    @Override
    public void config(
            Map<String, String> messageIdMap,
            String policyIdentify,
            DataObject changeConfig,
            String adapterParams) throws BaseException {
        // An empty or null map returns before the base config runs, so nothing is sent.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be configed!");
            return;
        }

        Map<String, String> supportMessageIdMap = new HashMap<>();
        for (Map.Entry<String, String> entry : messageIdMap.entrySet()) {
            // The device model is looked up per device id; devices whose model does not support
            // "fwssid" are left out, and if none qualify the base config still runs with an empty
            // map.
            String model = ConfigUtil.getDeviceModelByDeivceId(entry.getKey());
            if (!ConfigUtil.isDeviceConfigSupportPolicy(model, "fwssid")) {
                continue;
            }
            supportMessageIdMap.put(entry.getKey(), entry.getValue());
        }
        super.config(supportMessageIdMap, policyIdentify, changeConfig, adapterParams);
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("FwSsidHandler: enter into function convertToView.");
        // Returns null rather than an empty list when the config is not FwSsids or holds no SSIDs.
        if (!(config instanceof FwSsids)
                || CollectionUtil.isCollectionEmpty(((FwSsids) config).getFwSsid())) {
            return null;
        }
        List<FwSsid> fwSsidList = ((FwSsids) config).getFwSsid();
        // A non-blank "_id" query value returns that single SSID or throws if no SSID has that id;
        // a blank value falls through to the full list.
        if (null != queryMap && queryMap.containsKey(QUERY_MAP_ID)) {
            String queryStr = queryMap.getFirst(QUERY_MAP_ID);
            if (!StringUtil.isTrimStrEmpty(queryStr)) {
                return getCorrespondIdSsidConfig(fwSsidList, queryStr);
            }
        }
        // The sort is applied before conversion, so the returned view list follows the sorted
        // order.
        ConfigUtil.sortSsid(fwSsidList);
        List<FwSsidConfig> fwSsidConfigList = new ArrayList<>();
        for (FwSsid fwSsid : fwSsidList) {
            FwSsidConfig fwSsidConfig = new FwSsidConfig(fwSsid);
            fwSsidConfigList.add(fwSsidConfig);
        }
        return fwSsidConfigList;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        if (null == config) {
            return null;
        }
        FwSsidConfig fwSsidConfig = (FwSsidConfig) config;
        // Round-trips the UI object through the SSID builder so the returned view has the same
        // form as one built from stored data; a non-FwSsidConfig argument fails the cast.
        FwSsid fwSsid = fwSsidConfig.convertToFwSsidBuilder().build();
        fwSsidConfig = new FwSsidConfig(fwSsid);
        return fwSsidConfig;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // For "deviceGroup" the objectId is used as a site id and all FW devices of the site are
        // listed; tenantId is not used on that path.
        switch (objectType.getValue()) {
            case "deviceGroup":
                List<DeviceEntity> allDevices = ConfigUtil.getAllDevicesBySiteIdAndType(objectId, "FW");
                if (CollectionUtil.isCollectionEmpty(allDevices)) {
                    LOGGER.info("[Fwssid]getDeviceIdList: no device to process.");
                    // An empty site gives null, not an empty list, as does an unknown object type.
                    return null;
                }
                List<String> ssidDeviceList = new ArrayList<>();
                for (DeviceEntity device : allDevices) {
                    // Null device entries are skipped, so the count logged can be lower than the
                    // number of entities returned.
                    if (null != device) {
                        ssidDeviceList.add(device.getId());
                    }
                }
                LOGGER.info("[Fwssid]getDeviceIdList: device count is {}.", ssidDeviceList.size());
                return ssidDeviceList;
            case "siteTemplate":
                // Site templates use the base lookup restricted to the "FW" device type.
                return super.getDeviceIdList(objectId, objectType, tenantId, "FW");
            default:
                LOGGER.error("Fail to router for:{};objectType:{}", objectId, objectType.getValue());
                return null;
        }
    }

    @Override
    public void updateConfigState(
            String policyIdentify,
            DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        LOGGER.info("[Fwssid]update config");
        // An empty or null map returns early without calling the base state update.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.info("deviceIdToMessageId is empty");
            return;
        }

        // Only devices that getDevicesInConfigObject returns are handled; an id it does not
        // resolve is neither reported here nor forwarded to the base update.
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        Map<String, String> supportdeviceIdToMessageId = new HashMap<>();
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        for (DeviceEntity deviceEntity : allDevices) {
            String deviceId = deviceEntity.getId();
            String model = deviceEntity.getModel();
            // Supported devices keep their original message id and are forwarded to the base
            // update at the end of this method.
            if (ConfigUtil.isDeviceConfigSupportPolicy(model, "fwssid")) {
                supportdeviceIdToMessageId.put(deviceId, deviceIdToMessageId.get(deviceId));
            } else {
                // Without a ConfigStateService bean, unsupported devices get no state report at
                // all.
                if (null != configStateService) {
                    Map<String, Set<ConfigFeatureItemStateModel>> configStateMapAlarm =
                            new HashMap<>();
                    Map<String, Set<ConfigFeatureItemStateModel>> configStateMapSucess =
                            new HashMap<>();

                    // Rebuilt for each unsupported device from the same change config; Remove
                    // items land in the success map and every other item in the alarm map with an
                    // error code.
                    fetchConfigItemListForNotSupport(changeConfig, configStateMapAlarm, configStateMapSucess);
                    if (!CollectionUtil.isMapEmpty(configStateMapAlarm)) {
                        // Each report gets its own message id with the DEVICECONFIG_ prefix, so
                        // one unsupported device can produce two ids, one per alarm or success
                        // update.
                        String messageIdAlarm = DEVICE_CONFIG + ConfigUtil.generateUuid();
                        LOGGER.info("[Fwssid]update config, deviceid={},messageid={}", deviceId, messageIdAlarm);
                        ConfigStateModel configStateAlarm = new ConfigStateModel();
                        buildStateModel(configStateAlarm, configStateMapAlarm, messageIdAlarm, deviceEntity);
                        configStateService.alarmConfigStateUpdate(configStateAlarm);
                    }

                    if (!CollectionUtil.isMapEmpty(configStateMapSucess)) {
                        String messageIdSucess = DEVICE_CONFIG + ConfigUtil.generateUuid();
                        LOGGER.info("[Fwssid]update config, deviceid={},messageid={}", deviceId, messageIdSucess);
                        ConfigStateModel configStateSucess = new ConfigStateModel();
                        buildStateModel(configStateSucess, configStateMapSucess, messageIdSucess, deviceEntity);
                        configStateService.successConfigStateUpdate(configStateSucess);
                    }
                }
            }
        }
        super.updateConfigState(policyIdentify, changeConfig, supportdeviceIdToMessageId);
    }

    private void buildStateModel(ConfigStateModel state,
            Map<String, Set<ConfigFeatureItemStateModel>> configState, String messageId,
            DeviceEntity deviceEntity) {
        // Copies the device identity and status into the state model; group and device ids are
        // converted to UUIDs by ConfigUtil.uuidFromString.
        state.setConfigState(configState);
        state.setDeviceGroupId(ConfigUtil.uuidFromString(deviceEntity.getDeviceGroupId()));
        state.setDeviceId(ConfigUtil.uuidFromString(deviceEntity.getId()));
        state.setDeviceName(deviceEntity.getName());
        state.setDeviceType(deviceEntity.getType());
        state.setEsn(deviceEntity.getEsn());
        state.setMessageId(messageId);
        state.setStatus(deviceEntity.getStatus());
        state.setTenantId(deviceEntity.getTenantId());
    }

    private void configStateHelper(String deviceId,
            DeviceEntity deviceEntity,
            ConfigTemplate grpConfig,
            ConfigStateService configStateService) {
        /* state manager : alarm */
        DataObject changeConfig = null;
        if (null != grpConfig) {
            // The group template content is filtered first, so SSIDs already marked Remove are not
            // reported.
            changeConfig = filterOldConfig(grpConfig.getConfigContent());
        }
        // Unlike updateConfigState, every remaining SSID, Remove ones included, is reported as an
        // alarm, and no success update is sent.
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMapAlarm = getConfigItemListForNotSupport(changeConfig);

        if (!CollectionUtil.isMapEmpty(configStateMapAlarm)) {
            String messageId = DEVICE_CONFIG + ConfigUtil.generateUuid();
            LOGGER.info("[Fwssid]update alarm state, deviceid={},messageid={}", deviceId, messageId);
            ConfigStateModel configState = new ConfigStateModel();
            configState.setConfigState(configStateMapAlarm);
            // Fills the same fields as buildStateModel does.
            configState.setDeviceGroupId(ConfigUtil.uuidFromString(deviceEntity.getDeviceGroupId()));
            configState.setDeviceId(ConfigUtil.uuidFromString(deviceEntity.getId()));
            configState.setDeviceName(deviceEntity.getName());
            configState.setDeviceType(deviceEntity.getType());
            configState.setEsn(deviceEntity.getEsn());
            configState.setMessageId(messageId);
            configState.setStatus(deviceEntity.getStatus());
            configState.setTenantId(deviceEntity.getTenantId());
            configStateService.alarmConfigStateUpdate(configState);
        }
    }

    @Override
    public void reconfig(
            String deviceId,
            ConfigTemplate grpConfig,
            ConfigTemplate devConfig) {
        try {
            Set<String> devs = new HashSet<>();
            devs.add(deviceId);
            // Only the first device entity found for the id is used.
            List<DeviceEntity> deviceEntitys = getDevicesInConfigObject(devs);
            if (CollectionUtil.isCollectionEmpty(deviceEntitys)) {
                LOGGER.error("[FwSsidHandler] deviceEntitys is empty.");
                return;
            }
            DeviceEntity deviceEntity = deviceEntitys.get(0);
            String model = deviceEntity.getModel();
            // An unsupported model gets alarm states and returns without the base reconfig, so
            // nothing is sent to that device.
            if (!ConfigUtil.isDeviceConfigSupportPolicy(model, "fwssid")) {
                ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
                if (null == configStateService) {
                    LOGGER.error("[Fwssid]reconfig get configStateService error, deviceid={}", deviceId);
                    return;
                }
                configStateHelper(deviceId, deviceEntity, grpConfig, configStateService);
                return;
            }
        } catch (BaseException e) {
            // A lookup failure is logged and ends the reconfig without calling the base
            // implementation.
            LOGGER.error("[Fwssid]reconfig: catch a exception.", e);
            return;
        }
        super.reconfig(deviceId, grpConfig, devConfig);
    }

    @Override
    public void reconfig(
            String deviceId,
            ConfigTemplate devConfig,
            Map<String, List<NetConfigStateFeatureItemEntity>> failedContent,
            String operation) {
        try {
            String model = ConfigUtil.getDeviceModelByDeivceId(deviceId);
            // Unsupported devices return silently here with no state report, unlike the other
            // reconfig overload.
            if (!ConfigUtil.isDeviceConfigSupportPolicy(model, "fwssid")) {
                return;
            }
        } catch (BusinessException e) {
            LOGGER.error("[Fwssid]reconfig: catch a exception.", e);
            return;
        }
        // Reached only for supported models after a successful model lookup.
        super.reconfig(deviceId, devConfig, failedContent, operation);
    }

    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate grpConfig) {
        try {
            Set<String> devs = new HashSet<>();

            devs.add(deviceId);
            // Same device lookup and support check as the first reconfig overload.
            List<DeviceEntity> deviceEntitys = getDevicesInConfigObject(devs);
            if (CollectionUtil.isCollectionEmpty(deviceEntitys)) {
                LOGGER.error("[FwSsidHandler] deviceEntitys is empty.");
                return null;
            }
            DeviceEntity deviceEntity = deviceEntitys.get(0);
            String model = deviceEntity.getModel();
            if (!ConfigUtil.isDeviceConfigSupportPolicy(model, "fwssid")) {
                ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
                if (null == configStateService) {
                    LOGGER.error("[Fwssid]reconfig get configStateService error, deviceid={}", deviceId);
                    return null;
                }
                // Unlike reconfig, execution continues after the alarm report, so the base batch
                // reconfig still runs for unsupported devices.
                configStateHelper(deviceId, deviceEntity, grpConfig, configStateService);
            }
        } catch (BaseException e) {
            LOGGER.error("[Fwssid]reconfig: catch a exception.", e);
            // Returns null on lookup failure, on an empty device list and on a missing state
            // service.
            return null;
        }
        return super.batchReConfig(deviceId, grpConfig);
    }

    private Object getCorrespondIdSsidConfig(List<FwSsid> fwSsidList,
            String queryStr) throws ValidatorException {
        // Linear search that returns the first SSID whose id equals the query string; a null or
        // empty list goes straight to the exception.
        if (!CollectionUtil.isCollectionEmpty(fwSsidList)) {
            for (FwSsid fwSsid : fwSsidList) {
                if (StringUtil.equal(fwSsid.getId(), queryStr)) {
                    return new FwSsidConfig(fwSsid);
                }
            }
        }
        LOGGER.error("getCorrespondIdSsidConfig: the corresponding id ssid config is not exist.");
        throw new ValidatorException("core.validator.network.ssid.config.not.exist.0304010010");
    }

    /**
     * Get the change config items to update the state manager.
     *
     * @param changeConfig change config
     * @return List<ConfigFeatureItemStateModel>
     * @throws BaseException
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("getConfigItemList start");
        // A non-FwSsids change gives an empty list; otherwise one state item per SSID, with no
        // error message and its operation mapped by convertOperation.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (!(changeConfig instanceof FwSsids)) {
            return configState;
        }
        FwSsids config = (FwSsids) changeConfig;
        List<FwSsid> ssidList = config.getFwSsid();
        for (FwSsid fwSsid : ssidList) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(fwSsid.getId());
            stateModel.setName(fwSsid.getName());
            stateModel.setOperation(convertOperation(fwSsid.getOperation()));

            configState.add(stateModel);
        }
        return configState;
    }

    private void fetchConfigItemListForNotSupport(DataObject changeConfig,
            Map<String, Set<ConfigFeatureItemStateModel>> alarmMap,
            Map<String, Set<ConfigFeatureItemStateModel>> sucessMap) {
        // A null change config leaves both maps untouched.
        if (null != changeConfig) {
            LOGGER.info("getConfigItemListForNotSupport start");
            FwSsids config = (FwSsids) changeConfig;
            List<FwSsid> ssidList = config.getFwSsid();
            Set<ConfigFeatureItemStateModel> featureItemAlarm = new HashSet<>();
            Set<ConfigFeatureItemStateModel> featureItemSucess = new HashSet<>();
            for (FwSsid fwSsid : ssidList) {
                // Remove items go to the success set; every other operation goes to the alarm set
                // with an error code.
                if (OPERATION_BASE_REMOVE == fwSsid.getOperation().getIntValue()) {
                    ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
                    stateModel.setId(fwSsid.getId());
                    stateModel.setName(fwSsid.getName());
                    stateModel.setOperation(convertOperation(fwSsid.getOperation()));
                    featureItemSucess.add(stateModel);
                } else {
                    ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
                    stateModel.setId(fwSsid.getId());
                    stateModel.setName(fwSsid.getName());
                    stateModel.setOperation(convertOperation(fwSsid.getOperation()));
                    stateModel.setErrorMessage("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009");
                    featureItemAlarm.add(stateModel);
                }
            }
            // Each map gets an entry, keyed by the FwSsids class name, only when its set is
            // non-empty, so callers can test for an empty map before sending.
            if (!CollectionUtil.isCollectionEmpty(featureItemAlarm)) {
                alarmMap.put(FwSsids.class.getName(), featureItemAlarm);
            }

            if (!CollectionUtil.isCollectionEmpty(featureItemSucess)) {
                sucessMap.put(FwSsids.class.getName(), featureItemSucess);
            }
        }
    }

    /**
     * Get the change config items, all marked as failed, for a device that does not support the policy.
     */
    private Map<String, Set<ConfigFeatureItemStateModel>> getConfigItemListForNotSupport(DataObject changeConfig) {
        // A null change config gives null rather than an empty map.
        if (null == changeConfig) {
            return null;
        }
        LOGGER.info("getConfigItemListForNotSupport start");
        FwSsids config = (FwSsids) changeConfig;
        List<FwSsid> ssidList = config.getFwSsid();
        Set<ConfigFeatureItemStateModel> featureItem = new HashSet<>();
        for (FwSsid fwSsid : ssidList) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(fwSsid.getId());
            stateModel.setName(fwSsid.getName());
            stateModel.setOperation(convertOperation(fwSsid.getOperation()));
            stateModel.setErrorMessage("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009");
            featureItem.add(stateModel);
        }
        // The map holds one entry keyed by the FwSsids class name even when the SSID list is
        // empty, so an empty list still yields a non-empty map with an empty set.
        Map<String, Set<ConfigFeatureItemStateModel>> configState = new HashMap<>();
        configState.put(FwSsids.class.getName(), featureItem);
        return configState;
    }

    /**
     * convert operation base to state operation.
     *
     * @param operation OperationBase
     * @return int
     */
    private int convertOperation(OperationBase operation) {
        // Mapping by int value: 0 gives state 0 (merge), 2 gives 2 (update), 3 gives 1 (delete),
        // and any other value falls back to 0; for example a value of 3 yields
        // STATE_OPERATION_DELETE.
        if (OPERATION_BASE_MERGE == operation.getIntValue()) {
            return STATE_OPERATION_MERGE;
        } else if (OPERATION_BASE_REPLACE == operation.getIntValue()) {
            return STATE_OPERATION_UPDATE;
        } else if (OPERATION_BASE_REMOVE == operation.getIntValue()) {
            return STATE_OPERATION_DELETE;
        } else {
            return STATE_OPERATION_MERGE;
        }
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("FwSsidHandler: enter into function deleteToChangeConfig.");
        // A non-FwSsids old config is handed to convertToSsidMap as null; the old config is not
        // filtered here, so an id already marked Remove is emitted again.
        FwSsids fwSsids = oldConfig instanceof FwSsids ? (FwSsids) oldConfig : null;
        Map<String, FwSsid> oldApSsidMap = FwSsidUtil.convertToSsidMap(fwSsids);
        List<FwSsid> result = new ArrayList<>();
        for (String id : ids) {
            // Requested ids not present in the old config are skipped without error.
            if (!oldApSsidMap.containsKey(id)) {
                continue;
            }
            FwSsidBuilder fwSsidBuilder = new FwSsidBuilder(oldApSsidMap.get(id));
            // The SSID, its radio part and its four auth sub-operations are all set to Remove, so
            // each part of the entry is sent as a removal.
            fwSsidBuilder.setOperation(OperationBase.Remove);
            fwSsidBuilder.setRadioOperation(OperationBase.Remove);

            FwAuthBuilder fwAuthBuilder = new FwAuthBuilder(oldApSsidMap.get(id).getFwAuth());
            fwAuthBuilder.setOpenPskOperation(OperationBase.Remove);
            fwAuthBuilder.setAuthOperation(OperationBase.Remove);
            fwAuthBuilder.setRadiusOperation(OperationBase.Remove);
            fwAuthBuilder.setDot1xOperation(OperationBase.Remove);
            fwSsidBuilder.setFwAuth(fwAuthBuilder.build());

            result.add(fwSsidBuilder.build());
        }

        // Profile relations are deleted for every requested id, including ids that were skipped
        // above.
        ConfigUtil.deleteProfileRel(ids, getConfigObject().getObjectId());
        // The change config contains only the removed SSIDs, not the rest of the old config.
        FwSsidsBuilder fwSsidsBuilder = new FwSsidsBuilder();
        fwSsidsBuilder.setFwSsid(result);
        return fwSsidsBuilder.build();
    }

    @Override
    public DataObject deleteToTotalConfig(
            ConfigTemplate template,
            List<String> ids,
            DataObject oldConfig,
            DataObject changeConfig,
            ConfigData configData) throws BaseException {
        LOGGER.info("FwSsidHandler: enter into function deleteToTotalConfig.");
        // Empty or null ids keep the old config unchanged.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("deleteToTotalConfig: delete ids is null.");
            return oldConfig;
        }

        // The helper builds the remaining total config from the ids, old config and config data,
        // and receives this handler as well.
        FwSsidsBuilder newFwSsidsBuilder = FwSsidUtil.getFwSsidsBuilder(ids, oldConfig, configData, this);
        return newFwSsidsBuilder.build();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LOGGER.info("FwSsidHandler: enter into function convertToFailedConfig.");
        // Returns null when there are no failed states or the old config is not FwSsids.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates) || !(oldConfig instanceof FwSsids)) {
            LOGGER.info("convertToFailedConfig: failedConfigStates is null.");
            return null;
        }
        Set<String> fwSsidId = new HashSet<>();
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            // Failed states without an id are ignored; collecting into a set collapses repeated
            // ids.
            if (null != featureItem.getId()) {
                fwSsidId.add(featureItem.getId());
            }
        }
        if (CollectionUtil.isCollectionEmpty(fwSsidId)) {
            LOGGER.info("convertToFailedConfig: failed id is empty.");
            return null;
        }
        FwSsids fwSsids = (FwSsids) oldConfig;
        Map<String, FwSsid> map = FwSsidUtil.convertToSsidMap(fwSsids);
        List<FwSsid> fwSsidsList = new ArrayList<>();
        // The result order follows the set's iteration, not the stored order; ids missing from the
        // old config are dropped.
        for (String id : fwSsidId) {
            if (map.containsKey(id)) {
                fwSsidsList.add(map.get(id));
            }
        }

        if (CollectionUtil.isCollectionEmpty(fwSsidsList)) {
            LOGGER.info("convertToFailedConfig: failed has no same.");
            return null;
        }

        // Copies the other fields of the old config and keeps only the SSIDs whose config failed.
        FwSsidsBuilder fwssidsbuilder = new FwSsidsBuilder(fwSsids);
        fwssidsbuilder.setFwSsid(fwSsidsList);
        LOGGER.info("FwSsidHandler: convertToFailedConfig end.");
        return fwssidsbuilder.build();
    }

    /**
     * Site template modification/deletion interface, <br/>
     * implementing Business deletion template and deletion template association relationships <br/>
     * or delete site-level configuration and relationships.
     *
     * @param functionType   function type
     * @param tenantId       tenant id
     * @param siteTemplateIds site template ids
     * @param siteIds        site ids
     * @throws BusinessException deleteConfig4Template exception
     */
    public void siteTemplateProcess(
            EHandlerFunctionType functionType,
            String tenantId,
            List<String> siteTemplateIds,
            List<String> siteIds
    ) throws BusinessException {
        // Template deletion passes template ids and site-config deletion passes site ids to the
        // same deletion helper; other function types do nothing.
        switch (functionType) {
            case DELETE_SITE_TEMPLATE_AND_RELATION:
                ConfigUtil.deleteConfig4Template(tenantId, siteTemplateIds, getConfigTemplateService());
                break;
            case DELETE_SITE_CONFIG_AND_RELATION:
                ConfigUtil.deleteConfig4Template(tenantId, siteIds, getConfigTemplateService());
                break;
            default:
                break;
        }
    }

    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.debug("onSiteCreated start");
        // No template is created when a site is created; callers get null.
        return null;
    }
}
