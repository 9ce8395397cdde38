/*
 * Handles AP mesh configuration for device-group (site) objects in the config framework. It checks
 * UI DTOs, converts them to ApmeshBussiness YANG data, saves that data into the site's config
 * template, records per-device config state and deploys mesh settings to APs. Two thread-local
 * values carry state from the validation step to later callbacks on the same thread. One is the
 * stored config read in validator, which doAfterSave falls back to; the other is a flag that makes
 * config() return without deploying. clean() clears both. Read paths load the stored template,
 * filter it and pass it to ApMeshViewUtil for paging or lookup.
 */
package com.huawei.ap.apmesh;

import com.huawei.ap.apmesh.model.ApMeshConfig;
import com.huawei.ap.apmesh.model.ApMeshConnectKey;
import com.huawei.ap.apmesh.model.ApMeshList;
import com.huawei.ap.apmesh.model.PageMeshConfig;
import com.huawei.ap.apmesh.util.ApMeshHandlerUtil;
import com.huawei.ap.apmesh.util.ApMeshUtil;
import com.huawei.ap.apmesh.util.ApMeshViewUtil;
import com.huawei.ap.apmesh.util.ConvertUtil;
import com.huawei.ap.apmesh.util.ModifyConnectKeyDelegate;
import com.huawei.ap.apmesh.validator.ApMeshValidator;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mesh single page config handler
 */
