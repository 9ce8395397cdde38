/*
 * Re-pushes switch traffic policies to devices when a traffic classifier or traffic behavior
 * profile they use changes. work() takes a profile id from the event and looks up the profile
 * relations for that id. Each relation whose policy identify is "lswTrafficPolicy" goes to
 * processLswTrafficPolicy, which loads the device's stored LswtrafficPolicies configuration
 * through the config handler. It rebuilds the referenced policy with freshly converted classifier
 * and behavior templates, records the config state and sends the result. The task's only input is
 * profileInfo, which the nested builder sets before work() is called.
 */
package com.huawei.lsw.trafficpolicy;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.TrafficBehaviorProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.TrafficClassifierProfileMsg;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.trafficpolicy.util.HandleTemplateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPoliciesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LswTrafficPolicyProfileEventTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTrafficPolicyProfileEventTask.class);

    /**
     * Must be set through the builder before work() runs, since work() reads it without a null
     * check.
     */
    private ProfileMessage.ProfileInfo profileInfo;

    @Override
    public void work() {
        LOGGER.info("LswTrafficPolicyProfileEventTask start.");

        List<ProfileMessage.BusinessProfileInfo> infos = profileInfo.getBusinessProfileInfoList();
        if (CollectionUtil.isCollectionEmpty(infos)) {
            LOGGER.info("BusinessProfileInfo is empty.");
            return;
        }
        // Only the first business profile entry is read, and a non-empty classifier id overrides
        // the behavior id. For example, behavior id "B1" with classifier id "C1" gives "C1", and
        // an empty classifier id gives "B1".
        String id = null;
        TrafficBehaviorProfileMsg.TrafficBehaviorProfileInfo behaviorInfo =
                infos.get(0).getTrafficBehaviorProfileInfo();
        if (!StringUtil.isStringEmpty(behaviorInfo.getId())) {
            id = behaviorInfo.getId();
        }
        LOGGER.info("LswTrafficPolicyProfileEventTask TrafficClassifierProfileInfo update.");
        TrafficClassifierProfileMsg.TrafficClassifierProfileInfo classiierInfo =
                infos.get(0).getTrafficClassifierProfileInfo();
        if (!StringUtil.isStringEmpty(classiierInfo.getId())) {
            id = classiierInfo.getId();
        }
        LOGGER.info("id:{}", id);
        // With no id there is no relation to look up, so the task ends without touching any
        // device.
        if (StringUtil.isStringEmpty(id)) {
            return;
        }

        List<ProfileRelEntity> result;
        // A lookup failure is logged and ends the whole task; it is neither rethrown nor retried
        // here.
        try {
            result = IProfileRelApi.getInstance().getProfileRelByProfileId(id);
        } catch (BusinessException e) {
            LOGGER.error("getProfileRelByProfileId for exception", e);
            return;
        }
        if (CollectionUtil.isCollectionEmpty(result)) {
            LOGGER.info("ProfileRelEntity is empty.");
            return;
        }
        // Relations of other policy kinds are skipped, and because processLswTrafficPolicy catches
        // BaseException itself, such a failure on one relation does not stop the remaining ones.
        for (ProfileRelEntity profileRelEntity : result) {
            if ("lswTrafficPolicy".equals(profileRelEntity.getPolicyIdentify())) {
                processLswTrafficPolicy(profileRelEntity);
            }
        }

    }

    /**
     * Reconfigures the relation's object as a DEVICE. It reads the stored LswtrafficPolicies
     * template, narrows it to the relation's policy id, generates message ids for the device list,
     * records the config state and then sends the config. If nothing matches, it stops before any
     * message id is generated or any state is written.
     */
    private void processLswTrafficPolicy(ProfileRelEntity profileRelEntity) {
        try {
            ConfigObject configObject = new ConfigObject();
            configObject.setObjectId(profileRelEntity.getObjectId());
            configObject.setObjectType(EConfigObjectType.DEVICE);
            configObject.setTenantId(profileRelEntity.getTenantId());
            configObject.setPolicyIdentifier(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies");
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies");
            // The config object is attached to the handler before any of the handler's other calls
            // in this method.
            configHandler.setConfigObject(configObject);
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(profileRelEntity.getObjectId(),
                    EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies",
                    profileRelEntity.getTenantId());
            // The stored configuration serves twice: as the source of the changed policy and as
            // input to getAdapterParams below.
            DataObject oldConfig = configTemplate.getConfigContent();
            LswtrafficPolicies changedConfig =
                    gettrafficPolicyNeedToConfig(oldConfig, profileRelEntity.getPolicyId(), configObject);
            if (changedConfig == null) {
                LOGGER.error("no policy to reconfig");
                return;
            }
            List<String> deviceList = configHandler.getDeviceIdList(profileRelEntity.getObjectId(),
                    EConfigObjectType.DEVICE, profileRelEntity.getTenantId());
            // One message id is generated per device id, and the same map goes to both
            // updateConfigState and config, so recorded state and sent messages share ids.
            Map<String, String> messageIdMap =
                    ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
            configHandler.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies",
                    changedConfig, messageIdMap);
            // Adapter parameters come from the stored configuration, not from changedConfig.
            String adapterParams = configHandler.getAdapterParams(
                    profileRelEntity.getObjectId(), EConfigObjectType.DEVICE.getValue(), oldConfig);
            configHandler.config(messageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies",
                    changedConfig, adapterParams);
        } catch (BaseException e) {
            LOGGER.error("processTrafficPolicy has Exception.", e);
        }
    }

    /**
     * Returns a copy of the stored policies that keeps only the policies whose id equals policyId,
     * each with rebuilt templates. It returns null when the content is not LswtrafficPolicies, has
     * no policies, or has no match. For example, stored policies P1 and P2 with policyId "P2"
     * yield a root holding only P2.
     */
    private LswtrafficPolicies gettrafficPolicyNeedToConfig(DataObject oldConfig, String policyId,
            ConfigObject configObject) throws BaseException {
        if (!(oldConfig instanceof LswtrafficPolicies)) {
            return null;
        }
        LswtrafficPolicies lswtrafficPolicies = (LswtrafficPolicies)oldConfig;
        List<LswtrafficPolicyBusiness> trafficPolicyList = lswtrafficPolicies.getLswtrafficPolicyBusiness();
        if (CollectionUtil.isCollectionEmpty(trafficPolicyList)) {
            return null;
        }
        List<LswtrafficPolicyBusiness> needToConfigs = new ArrayList<>();
        for (LswtrafficPolicyBusiness policy : trafficPolicyList) {
            // Assumes every stored policy has a non-null id; policyId may be null and simply
            // matches nothing.
            if (policy.getId().equals(policyId)) {
                // Sets remove repeated ids across rules. Rules (C1, B1) and (C1, B2) give
                // classifiers {C1} and behaviors {B1, B2}, so each template is converted once.
                Set<String> newClassifierList = new HashSet<>();
                Set<String> newBehaviorList = new HashSet<>();
                LswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder =
                    new LswtrafficPolicyBusinessBuilder(policy);
                for (RuleBusiness rule : policy.getRuleBusiness()) {
                    newClassifierList.add(rule.getClassifierId());
                    newBehaviorList.add(rule.getBehaviorId());
                }
                // These lists are filled by HandleTemplateUtil and then set on the builder,
                // replacing the templates copied from the stored policy instead of merging with
                // them.
                List<ClassifierTemplate> classifierTemplateList = new ArrayList<>();
                List<BehaviorTemplate> behaviorTemplateList = new ArrayList<>();
                HandleTemplateUtil.convertClassifier(
                    newClassifierList, lswtrafficPolicyBusinessBuilder, classifierTemplateList, configObject);
                HandleTemplateUtil.convertBehavior(
                    newBehaviorList, lswtrafficPolicyBusinessBuilder, behaviorTemplateList, configObject);
                lswtrafficPolicyBusinessBuilder.setClassifierTemplate(classifierTemplateList);
                lswtrafficPolicyBusinessBuilder.setBehaviorTemplate(behaviorTemplateList);
                needToConfigs.add(lswtrafficPolicyBusinessBuilder.build());
            }
        }
        if (CollectionUtil.isCollectionEmpty(needToConfigs)) {
            return null;
        }

        // The copy keeps the root's other fields, but its policy list holds only the matched
        // policies, so unrelated policies on the device are not resent.
        LswtrafficPoliciesBuilder policiesBuilder = new LswtrafficPoliciesBuilder(lswtrafficPolicies);
        policiesBuilder.setLswtrafficPolicyBusiness(needToConfigs);
        LOGGER.info("changedTrafficPolicy is:{}", needToConfigs);
        return policiesBuilder.build();
    }

    /**
     * Builds a task carrying the received profile event.
     */
    public static class LswTrafficPolicyProfileEventTaskBuilder {
        private ProfileMessage.ProfileInfo profileInfo;

        public LswTrafficPolicyProfileEventTaskBuilder() {
        }

        /**
         * Each call creates a new task that holds the builder's current profileInfo reference.
         */
        public LswTrafficPolicyProfileEventTask build() {
            LswTrafficPolicyProfileEventTask task = new LswTrafficPolicyProfileEventTask();
            task.profileInfo = this.profileInfo;
            return task;
        }

        public void setProfileInfo(ProfileMessage.ProfileInfo profileInfo) {
            this.profileInfo = profileInfo;
        }
    }
}
