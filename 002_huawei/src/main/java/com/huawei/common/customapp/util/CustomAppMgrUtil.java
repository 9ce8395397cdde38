/*
 * Turns custom application profile data into the YANG-generated CustomAppBusiness model and
 * deploys it to switch devices while recording per-device config state. buildCustomAppConfig maps
 * a profile message into a CustomAppConfig. The device lookups resolve sites from flow queue
 * profile relations and keep only devices of type "LSW" whose role is not "stack-member".
 * deployCustomAppConfig then generates one message id per device, converts the config, records
 * pending state through updateConfigState and calls BusinessConfigService.config. On a
 * BaseException from that call it marks every device failed through updateFailedConfigSate.
 * Services are looked up on each call, and no state is shared beyond the logger.
 */
package com.huawei.common.customapp.util;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.profile.common.dmq.CustomAppProfileMsg;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.customapp.model.CustomAppConfig;
import com.huawei.common.customapp.model.CustomAppRule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.CustomAppBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.CustomAppBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.CustomApp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.CustomAppBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.custom.app.AppRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.custom.app.AppRuleBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * custom app mgr util
 */
public final class CustomAppMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomAppMgrUtil.class);

    /**
     * Holds only static helpers, so the private constructor keeps it from being instantiated.
     */
    private CustomAppMgrUtil() {
    }

    /**
     * 转换为下发配置模型
     *
     * @param customAppConfigs customAppConfigs
     * @return CustomAppBusiness
     */
    public static CustomAppBusiness convertToChangeConfig(List<CustomAppConfig> customAppConfigs) {
        // Builds one CustomApp per input config in input order, so an empty list yields a business
        // object with an empty custom app list; the list itself must not be null.
        List<CustomApp> customAppList = new ArrayList<>();
        for (CustomAppConfig customAppConfig : customAppConfigs) {
            CustomAppBuilder customApp = new CustomAppBuilder();
            customApp.setAppName(customAppConfig.getName());
            customApp.setAppRule(buildAppRules(customAppConfig));
            customApp.setId(customAppConfig.getId());
            customApp.setOperation(customAppConfig.getOperation());
            customAppList.add(customApp.build());
        }
        CustomAppBusinessBuilder customAppBusinessBuilder = new CustomAppBusinessBuilder();
        customAppBusinessBuilder.setCustomApp(customAppList);
        return customAppBusinessBuilder.build();
    }

    /**
     * 转换为下发配置模型
     *
     * @param customAppConfig customAppConfig
     * @return CustomAppBusiness
     */
    public static CustomAppBusiness convertToChangeConfig(CustomAppConfig customAppConfig) {
        // Single-config form of the list overload with the same field mapping, wrapping the one
        // CustomApp in a one-element list so deployCustomAppConfig gets the same shape of business
        // object.
        CustomAppBuilder customApp = new CustomAppBuilder();
        customApp.setAppName(customAppConfig.getName());
        customApp.setAppRule(buildAppRules(customAppConfig));
        customApp.setId(customAppConfig.getId());
        customApp.setOperation(customAppConfig.getOperation());

        List<CustomApp> customAppList = new ArrayList<>();
        customAppList.add(customApp.build());
        CustomAppBusinessBuilder customAppBusinessBuilder = new CustomAppBusinessBuilder();
        customAppBusinessBuilder.setCustomApp(customAppList);
        return customAppBusinessBuilder.build();
    }

    /**
     * Maps each CustomAppRule to an AppRule field by field, so the config's rule list must not be
     * null.
     */
    private static List<AppRule> buildAppRules(CustomAppConfig customAppConfig) {
        List<AppRule> appRuleList = new ArrayList<>();
        List<CustomAppRule> customAppRuleList = customAppConfig.getCustomAppRuleList();
        for (CustomAppRule customAppRule : customAppRuleList) {
            LOGGER.info("app rule is {}", customAppRule);
            AppRuleBuilder appRuleBuilder = new AppRuleBuilder();
            appRuleBuilder.setDomain(customAppRule.getDstDomain());
            appRuleBuilder.setDstPort(customAppRule.getDstPort());
            appRuleBuilder.setOperation(customAppRule.getOperation());
            appRuleBuilder.setIp(customAppRule.getDstIp());
            // The UCL group index is stored as a string but needed as an Integer, so it is parsed
            // only when non-empty and otherwise left unset. For example, buildCustomAppConfig
            // turns an int 0 into "0", which parses back to 0. A non-numeric string would throw
            // NumberFormatException here.
            if (!StringUtil.isStringEmpty(customAppRule.getUclGroupIndex())) {
                appRuleBuilder.setUclGroupIndex(Integer.valueOf(customAppRule.getUclGroupIndex()));
            }

            appRuleBuilder.setIndex(customAppRule.getIndex());
            appRuleBuilder.setProtocol(customAppRule.getProtocol());
            appRuleList.add(appRuleBuilder.build());
        }
        return appRuleList;
    }

    /**
     * get siteId list of flow queue profile id
     *
     * @param flowQueueProfileId flowQueueProfileId
     * @return siteId list
     * @throws BusinessException fail to query profile rel
     */
    public static List<String> getSiteIdListByFlowQueueProfileId(String flowQueueProfileId) throws BusinessException {
        // Relations whose object type is "deviceGroup" carry a site id as their object id, so only
        // those are kept. Duplicate site ids are not removed.
        List<ProfileRelEntity> profileRelEntityList = IProfileRelApi.getInstance().getProfileRelByProfileId(
                flowQueueProfileId);
        return profileRelEntityList.stream().filter(pro -> pro.getObjectType().equals("deviceGroup"))
                .map(pro -> pro.getObjectId()).collect(Collectors.toList());
    }

    /**
     * get device list by siteId
     *
     * @param siteId siteId
     * @return device list
     * @throws BusinessException fail to query
     * @throws ServiceException can't find idevice
     */
    public static List<DeviceEntity> getLswDeviceListBySiteId(String siteId)
        throws BusinessException, ServiceException {
        // A null IDeviceApi instance is turned into the ServiceException built by
        // newServiceException; otherwise the devices of the single site are queried.
        ServiceCommResult<List<DeviceEntity>> serviceCommResult = Optional.ofNullable(
            IDeviceApi.getInstance()).orElseThrow(
                () -> newServiceException(IDeviceApi.class)).getDeviceBySiteIds(Collections.singletonList(siteId));
        // A null result and a non-empty error code both end in BusinessException. In the second
        // case the error code itself becomes the exception message.
        if (serviceCommResult == null) {
            LOGGER.error("serviceCommResult is null");
            throw new BusinessException("fail to query device");
        }
        if (!StringUtil.isStringEmpty(serviceCommResult.getErrorCode())) {
            LOGGER.error("fail to query devices");
            throw new BusinessException(serviceCommResult.getErrorCode());
        }
        // Null data counts as no devices. The filter keeps "LSW" devices and drops those whose
        // role is "stack-member", so only non-stack-member switches receive config.
        return Optional.ofNullable(serviceCommResult.getData())
                .orElseGet(ArrayList::new)
                .stream()
                .filter(deviceEntity -> "LSW".equals(deviceEntity.getType())
                        && !"stack-member".equals(deviceEntity.getRole()))
                .collect(Collectors.toList());
    }

    /**
     * get device list by flow queue profile id list
     *
     * @param flowQueueProfileIdList flowQueueProfileIdList
     * @return device list
     * @throws BusinessException business exception
     * @throws ServiceException can't find idevice
     */
    public static List<DeviceEntity> getNeedToDeployDeviceList(List<String> flowQueueProfileIdList)
            throws BaseException, ServiceException {
        // 根据flowQueueProfileId查询所有的site
        List<ProfileRelEntity> profileRelEntityList = new ArrayList<>();
        // A failed relation lookup for one profile id is logged and skipped, so the remaining ids
        // still contribute sites and the result may cover only some of the profiles.
        flowQueueProfileIdList.stream().forEach(id -> {
            try {
                profileRelEntityList.addAll(IProfileRelApi.getInstance().getProfileRelByProfileId(id));
            } catch (BusinessException e) {
                LOGGER.info("profile id is{}", id);
                LOGGER.error("fail to query profile rel", e);
            }
        });
        // Same "deviceGroup" filter as getSiteIdListByFlowQueueProfileId. A site linked to two
        // profiles appears twice in siteIdList and is passed twice to the device query.
        List<String> siteIdList = profileRelEntityList.stream()
                .filter(pro -> pro.getObjectType().equals("deviceGroup"))
                .map(pro -> pro.getObjectId()).collect(Collectors.toList());
        LOGGER.info("siteId list is {}", siteIdList);
        // With no sites the device service is not called at all, and an immutable empty list is
        // returned.
        if (CollectionUtil.isCollectionEmpty(siteIdList)) {
            return Collections.emptyList();
        }
        // One batched device query covers all site ids. Its result goes through the same null,
        // error-code and LSW/stack-member handling as getLswDeviceListBySiteId.
        ServiceCommResult<List<DeviceEntity>> serviceCommResult = Optional.ofNullable(
            IDeviceApi.getInstance())
            .orElseThrow(() -> newServiceException(IDeviceApi.class))
            .getDeviceBySiteIds(siteIdList);
        if (serviceCommResult == null) {
            LOGGER.error("serviceCommResult is null");
            throw new BusinessException("fail to query device");
        }
        if (!StringUtil.isStringEmpty(serviceCommResult.getErrorCode())) {
            LOGGER.error("query devices failed");
            throw new BusinessException(serviceCommResult.getErrorCode());
        }
        return Optional.ofNullable(
            serviceCommResult.getData())
            .orElseGet(ArrayList::new)
            .stream()
            .filter(deviceEntity -> "LSW".equals(deviceEntity.getType())
                && !"stack-member".equals(deviceEntity.getRole()))
            .collect(Collectors.toList());
    }

    /**
     * update device status
     *
     * @param changeConfig        altered config
     * @param deviceIdToMessageId device message id map
     * @param deviceEntityList    device list
     * @throws BaseException business exception
     * @throws ServiceException can't find services
     */
    public static void updateConfigState(CustomAppBusiness changeConfig,
            Map<String, String> deviceIdToMessageId, List<DeviceEntity> deviceEntityList)
            throws BaseException, ServiceException {
        // Nothing is recorded when there are no message ids or no config items. Both return
        // quietly instead of throwing.
        if (CollectionUtil.isMapEmpty(deviceIdToMessageId)) {
            LOGGER.info("deviceIdToMessageId is empty");
            return;
        }
        // getConfigItemList returns an empty list for a null changeConfig, which then takes the
        // early return below.
        List<ConfigFeatureItemStateModel> configItems = getConfigItemList(changeConfig);
        if (CollectionUtil.isCollectionEmpty(configItems)) {
            LOGGER.info("configItems is empty");
            return;
        }
        // The state map is keyed by the fully qualified CustomAppBusiness class name, the same
        // string passed as the feature type to updateConfigState. ImmutableSet.copyOf drops items
        // that are equal and keeps first-seen order.
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = Maps.newHashMap();
        configStateMap.put(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.CustomAppBusiness",
            ImmutableSet.copyOf(configItems));
        // The bean is fetched on every call, and a missing bean becomes a thrown ServiceException.
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(
            BusinessConfigService.class);
        Optional.ofNullable(businessConfigService)
            .orElseThrow(() -> CustomAppMgrUtil.newServiceException(
                BusinessConfigService.class))
            .updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.CustomAppBusiness",
                deviceIdToMessageId, deviceEntityList, configStateMap);
    }

    /**
     * set config state after business config failed
     *
     * @param messageIdMap   message id map
     * @param errorMsg       error msg
     * @param deviceEntities device list
     */
    public static void updateFailedConfigSate(Map<String, String> messageIdMap, String errorMsg,
            List<DeviceEntity> deviceEntities) {
        // Builds one failure record per device, carrying its device id, the message id that
        // messageIdMap holds for that id, and errorMsg as the expand text.
        List<CommonTaskParam> failedContents = new ArrayList<>();
        CommonTaskParam failedContent = null;
        String deviceId = null;
        for (DeviceEntity deviceEntity : deviceEntities) {
            deviceId = deviceEntity.getId();
            failedContent = new CommonTaskParam();
            failedContent.setDeviceId(deviceId);
            failedContent.setMessageId(messageIdMap.get(deviceId));
            failedContent.setExpand(errorMsg);
            failedContents.add(failedContent);
        }
        ConfigStateService configStateService = SpringBeanFactory.getBean(
            ConfigStateService.class);
        configStateService.failedConfigStateUpdate(failedContents);
    }

    /**
     * Produces one state item per CustomApp with its id, app name and the int value of its
     * operation, for example OperationBase.Delete.getIntValue() for a delete. A null business
     * object gives an empty list, but its custom app list and each operation must be non-null.
     */
    public static List<ConfigFeatureItemStateModel> getConfigItemList(
        CustomAppBusiness customApp) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (null == customApp) {
            return result;
        }
        List<CustomApp> customApps = customApp.getCustomApp();
        ConfigFeatureItemStateModel customAppCfgItem = null;
        for (CustomApp cfg : customApps) {
            customAppCfgItem = new ConfigFeatureItemStateModel();
            customAppCfgItem.setId(cfg.getId());
            customAppCfgItem.setName(cfg.getAppName());
            customAppCfgItem.setOperation(cfg.getOperation().getIntValue());
            result.add(customAppCfgItem);
        }
        return result;
    }

    /**
     * A null device list gives an empty id list. Otherwise ids keep device order, and null ids are
     * not filtered out.
     */
    public static List<String> getDeviceIdlistByDeviceList(List<DeviceEntity> deviceEntitList) {
        return Optional.ofNullable(deviceEntitList).orElseGet(ArrayList::new)
                .stream().map(deviceEntity -> deviceEntity.getId())
                .collect(Collectors.toList());
    }


    /**
     * newServiceException
     *
     * @param clazz clazz
     * @return ServiceException
     */
    public static ServiceException newServiceException(Class<?> clazz) {
        // Only logs and returns the exception. Callers throw it themselves through
        // Optional.orElseThrow when a service lookup yields null.
        LOGGER.error("Can'tf Find class {}", clazz.getCanonicalName());
        return new ServiceException("Can'tf Find " + clazz.getCanonicalName() + " instance");
    }

    /**
     * 下发自定义应用配置
     *
     * @param customAppConfig customAppConfig
     * @param deviceEntityList deviceEntityList
     * @throws BaseException business exception
     * @throws ServiceException can't find services
     */
    public static void deployCustomAppConfig(CustomAppConfig customAppConfig,
        List<DeviceEntity> deviceEntityList) throws BaseException, ServiceException {
        // An empty device list stops the deployment before any message ids are generated or state
        // is recorded.
        List<String> deviceIdList = getDeviceIdlistByDeviceList(deviceEntityList);
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("deviceId list is empty,no need to deploy");
            return;
        }
        LOGGER.info("deviceId list is {}", deviceIdList);
        // The same message id map is used for recording state, sending config and reporting
        // failure, so all three refer to the same per-device messages.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(
                deviceIdList);
        CustomAppBusiness changeConfig = convertToChangeConfig(customAppConfig);
        LOGGER.info("Begin to update config state");
        // Pending state is recorded before the config call under the same message ids, so a later
        // failure can be reported against those entries. A BaseException thrown here escapes
        // before anything is sent.
        updateConfigState(changeConfig, messageIdMap, deviceEntityList);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(
            BusinessConfigService.class);
        // A BaseException from the config call is not rethrown. It is logged, and every device in
        // deviceEntityList is marked failed with the exception message.
        try {
            Optional.ofNullable(businessConfigService)
                .orElseThrow(() -> CustomAppMgrUtil.newServiceException(
                    BusinessConfigService.class))
                .config(messageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.CustomAppBusiness",
                    changeConfig, null);
            LOGGER.info("success to process custom app change,{}", changeConfig);
        } catch (BaseException e) {
            LOGGER.error("failed to process custom app change");
            updateFailedConfigSate(messageIdMap, e.getMessage(), deviceEntityList);
        }
    }

    /**
     * 构造自定义应用配置
     *
     * @param profileInfo profileInfo
     * @return CustomAppConfig
     */
    public static CustomAppConfig buildCustomAppConfig(CustomAppProfileMsg.CustomAppProfileInfo profileInfo) {
        // Copies id, index, name and mapped operation, then maps each match rule. A null rule list
        // gives an empty rule list.
        CustomAppConfig customAppConfig = new CustomAppConfig();
        customAppConfig.setId(profileInfo.getId());
        customAppConfig.setIndex(profileInfo.getIndex());
        customAppConfig.setName(profileInfo.getName());
        customAppConfig.setOperation(convertOperation(profileInfo.getOperator()));
        customAppConfig.setCustomAppRuleList(Optional.ofNullable(profileInfo.getMatchRuleListList())
            .orElse(Collections.emptyList())
            .stream()
            .map(ruleInfo -> {
                CustomAppRule appRule = new CustomAppRule();
                appRule.setDstIp(ruleInfo.getIp());
                appRule.setDstDomain(ruleInfo.getDomain());
                // The int UCL group index is always stringified, so 0 becomes "0" and
                // buildAppRules later parses it back.
                appRule.setUclGroupIndex(String.valueOf(ruleInfo.getUclGroupIndex()));
                appRule.setProtocol(ruleInfo.getProtocol());
                // Only positive ports are set, for example 8080 becomes "8080". A port of 0 or
                // below leaves dstPort unset.
                if (ruleInfo.getPort() > 0) {
                    appRule.setDstPort(String.valueOf(ruleInfo.getPort()));
                }
                appRule.setIndex(ruleInfo.getIndex());
                appRule.setOperation(convertOperation(ruleInfo.getOperator()));
                return appRule;
            })
            .collect(Collectors.toList()));
        return customAppConfig;
    }

    /**
     * Delete maps to Delete, and Add and Modify both map to Merge. Any other constant returns
     * null, and a null operType throws NullPointerException in the switch.
     */
    private static OperationBase convertOperation(CustomAppProfileMsg.OperType operType) {
        switch (operType) {
            case Delete:
                return OperationBase.Delete;
            case Modify:
            case Add:
                return OperationBase.Merge;
            default:
                return null;
        }
    }
}
