/*
 * Handles SNMP settings for device groups and site templates inside the configuration framework.
 * Going one way, a UI `SnmpConfig` body is validated and turned into an `SnmpBusiness` YANG
 * object. Going the other way, an `SnmpBusiness` is turned back into a view, and secrets are
 * masked before it is shown. Target devices are resolved as LSW, AP and FW devices, leaving out
 * distributed and fit APs. Site-template lifecycle events either delete SNMP config templates or
 * write a disabled config. `templateConfig` records config state and pushes a template's SNMP
 * config to a single device under one shared message ID.
 */
package com.huawei.common.snmp;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.sitetemplate.client.model.Ids;
import com.huawei.common.snmp.model.SnmpConfig;
import com.huawei.common.snmp.model.UserInfo;
import com.huawei.common.snmp.util.SnmpHandlerUtil;
import com.huawei.common.snmp.validator.SnmpValidator;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SNMP
 */
@BusinessConfig(name = "snmp",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness",
    neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
@TemplateNeType

public class SnmpHandler extends AbstractConfigHandler<SnmpConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnmpHandler.class);
    /**
     * Compared against `DeviceEntity.getApType()` in `isDevType`, so distributed APs are dropped
     * on the device-group path; the site-template path uses `DistriCenterApUtil` instead.
     */
    private static final String DISTRIBUTEAP = "distributed AP";

    /**
     * The class the UI body is bound to, which matches the handler's generic parameter
     * `SnmpConfig`.
     */
    public Class<?> getUiConfigClass() {
        return SnmpConfig.class;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName,
        Object northboundObject, BaseException exception) {
        LOGGER.debug("Snmp convertToLogForUI start.");
        List<String> operationDetail = new ArrayList<>();
        operationDetail.add(objName);
        // The second detail is the object type's text, except that a device group in either
        // spelling (compared case-insensitively) is reported as "site": for example `Device_Group`
        // becomes "site", while any other type keeps its own name.
        operationDetail.add(!"deviceGroup".equalsIgnoreCase(getConfigObject().getObjectType().toString())
            && !"Device_Group".equalsIgnoreCase(getConfigObject().getObjectType().toString())
            ? getConfigObject().getObjectType().toString() : "site");
        operationDetail.add(objId);
        // The base log object is built first and its operation details are then overwritten with
        // the three entries above before `SnmpHandlerUtil` adapts it to the segment log format.
        ConfigFrameworkLogObject configFrameworkLogObject = super
            .convertToLogForUI(request, objId, objName, northboundObject, exception);
        configFrameworkLogObject.setOperationDetails(operationDetail);
        return SnmpHandlerUtil
            .convertToSegmentLogObject(configFrameworkLogObject, northboundObject, exception);
    }

    @Override
    public void validator(SnmpConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[SnmpHandler] validator do.");

        // Validation is delegated to the shared validator, which sees both the new body and the
        // stored config and reports problems by throwing `BaseException`.
        SnmpValidator.getInstance().validatorSnmp(body, oldConfig);
    }

    @Override
    public DataObject convertToChangeConfig(SnmpConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[SnmpHandler] convertToChangeConfig do.");

        // The body merges itself with the old config into a builder, so any fields it leaves out
        // can come from `oldConfig`.
        SnmpBusinessBuilder snmpBusinessBuilder = body.convertToSnmpBusiness(oldConfig);
        return snmpBusinessBuilder.build();
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // A null input yields a null view; any non-null input must be an `SnmpConfig`, because the
        // cast below fails otherwise.
        if (null == config) {
            return null;
        }

        SnmpConfig snmpConfig = (SnmpConfig) config;
        // Only v3 carries per-user credentials, so each user's auth key and password are replaced
        // with eight asterisks; for other versions only the group name is masked. The objects are
        // changed in place, so the caller's config is masked too.
        if ("v3".equals(snmpConfig.getProtocolVersion())) {
            List<UserInfo> oldUserInfos = snmpConfig.getUserInfos();
            List<UserInfo> newUserInfos = new ArrayList<>();
            for (UserInfo userInfo : oldUserInfos) {
                LOGGER.info("snmpPriProtocol:{},snmpAutoProtocol：{}", userInfo.getSnmpPrivateProtocol(),
                        userInfo.getSnmpAuthProtocol());
                userInfo.setSnmpAuth("********");
                userInfo.setSnmpPasswd("********");
                userInfo.setSnmpUserName(userInfo.getSnmpUserName());
                String snmpPrivateProtocolStr = userInfo.getSnmpPrivateProtocol();
                // A null or empty privacy protocol defaults to AES128; the value is then trimmed
                // and uppercased with an English locale so the result does not depend on the JVM
                // locale, for example " aes256 " becomes "AES256".
                if (snmpPrivateProtocolStr == null || snmpPrivateProtocolStr.isEmpty()) {
                    snmpPrivateProtocolStr = "AES128";
                }
                userInfo.setSnmpPrivateProtocol(snmpPrivateProtocolStr.trim().toUpperCase(Locale.ENGLISH));
                String snmpAutoProtocolStr = userInfo.getSnmpAuthProtocol();
                // The auth protocol follows the same rule with SHA as its default, so " sha "
                // becomes "SHA" and an empty value becomes "SHA".
                if (snmpAutoProtocolStr == null || snmpAutoProtocolStr.isEmpty()) {
                     snmpAutoProtocolStr = "SHA";
                }
                userInfo.setSnmpAuthProtocol(snmpAutoProtocolStr.trim().toUpperCase(Locale.ENGLISH));
                newUserInfos.add(userInfo);
            }
            // The new list holds the same user objects that were just masked and normalised, not
            // copies.
            snmpConfig.setUserInfos(newUserInfos);
        } else {
            snmpConfig.setGroupName("********");
        }
        // When SNMP is enabled and the up/down trap flag was never set, the flag takes the value
        // true; if SNMP is disabled or unset, the flag is left as it is.
        if (snmpConfig.getSnmpEnable() != null && snmpConfig.getSnmpEnable()
            && snmpConfig.getUpdownTrapEnable() == null) {
            snmpConfig.setUpdownTrapEnable(snmpConfig.getSnmpEnable());
        }
        return snmpConfig;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[SnmpHandler] convertToView do.");
        // Anything that is not an `SnmpBusiness`, null included, is logged and gives a null view.
        if (!(config instanceof SnmpBusiness)) {
            LOGGER.error("[SnmpHandler] convertToView config is error.");

            return null;
        }

        return new SnmpConfig((SnmpBusiness) config);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        // A non-null change always yields exactly one state item with the Replace operation, so
        // the whole SNMP block is treated as replaced; a null change yields an empty list.
        if (changeConfig != null) {
            LOGGER.info("[SnmpHandler]  getConfigItemList do.");

            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setOperation(OperationBase.Replace.getIntValue());
            configState.add(stateModel);
        }

        return configState;
    }

    private List<String> getDeviceIdsByDeviceType(String objectId, String tenantId, String deviceType)
        throws BusinessException, InterruptedException, ExecutionException {
        try {
            // A `BaseException` from the site-template lookup is logged and turned into an empty
            // list, so one device type failing does not stop the others, while interruption and
            // execution errors still reach the caller.
            Ids ids = SiteTemplateSpi.getDeviceIdsBySiteTempId(tenantId, objectId, deviceType);
            return ids == null ? new ArrayList<>() : ids.getIds();
        } catch (BaseException e) {
            LOGGER.error("[getDeviceIdsBySiteTempId]get data has a BusinessException .", e);
            return new ArrayList<>();
        }
    }

    /**
     * 去掉分布式ap的id
     *
     * @param deviceType 设备类型
     * @param deviceIds 设备id列表
     * @return 去掉分布式ap后的剩余设备id
     */
    private List<String> removeDistributedApId(String deviceType, List<String> deviceIds)
        throws BusinessException, PlatformException {
        // Only AP lists are filtered; for every other type the same list instance is returned
        // unchanged.
        if (!"AP".equals(deviceType)) {
            return deviceIds;
        }
        List<String> specifyDeviceIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
            // All IDs are looked up in one batch. A null result, a non-blank error code or empty
            // data each return an empty list, which means every AP is skipped whenever the lookup
            // fails.
            ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIds);
            if (result == null) {
                LOGGER.error("getDeviceByIds is null");
                return specifyDeviceIds;
            }
            if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
                LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
                return specifyDeviceIds;
            }
            if (CollectionUtil.isCollectionEmpty(result.getData())) {
                LOGGER.info("data is empty");
                return specifyDeviceIds;
            }
            List<DeviceEntity> deviceList = result.getData();
            for (DeviceEntity device : deviceList) {
                // An AP is kept only if it is neither distributed nor fit. IDs are taken from the
                // returned entities, so an ID the lookup does not return is dropped as well.
                if (!DistriCenterApUtil.isDistriAp(device) && !CommonUtil.isFitAp(device)) {
                    specifyDeviceIds.add(device.getId());
                }
            }
        }
        return specifyDeviceIds;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        // Site templates resolve their devices through template membership, while every other
        // object type is treated as a device group ID.
        if (objectType.equals(EConfigObjectType.SITETEMPLATE)) {
            try {
                return getDeviceIdList(objectId, tenantId);
            } catch (InterruptedException | ExecutionException e) {
                // Interruption and execution failures are wrapped in a `BusinessException`
                // carrying the generic internal error code, to fit the `BaseException` signature.
                throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
            }
        }
        List<String> deviceIdList = new ArrayList<>();
        haveDevicesByDeviceGroupId(objectId, deviceIdList);
        return deviceIdList;
    }

    private List<String> getDeviceIdList(String objectId, String tenantId)
        throws BusinessException, InterruptedException, ExecutionException, PlatformException {
        List<String> deviceIdList = new ArrayList<>();
        // The three types are queried in this order, so the result lists AP IDs first, then FW
        // IDs, then LSW IDs.
        String[] snmpSupportDeviceTypes = {"AP", "FW", "LSW"};
        for (String deviceType : snmpSupportDeviceTypes) {
            List<String> allDeviceIds = getDeviceIdsByDeviceType(objectId, tenantId, deviceType);
            List<String> specifyDeviceIds = removeDistributedApId(deviceType, allDeviceIds);
            if (!CollectionUtil.isCollectionEmpty(specifyDeviceIds)) {
                deviceIdList.addAll(specifyDeviceIds);
            }
        }
        return deviceIdList;
    }

    /**
     * Results are appended to the list the caller passes in rather than returned.
     */
    private void haveDevicesByDeviceGroupId(String objectId, List<String> deviceIdList) {
        List<String> returnDeviceIds = new ArrayList<>();

        List<DeviceEntity> resLsw = getDevicesByGroupIdAndTypeFromYaml(objectId, "LSW");
        List<DeviceEntity> resAp = getDevicesByGroupIdAndTypeFromYaml(objectId, "AP");
        List<DeviceEntity> resFw = getDevicesByGroupIdAndTypeFromYaml(objectId, "FW");

        List<DeviceEntity> devices = new ArrayList<>();
        devices.addAll(resLsw);
        devices.addAll(resAp);
        devices.addAll(resFw);
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            for (DeviceEntity dev : devices) {
                // Each device's type is checked again after fetching. LSW and FW devices pass on
                // type alone, while an AP passes only if `isDevType` accepts it; any other type is
                // discarded.
                if (isDevType(dev) || StringUtil.equal("LSW", dev.getType())
                    || StringUtil.equal("FW", dev.getType())) {
                    returnDeviceIds.add(dev.getId());
                }
            }
        }
        if (!CollectionUtil.isCollectionEmpty(returnDeviceIds)) {
            deviceIdList.addAll(returnDeviceIds);
        }
    }

    /**
     * AP是否是要下发的AP
     *
     * @param dev 设备
     * @return true为下发AP
     */
    private boolean isDevType(DeviceEntity dev) {
        // True only for an AP whose AP type is not the distributed value and which is not a fit
        // AP; a device with type LSW or FW always gives false here.
        return StringUtil.equal("AP", dev.getType()) && !StringUtil
            .equal(DISTRIBUTEAP, dev.getApType()) && !CommonUtil.isFitAp(dev);
    }

    private void deleteSnmpConfigTemplate(String tenantId, List<String> objectIds) throws BusinessException {
        // A null or empty ID list returns immediately, before the template service is looked up.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return;
        }
        BusinessConfigTemplateService confgService = getConfigTemplateService();
        if (null == confgService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        LOGGER.info("[deleteSiteTemplateAndRelation] objectIds = {}, tenantId = {}.", objectIds, tenantId);
        List<String> configTemplateIds = new ArrayList<>();
        // Only the templates registered under the "snmp" policy identifier for these objects in
        // this tenant are collected; finding none means nothing is deleted and no error is raised.
        List<ConfigTemplate> configs =
            confgService.getTemplates(objectIds, tenantId, EPolicyIdentify.getPolicyIdentifyValue("snmp"));
        LOGGER.info("[deleteSiteTemplateAndRelation] configs.");
        if (!CollectionUtil.isCollectionEmpty(configs)) {
            for (ConfigTemplate config : configs) {
                configTemplateIds.add(config.getId());
            }
            LOGGER.info("[deleteSiteTemplateAndRelation] configTemplateIds = {}.", configTemplateIds);
            // All matching template IDs are deleted in one call, and a failed result is raised as
            // a `BusinessException`.
            CommonResult<ConfigTemplate> result = confgService.deleteTemplate(configTemplateIds);
            if (!result.isSuccess()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }
    }

    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
        List<String> siteIds) throws BusinessException {
        // Deleting a template removes the SNMP templates keyed by template ID, and deleting a site
        // removes those keyed by site ID. Recovering defaults writes a disabled config for the
        // sites as device groups. All other function types do nothing.
        switch (functionType) {
            case DELETE_SITE_TEMPLATE_AND_RELATION : {
                deleteSnmpConfigTemplate(tenantId, siteTemplateIds);
                break;
            }
            case DELETE_SITE_CONFIG_AND_RELATION : {
                deleteSnmpConfigTemplate(tenantId, siteIds);
                break;
            }
            case RECOVER_SITE_DEFAULT_CONFIG : {
                SnmpHandlerUtil.addDisableConfig(tenantId, siteIds, EConfigObjectType.DEVICE_GROUP);
                break;
            }
            default : {
                break;
            }
        }
    }

    public void initSiteTempConfig(String tenantId, String siteTemplateId, String sourceId, String configSource)
        throws BusinessException {
        // A missing config source is rejected as an invalid parameter; only "default" writes a
        // disabled SNMP config for the new template, and any other source leaves it without SNMP
        // config.
        if (StringUtil.isStringEmpty(configSource)) {
            LOGGER.error("initSiteTempConfig:config source is null");
            throw new BusinessException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        if ("default".equals(configSource)) {
            List<String> objectIds = new ArrayList<>();
            objectIds.add(siteTemplateId);

            SnmpHandlerUtil.addDisableConfig(tenantId, objectIds, EConfigObjectType.SITETEMPLATE);
        }
    }

    /**
     * Only logs the creation request and returns null, so site creation produces no SNMP template
     * here.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("[SnmpHandler] onSiteCreated, cfgOriginalType:{}, typeList:{}, type:{}, profileId:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getTypeList(), siteCreateEntity.getType(),
                siteCreateEntity.getProfileId());
        return null;
    }

    public void templateConfig(String deviceId, ConfigTemplate template) throws BaseException {
        // A null config means the template content was not an `SnmpBusiness`, and in that case
        // nothing is recorded or sent.
        SnmpBusiness config = generateSnmpConfig(template);
        if (null == config) {
            return;
        }
        Map<String, String> messageIdMap = new HashMap<>();
        // One message ID, "DEVICECONFIG_" plus a UUID, is created per device, and the same map is
        // passed to both the state update and the sync below so the two refer to the same
        // delivery.
        messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
        // Matches the `businessIdentify` in the class annotation, which ties the recorded state
        // and the sync to this handler's business type.
        String policyId = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness";
        updateConfigState(policyId, config, messageIdMap);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // Only the single target device is resolved into an entity for the sync.
        List<DeviceEntity> deviceEntities = getDevicesInConfigObject(Collections.singleton(deviceId));
        businessConfigService.synconfig(messageIdMap, deviceEntities, policyId, config, null);
        LOGGER.info("[SnmpHandler]Device {} templateConfig, policyIdentify {}", deviceId, policyId);
    }

    private SnmpBusiness generateSnmpConfig(ConfigTemplate template) {
        // A missing template or content becomes a Remove operation with SNMP disabled, so a device
        // with no template has its SNMP config cleared.
        if (null == template || null == template.getConfigContent()) {
            SnmpBusinessBuilder builder = new SnmpBusinessBuilder();
            builder.setOperation(OperationBase.Remove);
            builder.setSnmpEnable(false);
            return builder.build();
        }
        DataObject dataObject = template.getConfigContent();
        if (!(dataObject instanceof SnmpBusiness)) {
            LOGGER.error("[SnmpHandler] templateConfig config is error.");
            return null;
        }
        SnmpBusiness snmpConfig = (SnmpBusiness) dataObject;
        // A null or Merge operation is changed to Replace on a copy, so the device's SNMP block is
        // overwritten completely; any other operation, Remove for example, is passed on unchanged.
        if (null == snmpConfig.getOperation() || OperationBase.Merge.equals(snmpConfig.getOperation())) {
            SnmpBusinessBuilder builder = new SnmpBusinessBuilder(snmpConfig);
            builder.setOperation(OperationBase.Replace);
            return builder.build();
        }
        return snmpConfig;
    }
}
