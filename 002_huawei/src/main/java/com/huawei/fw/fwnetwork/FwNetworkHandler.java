/*
 * Manages firewall network configuration for devices and device groups inside a configuration
 * framework that calls these overrides as hooks. The UI body (FwNetworkConfig) is validated, then
 * turned into a change config (FwnetworkBusiness) against the stored config with removed entries
 * filtered out, then merged with that stored config for saving. On deploy, the change config is
 * expanded into one config per device that carries the security zones to add or remove, and each
 * one goes to the base class separately. Other hooks rebuild the subset of networks that failed,
 * push configs again to a device, and react to site and device events. Every hook reads the
 * current object id, type and tenant through getConfigObject().
 */
package com.huawei.fw.fwnetwork;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.IDeviceCloneHandler;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.ConfigStateUtil;
import com.huawei.common.util.PageSizeValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.fw.fwnetwork.util.FWNetworkCloneUtil;
import com.huawei.fw.fwnetwork.util.FWNetworkDeviceUtil;
import com.huawei.fw.fwnetwork.util.FwNetWorkFixIpUtil;
import com.huawei.fw.fwnetwork.util.FwNetWorkHandleUtil;
import com.huawei.fw.fwnetwork.util.FwNetWorkHandleUtilHelper;
import com.huawei.fw.fwnetwork.util.FwNetWorkViewUtil;
import com.huawei.fw.fwnetwork.util.FwNetworkConfigStateUtil;
import com.huawei.fw.fwnetwork.util.FwNetworkHandlerHelper;
import com.huawei.fw.fwnetwork.util.FwNetworkRelUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import lombok.SneakyThrows;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fw网络配置策略
 *
 */
@BusinessConfig(name = "fwnetwork", businessIdentify = FwNetworkHandler.POLICYIDENTIFY_FW_NETWORK, neTypes = {
    BusinessConfig.NeTypeEnum.FW }, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
    BusinessConfig.ObjectTypeEnum.DEVICE_GROUP })