@BusinessConfig(name = "apmesh",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
    neTypes = BusinessConfig.NeTypeEnum.AP,
    objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class ApMeshHandler extends AbstractConfigHandler<ApMeshConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApMeshHandler.class);

    /**
     * Holds the filtered stored mesh config that validator read for the current thread.
     * doAfterSave uses it only when the framework passes a null originConfig. It stays set until
     * clean() removes it, so a pooled thread would otherwise keep the previous request's value.
     */
    private final ThreadLocal<ApmeshBussiness> localOldConfig = new ThreadLocal<ApmeshBussiness>();

    /**
     * Set to true by validator and deleteConfigIdsValidate. While it is true, config() deploys
     * nothing, because doAfterSave does the deployment on those paths. clean() resets it.
     */
    private final ThreadLocal<Boolean> manualConfig = new ThreadLocal<Boolean>();

    /**
     * Gets ConfigFramework dto class
     *
     * @return ConfigFramework dto class
     */
    public Class<?> getUiConfigClass() {
        return ApMeshConfig.class;
    }

    /**
     * Batch delete mesh
     *
     * @param ids ids
     * @return batch delete list
     * @throws ValidatorException exception
     */
    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // Marks the delete flow as handled manually, so a later config() call on this thread
        // returns at once instead of deploying. The ids list is returned unchanged, so every
        // requested id passes through to deletion.
        manualConfig.set(true);
        return ids;
    }

    /**
     * Business config validator
     *
     * @param config business config
     * @param oldConfig old configuration
     * @throws BaseException exception
     */
    @Override
    public void validator(ApMeshConfig config, DataObject oldConfig) throws BaseException {
        // Runs the field and business checks first, so an invalid DTO throws before any stored
        // config is read or thread state is set.
        ApMeshValidator.validator(config, oldConfig, getConfigObject());

        // Reads the stored ApmeshBussiness for the current site and tenant. It is filtered and
        // cached per thread, so doAfterSave can build deploy and save data against what was in the
        // database before this save.
        DataObject dbConfig = getConfig(getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE_GROUP,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                getConfigObject().getTenantId()).getConfigContent();
        ApmeshBussiness dbMeshCfg = (ApmeshBussiness) filterOldConfig(dbConfig);
        localOldConfig.set(dbMeshCfg);

        // From here on, config() on this thread skips deployment, because doAfterSave builds and
        // deploys the per-device data itself.
        manualConfig.set(true);
    }

    /**
     * Convert to the config saved in database
     *
     * @param changeConfig change config
     * @param oldConfig old configuration
     * @return always null
     * @throws BaseException exception
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return null;
    }

    /**
     * Convert to change config
     *
     * @param config dto config
     * @param oldConfig old config
     * @return changed config
     * @throws BaseException exception
     */
    @Override
    public DataObject convertToChangeConfig(ApMeshConfig config, DataObject oldConfig) throws BaseException {
        // The converter compares the DTO with the old config. It produces only the data the
        // framework treats as the change for this request.
        return ConvertUtil.convertToChangeConfig(config, oldConfig);
    }

    /**
     * Convert delete to changed config
     *
     * @param template config template
     * @param ids delete ap mesh id
     * @param oldConfig single mesh config
     * @return changed config
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // The template argument is not used; the change is derived only from the deleted mesh ids
        // and the old config.
        return ConvertUtil.deleteToChangeConfig(ids, oldConfig);
    }

    /**
     * Deploy config
     *
     * @param messageIdMap prepare deploy
     * @param policyIdentify ap mesh
     * @param changeConfig mesh config
     * @param operation operation
     * @throws BaseException exception
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
            String operation) throws BaseException {
        LOGGER.info("manualConfig {}", manualConfig.get());
        // A null flag counts as false, so deployment only runs when neither validator nor
        // deleteConfigIdsValidate has run on this thread since the last clean().
        if (null != manualConfig.get() && manualConfig.get()) {
            return;
        }

        // Anything other than an ApmeshBussiness with at least one MeshCfgs entry has nothing to
        // deploy, so the method ends quietly instead of throwing.
        if (!(changeConfig instanceof ApmeshBussiness)) {
            return;
        }
        List<MeshCfgs> cfgs = ((ApmeshBussiness) changeConfig).getMeshCfgs();
        if (CollectionUtil.isCollectionEmpty(cfgs)) {
            return;
        }

        // Only the first key is used as the target device. It needs messageIdMap to hold at least
        // one entry, and with several entries the pick follows the map's iteration order.
        List<String> deviceIds = new ArrayList<>();
        for (String deviceId : messageIdMap.keySet()) {
            deviceIds.add(deviceId);
        }

        String deviceId = deviceIds.get(0);
        LOGGER.info("config for device {}", deviceId);

        // A single mesh password from the change config is applied to every MeshCfgs entry in the
        // loop below.
        Password psk = ((ApmeshBussiness) changeConfig).getMeshPwd();
        for (MeshCfgs meshCfgs : cfgs) {
            // A fresh map is built for each mesh entry, so each batch deploy carries only that
            // entry's device data. For example, two MeshCfgs entries give two separate state
            // updates and two deploy calls.
            Map<String, DataObject> toDeployDataObject = new HashMap<>();
            ApMeshHandlerUtil.generateFailDeployDataObject(toDeployDataObject, meshCfgs, psk, deviceId);
            // This is the caller's own map, not a copy, so whatever updateConfigState writes into
            // it stays visible to the framework after config() returns.
            Map<String, String> messageMap = messageIdMap;
            // Records config state for the devices in the deploy map and fills messageMap, then
            // returns the device entities that the batch deploy sends to.
            List<DeviceEntity> deviceEntities = updateConfigState(toDeployDataObject, messageMap);
            ApMeshUtil.batchDeployMeshCfg(deviceEntities, toDeployDataObject, messageMap, false);
        }
    }

    /**
     * Convert to database configuration when converging
     *
     * @param oldConfig oldConfig
     * @param failedConfigFeatureItemStateContents failedConfigFeatureItemStateContents
     * @param policyIdentity policyIdentity
     * @return DataObject
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
            List<FeatureItemStateContent> failedConfigFeatureItemStateContents, String policyIdentity)
            throws BaseException {
        // Rebuilds the config kept in the database from the old config and the feature items that
        // failed on devices.
        return ApMeshUtil.convertToFailedConfig(oldConfig, failedConfigFeatureItemStateContents);
    }

    /**
     * Compute total configuration
     *
     * @param template config template
     * @param ids ids
     * @param oldConfig old config
     * @param changeConfig change config
     * @param configData config data
     * @return changed config
     * @throws BaseException exception
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // Works by side effect: the deleted ids and old config are written into configData.
        // changeConfig is returned unchanged as the total config.
        ApMeshUtil.setConfigData(ids, oldConfig, configData);
        return changeConfig;
    }

    /**
     * Re config
     *
     * @param objectId objectId
     * @param config config
     * @return changed config
     */
    @Override
    public DataObject batchReConfig(String objectId, ConfigTemplate config) {
        // Returns null instead of throwing when there is no template or its content does not
        // filter to an ApmeshBussiness. Callers must treat null as nothing to reconfigure.
        if (null == config) {
            LOGGER.error("[batchReConfig] config is null.");
            return null;
        }

        DataObject dbConfig = config.getConfigContent();
        DataObject oldConfig = filterOldConfig(dbConfig);
        if (!(oldConfig instanceof ApmeshBussiness)) {
            LOGGER.error("[batchReConfig] oldConfig is not ApmeshBussiness.");
            return null;
        }
        LOGGER.info("[batchReConfig] oldConfig: {}", oldConfig);
        // Builds the object to push again for objectId from the full stored mesh config, not from
        // a change set.
        return ApMeshUtil.generateReconfigObject(objectId, (ApmeshBussiness) oldConfig);
    }

    /**
     * Update template or deploy mesh configuration to device
     *
     * @param objectId object id
     * @param type config object type
     * @param config mesh config
     * @param totalConfig total config
     * @param originConfig old config
     * @throws BaseException exception
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType type, ApMeshConfig config, DataObject totalConfig,
            DataObject originConfig) throws BaseException {
        DataObject oldConfig = originConfig;
        // When the framework supplies no original config, the copy cached by validator on this
        // thread is used. That copy is only present if validator ran earlier in the same request.
        if (oldConfig == null) {
            oldConfig = localOldConfig.get();
        }
        Map<String, DataObject> toDeployDataObject = new HashMap<>();
        // A null DTO selects the delete branch, which needs totalConfig to be an ApmeshBussiness.
        // A DTO without a meshId is a create, and one with a meshId is a modify.
        if (config == null) {
            if (!(totalConfig instanceof ApmeshBussiness)) {
                LOGGER.error("[doAfterSave] totalConfig is not ApmeshBussiness.");
                return;
            }
            // In this branch the builder is given originConfig as passed, not the thread-local
            // fallback chosen above.
            ApmeshBussinessBuilder apmeshBussinessBuilder = ConvertUtil.covertToApMeshForDelete(totalConfig,
                    originConfig);
            // The template is saved and site relations are updated before the device deploy map is
            // built from totalConfig.
            saveDeviceConfigTemplate(apmeshBussinessBuilder.build());
            dealWithRel(objectId, apmeshBussinessBuilder);
            ApMeshUtil.generateDeployDataObject(toDeployDataObject, (ApmeshBussiness) totalConfig);
        } else {
            if (null == config.getMeshId()) {
                // create
                Password psk = ApMeshHandlerUtil.generateEncodeTunnelPsk();
                ApmeshBussinessBuilder toDeployCfgBuilder = ConvertUtil.covertToDeployCfgForCreate(config, oldConfig,
                        psk);
                ApMeshUtil.generateDeployDataObject(toDeployDataObject, toDeployCfgBuilder.build());
                ApmeshBussinessBuilder toSaveCfgBuilder = ConvertUtil.covertToSaveCfgForCreate(config, oldConfig, psk);
                saveDeviceConfigTemplate(toSaveCfgBuilder.build());
                dealWithRel(objectId, toSaveCfgBuilder);
            } else {
                // modify
                ApmeshBussinessBuilder toDeployCfgBuilder = ConvertUtil.covertToDeployCfgForModify(config, oldConfig);
                ApMeshUtil.generateDeployDataObject(toDeployDataObject, toDeployCfgBuilder.build());
                ApmeshBussinessBuilder toSaveCfgBuilder = ConvertUtil.covertToSaveCfgForModify(config, oldConfig);
                saveDeviceConfigTemplate(toSaveCfgBuilder.build());
                dealWithRel(objectId, toSaveCfgBuilder);
            }
        }
        // An empty map that updateConfigState fills with per-device message ids. Those ids then go
        // with the batch deploy so results can be matched to state records.
        Map<String, String> deviceMessageId = new HashMap<>();
        List<DeviceEntity> deviceEntities = updateConfigState(toDeployDataObject, deviceMessageId);
        // Mesh relation updates run after the state update and before deployment. Their failures
        // are only logged, so deployment still goes ahead.
        dealWithMeshRel(toDeployDataObject);
        ApMeshUtil.batchDeployMeshCfg(deviceEntities, toDeployDataObject, deviceMessageId, false);
    }

    /**
     * Add mesh device
     *
     * @param toDeployDataObject to deploy data object
     */
    private void dealWithMeshRel(Map<String, DataObject> toDeployDataObject) {
        // FrameworkException and ServiceException are caught and logged, so a relation failure
        // never aborts the save or deploy that called it. Other exceptions still propagate.
        try {
            ApMeshHandlerUtil.convertToMeshRel(toDeployDataObject);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("convertToMeshRel occurs error.");
        }
    }

    /**
     * Add site device
     *
     * @param objectId object id
     * @param apmeshBussinessBuilder ApmeshBussinessBuilder
     */
    private void dealWithRel(String objectId, ApmeshBussinessBuilder apmeshBussinessBuilder) {
        // As in dealWithMeshRel, the two checked exceptions are only logged, so the template save
        // that came before it stays in place.
        try {
            ApMeshHandlerUtil.convertToSiteRel(apmeshBussinessBuilder, objectId);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("convertToSiteRel occurs error.");
        }
    }

    /**
     * Mesh update template
     *
     * @param meshCfg config
     * @throws BaseException exception
     */
    @HWTransactional
    public void saveDeviceConfigTemplate(final ApmeshBussiness meshCfg) throws BaseException {
        // The service bean is looked up on each call. A missing bean becomes a BusinessException,
        // so nothing is locked or saved.
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[saveDeviceConfigTemplate] can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // Locks the site's mesh template before the read and write below, so that saves within the
        // same transaction do not interleave.
        bussinessConfigTemplateService
                .lockTemplate(getConfigObject().getObjectId(),
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness");
        ConfigTemplate oldTemp = getConfigTemplate(getConfigObject().getObjectId(), EConfigObjectType.DEVICE_GROUP,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                getConfigObject().getTenantId());
        // When the site has no mesh template yet, nothing is saved and no error is raised, so the
        // new content is dropped silently.
        if (oldTemp == null) {
            return;
        }
        // The whole stored content is replaced with meshCfg; no merge with the old content happens
        // here.
        oldTemp.setConfigContent(meshCfg);
        getConfigTemplateService().saveConfigTemplate(oldTemp);
    }

    /**
     * Modify connect key
     *
     * @param specialNorthboundData specialNorthboundData
     * @param northboundObject northboundObject
     * @param objectIdToTypeToListener objectIdToTypeToListener
     * @throws BaseException exception
     * @return ConfigData
     */
    public Object connectkey(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
            Map<String, Set<ConfigChangeListener>> objectIdToTypeToListener) throws BaseException {
        // The site comes from the northbound data, while the tenant still comes from the handler's
        // current config object.
        String siteId = specialNorthboundData.getObjectId();
        DataObject dbConfig = getConfig(siteId, EConfigObjectType.DEVICE_GROUP,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                getConfigObject().getTenantId()).getConfigContent();
        DataObject oldConfig = filterOldConfig(dbConfig);
        if (!(oldConfig instanceof ApmeshBussiness)) {
            // Every exit returns an empty ConfigData. The key is only changed when the stored
            // config is an ApmeshBussiness and the body is an ApMeshConnectKey with a non-null
            // password.
            return new ConfigData();
        }

        if (!(northboundObject instanceof ApMeshConnectKey)) {
            return new ConfigData();
        }
        if (((ApMeshConnectKey) northboundObject).getMeshPassword() == null) {
            return new ConfigData();
        }

        // The password is built from the request and handed, with this handler and the stored
        // config, to the delegate that carries out the key change.
        Password connectKey = ApMeshHandlerUtil.generatePasswd(northboundObject);
        ModifyConnectKeyDelegate delegate = new ModifyConnectKeyDelegate(this, connectKey,
                (ApmeshBussiness) oldConfig);
        delegate.work();
        return new ConfigData();
    }

    /**
     * get specialNorthboundObject
     *
     * @param functionName function name
     * @param body request body
     * @return SpecialNorthboundObject
     * @throws ValidatorException Exception
     */
    public Object getSpecialNorthboundObject(String functionName, String body) throws ValidatorException {
        // functionName is not used: every body is parsed as an ApMeshConnectKey, with
        // ValidatorException raised by the common util.
        return ConfigFrameworkCommonUtil.getInstance()
                .getSpecialNorthboundObject(ApMeshConnectKey.class, body);
    }

    /**
     * UpdateConfig State
     *
     * @param policyIdentify policyIdentify
     * @param changeConfig changeConfig
     * @param deviceMessageId deviceMessageId
     * @throws BaseException Exception
     */
    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
            Map<String, String> deviceMessageId) throws BaseException {
        // Only logs. The framework's state-update callback does nothing for mesh, because state is
        // recorded by the private overload below at deploy time.
        LOGGER.debug("updateConfigState");
    }

    /**
     * Works out per-device config state for the data about to be deployed and reports it to
     * BusinessConfigService. It fills deviceMessageId and returns the devices to deploy to. Unlike
     * most read paths here, it passes the stored config unfiltered.
     */
    private List<DeviceEntity> updateConfigState(Map<String, DataObject> toDeployDataObject,
            Map<String, String> deviceMessageId) throws BaseException {
        List<DeviceEntity> deviceEntities = new ArrayList<>();
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();

        String siteId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        DataObject dbConfig = getConfig(siteId, EConfigObjectType.DEVICE_GROUP,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                tenantId).getConfigContent();
        DataObject oldConfig = dbConfig;
        // Fills deviceEntities, configStateMap and deviceMessageId in place from the deploy map
        // and the stored config. The three collections must therefore be created empty by this
        // method or its caller.
        ConvertUtil.processConfigStateInfo(toDeployDataObject, deviceMessageId, deviceEntities,
                configStateMap, oldConfig);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // The bean result is used without a null check, so a missing BusinessConfigService
        // surfaces as an exception here.
        businessConfigService.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                deviceMessageId, configStateMap);
        return deviceEntities;
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Every read of stored config in this handler, except updateConfigState and
        // getConfigItemList, goes through this filter before any type check.
        return ConvertUtil.filterOldConfig(oldConfig);
    }

    @Override
    public Object convertToView(DataObject aimsData, MultivaluedMap<String, String> queryParams)
        throws BaseException {
        // Builds a paged list of meshes from the given data and query parameters. The stored
        // config is not reloaded here.
        ApMeshViewUtil viewUtil = new ApMeshViewUtil();
        return viewUtil.getPageMeshBySiteId(aimsData, queryParams);
    }

    /**
     * convert config data to ui data
     *
     * @param aimsData aims data
     * @return view data
     */
    @Override
    public Object convertToView(Object aimsData) throws BaseException {
        DataObject dbConfig = getConfig(getConfigObject().getObjectId(), EConfigObjectType.DEVICE_GROUP,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
            getConfigObject().getTenantId()).getConfigContent();
        DataObject oldConfig = filterOldConfig(dbConfig);
        // Returns null unless both the stored config and the request are of the expected mesh
        // types.
        if (!(oldConfig instanceof ApmeshBussiness)) {
            return null;
        }
        if (!(aimsData instanceof ApMeshConfig)) {
            return null;
        }
        ApMeshViewUtil viewUtil = new ApMeshViewUtil();
        String meshId = ((ApMeshConfig) aimsData).getMeshId();
        // A request without a meshId is looked up by mesh name, for example when the UI checks a
        // name before creating. Otherwise the lookup is by id.
        if (null == meshId) {
            return viewUtil.getMeshByMeshName(((ApMeshConfig) aimsData).getName(), (ApmeshBussiness) oldConfig);
        } else {
            return viewUtil.getMeshByMeshId(meshId, (ApmeshBussiness) oldConfig);
        }
    }

    /**
     * ConfigFrameworkCallBackHandler-getConfigItemList
     *
     * @param changeConfig changeConfig
     * @return ConfigFeatureItemStateModels
     * @throws BaseException exception
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Non-mesh change data yields null rather than an empty list.
        if (!(changeConfig instanceof ApmeshBussiness)) {
            return null;
        }

        String siteId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        LOGGER.info("getConfigItemList siteId: {}, tenantId: {}", siteId, tenantId);
        DataObject dbConfig = getConfig(siteId, EConfigObjectType.DEVICE_GROUP,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                tenantId).getConfigContent();
        DataObject oldConfig = dbConfig;
        // Feature items come from comparing the change config with the unfiltered stored config.
        return ConvertUtil.getConfigFeatureItems((ApmeshBussiness) changeConfig, oldConfig);
    }

    /**
     * get Mesh List
     *
     * @param objectId objectId
     * @param type     type
     * @param queryParams queryParams
     * @param tenantId  tenantId
     * @return the response object
     * @throws BaseException exception
     */
    public PageMeshConfig getMeshList(String objectId, EConfigObjectType type, MultivaluedMap<String,
        String> queryParams, String tenantId) throws BaseException {
        // The type argument is ignored; the lookup always uses DEVICE_GROUP.
        ConfigTemplate template = getConfigTemplate(objectId, EConfigObjectType.DEVICE_GROUP,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                tenantId);
        // A site without a template, or view data that is not a PageMeshConfig, gives an empty
        // page instead of null.
        if (template == null) {
            return new PageMeshConfig();
        }
        ApMeshViewUtil viewUtil = new ApMeshViewUtil();
        Object pageMeshConfigObj = viewUtil.getPageMeshBySiteId(template.getConfigContent(), queryParams);
        if (pageMeshConfigObj instanceof PageMeshConfig) {
            PageMeshConfig pageMeshConfig = (PageMeshConfig) pageMeshConfigObj;
            // Device details are cleared on each entry, so this list returns only mesh-level
            // fields.
            for (ApMeshList meshList : pageMeshConfig.getApMeshList()) {
                meshList.setMeshDeviceInfo(null);
            }
            return pageMeshConfig;
        }
        return new PageMeshConfig();
    }

    /**
     * get mesh device
     *
     * @param associatedObjectId site id
     * @param type type
     * @param queryParams queryParams
     * @param tenantId tenantId
     * @return device info
     * @throws BaseException exception
     */
    public Object queryMeshDevices(String associatedObjectId, EConfigObjectType type,
                                   MultivaluedMap<String, String> queryParams, String tenantId)
                                    throws BaseException {
        // Again the type argument is ignored. The configured devices found in the filtered stored
        // config are passed to the site device query along with the same query parameters.
        DataObject dbConfig = getConfig(associatedObjectId, EConfigObjectType.DEVICE_GROUP,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness",
                tenantId).getConfigContent();
        DataObject oldConfig = filterOldConfig(dbConfig);
        List configedMeshDevices = ApMeshViewUtil.getConfigedMeshDevices(oldConfig, queryParams);
        ApMeshViewUtil viewUtil = new ApMeshViewUtil();
        return viewUtil.getMeshDevicesBySiteId(associatedObjectId, queryParams, configedMeshDevices);
    }

    /**
     * convert UI DTO to Log object
     *
     * @param request the http request
     * @param objId object id
     * @param objName object name
     * @param data the UI DTO
     * @param exceptionObject the exception throws during deal with the dto
     * @return the log object
     */
    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
            Object data, BaseException exceptionObject) {
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, data,
                exceptionObject);
        // After the base class builds the log object, the tenant id is taken from the HTTP request
        // and the mesh-specific log fields are added.
        logObject.setTenantId(TenantServiceUtil.getTenant(request).getTenantId());
        ApMeshHandlerUtil.setLogInfo(logObject, objId, objName, data, exceptionObject);
        return logObject;
    }

    @Override
    public void clean() {
        // The base state is cleared first, then both thread-locals are removed. The next request
        // on this thread then starts with no cached config and with config() deploying again.
        super.clean();
        localOldConfig.remove();
        manualConfig.remove();
    }
}
