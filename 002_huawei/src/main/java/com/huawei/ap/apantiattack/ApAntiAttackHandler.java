/*
 * Manages the AP anti-attack business configuration for device groups in the config framework. A
 * submitted UI config is checked by the validator, turned into an ApantiattackBusiness, and marked
 * Merge, Replace or Remove against the stored config; it is then saved unchanged. Stored data is
 * turned back into the UI config for viewing, and each change yields one state item whose code
 * comes from its operation. Device lists and state updates both leave out distributed APs: the
 * first by filtering IDs, the second by checking each device entity. Site and site-template
 * deletions clear stored config under the anti-attack policy identifier, and UI log entries take
 * their ID and key from the configured object type.
 */
package com.huawei.ap.apantiattack;

import com.huawei.ap.apantiattack.constants.ApAntiAttackConstants;
import com.huawei.ap.apantiattack.model.ApAntiAttackConfig;
import com.huawei.ap.apantiattack.util.ApAntiAttackLogUtil;
import com.huawei.ap.apantiattack.validator.ApAntiAttackValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.common.util.CommonValidateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.antiattack.rev160713.ApantiattackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.antiattack.rev160713.ApantiattackBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binds this handler to the ApantiattackBusiness YANG business, to AP devices and to device-group
 * objects; the business identifier string is the same text as POLICYIDENTIFIER_AP_ATTACK.
 */