@TemplateNeType
public class FwNetworkHandler extends AbstractConfigHandler<FwNetworkConfig>
    implements ISiteCreateHandler, ISiteCloneHandler, IDeviceAddToSiteConfigGenerator, IDeviceCloneHandler, 
    IDeviceEventHandler {
    private static final Logger log = LoggerFactory.getLogger(FwNetworkHandler.class);

    // Fully qualified name of the generated business class. It serves as the businessIdentify in
    // the class annotation and as the policy key when templates are loaded or deleted.
    public static final String POLICYIDENTIFY_FW_NETWORK =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness";

    // Builds the stored config from the old config and the change. Old entries whose key is absent
    // from the change are kept, and every change entry is then added, so a changed entry replaces
    // its old version. Example: old keys {a, b} and change keys {b, c} give a, the changed b and
    // c. Non-list fields come from the change business through the builder.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        log.debug("convertToSaveDbConfig start.");
        FwnetworkBusiness changeBusiness = null;
        if (changeConfig instanceof FwnetworkBusiness) {
            changeBusiness = (FwnetworkBusiness) changeConfig;
        }
        Map<String, Fwnetwork> changeMap = FwNetWorkHandleUtil.getNetworkMap(changeBusiness);
        FwnetworkBusiness oldNetworkBusiness = null;
        if (oldConfig instanceof FwnetworkBusiness) {
            oldNetworkBusiness = (FwnetworkBusiness) oldConfig;
        }
        Map<String, Fwnetwork> oldMap = FwNetWorkHandleUtil.getNetworkMap(oldNetworkBusiness);
        List<Fwnetwork> networkList = new ArrayList<>();
        // Keep only the old networks that the change does not mention.
        for (Map.Entry<String, Fwnetwork> entry : oldMap.entrySet()) {
            if (!changeMap.containsKey(entry.getKey())) {
                networkList.add(entry.getValue());
            }
        }
        // Add every changed network after the kept ones. This covers entries that replace an old
        // key and entries that are new.
        for (Map.Entry<String, Fwnetwork> entry : changeMap.entrySet()) {
            networkList.add(entry.getValue());
        }
        FwnetworkBusinessBuilder builder = new FwnetworkBusinessBuilder(changeBusiness);
        builder.setFwnetwork(networkList);
        return builder.build();
    }

    // Networks marked Remove are dropped from the old config first, so the helper compares the
    // body only against networks that are still live.
    @Override
    public DataObject convertToChangeConfig(FwNetworkConfig body, DataObject oldConfig)
        throws BaseException {
        DataObject afterConfig = filterOldConfig(oldConfig);
        return FwNetWorkHandleUtil.handleChangeConfig(body, afterConfig, getConfigObject());
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, FwNetworkConfig config)
        throws BaseException {
        FWNetworkDeviceUtil.handleBeforeSave(objectId, configObjectType, config, getConfigObject());
    }

    // The change is published with the device-group object type value whatever configObjectType is
    // passed in.
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, FwNetworkConfig config,
        DataObject newConfig, DataObject oldConfig) throws BaseException {
        log.info("fwnetwork doAfterSave begin.");
        FWNetworkDeviceUtil.handleAfterDeviceNetwork(objectId, configObjectType, config, getConfigObject());
        FwNetWorkHandleUtilHelper.publishNetworkConfigChange(objectId, EConfigObjectType.DEVICE_GROUP.getValue(),
            newConfig, oldConfig, getConfigObject());
        log.info("fwnetwork doAfterSave end.");
    }

    public Class<?> getUiConfigClass() {
        return FwNetworkConfig.class;
    }

    // Rejects a null body. For site-template objects, mode must be exactly 1 and ipv4poolOrNot
    // must not be 1; for example, mode 2 on a site template fails with the mode error. The
    // remaining checks are passed to handleValidate.
    @Override
    public void validator(FwNetworkConfig body, DataObject oldConfig) throws BaseException {
        log.info("Ipv4pool objectId {}, oldConfig {}", getConfigObject().getObjectId(), oldConfig);
        if (null == body) {
            throw new ValidatorException("core.validator.network.config.body.null.0304060001");
        }
        if (EConfigObjectType.SITETEMPLATE.equals(getConfigObject().getObjectType())) {
            if (body.getMode() == null || body.getMode() != 1) {
                throw new ValidatorException("core.validator.network.config.mode.error.0304060002");
            }
        }
        if (EConfigObjectType.SITETEMPLATE.equals(getConfigObject().getObjectType())) {
            if (body.getIpv4poolOrNot() == 1) {
                throw new ValidatorException("core.validator.network.config.sitetemplate.ippool.mode.error.0304060003");
            }
        }
        FWNetworkDeviceUtil.handleValidate(body, oldConfig, getConfigObject());
    }

    // Config state is updated only when the change config is an FwnetworkBusiness flagged for
    // deploy. Configs that are only saved leave the state untouched.
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {
        if (changeConfig instanceof FwnetworkBusiness && ((FwnetworkBusiness) changeConfig).isDeploy()) {
            super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
        } else {
            log.debug("updateConfigState is only saved, not depoly!");
        }
    }

    // Runs only for deploy-flagged business configs. An empty or null network list returns before
    // any device is locked or configured.
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject config,
        String adapterParams)
        throws BaseException {
        log.info("fwnetwork config begin.");
        if (config instanceof FwnetworkBusiness && ((FwnetworkBusiness) config).isDeploy()) {
            FwnetworkBusiness configBusiness = (FwnetworkBusiness) config;
            List<Fwnetwork> fwnetworks = configBusiness.getFwnetwork();
            if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
                return;
            }
            configDevices(messageIdMap, policyIdentify, adapterParams, configBusiness);
        } else {
            log.debug("config is only saved, not depoly!");
        }
        log.info("fwnetwork config end.");
    }

    // For each device key in messageIdMap, locks the template, copies the business config and adds
    // that device's security zone operations to the copy. Zone config state is then updated for
    // all devices in one call. Only after that is each device's own config sent to the base config
    // with a one-entry message map, so every device gets its own built config and message id.
    private void configDevices(Map<String, String> messageIdMap, String policyIdentify, String adapterParams,
        FwnetworkBusiness configBusiness) throws BaseException {
        Map<String, DataObject> deviceIdToConfig = new HashMap<>(messageIdMap.size());
        for (Map.Entry<String, String> entry : messageIdMap.entrySet()) {
            String deviceId = entry.getKey();
            FwNetworkHandlerHelper.lockTemplate(deviceId, policyIdentify);
            FwnetworkBusinessBuilder builder = new FwnetworkBusinessBuilder(configBusiness);
            // Clears any zone profile ids copied from configBusiness, so the calls below fill them
            // for this device only.
            builder.setRemoveZoneProfileId(null);
            builder.setCreateZoneProfileId(null);
            for (Fwnetwork fwnetwork : configBusiness.getFwnetwork()) {
                // A removed network deletes the zone of its current profile. Any other network
                // adds the zone of its new profile and deletes the zone of its old one. Example:
                // profile P2 with old profile P1 adds P2 and removes P1 on the device.
                if (OperationBase.Remove.equals(fwnetwork.getOperation())) {
                    FwNetWorkHandleUtil.delSecurityZone(builder, deviceId, fwnetwork.getId(),
                        fwnetwork.getZoneProfileId());
                } else {
                    FwNetWorkHandleUtil.addSecurityZone(builder, deviceId, fwnetwork.getId(),
                        fwnetwork.getZoneProfileId());
                    FwNetWorkHandleUtil.delSecurityZone(builder, deviceId, fwnetwork.getId(),
                        fwnetwork.getOldZoneProfileId());
                }
            }
            deviceIdToConfig.put(deviceId, builder.build());
        }
        // The raw Map cast passes the DataObject-valued map where the helper expects a differently
        // typed map.
        FwNetworkConfigStateUtil.updateZoneConfigState(
            messageIdMap, (Map) deviceIdToConfig, getConfigObject().getTenantId());
        for (Map.Entry<String, DataObject> entry : deviceIdToConfig.entrySet()) {
            String deviceId = entry.getKey();
            String msgId = messageIdMap.get(deviceId);
            Map<String, String> msgIdMap = new HashMap<>();
            msgIdMap.put(deviceId, msgId);
            super.config(msgIdMap, policyIdentify, entry.getValue(), adapterParams);
        }
    }

    // When isChangedMode is true, returns a new config holding only mode and that flag. A null or
    // false flag returns the same object unchanged. The cast throws if config is not an
    // FwNetworkConfig.
    @Override
    public Object convertToView(Object config) throws BaseException {
        log.debug("convertToView start.");
        FwNetworkConfig fwNetworkConfig = (FwNetworkConfig) config;
        if (null != fwNetworkConfig.getIsChangedMode() && fwNetworkConfig.getIsChangedMode()) {
            FwNetworkConfig uiConfig = new FwNetworkConfig();
            uiConfig.setMode(fwNetworkConfig.getMode());
            uiConfig.setIsChangedMode(fwNetworkConfig.getIsChangedMode());
            return uiConfig;
        } else {
            return fwNetworkConfig;
        }
    }

    // Query-based view of the stored config, built by FwNetWorkViewUtil from the query parameters
    // and the current object.
    @Override
    @PageSizeValidator
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
        throws BaseException {
        return FwNetWorkViewUtil.handleToView(config, queryMap, getConfigObject());
    }

    // Returns null for any body that is not an FwNetworkConfig. Otherwise the base log object is
    // filled with update details by OperationLogUtil.
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
        Object northboundObject, BaseException exception) {
        if (!(northboundObject instanceof FwNetworkConfig)) {
            log.error("northboundObject instanceof FwNetworkConfig false.");
            return null;
        }
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(
            request, objectId, objName, northboundObject, exception);
        return OperationLogUtil.logUpdateFwNetwork(
            logObject, (FwNetworkConfig) northboundObject, objName, exception);
    }

    // Loads the current template so the deleted ids can be described from its networks. A missing
    // template, content of another type or a BaseException while loading all return null, so
    // building the log never throws.
    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> ids,
        BaseException ex) {
        try {
            ConfigTemplate configTemplate =
                getConfig(getConfigObject().getObjectId(), getConfigObject().getObjectType(),
                    POLICYIDENTIFY_FW_NETWORK, getConfigObject().getTenantId());
            if (null == configTemplate) {
                log.error("get no content");
                return null;
            }
            if (!(configTemplate.getConfigContent() instanceof FwnetworkBusiness)) {
                log.error("get no content");
                return null;
            }
            ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, ids, ex);
            return OperationLogUtil.logDeleteFwNetwork(logObject, getConfigObject().getObjectId(),
                ids, (FwnetworkBusiness) configTemplate.getConfigContent(), ex);
        } catch (BaseException e) {
            log.error("getConfig exception:", e);
            return null;
        }
    }

    // Delete into the total config is handled by handleDeleteTotal, with the current object as
    // context.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData)
        throws BaseException {
        return FWNetworkDeviceUtil.handleDeleteTotal(
            template, ids, oldConfig, configData, getConfigObject());
    }

    // Delete into a change config is handled by handleDeleteToChange, with the current object as
    // context.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        return FWNetworkDeviceUtil.handleDeleteToChange(template, ids, oldConfig, getConfigObject());
    }

    // Returns one state item per network, holding its id, its name and the mapped operation. A
    // null config, another config type or an empty network list gives an empty list.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        log.debug("getConfigItemList start.");
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        FwnetworkBusiness networks = null;
        if (changeConfig instanceof FwnetworkBusiness) {
            networks = (FwnetworkBusiness) changeConfig;
        }
        if (null == networks || CollectionUtil.isCollectionEmpty(networks.getFwnetwork())) {
            return result;
        }
        List<Fwnetwork> networkList = networks.getFwnetwork();
        ConfigFeatureItemStateModel networkItem = null;
        for (Fwnetwork networkConfig : networkList) {
            networkItem = new ConfigFeatureItemStateModel();
            networkItem.setId(networkConfig.getId());
            networkItem.setName(networkConfig.getName());
            networkItem.setOperation(ConfigStateUtil.getConfigStateOperation(networkConfig.getOperation()));
            result.add(networkItem);
        }
        return result;
    }

    // Returns a copy of a business config without its Remove-marked networks; a null network list
    // becomes an empty one. Any other input, null included, is returned unchanged.
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (oldConfig instanceof FwnetworkBusiness) {
            FwnetworkBusiness oldNetworkBusiness = (FwnetworkBusiness) oldConfig;
            List<Fwnetwork> networkBusinessAfterFilter = new ArrayList<>();
            List<Fwnetwork> oldNetworks = oldNetworkBusiness.getFwnetwork();
            if (null != oldNetworks) {
                oldNetworks.stream()
                    .filter(network -> !OperationBase.Remove.equals(network.getOperation()))
                    .forEach(network -> networkBusinessAfterFilter.add(network));
            }
            FwnetworkBusinessBuilder networkBusinessBd = new FwnetworkBusinessBuilder(oldNetworkBusiness);
            networkBusinessBd.setFwnetwork(networkBusinessAfterFilter);
            return networkBusinessBd.build();
        } else {
            log.warn("filterOldConfig return old NetworkBusiness");
            return oldConfig;
        }
    }

    // A group config is pushed to the device only when its mode is not 2. A device config is
    // pushed whenever it is present. @SneakyThrows lets the checked BaseException be rethrown
    // without declaring it.
    @Override
    @SneakyThrows
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig, String type) {
        try {
            if (grpConfig != null) {
                DataObject grpDataObject = grpConfig.getConfigContent();
                if (grpDataObject instanceof FwnetworkBusiness
                    && 2 != ((FwnetworkBusiness) grpDataObject).getMode()) {
                    configTemplate2Device(grpConfig.getObjectId(),
                        EConfigObjectType.paserFromString(grpConfig.getObjectType()), grpConfig, deviceId);
                }
            }
            if (devConfig != null) {
                log.info("[FwNetworkHandler]##Reconfig device config, the type is {}.", type);
                configTemplate2Device(devConfig.getObjectId(),
                    EConfigObjectType.paserFromString(devConfig.getObjectType()), devConfig, deviceId);
            }
        } catch (BaseException e) {
            log.error("Reconfig device {} error:.", deviceId, e);
            throw e;
        }
    }

    // Returns a business config holding only the old networks whose ids appear in the failed
    // states, or null at any empty stage. With mode 2, the networks are read from the device-level
    // template of the current object instead of from oldConfig. Example: failed ids {n1, n9} and
    // old networks n1 and n2 give only n1.
    @Override
    public DataObject convertToFailedConfig(
        DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates, String operation)
        throws BaseException {
        FwnetworkBusiness oldNetworkBusiness = null;
        if (CollectionUtil.isCollectionEmpty(failedConfigStates) || !(oldConfig instanceof FwnetworkBusiness)) {
            log.warn("failedConfigStates is empty");
            return null;
        }
        oldNetworkBusiness = (FwnetworkBusiness) oldConfig;
        if (2 == oldNetworkBusiness.getMode()) {
            ConfigTemplate configTemplate =
                getConfig(getConfigObject().getObjectId(), EConfigObjectType.DEVICE, POLICYIDENTIFY_FW_NETWORK,
                    getConfigObject().getTenantId());
            DataObject deviceConfig = null == configTemplate ? null : configTemplate.getConfigContent();
            oldNetworkBusiness = deviceConfig instanceof FwnetworkBusiness ? (FwnetworkBusiness) deviceConfig : null;
        }
        if (null == oldNetworkBusiness || CollectionUtil.isCollectionEmpty(oldNetworkBusiness.getFwnetwork())) {
            log.warn("oldConfig is empty");
            return null;
        }
        Set<String> networkIds = new HashSet<>();
        markNetworkId(networkIds, failedConfigStates);
        if (CollectionUtil.isCollectionEmpty(networkIds)) {
            log.warn("networkIds is empty");
            return null;
        }
        Map<String, Fwnetwork> id2Config = getId2ConfigFromOldConfig(oldNetworkBusiness);
        List<Fwnetwork> failedNetworks = new ArrayList<>();
        convertFailNetwork(id2Config, failedNetworks, networkIds);
        if (CollectionUtil.isCollectionEmpty(failedNetworks)) {
            log.warn("failedNetworks is empty");
            return null;
        }
        FwnetworkBusinessBuilder networkBusinessBd = new FwnetworkBusinessBuilder(oldNetworkBusiness);
        networkBusinessBd.setFwnetwork(failedNetworks);
        return networkBusinessBd.build();
    }

    // Ids not present in the old config are skipped. The output follows the set's iteration order.
    private void convertFailNetwork(Map<String, Fwnetwork> id2Config,
        List<Fwnetwork> failedNetworks, Set<String> networkIds) {
        for (String networkId : networkIds) {
            if (id2Config.containsKey(networkId)) {
                failedNetworks.add(id2Config.get(networkId));
            }
        }
    }

    // Null ids are skipped, and duplicate ids collapse into one set entry.
    private void markNetworkId(Set<String> networkIds, List<FeatureItemStateContent> failedConfigStates) {
        log.debug("markNetworkId start.");
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                networkIds.add(featureItem.getId());
            }
        }
    }

    // If two networks share an id, the later one overwrites the earlier one in the map.
    private Map<String, Fwnetwork> getId2ConfigFromOldConfig(FwnetworkBusiness oldNetworkBusiness) {
        log.debug("getId2ConfigFromOldConfig start.");
        Map<String, Fwnetwork> result = new HashMap<>();
        List<Fwnetwork> oldNetworks = oldNetworkBusiness.getFwnetwork();
        if (CollectionUtil.isCollectionEmpty(oldNetworks)) {
            return result;
        }
        for (Fwnetwork network : oldNetworks) {
            result.put(network.getId(), network);
        }
        return result;
    }

    // Limits the listed devices to those of type FW.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        return CommonUtil.getDeviceIdList(objectId, objectType, tenantId, "FW");
    }

    // The template is saved with the new content before the handleFwHrp step runs, so that step
    // receives the template already holding the saved config.
    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId) throws BaseException {
        configTemplate.setConfigContent(config);
        getConfigTemplateService().saveConfigTemplate(configTemplate);
        FwNetWorkHandleUtil.handleFwHrp(configTemplate, config, getConfigObject());
    }

    // Releases the fixed addresses and address pool of each network one by one. The device network
    // resources for all collected ids are then released in one call. Non-business content or an
    // empty network list returns without releasing anything.
    protected void releaseConfigResources(ConfigTemplate configTempalte) throws BaseException {
        log.debug("begin to release resources by configTempalte!");
        DataObject dataObject = configTempalte.getConfigContent();
        if (!(dataObject instanceof FwnetworkBusiness)) {
            log.warn("DataObject is null,handle releaseConfigResources failed.");
            return;
        }
        List<Fwnetwork> fwnetworks = ((FwnetworkBusiness) dataObject).getFwnetwork();
        if (CollectionUtil.isCollectionEmpty(fwnetworks)) {
            log.info("handle releaseConfigResources, fwnetworks is empty.");
            return;
        }
        List<String> networkIds = new ArrayList<>();
        for (Fwnetwork fwnetwork : fwnetworks) {
            networkIds.add(fwnetwork.getId());
            FwNetworkHandlerHelper.releaseFixAndIpPool(fwnetwork, configTempalte);
        }
        FwNetWorkFixIpUtil.releaseDeviceNetworkResource(configTempalte, networkIds);
    }

    // Site-template processing is handled by the helper with the same arguments.
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BusinessException {
        FwNetworkHandlerHelper.siteTemplateProcess(functionType, tenantId, siteTemplateIds, siteIds);
    }

    // Returns true for every policy identify.
    public boolean disableProfileRelClone(String policyIdentify) {
        return true;
    }

    // A null template returns null. Otherwise the clone produced for the site and tenant is
    // returned.
    public ConfigTemplate onSiteTemplateCloned(ConfigTemplate template, String siteId, String tenantId) {
        log.info("FwNetworkHandler onSiteTemplateCloned start! siteId is {}, tenantId is {}.", siteId, tenantId);
        if (template == null) {
            log.error("FwNetworkHandler onSiteTemplateCloned stemplate is null.");
            return null;
        }
        return FWNetworkCloneUtil.cloneConfigTemplate(template, siteId, tenantId);
    }

    // Returns null, so no template is produced when a site is created.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        log.info("FwNetworkHandler onSiteCreated start!");
        return null;
    }

    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
    }

    // The zone reference for the new site is always registered first. The method stops there when
    // the config is to be cleared or there is no old site (null or empty id). Otherwise the
    // device's own fwnetwork template is deleted. If the deletion reports templates, the resources
    // of the first one are released and the device's profile relations are removed.
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) throws BaseException {
        String siteId = deviceAddToSiteConfigModel.getNewSiteId();
        String tenantId = deviceAddToSiteConfigModel.getTenantId();
        String deviceId = deviceAddToSiteConfigModel.getDeviceId();
        FwNetWorkHandleUtil.addNeference4ZoneId(siteId, tenantId, deviceId);
        if (deviceAddToSiteConfigModel.isClearConfig()) {
            return;
        } else if (null == deviceAddToSiteConfigModel.getOldSiteId()
            || deviceAddToSiteConfigModel.getOldSiteId().length() == 0) {
            return;
        } else {
            List<String> devIds = new ArrayList<>();
            devIds.add(deviceId);
            CommonResult configTemplateCommonResult = getConfigTemplateService().deleteByObjectIdsTypePolicyIdentify(
                tenantId, devIds, EConfigObjectType.DEVICE.getValue(), POLICYIDENTIFY_FW_NETWORK);
            if (null != configTemplateCommonResult
                && !CollectionUtil.isCollectionEmpty(configTemplateCommonResult.getPostCall())) {
                releaseConfigResources((ConfigTemplate) configTemplateCommonResult.getPostCall().get(0));
                FwNetworkRelUtil.removeProfileRel(deviceId);
            }
        }
    }

    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
    }

    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
    }

    // Returns null for every device and config.
    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate config) {
        return null;
    }

    // Returns targetConfig when cloneDevCfg returns false, and null when it returns true.
    public ConfigTemplate cloneDeviceCfg(ConfigTemplate sourceConfig, ConfigTemplate targetConfig) throws BaseException {
        return !FWNetworkCloneUtil.cloneDevCfg(sourceConfig, targetConfig, getConfigObject()) ?
            targetConfig : null;
    }
}
