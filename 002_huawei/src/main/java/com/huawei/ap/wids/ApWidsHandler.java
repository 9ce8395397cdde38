/*
 * Handles the WIDS (wireless intrusion detection) policy of AP device groups. It converts between
 * the northbound ApWidsConfig and the ApwidsBusiness device model, and it limits deployment
 * targets to AP devices filtered through CommonValidateUtil. setContain is a separate northbound
 * path for the manual-contain MAC list. It normalises the MACs, validates them against the stored
 * template, and rebuilds the stored config with only that list replaced. It then merges, saves,
 * records config state, releases the lock held by the config object, and deploys.
 * deployConfigForDistriApChange pushes a site's stored policy again to given central devices.
 * siteTemplateProcess removes stored WIDS config when site templates or sites are deleted.
 */
package com.huawei.ap.wids;

import com.huawei.ap.wids.constants.ApWidsSecurityLevel;
import com.huawei.ap.wids.model.ApWidsConfig;
import com.huawei.ap.wids.model.ApWidsConvertBuilderUtil;
import com.huawei.ap.wids.model.ApWidsMacConfig;
import com.huawei.ap.wids.validator.ApWidsValidator;
import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.CommonValidateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefenseBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseManualContainDeviceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApWids Handler
 */
@BusinessConfig(name = "apwids",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids."
                + "rev171130.ApwidsBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AP},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@TemplateNeType(BusinessConfig.NeTypeEnum.AP)
public class ApWidsHandler extends AbstractConfigHandler<ApWidsConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApWidsHandler.class);

    // Used both as the name of the single feature item in getConfigItemList and as the key for the
    // policy identifier lookup in deployConfigForDistriApChange.
    private static final String APWIDS = "apwids";

    // Same value as businessIdentify in the @BusinessConfig annotation; setContain and
    // siteTemplateProcess use it as the policy identifier.
    private static final String BUSINESSCLS_NAME = "org.opendaylight.yang.gen.v1."
            + "com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusiness";

    /**
     * 获取UI下发配置类
     *
     * @return ApWids config class
     */
    public Class<?> getUiConfigClass() {
        return ApWidsConfig.class;
    }

    /**
     * 校验
     *
     * @param body 北向配置对象
     * @param oldConfig 旧的配置
     * @throws BaseException 转换异常信息
     */
    @Override
    public void validator(ApWidsConfig body, DataObject oldConfig)
            throws BaseException {
        // All checks run in ApWidsValidator; this handler adds none of its own.
        ApWidsValidator.getInstance().validateApWids(body, oldConfig);
    }

    /**
     * 增量转全量(北向对象转换成南向的配置模型)
     *
     * @param body 北向配置对象
     * @param oldConfig 旧的配置
     * @return 全量配置
     * @throws BaseException 异常信息
     */
    @Override
    public DataObject convertToChangeConfig(ApWidsConfig body,
                                            DataObject oldConfig)
            throws BaseException {
        // Builds the device model from the request body alone; oldConfig is not passed on.
        ApwidsBusinessBuilder builder = ApWidsConvertBuilderUtil
                .convertToApWidsBusiness(body);
        return builder.build();
    }

    /**
     * 对外输出ApWids配置数据
     *
     * @param config 全量配置
     * @param queryMap 请求参数
     * @return ApWidsConfig对象
     * @throws BaseException 转换异常信息
     */
    @Override
    public Object convertToView(DataObject config,
                                MultivaluedMap<String, String> queryMap)
            throws BaseException {
        ApWidsConfig northConfig = new ApWidsConfig();
        // Anything that is not an ApwidsBusiness, null included, is shown as a config whose only
        // set field is the APWIDS_OFF security level.
        if (config instanceof ApwidsBusiness) {
            northConfig.transferApwidsBusiness((ApwidsBusiness) config);
        } else {
            northConfig.setSecurityLevel(ApWidsSecurityLevel.APWIDS_OFF
                    .getValue());
        }
        return northConfig;
    }

    /**
     * ApWids增量配置下发特性项对象集合
     *
     * @param changeConfig 配置
     * @return 下发特性项对象集合
     * @throws BaseException 异常信息
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(
            DataObject changeConfig) throws BaseException {
        // Null or non-ApwidsBusiness input yields null rather than an empty list; otherwise
        // exactly one item named "apwids" with operation 2 is returned.
        ApwidsBusiness apWids =
                (changeConfig instanceof ApwidsBusiness)
                        ? (ApwidsBusiness) changeConfig : null;
        if (null == apWids) {
            LOGGER.info("apWids changeConfig is null");
            return null;
        }
        ConfigFeatureItemStateModel apWidsItem = new ConfigFeatureItemStateModel();
        apWidsItem.setOperation(2);
        apWidsItem.setName(APWIDS);
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        result.add(apWidsItem);
        return result;
    }

    /**
     * 获取AP设备动态分布式特性，当站点下设备有动态分布式AP时，不下发配置
     *
     * @param objectId 业务的objectId
     * @param objectType 业务的objectType
     * @param tenantId 租户id
     * @return 下发设备链表
     * @throws BaseException 异常信息
     */
    @Override
    public List<String> getDeviceIdList(String objectId,
                                        EConfigObjectType objectType, String tenantId) throws BaseException {
        // Only AP devices of the object are looked up; an empty result is returned unchanged, and
        // a non-empty one is passed through CommonValidateUtil.filterDistributedAP.
        List<String> deviceIds = super.getDeviceIdList(objectId, objectType, tenantId,
                "AP");
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return deviceIds;
        }
        LOGGER.info("Begin to config devices:{}.", deviceIds);
        return CommonValidateUtil.filterDistributedAP(deviceIds);
    }

    // Returns the full MAC list that setContain writes into the config, as computed by
    // ApWidsValidator from the request and the stored config.
    private List<String> validatorToMacLists(ApWidsMacConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[setContain] validator do.");
        return ApWidsValidator.getInstance().validatorContainMac(body, oldConfig);
    }

    // oldConfig must be an ApwidsBusiness whose WIDS defense and manual-contain-device containers
    // are non-null, because they are cast and dereferenced without checks. Every field is copied
    // from it except the manual-contain device MAC list, which is replaced by totalMacList. The
    // operation is Replace.
    private DataObject convertMacToChangeConfig(List<String> totalMacList, DataObject oldConfig) throws BaseException {
        LOGGER.info("[setContain] convertToChangeConfig do.");
        ApwidsBusiness oldwidsBusiness = (ApwidsBusiness)oldConfig;
        ApwidsBusinessBuilder builder = new ApwidsBusinessBuilder();
        builder.setOperation(OperationBase.Replace);
        builder.setApwidsLevel(oldwidsBusiness.getApwidsLevel());
        builder.setApwidsName(oldwidsBusiness.getApwidsName());
        builder.setWidsDefect(oldwidsBusiness.getWidsDefect());
        WidsDefenseBuilder defenseBuilder = new WidsDefenseBuilder();
        defenseBuilder.setDefenseAdhocContainSwitch(oldwidsBusiness.getWidsDefense().isDefenseAdhocContainSwitch());
        defenseBuilder.setDefenseDynamicBlacklistSwitch(oldwidsBusiness
                .getWidsDefense().isDefenseDynamicBlacklistSwitch());
        defenseBuilder.setDefenseOpenDeviceContainSwitch(oldwidsBusiness
                .getWidsDefense().isDefenseOpenDeviceContainSwitch());
        defenseBuilder.setDefenseProtectClientDevice(oldwidsBusiness
                .getWidsDefense().getDefenseProtectClientDevice());
        defenseBuilder.setDefenseSpoofApDevice(oldwidsBusiness
                .getWidsDefense().getDefenseSpoofApDevice());
        DefenseManualContainDeviceBuilder dcdbbuilder = new DefenseManualContainDeviceBuilder();
        dcdbbuilder.setDefenseManualContainDeviceSwitch(oldwidsBusiness.getWidsDefense()
                .getDefenseManualContainDevice().isDefenseManualContainDeviceSwitch());
        dcdbbuilder.setDeviceMac(totalMacList);
        defenseBuilder.setDefenseManualContainDevice(dcdbbuilder.build());
        builder.setWidsDefense(defenseBuilder.build());
        return builder.build();
    }

    // Unlocks the distributed lock held by the config object, if there is one; setContain calls
    // this after the config state is updated and before the config is deployed.
    private void doAfterSaveMac() throws BaseException {
        LOGGER.info("begin to unlock lock");
        IDistributedLock lock = getConfigObject().getLock();
        if (null != lock) {
            lock.unlock();
        }
    }

    @Override
    public Object getSpecialNorthboundObject(String functionName, String body)
        throws ValidatorException {
        // The body is parsed as ApWidsMacConfig whatever functionName is.
        return ConfigFrameworkCommonUtil
            .getInstance().getSpecialNorthboundObject(ApWidsMacConfig.class, body);
    }

    /**
     * 配置开放设备列表到AP
     *
     * @param specialNorthboundData 公共信息
     * @param northboundObject 北向配置
     * @param configChangeListener 配置监听
     * @return 转换后的展示配置
     * @throws BaseException 异常信息
     */
    public Object setContain(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
        Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // The steps run in order. The MAC list is validated against the stored template before
        // anything is saved, and a validation exception stops the flow before saveConfig runs.
        String objectId = specialNorthboundData.getObjectId();
        EConfigObjectType objectType = specialNorthboundData.getObjectType();
        String tenantId = specialNorthboundData.getTenantId();
        String policyIdentify = BUSINESSCLS_NAME;
        List<String> totalMacList = null;
        // The stored site template supplies oldConfig, which validation and
        // convertMacToChangeConfig both read.
        ConfigTemplate configTemplate = getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        DataObject oldConfig = configTemplate.getConfigContent();
        ApWidsMacConfig body = (ApWidsMacConfig) northboundObject;
        // Normalises the MAC separators in place before validation, so the validator and the saved
        // config only see colon-separated MACs.
        convertMacForm(body);
        // 1.校验mac
        totalMacList = validatorToMacLists(body, oldConfig);
        // 2.北向对象转为南向增量配置
        DataObject changeConfig = convertMacToChangeConfig(totalMacList, oldConfig);
        // 3.增量配置与模板合并成为全量配置
        DataObject totalConfig = convertToSaveDbConfig(changeConfig, oldConfig);
        // 4.保存配置
        saveConfig(configTemplate, totalConfig, tenantId);
        // 5.获取下发设备
        List<String> deviceList = getDeviceIdList(objectId, objectType, tenantId);
        // 6.生成下发messageId
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        // 7.维护配置状态
        updateConfigState(policyIdentify,changeConfig, messageIdMap);
        // 释放锁
        doAfterSaveMac();
        // 8.属性转换
        String adapterParams = getAdapterParams(objectId, objectType.getValue(), totalConfig);

        // 9.配置下发
        config(messageIdMap, policyIdentify, changeConfig, adapterParams);
        // The view is built from the submitted request object, not from totalConfig.
        return convertToView(northboundObject);
    }

    // Replaces every "-" with ":", for example "00-11-22-33-44-55" becomes "00:11:22:33:44:55"; a
    // null list is left untouched.
    private void convertMacForm(ApWidsMacConfig body) {
        if (null != body.getMacEntityList()) {
            List<String> newMacs = body.getMacEntityList().stream().map(mac -> mac.replaceAll("-", ":"))
                    .collect(Collectors.toList());
            body.setMacEntityList(newMacs);
        }
    }

    @Override
    public void deployConfigForDistriApChange(List<String> centerIds) throws BaseException {
        // The base handling runs first, even when centerIds is empty.
        super.deployConfigForDistriApChange(centerIds);
        LOGGER.info("WidsHandler start to deployConfigForDistriApChange");
        if (CollectionUtil.isCollectionEmpty(centerIds)) {
            return;
        }
        List<DeviceEntity> centralEntitys = CommonUtil.getDeviceEntityApisByDeviceIdList(centerIds);
        if (CollectionUtil.isCollectionEmpty(centralEntitys)) {
            LOGGER.info("centralEntitys  is null.");
            return;
        }
        // Tenant and site are taken from the first device only, so all centerIds are treated as
        // belonging to that device's site.
        String tenantId = centralEntitys.get(0).getTenantId();
        String deviceGroupId = centralEntitys.get(0).getDeviceGroupId();
        // Resolves the policy identifier from the "apwids" key through EPolicyIdentify, not from
        // BUSINESSCLS_NAME.
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue(APWIDS);
        LOGGER.info("policyIdentify:{}, tenantId:{}, deviceGroupId:{}", policyIdentify, tenantId, deviceGroupId);

        // get policy from site template
        ConfigTemplate configTemplate = getConfigTemplate(deviceGroupId, EConfigObjectType.DEVICE_GROUP, policyIdentify,
            tenantId);
        DataObject northConfig = configTemplate.getConfigContent();
        // Nothing is deployed when the site template has no stored WIDS content.
        if (null == northConfig) {
            LOGGER.info("There is no config for {} from site {} for device {}, skip to config", policyIdentify,
                deviceGroupId, centerIds);
            return;
        }

        LOGGER.info("distributed ap changed, try to deploy policy {}, site {}, device {}", policyIdentify, deviceGroupId, centerIds);
        // The full stored config is used as the change config, so the whole site policy is sent
        // again, but only to the given central devices.
        String adapterParams = getAdapterParams(deviceGroupId, EConfigObjectType.DEVICE_GROUP.getValue(), northConfig);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(centerIds);
        updateConfigState(policyIdentify, northConfig, messageIdMap);
        config(messageIdMap, policyIdentify, northConfig, adapterParams);
    }

    /**
     * 站点模版处理动作
     *
     * @param functionType 功能类型
     * @param tenantId 租户id
     * @param siteTemplateIds 站点模版id
     * @param siteIds 站点id
     * @throws BusinessException 业务处理异常
     */
    @Override
    public void siteTemplateProcess(final EHandlerFunctionType functionType, final String tenantId,
        final List<String> siteTemplateIds, final List<String> siteIds) throws BusinessException {
        // Template deletion removes config keyed by the template ids, and site deletion removes
        // config keyed by the site ids; any other function type does nothing.
        switch (functionType) {
            case DELETE_SITE_TEMPLATE_AND_RELATION:
                CommonValidateUtil.deleteConfig4Template(tenantId, siteTemplateIds, getConfigTemplateService(),
                    BUSINESSCLS_NAME);
                break;
            case DELETE_SITE_CONFIG_AND_RELATION:
                CommonValidateUtil.deleteConfig4Template(tenantId, siteIds, getConfigTemplateService(),
                        BUSINESSCLS_NAME);
                break;
            default:
                break;
        }
    }

    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("ApWidsHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}, " + "original site:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList(),
            siteCreateEntity.getProfileId());
        // Returns null for every site, so no default WIDS template is created on site creation;
        // the call only logs the site details.
        return null;
    }
}
