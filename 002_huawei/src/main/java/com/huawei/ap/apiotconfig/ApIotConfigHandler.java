/*
 * Manages per-device IoT card configuration for access points inside a configuration framework.
 * validator checks a UI request against the device group's global IoT config, and
 * convertToChangeConfig turns the request into a YANG business object with one Replace entry per
 * card, or a delete or restore entry. Other methods merge that object into stored config, build
 * view data from global plus personal config, and rebuild config for failed items, reconfiguration
 * and distributed-AP online events. validator caches the global config and convertToChangeConfig
 * caches the device entity, each in a thread-local that later calls on the same thread read, and
 * clean clears both. Without validator running first on that thread, card conversion sees a null
 * global config.
 */
package com.huawei.ap.apiotconfig;

import com.huawei.ap.apiotconfig.constants.ApIotConfigConstants;
import com.huawei.ap.apiotconfig.model.ApIotConfig;
import com.huawei.ap.apiotconfig.model.IotCardConfig;
import com.huawei.ap.apiotconfig.model.IotServer1Config;
import com.huawei.ap.apiotconfig.util.ApIotConfigUtil;
import com.huawei.ap.apiotconfig.util.DataConvertUtil;
import com.huawei.ap.apiotconfig.validator.ApIotValidator;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.DistributedApUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business.IotFirstServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * iot handler
 *
 */
