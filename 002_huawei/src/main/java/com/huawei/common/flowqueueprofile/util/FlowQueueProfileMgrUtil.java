/*
 * Builds the device-facing flow queue profile model from a FlowQueueProfileConfig and pushes it to
 * devices through the configuration framework. convertToChangeConfig assembles three parts from
 * the same config: one flow queue profile with a QoS parameter per queue, one SAC profile with a
 * policy per app per queue, and the custom apps not in the bound set. deployFlowQueueProfileConfig
 * generates a message id per device, records config state for the built items through
 * updateConfigState, then sends the model through the framework's BusinessConfigService, reporting
 * failed state if that call throws. convertToFailedConfig reuses the same conversion with every
 * app counted as bound. The class keeps no state of its own beyond its logger; the config service
 * is looked up from SpringBeanFactory on each use.
 */
package com.huawei.common.flowqueueprofile.util;

import com.google.common.collect.ImmutableSet;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.customapp.model.CustomAppConfig;
import com.huawei.common.customapp.model.CustomAppRule;
import com.huawei.common.customapp.util.CustomAppMgrUtil;
import com.huawei.common.flowqueueprofile.model.FlowQueueProfileConfig;
import com.huawei.common.flowqueueprofile.model.FlowQueueProfileQueueConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.CustomAppsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.FlowQueueProfilesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.SacProfilesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.CustomApp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.CustomAppBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.custom.app.AppRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.custom.app.AppRuleBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.FlowQueueProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.FlowQueueProfileBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.flow.queue.profile.QosQueuePara;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.flow.queue.profile.QosQueueParaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.SacProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.SacProfileBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.sac.profile.SacPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.sac.profile.SacPolicyBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 流队列模板业务工具类
 *
 */