@BusinessConfig(name = "apantiattack",
        businessIdentify = "org.opendaylight.yang.gen.v1."
                + "com.huawei.campus.acm.deviceconfig.antiattack.rev160713.ApantiattackBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AP,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
@TemplateNeType(BusinessConfig.NeTypeEnum.AP)
public class ApAntiAttackHandler extends AbstractConfigHandler<ApAntiAttackConfig>
        implements ISiteCreateHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApAntiAttackHandler.class);

    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType,
                                                    String policyIdentify, String tenantId)
            throws BaseException {

        LOGGER.info("[ApAntiAttackHandler]getConfigTemplate do.");
        // Only a log line is added here; the template lookup itself is done by the parent.
        return super.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
    }

    public Class<?> getUiConfigClass() {
        // Returns the same type the handler is parameterised with, which is the body type that
        // validator and convertToChangeConfig receive.
        return ApAntiAttackConfig.class;
    }

    @Override
    public void validator(ApAntiAttackConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[ApAntiAttackHandler]validator do.");
        // Validation is delegated to the shared validator instance, which is given the stored
        // config as well as the new body.
        ApAntiAttackValidator.getInstance().validatorApAntiAttack(body, oldConfig);
    }

    @Override
    public DataObject convertToChangeConfig(ApAntiAttackConfig body, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("[ApAntiAttackHandler]convertToChangeConfig do.");
        // The UI body builds the YANG business object; caculateChangeConfig then sets its
        // operation depending on whether a stored config exists.
        ApantiattackBusinessBuilder builder = body.covertToApAntiAttackBusinessBuilder();

        DataObject apantiattackBusinessBuilder = caculateChangeConfig(builder.build(), oldConfig);

        LOGGER.info("[ApAntiAttackHandler]convertToChangeConfig end.");
        return  apantiattackBusinessBuilder;
    }

    /**
     * caculateChangeConfig.
     *
     * @param newConfig newConfig.
     * @param oldConfig oldConfig.
     * @return change config.
     */
    private DataObject caculateChangeConfig(DataObject newConfig, DataObject oldConfig) {
        ApantiattackBusinessBuilder apantiattackBusinessBuilder = null;
        ApantiattackBusiness newApantiattack = (ApantiattackBusiness) newConfig;
        ApantiattackBusiness oldApantiattack = (ApantiattackBusiness) oldConfig;

        // With no new config, a stored config is sent back as a Remove; with neither new nor
        // stored config there is nothing to change, so null is returned.
        if (null == newApantiattack) {
            if (null == oldApantiattack) {
                return null;
            }

            // The copy keeps all fields of the stored config, so the Remove carries the same
            // content that was saved.
            apantiattackBusinessBuilder = new ApantiattackBusinessBuilder(oldApantiattack);
            apantiattackBusinessBuilder.setOperation(OperationBase.Remove);
            return apantiattackBusinessBuilder.build();
        }

        /** 1,首次保存;2,第二次保存*/
        apantiattackBusinessBuilder = new ApantiattackBusinessBuilder(newApantiattack);
        // First save (no stored config) gives Merge and any later save gives Replace; for example,
        // a body saved twice is sent first as Merge and then as Replace.
        if (null == oldApantiattack) {
            apantiattackBusinessBuilder.setOperation(OperationBase.Merge);
        } else {
            apantiattackBusinessBuilder.setOperation(OperationBase.Replace);
        }

        return apantiattackBusinessBuilder.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // The change config, with its operation already set, is stored as it is; no further
        // conversion happens before saving.
        return changeConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LOGGER.info("[ApAntiAttackHandler]convertToView do.");
        // instanceof is also false for null, so a missing config and a config of another type both
        // log an error and return null.
        if (!(config instanceof ApantiattackBusiness)) {
            LOGGER.error("[ApAntiAttackHandler]convertToView config is null or config is "
                    + "not ApantiattackBusiness.");
            return null;
        }

        // The view is a new ApAntiAttackConfig built from the stored business, the same type the
        // UI submits.
        ApantiattackBusiness business = (ApantiattackBusiness) config;
        return new ApAntiAttackConfig(business);
    }


    @Override
    public Object convertToView(Object config) throws BaseException {
        LOGGER.info("[ApAntiAttackHandler]convertToView do.");
        if (null == config) {
            LOGGER.error("[ApAntiAttackHandler]convertToView config is null.");
            return null;
        }

        // Any non-null object is returned unchanged; only null is logged as an error.
        return config;
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
                                                          DataObject oldConfig,
                                                          DataObject changeConfig,
                                                          ConfigData configData)
            throws BaseException {

        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids,
                                                       DataObject oldConfig) throws BaseException {

        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig)
            throws BaseException {


        // At most one state item is produced, since the business is a single object; any other
        // input, including null, yields an empty list.
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        if (changeConfig instanceof ApantiattackBusiness) {
            LOGGER.info("[ApAntiAttackHandler]getConfigItemList param:{}",
                    changeConfig.getClass().toString());
            ApantiattackBusiness config = (ApantiattackBusiness) changeConfig;
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            // The state item carries only the operation code from convertOperation; no other
            // fields are set here.
            stateModel.setOperation(convertOperation(config.getOperation()));
            configState.add(stateModel);

        }
        return configState;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // The parent narrows the object's devices to the AP type; an empty result is returned as
        // it is, without filtering or logging.
        List<String> deviceIds = super.getDeviceIdList(objectId, objectType, tenantId,
            "AP");

        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return deviceIds;
        }
        LOGGER.info("Begin to config devices:{}.", deviceIds);
        // The returned list excludes the IDs that filterDistributedAP treats as distributed APs.
        return CommonValidateUtil.filterDistributedAP(deviceIds);
    }

    /**
     * Maps an operation to its state code: null gives 0, Remove is forced to 1, and any other
     * operation returns its own getIntValue, so Merge and Replace keep their YANG numbers.
     */
    private int convertOperation(OperationBase operation) {
        if (operation == null) {
            return 0;
        }
        if (OperationBase.Remove.equals(operation)) {
            return 1;
        }
        return operation.getIntValue();
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
        Map<String, String> deviceIdToMessageId) throws BaseException {

        // With no device-to-message entries, no messages were sent, so there is no state to
        // update.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            return;
        }

        // 更新配置项状态和去除分布式AP设备，获取所有设备，找到分布式AP的设备ID
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        // Entries for distributed APs are removed from the caller's map in place, so the caller
        // also sees the reduced map after this call.
        if (!CollectionUtils.isEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                if (DistriCenterApUtil.isDistriAp(device) && deviceIdToMessageId.containsKey(device.getId())) {
                    deviceIdToMessageId.remove(device.getId());
                }
            }
        }

        // The parent then records state only for the devices still left in the map.
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
                                    List<String> siteIds) throws BusinessException {
        // Both delete cases call the same cleanup with the anti-attack policy identifier, passing
        // template IDs in the first case and site IDs in the second. Any other function type does
        // nothing, and a null functionType throws NullPointerException at the switch.
        switch (functionType) {
            // 通用解绑流程
            case DELETE_SITE_TEMPLATE_AND_RELATION:
                CommonValidateUtil.deleteConfig4Template(tenantId,
                        siteTemplateIds,
                        getConfigTemplateService(),
                        ApAntiAttackConstants.POLICYIDENTIFIER_AP_ATTACK);
                break;

            case DELETE_SITE_CONFIG_AND_RELATION:
                CommonValidateUtil.deleteConfig4Template(tenantId,
                        siteIds,
                        getConfigTemplateService(),
                        ApAntiAttackConstants.POLICYIDENTIFIER_AP_ATTACK);
                break;

            default:
                break;
        }
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId,
                                                      String objName, Object northboundObject, BaseException exception)
    {
        LOGGER.info("convert to ap antiattack log  start.");

        // The parent builds the base log object; this method then sets its ID and operation key
        // and adds the anti-attack details.
        ConfigFrameworkLogObject logObject
                = super.convertToLogForUI(request, objId, objName, northboundObject, exception);
        ApAntiAttackConfig requestData;
        // A null or non-matching northbound object is replaced by an empty config, so the log util
        // always receives a non-null request object.
        if (!(northboundObject instanceof ApAntiAttackConfig)) {
            requestData = new ApAntiAttackConfig();
        } else {
            requestData = (ApAntiAttackConfig) northboundObject;
        }
        // 从ObjectType中，获取操作类型，site or site template
        if (EConfigObjectType.DEVICE_GROUP == this.getConfigObject().getObjectType()) {
            logObject.setLogId("01:73:10:62");
            logObject.setOperationKey("log.operation.configframework.apantiattack.operation.site.update");
        } else {
            logObject.setLogId("01:73:10:63");
            logObject.setOperationKey("log.operation.configframework.apantiattack.operation.sitetemplate.update");
        }

        // Passes the request data, object identity and any exception to the log util, which
        // completes the entry.
        ApAntiAttackLogUtil.converToAntiAttackLog(logObject, requestData, objId, objName, exception);
        LOGGER.info("convert to log  end,logObject = {}", logObject);
        return logObject;
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity)
    {
        LOGGER.debug("onSiteCreated start");
        return null;
    }
}
