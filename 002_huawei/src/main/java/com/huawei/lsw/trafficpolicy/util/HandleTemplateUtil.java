/*
 * Builds the classifier and behavior template entries of a switch traffic policy's device
 * configuration from profiles that are fetched by id through the profile client services. The two
 * delete methods drop the link between the policy and each template through LswTrafficPolicyUtil
 * and emit a Remove entry only when no reference is reported afterwards. The two convert methods
 * emit a Replace entry for every profile they find and add a reference when none exists yet. All
 * four methods use the shared handle mappers to copy profile fields into builders, and they append
 * their results to the caller's list. A profile that comes back null is logged and skipped, while
 * a failed lookup throws and ends the loop.
 */
package com.huawei.lsw.trafficpolicy.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.profile.client.api.ProfileTrafficBehaviorClient;
import com.huawei.campus.profile.client.api.ProfileTrafficClassifierClient;
import com.huawei.campus.profile.client.model.RuleInfo;
import com.huawei.campus.profile.client.model.TrafficBehaviorProfile;
import com.huawei.campus.profile.client.model.TrafficClassifierProfile;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplateBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplateBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HandleTemplateUtil {
    /**
     * Shared by every method here; profiles are logged only after CommonEncodeForLog has encoded
     * them.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(HandleTemplateUtil.class);

    private HandleTemplateUtil() {
    }

    /**
     * 删除分类器
     * @param oldClassifierRemoveSet oldClassifierRemoveSet
     * @param lswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder
     * @param classifierTemplateList classifierTemplateList
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void deleteClassifier(Set<String> oldClassifierRemoveSet,
                                        LswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder,
                                        List<ClassifierTemplate> classifierTemplateList,
                                        ConfigObject configObject)
        throws BusinessException {
        LOGGER.info("deleteClassifier start.");
        // The caller's list receives one entry for each id that has no remaining reference and
        // whose profile still resolves. Ids that are still referenced add nothing.
        for (String classifierId : oldClassifierRemoveSet) {
            // The reference is deleted before isExistReference is consulted, so the check sees the
            // state after this policy's link is gone. The deletion happens even when the profile
            // later turns out to be null.
            LswTrafficPolicyUtil.deleteTemplateReference(lswtrafficPolicyBusinessBuilder.getId(), classifierId,
                configObject.getObjectId());

            // The type key "Traffic_Classifier" selects classifier references, and deleteBehavior
            // passes "Traffic_Behavior" in the same way.
            if (!LswTrafficPolicyUtil.isExistReference(lswtrafficPolicyBusinessBuilder.getId(), classifierId,
                configObject.getObjectId(), "Traffic_Classifier")) {
                ClassifierTemplateBuilder classifierTemplateBuilder = new ClassifierTemplateBuilder();
                classifierTemplateBuilder.setOperationType(OperationBase.Remove);

                // A lookup failure surfaces as BusinessException and aborts the remaining ids, but
                // entries already appended stay in classifierTemplateList.
                TrafficClassifierProfile trafficClassifierProfile = getTrafficClassifierById(
                    configObject.getTenantId(), classifierId);
                if (trafficClassifierProfile == null) {
                    LOGGER.error("trafficClassifierProfile is null.");
                    continue;
                }
                LOGGER.info("delete trafficClassifierProfile is {}.",
                    CommonEncodeForLog.commonEncodeForLog(trafficClassifierProfile));

                // A Remove entry still carries the profile's full content, not only its id.
                handleClassifierTemplate(classifierTemplateBuilder, trafficClassifierProfile);
                classifierTemplateList.add(classifierTemplateBuilder.build());
            }
        }
    }

    /**
     * Copies the profile into the builder without changing the operation type, so the caller must
     * set Remove or Replace itself.
     */
    private static void handleClassifierTemplate(ClassifierTemplateBuilder classifierTemplateBuilder,
                                                 TrafficClassifierProfile trafficClassifierProfile) {
        classifierTemplateBuilder.setId(trafficClassifierProfile.getId());
        classifierTemplateBuilder.setName(trafficClassifierProfile.getName());
        classifierTemplateBuilder.setVlanRange(trafficClassifierProfile.getVlan());
        classifierTemplateBuilder.setOperator(trafficClassifierProfile.getOperator());
        // A null DSCP leaves the field unset. Otherwise it is narrowed with shortValue, so a
        // profile DSCP of 46 becomes the short 46.
        if (trafficClassifierProfile.getDscp() != null) {
            classifierTemplateBuilder.setDscp(trafficClassifierProfile.getDscp().shortValue());
        }
        // A null or empty rule list leaves AclRuleBusiness unset rather than setting an empty
        // list.
        if (!CollectionUtil.isCollectionEmpty(trafficClassifierProfile.getRuleList())) {
            List<AclRuleBusiness> list = new ArrayList<>();
            // Rules map one to one and in list order, so three RuleInfo entries yield three
            // AclRuleBusiness entries with the same precedence values.
            for (RuleInfo ruleInfo : trafficClassifierProfile.getRuleList()) {
                AclRuleBusinessBuilder aclRuleBusinessBuilder = new AclRuleBusinessBuilder();
                aclRuleBusinessBuilder.setPrecedence(ruleInfo.getPrecedence());
                // The rule's policy value becomes the ACL rule action.
                aclRuleBusinessBuilder.setRuleAction(ruleInfo.getPolicy());
                aclRuleBusinessBuilder.setProtocolType(ruleInfo.getProtocolType());
                aclRuleBusinessBuilder.setSourceIp(ruleInfo.getSourceIp());
                aclRuleBusinessBuilder.setSourcePort(ruleInfo.getSourcePort());
                aclRuleBusinessBuilder.setTargetIp(ruleInfo.getTargetIp());
                aclRuleBusinessBuilder.setTargetPort(ruleInfo.getTargetPort());
                list.add(aclRuleBusinessBuilder.build());
            }
            classifierTemplateBuilder.setAclRuleBusiness(list);
        }
    }

    /**
     * Copies the behavior profile into the builder. The rate fields CIR, PIR, CBS and PBS pass
     * through unchanged, and the operation type is left to the caller.
     */
    private static void handleBehaviorTemplate(BehaviorTemplateBuilder behaviorTemplateBuilder,
                                               TrafficBehaviorProfile trafficBehaviorProfile) {
        behaviorTemplateBuilder.setId(trafficBehaviorProfile.getId());
        behaviorTemplateBuilder.setAction(trafficBehaviorProfile.getAction());
        behaviorTemplateBuilder.setDescription(trafficBehaviorProfile.getDescription());
        behaviorTemplateBuilder.setName(trafficBehaviorProfile.getName());
        behaviorTemplateBuilder.setCir(trafficBehaviorProfile.getCir());
        behaviorTemplateBuilder.setPir(trafficBehaviorProfile.getPir());
        behaviorTemplateBuilder.setCbs(trafficBehaviorProfile.getCbs());
        behaviorTemplateBuilder.setPbs(trafficBehaviorProfile.getPbs());
        // Local precedence, 802.1p and DSCP are each narrowed to short only when present, and a
        // null leaves the field unset.
        if (trafficBehaviorProfile.getLocalPrecedence() != null) {
            behaviorTemplateBuilder.setLocalprecedence(trafficBehaviorProfile.getLocalPrecedence().shortValue());
        }
        if (trafficBehaviorProfile.getDot1p() != null) {
            behaviorTemplateBuilder.setDot1p(trafficBehaviorProfile.getDot1p().shortValue());
        }
        if (trafficBehaviorProfile.getDscp() != null) {
            behaviorTemplateBuilder.setDscp(trafficBehaviorProfile.getDscp().shortValue());
        }
        // The redirect value is copied as is, including null.
        behaviorTemplateBuilder.setRedirect(trafficBehaviorProfile.getRedirect());
    }

    /**
     * 删除行为
     * @param oldBehaviorRemoveSet oldBehaviorRemoveSet
     * @param lswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder
     * @param behaviorTemplateList behaviorTemplateList
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void deleteBehavior(Set<String> oldBehaviorRemoveSet,
                                      LswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder,
                                      List<BehaviorTemplate> behaviorTemplateList,
                                      ConfigObject configObject)
        throws BusinessException {
        LOGGER.info("deleteBehavior start.");
        // Same flow as deleteClassifier: the reference is deleted first, and a Remove entry is
        // emitted only if no "Traffic_Behavior" reference remains and the profile resolves.
        for (String behaviorId : oldBehaviorRemoveSet) {
            LswTrafficPolicyUtil.deleteTemplateReference(lswtrafficPolicyBusinessBuilder.getId(), behaviorId,
                configObject.getObjectId());

            if (!LswTrafficPolicyUtil.isExistReference(lswtrafficPolicyBusinessBuilder.getId(), behaviorId,
                configObject.getObjectId(), "Traffic_Behavior")) {
                BehaviorTemplateBuilder behaviorTemplateBuilder = new BehaviorTemplateBuilder();
                behaviorTemplateBuilder.setOperationType(OperationBase.Remove);
                // A null profile skips the entry, but the reference deleted above stays deleted.
                TrafficBehaviorProfile trafficBehaviorProfile = getTrafficBehaviorById(configObject.getTenantId(),
                    behaviorId);
                if (trafficBehaviorProfile == null) {
                    LOGGER.error("trafficBehaviorProfile is null.");
                    continue;
                }
                LOGGER.info("delete trafficBehaviorProfile is {}.",
                    CommonEncodeForLog.commonEncodeForLog(trafficBehaviorProfile));

                handleBehaviorTemplate(behaviorTemplateBuilder, trafficBehaviorProfile);
                behaviorTemplateList.add(behaviorTemplateBuilder.build());
            }
        }
    }

    /**
     * 转化分类器
     * @param newClassifierList newClassifierList
     * @param lswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder
     * @param classifierTemplateList classifierTemplateList
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void convertClassifier(Set<String> newClassifierList,
                                         LswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder,
                                         List<ClassifierTemplate> classifierTemplateList,
                                         ConfigObject configObject)
        throws BaseException {
        LOGGER.info("convertClassifier start.");
        // Every resolvable id yields a Replace entry, whether or not it was already referenced.
        for (String classifierId : newClassifierList) {
            ClassifierTemplateBuilder classifierTemplateBuilder = new ClassifierTemplateBuilder();
            classifierTemplateBuilder.setOperationType(OperationBase.Replace);

            // A missing profile skips both the template entry and the reference addition below.
            TrafficClassifierProfile trafficClassifierProfile = getTrafficClassifierById(
                configObject.getTenantId(), classifierId);
            if (trafficClassifierProfile == null) {
                LOGGER.error("trafficClassifierProfile is null.");
                continue;
            }

            LOGGER.info("convert trafficClassifierProfile is {}.",
                CommonEncodeForLog.commonEncodeForLog(trafficClassifierProfile));

            handleClassifierTemplate(classifierTemplateBuilder, trafficClassifierProfile);
            classifierTemplateList.add(classifierTemplateBuilder.build());

            // The reference is added only when isPolicyExistReference returns false, so converting
            // the same classifier again does not add a second reference.
            if (!LswTrafficPolicyUtil.isPolicyExistReference(lswtrafficPolicyBusinessBuilder.getId(), classifierId,
                configObject.getObjectId(), "Traffic_Classifier")) {
                // Receives the whole ConfigObject rather than only its object id, unlike the
                // reference checks.
                LswTrafficPolicyUtil.addTemplateReference(lswtrafficPolicyBusinessBuilder.getId(), classifierId,
                    configObject, "Traffic_Classifier");
            }
        }
    }

    /**
     * 转化行为
     * @param newBehaviorList newBehaviorList
     * @param lswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder
     * @param behaviorTemplateList behaviorTemplateList
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void convertBehavior(Set<String> newBehaviorList,
                                       LswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder,
                                       List<BehaviorTemplate> behaviorTemplateList,
                                       ConfigObject configObject)
        throws BaseException {
        LOGGER.info("convertBehavior start.");
        // Mirrors convertClassifier for behaviors, using the "Traffic_Behavior" reference type.
        for (String behaviorId : newBehaviorList) {
            BehaviorTemplateBuilder behaviorTemplateBuilder = new BehaviorTemplateBuilder();
            behaviorTemplateBuilder.setOperationType(OperationBase.Replace);

            TrafficBehaviorProfile trafficBehaviorProfile = getTrafficBehaviorById(configObject.getTenantId(),
                behaviorId);
            if (trafficBehaviorProfile == null) {
                LOGGER.error("trafficBehaviorProfile is null.");
                continue;
            }
            LOGGER.info("convert trafficBehaviorProfile is {}.",
                CommonEncodeForLog.commonEncodeForLog(trafficBehaviorProfile));

            handleBehaviorTemplate(behaviorTemplateBuilder, trafficBehaviorProfile);
            // The entry is appended before the reference is checked, so a failure in the reference
            // calls leaves this entry in the list.
            behaviorTemplateList.add(behaviorTemplateBuilder.build());

            if (!LswTrafficPolicyUtil.isPolicyExistReference(lswtrafficPolicyBusinessBuilder.getId(), behaviorId,
                configObject.getObjectId(), "Traffic_Behavior")) {
                LswTrafficPolicyUtil.addTemplateReference(lswtrafficPolicyBusinessBuilder.getId(), behaviorId,
                    configObject, "Traffic_Behavior");
            }
        }
    }

    /**
     * getTrafficClassifierById
     * @param tenantId tenantId
     * @param classifierId classifierId
     * @return TrafficClassifierProfile
     * @throws BusinessException  BusinessException
     */
    public static TrafficClassifierProfile getTrafficClassifierById(String tenantId, String classifierId) throws BusinessException {
        LOGGER.info("getTrafficClassifierById start.");
        try {
            // A new client is obtained from InnerServiceFactory on every call, with no caching.
            ProfileTrafficClassifierClient profileTrafficClassifierClient =
                InnerServiceFactory.getInstance().create(ProfileTrafficClassifierClient.class);
            // A null return is passed through, and the callers treat it as a missing profile and
            // skip the id.
            return profileTrafficClassifierClient.getById(tenantId, classifierId);
        } catch (FrameworkException e) {
            // Both checked failures become BusinessException, and the message tells whether
            // obtaining the client or the lookup failed.
            throw new BusinessException("Failed to get ProfileTrafficClassifierClient", e);
        } catch (ServiceException e) {
            throw new BusinessException("Failed to get classifier template by id ", e);
        }
    }

    /**
     * getTrafficBehaviorById
     * @param tenantId tenantId
     * @param behaviorId behaviorId
     * @return TrafficBehaviorProfile
     * @throws BusinessException  BusinessException
     */
    public static TrafficBehaviorProfile getTrafficBehaviorById(String tenantId, String behaviorId) throws BusinessException {
        LOGGER.info("getTrafficBehaviorById start.");
        try {
            ProfileTrafficBehaviorClient profileTrafficBehaviorClient =
                InnerServiceFactory.getInstance().create(ProfileTrafficBehaviorClient.class);
            // Returns null unchanged, and callers skip such ids.
            return profileTrafficBehaviorClient.getById(tenantId, behaviorId);
        } catch (FrameworkException e) {
            throw new BusinessException("Failed to get ProfileTrafficBehaviorClient", e);
        } catch (ServiceException e) {
            throw new BusinessException("Failed to get behavior template by id ", e);
        }
    }

}
