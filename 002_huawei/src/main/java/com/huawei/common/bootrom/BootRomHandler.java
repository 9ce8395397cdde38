/*
 * Handles the bootrom password setting for device groups inside a configuration framework. A UI
 * body is validated, its password is encrypted into a BootromBusiness object with status 1 and a
 * Replace operation, and stored objects are mapped back to a view that carries only a status,
 * never a password. Further methods report per-item operations, filter or rebuild old
 * configurations after a failed push, and create, save or delete default bootrom templates for
 * sites and site templates. templateConfig pushes a template's setting to one device through
 * inherited helpers such as updateConfigState and getDevicesInConfigObject.
 */
package com.huawei.common.bootrom;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.device.pwd.policy.IDevicePwdPolicyApi;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.bootrom.model.BootRomConfig;
import com.huawei.common.bootrom.validator.BootRomValidator;
import com.huawei.common.initconfigtemplates.InitBootRom;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the handler for the bootrom business class string; the same string is repeated in
 * deleteConfigTemplate and templateConfig, so all three must change together.
 */
@BusinessConfig(
        name = "bootrom",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                + "bootrom.rev190505.BootromBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.COMMON},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP}
)
@TemplateNeType
public class BootRomHandler extends AbstractConfigHandler<BootRomConfig>
        implements IConfigCommonConstants, ISiteCreateHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(BootRomHandler.class);

    // Tells the framework that BootRomConfig is the UI body type for this handler.
    public Class<?> getUiConfigClass() {
        return BootRomConfig.class;
    }

    // All checks go to the BootRomValidator singleton; oldConfig is not passed on, so the outcome
    // depends only on the new body.
    @Override
    public void validator(BootRomConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[BootRomHandler] validator do.");
        BootRomValidator.getInstance().validator(body);
    }

    // Builds a Replace change with status 1 from the encrypted password. A BusinessException from
    // encryption is logged and rethrown. A null password throws NullPointerException before the
    // try's catch can apply.
    @Override
    public DataObject convertToChangeConfig(BootRomConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[BootRomHandler] convertToChangeConfig do.");
        BootromBusinessBuilder builder = new BootromBusinessBuilder();
        // Declared outside the try so the finally block can reach it; it stays null if encrypt
        // throws.
        char[] encryptPass = null;
        try {
            encryptPass = CipherUtil.encrypt(body.getPasswd().toCharArray());
            builder.setBootromPwd(Password.getDefaultInstance(String.valueOf(encryptPass)));
            builder.setStatus((short) 1);
            builder.setOperation(OperationBase.Replace);
        } catch (BusinessException e) {
            LOGGER.error("encrypt failed by CipherException  ", e);
            throw e;
        } finally {
            // Runs on success and failure, handing the encrypted chars to clearArray once they
            // have been copied into the Password string.
            CipherUtil.clearArray(encryptPass);
        }
        return builder.build();
    }

    // Asks the framework for device IDs of types LSW and AP under the object, then narrows that
    // list with BootRomValidator.filterValidAp.
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        LOGGER.info("[BootRomHandler]getDeviceIdList do.");
        List<String> deviceTypeList = new ArrayList<>();
        deviceTypeList.add("LSW");
        deviceTypeList.add("AP");
        // 根据参数获取设备ID列表
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        LOGGER.info("[BootRomHandler]getDeviceIdList end.");
        final List<String> deviceList = businessConfigService.getDeviceIdListByTypeList(
                objectId, objectType, tenantId, deviceTypeList);
        return BootRomValidator.filterValidAp(deviceList);
    }

    // Returns at most one state model. Replace and Merge both map to Replace, and any other
    // operation, including null, maps to Delete. Input that is null or not a BootromBusiness gives
    // an empty list.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (changeConfig instanceof BootromBusiness) {
            LOGGER.info("[BootRomHandler]  getConfigItemList do.");
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            if (OperationBase.Replace == ((BootromBusiness) changeConfig).getOperation()
                    || OperationBase.Merge == ((BootromBusiness) changeConfig).getOperation()) {
                stateModel.setOperation(OperationBase.Replace.getIntValue());
            } else {
                stateModel.setOperation(OperationBase.Delete.getIntValue());
            }
            configState.add(stateModel);
        }
        LOGGER.info("[BootRomHandler]  getConfigItemList end.configState {} ", configState);
        return configState;
    }

    // Looks only at the object's type: any BootromBusiness gives status 1, anything else,
    // including null, gives 0. The password fields are always empty.
    @Override
    public Object convertToView(Object config) throws BaseException {
        LOGGER.info("[BootRomHandler] convertToView do.");
        if (!(config instanceof BootromBusiness)) {
            LOGGER.info("[BootRomHandler]convertToView config is null, return default value.");
            return new BootRomConfig("", "", 0);
        }
        return new BootRomConfig("", "", 1);
    }

    // Reads the stored status: 0 when the object is null, of another type or has no status;
    // otherwise its value, e.g. a stored 1 from convertToChangeConfig reads back as 1.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LOGGER.info("[BootRomHandler] get convertToView do.");
        if (!(config instanceof BootromBusiness)) {
            LOGGER.info("[BootRomHandler]convertToView config is null, return default value.");
            return new BootRomConfig("", "", 0);
        }
        BootromBusiness bootrom = (BootromBusiness) config;
        if (bootrom.getStatus() == null) {
            return new BootRomConfig("", "", 0);
        }
        return new BootRomConfig("", "", ((BootromBusiness) config).getStatus().shortValue());
    }

    // A stored object marked Remove counts as no old configuration, so null is returned; anything
    // else, including null, passes through unchanged.
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (oldConfig instanceof BootromBusiness) {
            BootromBusiness bootrom = (BootromBusiness) oldConfig;
            if (bootrom.getOperation() == OperationBase.Remove) {
                return null;
            }
        }
        return oldConfig;
    }

    // Chooses what to keep after a failed push: null when there are no failure states, the old
    // object when it was Replace or Merge, otherwise a new object marked Remove.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("failedConfigStates is null");
            return null;
        }
        if (oldConfig instanceof BootromBusiness) {
            BootromBusiness bootrom = (BootromBusiness) oldConfig;
            if (OperationBase.Replace == bootrom.getOperation() || OperationBase.Merge == bootrom.getOperation()) {
                return oldConfig;
            }
        }
        // Reached when oldConfig is null, of another type, or carries another operation such as
        // Delete or Remove.
        BootromBusinessBuilder bootromBusinessBuilder = new BootromBusinessBuilder();
        bootromBusinessBuilder.setOperation(OperationBase.Remove);
        return bootromBusinessBuilder.build();
    }

    // Returns null, meaning no template, for a cloned site ("Clone" in any case) or when the
    // password policy is off. The clone test runs first, so cloned sites never query the policy.
    // Otherwise it builds a default template for the site as a device group.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("BootRomHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())
                || !IDevicePwdPolicyApi.getInstance().isDevicePwdPolicyEnable()) {
            return null;
        }
        return InitBootRom.buildInitBootRomTemplates(siteCreateEntity.getSiteId(),
                siteCreateEntity.getTenantId(), EConfigObjectType.DEVICE_GROUP);
    }

    // Deletes every bootrom template bound to the given object IDs. Empty input and an empty
    // template list return quietly. A null service or a null or unsuccessful delete result throws
    // BusinessException.
    private void deleteConfigTemplate(String tenantId, List<String> objectIds) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate[initloginuser]:objectIds is empty.");
            return;
        }
        BusinessConfigTemplateService configService = getConfigTemplateService();
        if (configService == null) {
            LOGGER.error("deleteConfigTemplate:get Service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                + "bootrom.rev190505.BootromBusiness";
        List<ConfigTemplate> templateConfigList
                = configService.getTemplates(objectIds, tenantId, policyIdentify);
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }
        // Template IDs are collected so that all of them go in one deleteTemplate call.
        List<String> deleteList = new ArrayList<>();
        for (ConfigTemplate configTemp : templateConfigList) {
            deleteList.add(configTemp.getId());
        }

        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        if (null == result || !result.isSuccess()) {
            LOGGER.error("deleteConfigTemplate:delete template list failed, something wrong!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    // Builds one default template per object ID, e.g. two IDs give a two-element list, and saves
    // them in one call. Templates are built before the service lookup. Empty input returns without
    // saving; a null service or a failed save throws.
    private void setTemplateDefaultConfig(String tenantId, List<String> objectIds, EConfigObjectType objectType)
            throws BusinessException {
        LOGGER.info("setTemplateDefaultConfig:begin.");
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("setTemplateDefaultConfig:input objectIds is empty.");
            return;
        }
        List<ConfigTemplate> configTemplateList = new ArrayList<>();
        for (String objectId : objectIds) {
            ConfigTemplate templateConfig
                    = InitBootRom.buildInitBootRomTemplates(objectId, tenantId, objectType);
            configTemplateList.add(templateConfig);
        }

        BusinessConfigTemplateService configService = getConfigTemplateService();
        if (null == configService) {
            LOGGER.error("setSitetemplateDefaultConfig:get service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        CommonResult<ConfigTemplate> result = configService.saveConfigTemplates(configTemplateList);
        if (null == result || !result.isSuccess()) {
            LOGGER.error("setSitetemplateDefaultConfig:save template config failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    // Routes site lifecycle events. Recover saves defaults for the site IDs as device groups. The
    // two delete cases remove templates by site template IDs or by site IDs. Other types do
    // nothing, and nothing runs while the password policy is off.
    public void siteTemplateProcess(EHandlerFunctionType functionType,
                                    String tenantId,
                                    List<String> siteTemplateIds,
                                    List<String> siteIds) throws BusinessException {
        LOGGER.info("bootrom siteTemplateProcess start.functionType {}. ", functionType);
        if (!IDevicePwdPolicyApi.getInstance().isDevicePwdPolicyEnable()) {
            return;
        }
        switch (functionType) {
            case RECOVER_SITE_DEFAULT_CONFIG:
                setTemplateDefaultConfig(tenantId, siteIds, EConfigObjectType.DEVICE_GROUP);
                break;
            case DELETE_SITE_TEMPLATE_AND_RELATION:
                deleteConfigTemplate(tenantId, siteTemplateIds);
                break;
            case DELETE_SITE_CONFIG_AND_RELATION:
                deleteConfigTemplate(tenantId, siteIds);
                break;
            default:
        }
    }

    // A null or empty config source throws. Only the exact, case-sensitive value "default" saves a
    // default template for the site template. Any other source is accepted and does nothing.
    public void initSiteTempConfig(String tenantId,
                                   String siteTemplateId,
                                   String sourceId,
                                   String configSource) throws BusinessException {
        // check parameter
        if (StringUtil.isStringEmpty(configSource)) {
            LOGGER.error("initSiteTempConfig:config source is null");
            throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        if (configSource.equals("default")) {
            //merge default config
            List<String> objectIds = new ArrayList<>();
            objectIds.add(siteTemplateId);
            setTemplateDefaultConfig(tenantId, objectIds, EConfigObjectType.SITETEMPLATE);
        }
    }

    // Pushes a template's bootrom setting to a single device. The device ID is keyed to a new
    // message ID, "DEVICECONFIG_" followed by a UUID. That map ties the state update to the sync
    // call that follows it.
    public void templateConfig(String deviceId, ConfigTemplate template) throws BaseException {
        BootromBusiness config = generateBootromConfig(template);
        if (null == config) {
            return;
        }

        Map<String, String> messageIdMap = new HashMap<>();
        messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());

        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                + "bootrom.rev190505.BootromBusiness";
        // Records config state under the new message ID before synconfig receives the same map.
        updateConfigState(policyIdentify, config, messageIdMap);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
        businessConfigService.synconfig(messageIdMap, deviceEntities,
                policyIdentify, config, null);
        LOGGER.info("[BootRomHandler]Device {} templateConfig, policyIdentify {}",
                deviceId, policyIdentify);
    }

    // Prepares template content for a push. A null template or content of another type becomes a
    // new Remove object. A null or Merge operation is rewritten to Replace on a builder copied
    // from the content. Any other operation, e.g. Delete, is returned unchanged.
    private BootromBusiness generateBootromConfig(ConfigTemplate template) {
        if (null == template || !(template.getConfigContent() instanceof BootromBusiness)) {
            BootromBusinessBuilder builder = new BootromBusinessBuilder();
            builder.setOperation(OperationBase.Remove);
            return builder.build();
        }
        BootromBusiness bootromConfig = (BootromBusiness) template.getConfigContent();
        if (null == bootromConfig.getOperation() || OperationBase.Merge.equals(bootromConfig.getOperation())) {
            BootromBusinessBuilder builder = new BootromBusinessBuilder(bootromConfig);
            builder.setOperation(OperationBase.Replace);
            return builder.build();
        }
        return bootromConfig;
    }
}