public final class FlowQueueProfileMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FlowQueueProfileMgrUtil.class);

    /**
     * Private constructor keeps this static-only utility from being instantiated.
     */
    private FlowQueueProfileMgrUtil() {
    }

    /**
     * 将失败的配置转换成下发的配置
     *
     * @param profileConfig 配置
     * @return B10配置
     */
    public static FlowQueueProfileBusiness convertToFailedConfig(FlowQueueProfileConfig profileConfig) {
        // Collects every app across all queues, duplicates included; their ids become the bound
        // set, so initCustomAppsBuilder skips each of them and the returned configuration carries
        // an empty custom app list.
        List<CustomAppConfig> allCustomAppConfig = getAllCustomAppConfig(profileConfig);
        Set<String> customAppIdList =
                allCustomAppConfig.stream().map(CustomAppConfig::getId).collect(Collectors.toSet());
        return convertToChangeConfig(profileConfig, customAppIdList);
    }

    /**
     * 转换成下发的配置
     *
     * @param profileConfig 资产配置
     * @param boundCustomAppId 所有的绑定的customapp
     * @return B10配置
     */
    public static FlowQueueProfileBusiness convertToChangeConfig(FlowQueueProfileConfig profileConfig,
            Set<String> boundCustomAppId) {
        // All three builders read the same profileConfig; the SAC step turns every app into a
        // policy whether or not it is bound, while only apps surviving the bound check become
        // custom app entries.
        FlowQueueProfilesBuilder flowQueueProfilesBuilder = initFlowQueueProfilesBuilder(profileConfig);
        SacProfilesBuilder sacProfilesBuilder = initSacProfilesBuilder(profileConfig);
        CustomAppsBuilder customAppsBuilder = initCustomAppsBuilder(profileConfig, boundCustomAppId);
        FlowQueueProfileBusinessBuilder profileBusinessBuilder = new FlowQueueProfileBusinessBuilder();
        profileBusinessBuilder.setFlowQueueProfiles(flowQueueProfilesBuilder.build());
        profileBusinessBuilder.setSacProfiles(sacProfilesBuilder.build());
        profileBusinessBuilder.setCustomApps(customAppsBuilder.build());
        return profileBusinessBuilder.build();
    }

    /**
     * 更新配置状态
     *
     * @param changeConfig 配置对象
     * @param deviceIdToMessageId 设备消息ID和设备ID的map
     * @param deviceEntityList 设备列表
     * @throws BaseException service层异常
     */
    public static void updateConfigState(FlowQueueProfileBusiness changeConfig,
            Map<String, String> deviceIdToMessageId, List<DeviceEntity> deviceEntityList) throws BaseException {
        // For a configuration built by convertToChangeConfig this list holds one item, so the
        // early return mainly covers a null changeConfig; returning here also skips the custom app
        // state update below.
        List<ConfigFeatureItemStateModel> flowQueueProfileConfigItems = getFlowQueueProfilesConfigItems(changeConfig);
        if (CollectionUtil.isCollectionEmpty(flowQueueProfileConfigItems)) {
            LOGGER.info("flowQueueProfileConfigItems is empty");
            return;
        }
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        // The state map is keyed by the fully qualified FlowQueueProfileBusiness type name, the
        // same string passed as the business type to updateConfigState, and holds an immutable
        // copy of the items.
        Map<String, Set<ConfigFeatureItemStateModel>> flowQueueProfileConfigStateMap =
                Collections.singletonMap("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                        + "flowqueueprofile.rev191121.FlowQueueProfileBusiness",
                        ImmutableSet.copyOf(flowQueueProfileConfigItems));
        businessConfigService.updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                        + "flowqueueprofile.rev191121.FlowQueueProfileBusiness", deviceIdToMessageId,
                deviceEntityList, flowQueueProfileConfigStateMap);
        // Custom app state is recorded under a separate business type; when no custom app was
        // included, for instance because every app id was in the bound set, there is nothing to
        // record and the method ends.
        List<ConfigFeatureItemStateModel> customAppConfigItems = getCustomAppsConfigItems(changeConfig);
        if (CollectionUtil.isCollectionEmpty(customAppConfigItems)) {
            LOGGER.info("customAppConfigItems is empty");
            return;
        }
        Map<String, Set<ConfigFeatureItemStateModel>> customAppConfigStateMap =
                Collections.singletonMap("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                        + "customapp.rev191209.CustomAppBusiness", ImmutableSet.copyOf(customAppConfigItems));
        businessConfigService.updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                        + "customapp.rev191209.CustomAppBusiness", deviceIdToMessageId, deviceEntityList,
                customAppConfigStateMap);
    }

    /**
     * 获取配置状态项
     *
     * @param profileBusiness 配置项
     * @return 返回流队列状态项
     */
    public static List<ConfigFeatureItemStateModel> getFlowQueueProfilesConfigItems(
            FlowQueueProfileBusiness profileBusiness) {
        // Only a null argument yields the empty list; otherwise the flow queue profiles container
        // is expected to be present.
        if (Objects.isNull(profileBusiness)) {
            return Collections.emptyList();
        }
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        for (FlowQueueProfile flowQueueProfile : profileBusiness.getFlowQueueProfiles().getFlowQueueProfile()) {
            ConfigFeatureItemStateModel flowQueueProfileCfgItem = new ConfigFeatureItemStateModel();
            flowQueueProfileCfgItem.setId(flowQueueProfile.getFlowQueueId());
            flowQueueProfileCfgItem.setName(flowQueueProfile.getName());
            // The operation is stored as the enum's integer value, for example that of
            // OperationBase.Replace as set in initFlowQueueProfilesBuilder.
            flowQueueProfileCfgItem.setOperation(flowQueueProfile.getOperation().getIntValue());
            result.add(flowQueueProfileCfgItem);
        }
        return result;
    }

    /**
     * Same mapping as getFlowQueueProfilesConfigItems but for custom apps, with the app name as
     * the item name; a missing custom apps container also returns an empty list.
     */
    private static List<ConfigFeatureItemStateModel> getCustomAppsConfigItems(FlowQueueProfileBusiness profileBusiness) {
        if (Objects.isNull(profileBusiness) || Objects.isNull(profileBusiness.getCustomApps())) {
            return Collections.emptyList();
        }
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        for (CustomApp customApp : profileBusiness.getCustomApps().getCustomApp()) {
            ConfigFeatureItemStateModel flowQueueProfileCfgItem = new ConfigFeatureItemStateModel();
            flowQueueProfileCfgItem.setId(customApp.getId());
            flowQueueProfileCfgItem.setName(customApp.getAppName());
            flowQueueProfileCfgItem.setOperation(customApp.getOperation().getIntValue());
            result.add(flowQueueProfileCfgItem);
        }
        return result;
    }

    /**
     * 下发流队列配置
     *
     * @param flowQueueProfileConfig 资产配置对象
     * @param deviceEntityList 设备列表
     * @throws BaseException service层异常
     * @throws ServiceException config变更异常
     * @param boundCustomAppId 绑定customapp id
     */
    public static void deployFlowQueueProfileConfig(FlowQueueProfileConfig flowQueueProfileConfig,
            Set<String> boundCustomAppId, List<DeviceEntity> deviceEntityList)
            throws BaseException, ServiceException {
        // An empty device id list ends the call before any message id is generated, state recorded
        // or config sent.
        List<String> deviceIdList = CustomAppMgrUtil.getDeviceIdlistByDeviceList(deviceEntityList);
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("deviceId list is empty,no need to deploy");
            return;
        }
        LOGGER.info("deviceId list is {}", deviceIdList);
        // One message id is generated per device id; the same map goes to state recording, to the
        // config call and to the failure path, so all three refer to the same messages.
        Map<String, String> messageIdMap =
                ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIdList);
        FlowQueueProfileBusiness changeConfig = convertToChangeConfig(flowQueueProfileConfig, boundCustomAppId);
        LOGGER.info("changeConfig is {}", changeConfig);
        LOGGER.info("Begin to update config state");
        // State is recorded before the config is sent; if the send throws a BaseException, the
        // catch below reports the error message against the same message ids and device list.
        updateConfigState(changeConfig, messageIdMap, deviceEntityList);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        try {
            // A null bean makes orElseThrow throw the exception built by
            // CustomAppMgrUtil.newServiceException, which is not caught here; a BaseException from
            // config is caught, logged and turned into failed state, so the caller does not see
            // it.
            Optional.ofNullable(businessConfigService).orElseThrow(
                    () -> CustomAppMgrUtil.newServiceException(BusinessConfigService.class))
                    .config(messageIdMap, "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                            + "flowqueueprofile.rev191121.FlowQueueProfileBusiness", changeConfig, null);
            LOGGER.info("success to process flowqueueprofile change,{}", changeConfig);
        } catch (BaseException e) {
            LOGGER.error("failed to process flowqueueprofile change");
            CustomAppMgrUtil.updateFailedConfigSate(messageIdMap, e.getMessage(), deviceEntityList);
        }
    }

    /**
     * Converts through the decimal string, so 7 becomes "7" and then 7; a null gives "null", and
     * that or any value outside -32768 to 32767 makes Short.valueOf throw NumberFormatException.
     */
    private static Short toShort(Integer num) {
        return Short.valueOf(String.valueOf(num));
    }

    /**
     * Builds a single SAC profile named after the flow queue profile; every app of every queue
     * becomes one policy whose remark value is the id of the queue holding it. For example, queue
     * 3 with apps at index 1 and 2 yields two policies, both with remark 3, followed by the
     * policies of the next queue in list order.
     */
    private static SacProfilesBuilder initSacProfilesBuilder(FlowQueueProfileConfig profileConfig) {
        SacProfileBuilder sacProfileBuilder = new SacProfileBuilder();
        sacProfileBuilder.setName(profileConfig.getName());
        List<SacPolicy> allPolicyList = new ArrayList<>();
        for (FlowQueueProfileQueueConfig queueConfig : profileConfig.getFlowQueueList()) {
            Integer queueId = queueConfig.getQueueId();
            List<SacPolicy> sacPolicyList = queueConfig.getAppList().stream().map(app -> {
                SacPolicyBuilder sacPolicyBuilder = new SacPolicyBuilder();
                sacPolicyBuilder.setIndex(toShort(app.getIndex()));
                sacPolicyBuilder.setAppId(app.getId());
                sacPolicyBuilder.setRemarkVaule(toShort(queueId));
                sacPolicyBuilder.setOperation(app.getOperation());
                return sacPolicyBuilder.build();
            }).collect(Collectors.toList());
            allPolicyList.addAll(sacPolicyList);
        }
        sacProfileBuilder.setSacPolicy(allPolicyList);
        List<SacProfile> sacProfileList = Collections.singletonList(sacProfileBuilder.build());
        SacProfilesBuilder sacProfilesBuilder = new SacProfilesBuilder();
        sacProfilesBuilder.setSacProfile(sacProfileList);
        return sacProfilesBuilder;
    }

    /**
     * Builds a single flow queue profile identified by the config id, always with the Replace
     * operation, while each queue parameter keeps the queue's own operation.
     */
    private static FlowQueueProfilesBuilder initFlowQueueProfilesBuilder(FlowQueueProfileConfig profileConfig) {
        FlowQueueProfileBuilder flowQueueProfileBuilder = new FlowQueueProfileBuilder();
        flowQueueProfileBuilder.setName(profileConfig.getName());
        flowQueueProfileBuilder.setFlowQueueId(profileConfig.getId());
        flowQueueProfileBuilder.setOperation(OperationBase.Replace);
        List<QosQueuePara> queueParas = profileConfig.getFlowQueueList().stream().map(queue -> {
            QosQueueParaBuilder qosQueueParaBuilder = new QosQueueParaBuilder();
            qosQueueParaBuilder.setQueueIndex(toShort(queue.getQueueId()));
            // The shaping value's int form is widened to long for the model field; a null shaping
            // throws NullPointerException here.
            qosQueueParaBuilder.setShapingValue((long) queue.getShaping().intValue());
            qosQueueParaBuilder.setOperation(queue.getOperation());
            return qosQueueParaBuilder.build();
        }).collect(Collectors.toList());
        flowQueueProfileBuilder.setQosQueuePara(queueParas);
        List<FlowQueueProfile> flowQueueProfileList = Collections.singletonList(flowQueueProfileBuilder.build());
        FlowQueueProfilesBuilder flowQueueProfilesBuilder = new FlowQueueProfilesBuilder();
        flowQueueProfilesBuilder.setFlowQueueProfile(flowQueueProfileList);
        return flowQueueProfilesBuilder;
    }

    /**
     * Emits one custom app per app config whose id survives getNeedToDeployApp; because the check
     * is by id, every config sharing a surviving id is emitted, so an id seen three times among
     * unbound apps is kept by the toggle and produces three entries.
     */
    private static CustomAppsBuilder initCustomAppsBuilder(FlowQueueProfileConfig profileConfig,
            Set<String> boundCustomAppId) {
        List<CustomAppConfig> allCustomAppConfigs = getAllCustomAppConfig(profileConfig);
        List<String> needToDeployApp = getNeedToDeployApp(allCustomAppConfigs, boundCustomAppId);
        List<CustomApp> customAppList = new ArrayList<>();
        for (CustomAppConfig customAppConfig : allCustomAppConfigs) {
            if (!needToDeployApp.contains(customAppConfig.getId())) {
                continue;
            }
            CustomAppBuilder customApp = new CustomAppBuilder();
            customApp.setId(customAppConfig.getId());
            customApp.setAppName(customAppConfig.getName());
            customApp.setAppRule(initAppRules(customAppConfig));
            customApp.setOperation(customAppConfig.getOperation());
            customAppList.add(customApp.build());
        }
        CustomAppsBuilder customAppsBuilder = new CustomAppsBuilder();
        customAppsBuilder.setCustomApp(customAppList);
        return customAppsBuilder;
    }

    /**
     * One rule per custom app rule, in list order, copying destination ip, domain and port plus
     * protocol, index and operation.
     */
    private static List<AppRule> initAppRules(CustomAppConfig customAppConfig) {
        List<AppRule> appRuleList = new ArrayList<>();
        for (CustomAppRule customAppRule : customAppConfig.getCustomAppRuleList()) {
            AppRuleBuilder appRuleBuilder = new AppRuleBuilder();
            appRuleBuilder.setIp(customAppRule.getDstIp());
            appRuleBuilder.setDomain(customAppRule.getDstDomain());
            appRuleBuilder.setPort(customAppRule.getDstPort());
            appRuleBuilder.setOperation(customAppRule.getOperation());
            // The UCL group index is set only for a non-empty string and is parsed with
            // Integer.valueOf, so a non-numeric value throws NumberFormatException; when empty the
            // field stays unset.
            if (!StringUtil.isStringEmpty(customAppRule.getUclGroupIndex())) {
                appRuleBuilder.setUclGroupIndex(Integer.valueOf(customAppRule.getUclGroupIndex()));
            }
            appRuleBuilder.setProtocol(customAppRule.getProtocol());
            appRuleBuilder.setIndex(customAppRule.getIndex());
            appRuleList.add(appRuleBuilder.build());
        }
        LOGGER.info("app rule is {}", appRuleList);
        return appRuleList;
    }

    /**
     * Bound ids are skipped; for the rest each occurrence toggles the id in the list, adding it if
     * absent and removing it if present. So an id seen once or three times is kept and one seen
     * twice is dropped: an app listed in queues 1 and 2 is added, then removed, and is not
     * deployed. The list holds each id at most once.
     */
    private static List<String> getNeedToDeployApp(List<CustomAppConfig> allCustomAppConfigs,
            Set<String> boundCustomAppId) {
        List<String> needToDeployApp = new ArrayList<>();
        for (CustomAppConfig app : allCustomAppConfigs) {
            if (boundCustomAppId.contains(app.getId())) {
                continue;
            }
            if (needToDeployApp.contains(app.getId())) {
                needToDeployApp.remove(app.getId());
            } else {
                needToDeployApp.add(app.getId());
            }
        }
        return needToDeployApp;
    }

    /**
     * Flattens the app lists of all queues in queue order without removing duplicates, so an app
     * shared by two queues appears twice; getNeedToDeployApp counts these occurrences when
     * deciding what to deploy.
     */
    private static List<CustomAppConfig> getAllCustomAppConfig(FlowQueueProfileConfig profileConfig) {
        return profileConfig.getFlowQueueList().stream().flatMap(queueConfig -> queueConfig.getAppList().stream())
                .collect(Collectors.toList());
    }
}