@BusinessConfig(name = "apiot",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AP}, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class ApIotConfigHandler extends AbstractConfigHandler<ApIotConfig>   {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApIotConfigHandler.class);

    // Same identifier as the businessIdentify in the annotation; distributedDeviceOnline uses it
    // to look up the handler from the factory and to load the device's stored template.
    private static final String IOT_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness";

    // Device resolved by convertToChangeConfig and held per thread, so that getDeviceIdList on the
    // same thread can tell a distributed AP model from a centralized one without looking the
    // device up again.
    private final ThreadLocal<DeviceEntity> deviceEntity = new ThreadLocal<>();

    // Device-group global IoT config loaded by validator; setNewCardConfig and deleteIotCardConfig
    // read it on the same thread to resolve old shared keys and global card values.
    private final ThreadLocal<GApIotConfigBusiness> curGloableConfig = new ThreadLocal<>();

    public Class<?> getUiConfigClass() {
        return ApIotConfig.class;
    }

    // Loads the global template of the request's device group and caches its content before
    // delegating, with scope "device", so conversion on this thread reuses it without reading it
    // again; content of any other non-null type makes the cast throw ClassCastException.
    @Override
    public void validator(ApIotConfig body, DataObject oldConfig) throws BaseException {
        DataObject gloableConfig = getGloableConfigTemp(body.getDeviceGroupId()).
            getConfigContent();
        GApIotConfigBusiness iotGloableConfig = (GApIotConfigBusiness) gloableConfig;
        curGloableConfig.set(iotGloableConfig);
        ApIotValidator.getInstance().validatorIot(body, iotGloableConfig, oldConfig, "device");
    }

    // Folds the change into the stored config only when both are ApIotConfigBusiness; otherwise,
    // including a null old config on first save, the change itself is returned for storage.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        if (!(oldConfig instanceof ApIotConfigBusiness)) {
            return changeConfig;
        }
        if (!(changeConfig instanceof ApIotConfigBusiness)) {
            return changeConfig;
        }
        ApIotConfigBusinessBuilder oldIotConfigBuilder = new ApIotConfigBusinessBuilder(
            (ApIotConfigBusiness) oldConfig);
        ApIotConfigBusinessBuilder changeIotConfigBuilder = new ApIotConfigBusinessBuilder(
            (ApIotConfigBusiness) changeConfig);
        // The old builder is the one built and returned, so it is stamped with the current
        // object's id before the change is merged into it.
        oldIotConfigBuilder.setDeviceId(getConfigObject().getObjectId());
        ApIotConfigUtil.mergeOldAndNewConfig(changeIotConfigBuilder, oldIotConfigBuilder);
        return oldIotConfigBuilder.build();
    }

    // Builds the change object with the device id and a one-element ESN list, then either the
    // delete/restore path or the per-card replace path, and logs the result. It also caches the
    // device entity for getDeviceIdList.
    @Override
    public DataObject convertToChangeConfig(ApIotConfig body, DataObject oldConfig) throws BaseException {
        ApIotConfigBusinessBuilder iotConfigBuilder = new ApIotConfigBusinessBuilder();
        iotConfigBuilder.setDeviceId(getConfigObject().getObjectId());
        // 集中式ap无esn
        List<String> esn = new ArrayList<>();
        DeviceEntity device = getDeviceEntity(getConfigObject().getObjectId());
        deviceEntity.set(device);
        if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(device.getModel())) {
            esn.add(Optional.ofNullable(device.getEsn()).orElse("default"));
        } else {
            esn.add("default");
        }
        iotConfigBuilder.setDeviceEsn(esn);
        // The comparison is exact and case-sensitive; any other operation value, including null,
        // takes the replace path.
        if ("Delete".equals(body.getOperation())) {
            deleteIotCardConfig(body, iotConfigBuilder);
        } else {
            setChangeCardConfig(body, iotConfigBuilder, oldConfig);
        }
        ApIotConfigBusiness buildApIotConfigBusiness = iotConfigBuilder.build();
        LOGGER.info("config IOT end IOTconfig is: {}", buildApIotConfigBusiness);
        return buildApIotConfigBusiness;
    }

    // Creates one card entry per requested card name, all from the same panel name and
    // IotCardConfig. With an empty card name list no card list is set on the builder.
    private void setChangeCardConfig(ApIotConfig body, ApIotConfigBusinessBuilder iotConfigBuilder,
        DataObject oldConfig) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(body.getCardNames())) {
            List<ApIotCardBusiness> apIotCardBusinesses = new ArrayList<>();
            for (String cardName : body.getCardNames()) {
                ApIotCardBusinessBuilder apIotCardBusinessBuilder = setNewCardConfig(body.getPanelName(),
                    body.getIotCardConfig(), cardName, oldConfig);
                apIotCardBusinesses.add(apIotCardBusinessBuilder.build());
            }
            iotConfigBuilder.setApIotCardBusiness(apIotCardBusinesses);
        }
    }

    // Copies the card fields from the request into a Replace card entry: the first-server list,
    // then the second server only when its IP is present, then the share key via setPassword. The
    // previous share key is resolved from the old device config and the cached global config for
    // this panel and card.
    private ApIotCardBusinessBuilder setNewCardConfig(String panelName, IotCardConfig iotCardConfig, String cardName,
        DataObject oldConfig) throws BaseException {
        ApIotConfigBusiness oldIotConfig = (ApIotConfigBusiness) oldConfig;
        GApIotConfigBusiness gloableConfig = curGloableConfig.get();

        Password oldSharedKey = ApIotConfigUtil.getMergedSharedKey(panelName, cardName, oldIotConfig, gloableConfig);

        ApIotCardBusinessBuilder apIotCardBusinessBuilder = new ApIotCardBusinessBuilder();
        apIotCardBusinessBuilder.setCardName(cardName);
        // Replace is the marker that reFilterOldConfig and distributedDeviceOnline later use to
        // decide which cards to resend.
        apIotCardBusinessBuilder.setOperation(OperationBase.Replace);
        apIotCardBusinessBuilder.setCommunicationPort(iotCardConfig.getCommunicationPort());
        apIotCardBusinessBuilder.setExtCommunicationPort(iotCardConfig.getExtCommunicationPort());
        apIotCardBusinessBuilder.setAdministrativeStatus(iotCardConfig.getAdministrativeStatus());
        apIotCardBusinessBuilder.setDefaultVlan(iotCardConfig.getDefaultVlan());
        apIotCardBusinessBuilder.setCommunicationProtocol(iotCardConfig.getCommunicationProtocol());
        apIotCardBusinessBuilder.setDescription(iotCardConfig.getDescription());
        if (!CollectionUtil.isCollectionEmpty(iotCardConfig.getIotServer1Config())) {
            List<IotFirstServerBusiness> iotFirstServerBusinesses = new ArrayList<>();
            for (IotServer1Config iotServer1Config : iotCardConfig.getIotServer1Config()) {
                IotFirstServerBusinessBuilder iotFirstServerBusinessBuilder = new IotFirstServerBusinessBuilder();
                iotFirstServerBusinessBuilder.setPort(iotServer1Config.getPort());
                iotFirstServerBusinessBuilder.setServerIp(iotServer1Config.getIotServer());
                iotFirstServerBusinessBuilder.setServerNum(iotServer1Config.getServerNum());
                iotFirstServerBusinesses.add(iotFirstServerBusinessBuilder.build());
            }
            apIotCardBusinessBuilder.setIotFirstServerBusiness(iotFirstServerBusinesses);
        }
        // Port2 belongs to the second server, so without a second server IP both fields stay
        // unset.
        if (null != iotCardConfig.getIotServer2()) {
            apIotCardBusinessBuilder.setIotSecondServerIp(iotCardConfig.getIotServer2());
            apIotCardBusinessBuilder.setPort(iotCardConfig.getPort2());
        }
        apIotCardBusinessBuilder.setPortType(iotCardConfig.getPortType());
        // set password
        setPassword(iotCardConfig, oldIotConfig, oldSharedKey, apIotCardBusinessBuilder, cardName);
        apIotCardBusinessBuilder.setTrustedHostAddress(iotCardConfig.getTrustedHostAddress());
        return apIotCardBusinessBuilder;
    }

    // Sets the share key only for protocol "tcp"; for any other protocol the key stays unset. When
    // the util reports the server IP unchanged, an empty request key clears the key and a
    // non-empty one replaces it. When the IP has changed, only a null request key inherits
    // oldSharedKey. Example: IP changed, request key null, old key present gives the old key;
    // request key "" gives no key, because "" fails the null check and reaches the empty branch.
    private void setPassword(IotCardConfig iotCardConfig, ApIotConfigBusiness oldIotConfig, Password oldSharedKey,
        ApIotCardBusinessBuilder apIotCardBusinessBuilder, String cardName) throws BusinessException {
        // Exact lowercase match; "TCP" would skip the share key entirely.
        if ("tcp".equals(iotCardConfig.getCommunicationProtocol())) {
            if (ApIotConfigUtil.serverIpEqual(cardName, oldIotConfig, iotCardConfig)) {
                if (StringUtil.isStringEmpty(iotCardConfig.getShareKey())) {
                    apIotCardBusinessBuilder.setShareKey(null);
                } else {
                    apIotCardBusinessBuilder.setShareKey(Password.getDefaultInstance(iotCardConfig.getShareKey()));
                }
            } else if (null == iotCardConfig.getShareKey() && null != oldSharedKey) {
                apIotCardBusinessBuilder.setShareKey(oldSharedKey);
            } else if (StringUtil.isStringEmpty(iotCardConfig.getShareKey())) {
                apIotCardBusinessBuilder.setShareKey(null);
            } else if (!StringUtil.isStringEmpty(iotCardConfig.getShareKey())) {
                apIotCardBusinessBuilder.setShareKey(Password.getDefaultInstance(iotCardConfig.getShareKey()));
            }
        }
    }

    // Handles deletion of a device-level card. Only the first card name is used. When the group's
    // global config has a card with that name under the requested panel, the operation becomes
    // Merge and the global card is copied in, so the device falls back to the group value.
    // Otherwise the util writes a default card config.
    private void deleteIotCardConfig(ApIotConfig body, ApIotConfigBusinessBuilder iotConfigBuilder) {
        if (CollectionUtil.isCollectionEmpty(body.getCardNames())) {
            return;
        }
        // Any further card names in the request are ignored on delete.
        String deleteCardName = body.getCardNames().get(0);
        GApIotConfigBusiness iotGloableConfig = curGloableConfig.get();
        LOGGER.info("deleteIotCardConfig iotGloableConfig is {}", iotGloableConfig);

        List<ApIotCardBusiness> apIotCardBusinesses = new ArrayList<>();
        // Delete is the starting operation; a matching global card switches it to Merge below.
        iotConfigBuilder.setOperation(OperationBase.Delete);

        // A null global config or a config without panels becomes an empty stream, so the Optional
        // is empty and the default branch runs; with several matches the first found wins.
        Optional<ApIotCardBusiness> apIotCardBusiness = Optional.ofNullable(iotGloableConfig)
            .map(GApIotConfigBusiness::getGApIotPanel).orElseGet(ArrayList::new).stream()
            .filter(panel -> body.getPanelName().equals(panel.getPanelName()))
            .filter(panel -> !CollectionUtil.isCollectionEmpty(panel.getApIotCardBusiness()))
            .flatMap(panel -> panel.getApIotCardBusiness().stream()).filter(
                apIotCardGloable -> deleteCardName.equals(apIotCardGloable.getCardName())).
            findFirst();
        if (apIotCardBusiness.isPresent()) {
            iotConfigBuilder.setOperation(OperationBase.Merge);
            ApIotCardBusinessBuilder mergeIotCardBuilder = new ApIotCardBusinessBuilder(
                apIotCardBusiness.get());
            apIotCardBusinesses.add(mergeIotCardBuilder.build());
            iotConfigBuilder.setApIotCardBusiness(apIotCardBusinesses);
            LOGGER.info("gloable config is {}", apIotCardBusiness.get());
        } else { // 如果下发AP的界面没有全局配置，给一个默认的全局配置
            ApIotConfigUtil.setDefaultCardConfig(deleteCardName, iotConfigBuilder);
        }
    }

    // Blanks the share key on the passed object itself and returns that same instance, so the
    // caller's object is changed too; any input that is not ApIotConfig yields null.
    @Override
    public Object convertToView(Object config) throws BaseException {
        if (!(config instanceof ApIotConfig)) {
            return null;
        }
        ApIotConfig apIotConfig = (ApIotConfig) config;
        if (apIotConfig.getIotCardConfig() != null) {
            apIotConfig.getIotCardConfig().setShareKey("");
        }
        return apIotConfig;
    }

    // Reads deviceGroupId and panelName from the query (null when a parameter is absent), loads
    // that group's global config, and lets the util merge it with the device config. A config that
    // is not ApIotConfigBusiness, including null, is passed as a null personal config.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("iotconfig convertToView start!!! queryMap is: {}", queryMap);
        String deviceGroupId = queryMap.getFirst("deviceGroupId");
        String panelName = queryMap.getFirst("panelName");
        DataObject gloableConfig = getGloableConfigTemp(deviceGroupId).getConfigContent();
        ApIotConfigBusiness iotPersonalConfig = null;
        if (config instanceof ApIotConfigBusiness) {
            iotPersonalConfig = (ApIotConfigBusiness) config;
        }
        GApIotConfigBusiness iotGloableConfig = (GApIotConfigBusiness) gloableConfig;
        LOGGER.info("GApIotConfigBusiness is {}", iotGloableConfig);
        return DataConvertUtil.mergeGlobalAndPersonalConfig(iotPersonalConfig, iotGloableConfig, panelName,
            getConfigObject().getObjectId());
    }

    // Loads the device group's global IoT template under the current object's tenant.
    private ConfigTemplate getGloableConfigTemp(String deviceGroupId) throws BaseException {
        return super.getConfigTemplate(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness",
            getConfigObject().getTenantId());
    }

    // Reports one state item per card, with both id and name set to the card name and operation
    // code 2. It returns an empty list, never null, for a config of another type or one with no
    // cards.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof ApIotConfigBusiness)) {
            return result;
        }
        ApIotConfigBusiness apApIotConfigBusiness = (ApIotConfigBusiness) changeConfig;
        if (CollectionUtil.isCollectionEmpty(apApIotConfigBusiness.getApIotCardBusiness())) {
            return result;
        }
        List<ApIotCardBusiness> cardConfigs = apApIotConfigBusiness.getApIotCardBusiness();
        for (ApIotCardBusiness cardConfig : cardConfigs) {
            ConfigFeatureItemStateModel apIotItem = new ConfigFeatureItemStateModel();
            apIotItem.setId(cardConfig.getCardName());
            apIotItem.setName(cardConfig.getCardName());
            apIotItem.setOperation(2);
            result.add(apIotItem);
        }
        return result;
    }

    // Relies on the device cached by convertToChangeConfig on this thread; when none is cached the
    // list is empty. A centralized model returns objectId itself. A distributed model looks up the
    // distributed-to-center mapping by its ESN and returns the ids of center devices whose
    // distributed key has id objectId.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        List<String> deviceIds = new ArrayList<>();
        if (null != deviceEntity.get()) {
            if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(deviceEntity.get().getModel())) {
                List<String> distEsn = new ArrayList<>();
                distEsn.add(deviceEntity.get().getEsn());
                Map<DeviceEntity, DeviceEntity> distCenterApMap = DistriCenterApUtil
                    .getDistriToCenterByDistriEsnsFromYaml(distEsn);
                // A null mapping is treated as empty. Example: mapping {AP with id objectId ->
                // center C1} yields [C1]; a key with another id contributes nothing.
                deviceIds.addAll(Optional.ofNullable(distCenterApMap).orElseGet(HashMap::new).entrySet().stream()
                    .filter(curEntry -> curEntry.getKey().getId().equals(objectId)).map(
                        curEntry -> curEntry.getValue().getId()).collect(Collectors.toList()));
            } else {
                deviceIds.add(objectId);
            }
        }
        return deviceIds;
    }

    // Rebuilds a config that covers only the failed items and returns null when there are none. It
    // loads the group's global config and the device's stored config. With no stored config the
    // util builds the result from global data. Otherwise it collects stored cards that match a
    // failed item, appends the global cards the util derives, and marks the whole config Replace.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
        List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        String deviceId = getConfigObject().getObjectId();
        DataObject globalConfig = super.getConfigTemplate(CommonDeviceUtil.getDeviceGroupId(deviceId),
            EConfigObjectType.DEVICE_GROUP,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness",
            getConfigObject().getTenantId()).getConfigContent();
        GApIotConfigBusiness gapIotConfigBusiness = (GApIotConfigBusiness) globalConfig;
        DataObject personalConfig = super.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
            getConfigObject().getTenantId()).getConfigContent();
        ApIotConfigBusiness apIotConfigBusiness = (ApIotConfigBusiness) personalConfig;
        List<String> globalDevice = new ArrayList<>();
        globalDevice.add(deviceId);
        // The device list must contain at least one entry, because its first device's model is
        // read below as the panel name.
        List<DeviceEntity> globalIotDevice = CommonUtil.getDevicesByDeviceIdList(globalDevice);

        List<ApIotCardBusiness> failCardConfigs = new ArrayList<>();
        if (null == apIotConfigBusiness) {
            ApIotConfigBusinessBuilder failConfig = DataConvertUtil
                .getApIotConfigBusinessBuilder(deviceId, globalIotDevice, gapIotConfigBusiness, failedConfigStates,
                    failCardConfigs);
            return failConfig.build();
        }

        // The panel name is taken from the device model for both the per-card check and the global
        // lookup.
        String panelName = globalIotDevice.get(0).getModel();
        ApIotConfigBusinessBuilder failConfig = new ApIotConfigBusinessBuilder(apIotConfigBusiness);
        // Cards are not de-duplicated: a card that matches two failed items is added twice.
        for (FeatureItemStateContent item : failedConfigStates) {
            if (CollectionUtil.isCollectionEmpty(apIotConfigBusiness.getApIotCardBusiness())) {
                continue;
            }
            for (ApIotCardBusiness cardConfig : apIotConfigBusiness.getApIotCardBusiness()) {
                if (ApIotConfigUtil.isNeedFailedCardConfig(cardConfig, item.getName(), panelName,
                    gapIotConfigBusiness)) {
                    failCardConfigs.add(cardConfig);
                }
            }
        }
        // The util receives the already collected device cards along with the global config, and
        // any cards it returns are appended after them.
        List<ApIotCardBusiness> failedGlobalConfigs = DataConvertUtil
            .convertToFailedGlobalConfig(gapIotConfigBusiness, panelName, failedConfigStates, failCardConfigs);
        if (!CollectionUtil.isCollectionEmpty(failedGlobalConfigs)) {
            failCardConfigs.addAll(failedGlobalConfigs);
        }
        failConfig.setApIotCardBusiness(failCardConfigs);
        failConfig.setOperation(OperationBase.Replace);
        return failConfig.build();
    }

    // Collects the distributed AP list for the device, or the device alone when that lookup
    // returns null. It loads each device's stored config, filters it with reFilterOldConfig and
    // delegates to the base reconfig. An empty list, or a BaseException logged here, yields null.
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOGGER.info("[ApIotConfigHandler] reconfig start deviceId : {}", deviceId);
        try {
            List<DeviceEntity> deviceEntityList = DistributedApUtil.getDistributedApList(deviceId);
            // Only null falls back to the single device; an empty list returns null below.
            if (null == deviceEntityList) {
                deviceEntityList = new ArrayList<>();
                deviceEntityList.add(CommonUtil.getDeviceEntity(deviceId));
            }
            if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
                return null;
            }
            List<ConfigTemplate> configTemplateList = new ArrayList<>();
            for (DeviceEntity device : deviceEntityList) {
                // A null entry, such as a device that could not be resolved, is skipped.
                if (null == device) {
                    continue;
                }
                ConfigTemplate configTemplate = getConfigTemplate(device.getId(), EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
                    device.getTenantId());
                // Devices with no stored IoT config are left out of the reconfig batch.
                if (null != configTemplate && null != configTemplate.getConfigContent()) {
                    reFilterOldConfig(configTemplate, device);
                    configTemplateList.add(configTemplate);
                }
            }
            return super.batchReconfig(deviceId, configTemplateList, type);
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
            return null;
        }
    }

    // Rewrites the template in place for resending. It keeps cards marked Replace, or every card
    // when the whole config's operation is Merge (a delete that restored global values). Example:
    // a Delete config whose cards lack Replace ends with an empty card list. It also fills in a
    // real ESN where only the placeholder was stored.
    private void reFilterOldConfig(ConfigTemplate devConfig, DeviceEntity device) {
        DataObject oldConfig = devConfig.getConfigContent();
        LOGGER.info("[ApIotConfigHandler]reFilterOldConfig oldConfig:{}", oldConfig);
        ApIotConfigBusiness oldConfigs = (ApIotConfigBusiness) oldConfig;
        if (null == oldConfigs || CollectionUtil.isCollectionEmpty(oldConfigs.getApIotCardBusiness())) {
            return;
        }
        List<ApIotCardBusiness> apIotCardBusinessList = new ArrayList<>();
        for (ApIotCardBusiness iotCardBusiness : oldConfigs.getApIotCardBusiness()) {
            if (OperationBase.Replace.equals(iotCardBusiness.getOperation()) || OperationBase.Merge
                .equals(oldConfigs.getOperation())) {
                apIotCardBusinessList.add(iotCardBusiness);
            }
        }
        ApIotConfigBusinessBuilder apIotConfigBusinessBuilder = new ApIotConfigBusinessBuilder(oldConfigs);
        apIotConfigBusinessBuilder.setApIotCardBusiness(apIotCardBusinessList);
        // Triggers only when the device has an ESN and the stored list is empty or starts with
        // "default"; a centralized model then still ends up with "default".
        if (null != device.getEsn() && (CollectionUtil.isCollectionEmpty(apIotConfigBusinessBuilder.getDeviceEsn()) ||
            "default".equals(apIotConfigBusinessBuilder.getDeviceEsn().get(0)))) { // 集中式ap无esn
            List<String> esnlist = new ArrayList<>();
            if (ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(device.getModel())) {
                esnlist.add(device.getEsn());
            } else {
                esnlist.add("default");
            }
            apIotConfigBusinessBuilder.setDeviceEsn(esnlist);
        }
        devConfig.setConfigContent(apIotConfigBusinessBuilder.build());
    }

    // When a distributed AP of a listed model comes online, it pushes its stored IoT config. It
    // stops for non-AP types, unlisted models, a missing template, or a config with no Replace
    // card. A missing or "default" ESN is replaced by the device's ESN. Message ids are generated
    // for the device's NE id, and the config state is updated before the config is sent.
    public void distributedDeviceOnline(DistributedDeviceEntity distributedDeviceEntity) {
        LOGGER.info("Device online task start, device id = {}", distributedDeviceEntity.getNeId());
        if (!"AP".equals(distributedDeviceEntity.getType())) {
            return;
        }
        try {
            if (!ApIotConfigConstants.DISTRI_AP_MODEL_LIST.contains(distributedDeviceEntity.getModel())) {
                return;
            }
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(IOT_IDENTIFY);
            // The template is read by device id, while the message ids below are keyed by NE id.
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(distributedDeviceEntity.getDeviceId(),
                EConfigObjectType.DEVICE, IOT_IDENTIFY,
                distributedDeviceEntity.getTenantId());
            if (null == configTemplate || null == configTemplate.getConfigContent()) {
                return;
            }
            ApIotConfigBusiness apIotConfigBusiness = (ApIotConfigBusiness) configTemplate.getConfigContent();
            // Configs holding no Replace card, such as Merge restores of global values, are not
            // pushed on online.
            if (null == apIotConfigBusiness || CollectionUtil
                .isCollectionEmpty(apIotConfigBusiness.getApIotCardBusiness()) || apIotConfigBusiness
                .getApIotCardBusiness().stream()
                .noneMatch(card -> OperationBase.Replace.equals(card.getOperation()))) {
                return;
            }
            // 集中式ap无esn
            if (CollectionUtil.isCollectionEmpty(apIotConfigBusiness.getDeviceEsn()) ||
                "default".equals(apIotConfigBusiness.getDeviceEsn().get(0))) {
                ApIotConfigBusinessBuilder businessBuilder = new ApIotConfigBusinessBuilder(apIotConfigBusiness);
                List<String> esnlist = new ArrayList<>();
                esnlist.add(distributedDeviceEntity.getEsn());
                businessBuilder.setDeviceEsn(esnlist);
                apIotConfigBusiness = businessBuilder.build();
            }
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(distributedDeviceEntity.getNeId());
            // The same message id map is passed to both the state update and the config push, so
            // both refer to the same delivery.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIds);
            configHandler.updateConfigState(IOT_IDENTIFY, apIotConfigBusiness, messageIdMap);
            configHandler.config(messageIdMap, IOT_IDENTIFY, apIotConfigBusiness, null);
        } catch (BaseException e) {
            LOGGER.error("IotApOnlineTask run error", e);
        }
    }

    // Thread-locals must be removed after each request; otherwise a pooled thread would keep the
    // previous request's device and global config for the next one.
    @Override
    public void clean() {
        super.clean();
        deviceEntity.remove();
        curGloableConfig.remove();
    }
}
