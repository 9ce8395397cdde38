/*
 * Validates a switch traffic-policy request against the policies already configured before it is
 * applied. validateLswTrafficPolicy is the main entry point. It first settles the policy id
 * according to the operation: on cover it reuses the id of a stored policy with the same name, and
 * on create it uses a fresh UUID. It then runs the name, count, direction and rule checks in a
 * fixed order, and each one throws a ValidatorException with a message key and a field label on
 * the first failure. The rule checks resolve every classifier and behavior template through
 * HandleTemplateUtil and write the template names back into the request. validateCoverIsInUse,
 * checkCoverDirection and checkId are separate entry points; checkCoverDirection keeps its state
 * across calls in a set that the caller supplies.
 */
package com.huawei.lsw.trafficpolicy.validator;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.cbbs.util.CommonStringUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.profile.client.model.TrafficBehaviorProfile;
import com.huawei.campus.profile.client.model.TrafficClassifierProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.trafficpolicy.constants.LswTrafficPolicyConstants;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyConfig;
import com.huawei.lsw.trafficpolicy.model.RuleConfig;
import com.huawei.lsw.trafficpolicy.util.HandleTemplateUtil;
import com.huawei.lsw.trafficpolicy.util.LswTrafficPolicyUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswTrafficPolicy Validator
 */
public final class LswTrafficPolicyValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTrafficPolicyValidator.class);

    private static final String DIRECTION_INBOUND = "inbound";

    private static final String DIRECTION_OUTBOUND = "outbound";

    private static final String DIRECTION_BOTH = "both";

    private static final String OPERATION_COVER = "cover";

    private static final String OPERATION_CREATE = "create";

    /**
     * These are message keys for ValidatorException; the String[] passed with them names the field
     * or the limit that the message refers to.
     */
    private static final String INPUT_INVALID_VALIDATOR = "publicinfocode.input.para.invalid.validator.0x00c80035";

    private static final String PARA_IS_NULL_VALIDATOR = "publicinfocode.para.is.null.validator.0x00c8000d";

    private static final String DATA_NOT_EXIST = "publicinfocode.data.not.exist.0x00c80014";

    private static final String OBJECT_CAN_NOT_MODIFY = "publicinfocode.object.can.not.modify.0x00c80002";

    private static final String OBJECT_EXCEED_MAX_LIMIT = "publicinfocode.object.exceed.max.limit.0x00c80024";

    /**
     * The class keeps one shared instance, and its only static state is constants plus
     * directionList, which is filled once in the static block, so the same instance serves every
     * caller.
     */
    private static LswTrafficPolicyValidator lswTrafficPolicyValidatorInstanse = new LswTrafficPolicyValidator();

    private LswTrafficPolicyValidator() {
    }

    /**
     * These are the accepted direction values; when global enable is on, the direction must be one
     * of these three, both in checkCoverDirection and in checkGlobalEnable.
     */
    private static List<String> directionList = Lists.newArrayList();

    static {
        directionList.add(DIRECTION_INBOUND);
        directionList.add(DIRECTION_OUTBOUND);
        directionList.add(DIRECTION_BOTH);
    }

    public static LswTrafficPolicyValidator getInstanse() {
        return lswTrafficPolicyValidatorInstanse;
    }

    /**
     * On a cover operation, check that existing policies not kept by the cover are not in use
     *
     * @param coverIds coverIds
     * @param afterConfig afterConfig
     * @param cobject cobject
     * @throws BaseException baseException
     */
    public void validateCoverIsInUse(List<String> coverIds, DataObject afterConfig, ConfigObject cobject)
            throws BaseException {
        // Any config other than the policy container type leaves nothing to compare against, so
        // the check ends without error.
        if (!(afterConfig instanceof LswtrafficPolicies)) {
            return;
        }

        LswtrafficPolicies oldLswtrafficPolicies = (LswtrafficPolicies) afterConfig;
        // create,try to cover
        if (OPERATION_COVER.equals(cobject.getOperation())) {
            if (CollectionUtil.isCollectionEmpty(oldLswtrafficPolicies.getLswtrafficPolicyBusiness())) {
                return;
            }
            // Stored entries whose id is in coverIds are kept by the cover and skipped; every
            // other entry is checked with LswTrafficPolicyUtil.isUsed under this object's id, and
            // the first one reported as used rejects the whole cover with that policy name.
            for (LswtrafficPolicyBusiness lswtrafficPolicyBusiness : oldLswtrafficPolicies
                .getLswtrafficPolicyBusiness()) {
                LOGGER.info("[LswTrafficPolicyValidator]Start to check validateCoverIsInUse!");
                if (coverIds.contains(lswtrafficPolicyBusiness.getId())) {
                    continue;
                }
                if (LswTrafficPolicyUtil.isUsed(cobject.getObjectId(), lswtrafficPolicyBusiness.getPolicyName())) {
                    throw new ValidatorException("core.validator.lsw.traffic.config.feature.is.use.0x04777708",
                        new String[] {lswtrafficPolicyBusiness.getPolicyName()});
                }
            }
        }
    }

    /**
     * checkCoverDirection
     *
     * @param body body
     * @param directionSet directionSet
     * @throws ValidatorException ValidatorException
     */
    public void checkCoverDirection(LswTrafficPolicyConfig body, Set<String> directionSet) throws ValidatorException {
        LOGGER.debug("[checkCoverDirection]Start!");
        // Only globally enabled policies take part; a null or false flag leaves directionSet
        // unchanged and passes.
        if (null != body.getGlobalEnable() && body.getGlobalEnable()) {
            if (StringUtil.isStringEmpty(body.getDirection()) || !directionList.contains(body.getDirection())) {
                throw new ValidatorException(INPUT_INVALID_VALIDATOR, new String[] {"Direction"});
            }
            // directionSet carries the directions claimed by earlier calls, so it must be a
            // non-null mutable set, and the check spans several policies only when the same set is
            // passed to each call. Example: inbound on an empty set gives {inbound}; outbound then
            // passes and gives {inbound, outbound}; a later both is rejected because the set is no
            // longer empty.
            if (!CollectionUtil.isCollectionEmpty(directionSet) && (directionSet.contains(body.getDirection())
                || DIRECTION_BOTH.equals(body.getDirection()))) {
                throw new ValidatorException("core.validator.lsw.traffic.config.direction.repeat.0x04777703");
            }
            // The value both claims the two single directions, so after it any later enabled
            // policy fails the contains test above.
            if (DIRECTION_BOTH.equals(body.getDirection())) {
                directionSet.add(DIRECTION_INBOUND);
                directionSet.add(DIRECTION_OUTBOUND);
            } else {
                directionSet.add(body.getDirection());
            }
        }
    }

    /**
     * validateLswTrafficPolicy
     * 
     * @param body body
     * @param oldConfig oldConfig
     * @param cobject cobject
     * @throws BaseException BaseException
     */
    public void validateLswTrafficPolicy(LswTrafficPolicyConfig body, DataObject oldConfig, ConfigObject cobject)
            throws BaseException {
        LOGGER.info("[LswTrafficPolicyValidator]Start!");
        // A null body is rejected before any later step dereferences it.
        if (null == body) {
            throw new ValidatorException("core.validator.lsw.traffic.config.null.0x04777702");
        }
        LswtrafficPolicies oldTraffic = null;
        // When there is no previous policy container, oldTraffic stays null, and every later check
        // treats null as an empty configuration.
        if (oldConfig instanceof LswtrafficPolicies) {
            oldTraffic = (LswtrafficPolicies) oldConfig;
        }

        if (OPERATION_COVER.equals(cobject.getOperation())) {
            // reuse the id of an existing policy with the same name, otherwise generate a new one
            handleFeatureGroup(body, oldTraffic);
        }
        // A create always gets a fresh UUID, so it never matches a stored id. In checkNameExist
        // every stored name therefore counts as taken, and in checkNum the new policy adds one to
        // the count.
        if (OPERATION_CREATE.equals(cobject.getOperation())) {
            body.setId(UUIDUtil.generateUuid());
        }
        // The id must be settled before these checks, because checkNameExist, checkNum and
        // checkGlobalEnable compare body.getId() with the stored ids. checkStrNull also has to run
        // before checkName and checkNameExist, which call methods on the name.
        checkStrNull(body.getName(), "Policy Name");
        checkName(body.getName(), "Policy Name");
        checkNameExist(body, oldTraffic);
        checkDescriptionLength(body.getDescription(), "Policy description");
        checkNum(body, oldTraffic);

        // Cover requests skip the direction-conflict check against stored policies here.
        if (!OPERATION_COVER.equals(cobject.getOperation())) {
            checkGlobalEnable(body, oldTraffic);
        }

        // checkRuleEmpty must come before checkRule, which calls size() on the rule list without
        // its own null check.
        checkRuleEmpty(body);
        checkRule(body, cobject);
    }

    /**
     * checkId
     *
     * @param body body
     * @param oldTraffic oldTraffic
     * @throws ValidatorException ValidatorException
     */
    public static void checkId(LswTrafficPolicyConfig body, LswtrafficPolicies oldTraffic)
            throws ValidatorException {
        LOGGER.info("[LswTrafficPolicyValidator]Start to check ID!");
        String policyId = body.getId();
        // A blank id fails first; otherwise the trimmed id must match the undelimited UUID
        // pattern.
        if (StringUtil.isTrimStrEmpty(policyId)) {
            throw new ValidatorException(PARA_IS_NULL_VALIDATOR, new String[] {"Id"});
        }
        java.util.regex.Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(policyId.trim());
        if (!matcher.matches()) {
            LOGGER.error("[LswTrafficPolicyValidator]Id does not match pattern!");
            throw new ValidatorException(INPUT_INVALID_VALIDATOR, new String[] {"Id"});
        }
        // With no stored policies, no id can exist, so any id is reported as missing.
        if (oldTraffic == null || CollectionUtil.isCollectionEmpty(oldTraffic.getLswtrafficPolicyBusiness())) {
            throw new ValidatorException(DATA_NOT_EXIST, new String[] {"Id " + policyId});
        }
        // The id must equal the id of one of the stored policies; the operation type of the stored
        // entries is not considered here.
        List<String> ids = new ArrayList<>();
        for (LswtrafficPolicyBusiness oldPolicy : oldTraffic.getLswtrafficPolicyBusiness()) {
            ids.add(oldPolicy.getId());
        }
        LOGGER.info("[LswTrafficPolicyValidator]ids is:{}",
                CommonEncodeForLog.commonEncodeForLog(ids.toString()));
        if (!ids.contains(policyId)) {
            throw new ValidatorException(DATA_NOT_EXIST, new String[] {"Id " + policyId});
        }
        LOGGER.info("[LswTrafficPolicyValidator]Checking ID ends!");
    }

    private static void checkStrNull(String param, String errorObject) throws ValidatorException {
        // This rejects any value that StringUtil.isTrimStrEmpty treats as empty, and uses
        // errorObject as the field label in both the log and the exception.
        if (StringUtil.isTrimStrEmpty(param)) {
            LOGGER.error("[TrafficPolicyValidator] {} is null", errorObject);
            throw new ValidatorException(PARA_IS_NULL_VALIDATOR, new String[] {errorObject});
        }
    }

    private static void checkName(String name, String param) throws ValidatorException {
        LOGGER.debug("[LswTrafficPolicyValidator]Start to check name!");
        // name must be non-null here; both callers run checkStrNull on the same value first.
        if (!CfgPatternConstants.LSWTRAFFICPOLICY_NAME_PATTERN.matcher(name).matches()) {
            throw new ValidatorException(INPUT_INVALID_VALIDATOR, new String[] {param});
        }
    }

    private static void checkNameExist(LswTrafficPolicyConfig body, LswtrafficPolicies oldTraffic)
            throws ValidatorException {
        LOGGER.debug("[LswTrafficPolicyValidator]Start to check name exist!");
        List<String> oldPolicyNames = new ArrayList<>();
        if (oldTraffic != null && !CollectionUtil.isCollectionEmpty(oldTraffic.getLswtrafficPolicyBusiness())) {
            for (LswtrafficPolicyBusiness policyBusiness : oldTraffic.getLswtrafficPolicyBusiness()) {
                // Entries with no operation type are ignored by both the rename check and the
                // duplicate check.
                if (policyBusiness.getOperationType() == null) {
                    continue;
                }
                // Names of other policies are collected for the duplicate check, while the entry
                // with the body's own id is the policy being edited and must keep its name.
                // Example: with stored A=p1 and B=p2, a body with id A named p2 fails as a rename,
                // and a body with id C named p2 fails as a duplicate.
                if (!StringUtil.equal(body.getId(), policyBusiness.getId())) {
                    oldPolicyNames.add(policyBusiness.getPolicyName());
                    continue;
                }
                // not allow to modify
                if (!body.getName().equals(policyBusiness.getPolicyName())) {
                    throw new ValidatorException(OBJECT_CAN_NOT_MODIFY, new String[] {"Policy Name"});
                }
            }

            if (oldPolicyNames.contains(body.getName())) {
                throw new ValidatorException(
                        "core.validator.lsw.traffic.config.name.already.exist.0x04777701");
            }
        }
    }

    private static void handleFeatureGroup(LswTrafficPolicyConfig body, LswtrafficPolicies oldTraffic) {
        LOGGER.debug("[LswTrafficPolicyValidator]Start handleFeatureGroup!");
        // Cover matches by name: the first stored policy with the same name lends its id, so the
        // cover edits that policy, and a name with no match gets a new UUID.
        if (oldTraffic != null && !CollectionUtil.isCollectionEmpty(oldTraffic.getLswtrafficPolicyBusiness())) {
            for (LswtrafficPolicyBusiness policyBusiness : oldTraffic.getLswtrafficPolicyBusiness()) {
                if (body.getName() != null && body.getName().equals(policyBusiness.getPolicyName())) {
                    body.setId(policyBusiness.getId());
                    return;
                }
            }
            body.setId(UUIDUtil.generateUuid());
        }
    }

    private static void checkRuleEmpty(LswTrafficPolicyConfig body) throws ValidatorException {
        LOGGER.debug("[LswTrafficPolicyValidator]Start checkRuleEmpty!");
        if (CollectionUtil.isCollectionEmpty(body.getRuleList())) {
            throw new ValidatorException(PARA_IS_NULL_VALIDATOR, new String[] {"Rule List"});
        }
    }

    private void checkNum(LswTrafficPolicyConfig body, LswtrafficPolicies oldTraffic) throws ValidatorException {
        LOGGER.debug("[LswTrafficPolicyValidator]Start checkNum!");
        if (oldTraffic == null || CollectionUtil.isCollectionEmpty(oldTraffic.getLswtrafficPolicyBusiness())) {
            return;
        }
        // A set is used so the body's id counts once even when it matches a stored policy, and
        // entries marked Remove are left out. Example: with three stored active policies, editing
        // one of them gives size 3 and adding a new one gives 4; the check fails only when the
        // size exceeds MAX_POLICY_NUM.
        Set<String> ids = new HashSet<>();
        ids.add(body.getId());
        for (LswtrafficPolicyBusiness trafficPolicyBusiness : oldTraffic.getLswtrafficPolicyBusiness()) {
            if (!OperationBase.Remove.equals(trafficPolicyBusiness.getOperationType())) {
                ids.add(trafficPolicyBusiness.getId());
            }
        }
        if (ids.size() > LswTrafficPolicyConstants.MAX_POLICY_NUM) {
            throw new ValidatorException(OBJECT_EXCEED_MAX_LIMIT, new String[] {
                    MessageUtil.getMessage("core.validator.lsw.traffic.policy"),
                    String.valueOf(LswTrafficPolicyConstants.MAX_POLICY_NUM)});
        }
    }

    private void checkGlobalEnable(LswTrafficPolicyConfig body, LswtrafficPolicies oldTraffic)
            throws ValidatorException {
        LOGGER.debug("[LswTrafficPolicyValidator]Start checkGlobalEnable!");
        Set<String> directionSet = new HashSet<>();
        // The direction is validated and compared only when the body enables the policy globally.
        if (null != body.getGlobalEnable() && body.getGlobalEnable()) {
            if (StringUtil.isStringEmpty(body.getDirection()) || !directionList.contains(body.getDirection())) {
                throw new ValidatorException(INPUT_INVALID_VALIDATOR, new String[] {"Direction"});
            }
            if (oldTraffic == null || CollectionUtil.isCollectionEmpty(oldTraffic.getLswtrafficPolicyBusiness())) {
                return;
            }
            // directionSet is local here, so it holds only the directions of other stored enabled
            // policies gathered by checkDirection. Example: a stored enabled inbound policy lets a
            // new outbound policy pass but rejects a new inbound one.
            checkDirection(body, oldTraffic, directionSet);
            if (directionSet.contains(body.getDirection())) {
                throw new ValidatorException("core.validator.lsw.traffic.config.direction.repeat.0x04777703");
            }
        }
    }

    private void checkDirection(LswTrafficPolicyConfig body, LswtrafficPolicies oldTraffic, Set<String> directionSet)
            throws ValidatorException {
        LOGGER.debug("[LswTrafficPolicyValidator]Start checkDirection!");
        for (LswtrafficPolicyBusiness lswtrafficPolicy : oldTraffic.getLswtrafficPolicyBusiness()) {
            // Stored policies whose enable flag is null or false do not occupy a direction.
            if (lswtrafficPolicy.isGlobalEnable() == null || !lswtrafficPolicy.isGlobalEnable()) {
                continue;
            }
            // The stored entry with the body's own id is skipped, so editing a policy does not
            // clash with itself. Against any other enabled policy, both on either side is an
            // immediate conflict because it covers both directions.
            if (!StringUtil.equal(body.getId(), lswtrafficPolicy.getId())) {
                if (DIRECTION_BOTH.equals(lswtrafficPolicy.getDirection()) || DIRECTION_BOTH
                        .equals(body.getDirection())) {
                    throw new ValidatorException(
                            "core.validator.lsw.traffic.config.direction.repeat.0x04777703");
                }
                directionSet.add(lswtrafficPolicy.getDirection());
            }
        }
    }

    private void checkRule(LswTrafficPolicyConfig body, ConfigObject cobject) throws BaseException {
        // The size limit is checked before the loop, so an oversized list fails without any
        // template lookups.
        if (body.getRuleList().size() > LswTrafficPolicyConstants.MAX_RULE_NUM) {
            LOGGER.error("[LswTrafficPolicyValidator]Rule size is invalid!");
            throw new ValidatorException(OBJECT_EXCEED_MAX_LIMIT,
                new String[] {"Rule", String.valueOf(LswTrafficPolicyConstants.MAX_RULE_NUM)});
        }
        // classifierIds is shared across all rules, so each classifier template may appear in only
        // one rule of a policy; behavior templates carry no such restriction.
        List<String> classifierIds = new ArrayList<>();
        List<String> ruleNameList = new ArrayList<>();
        for (RuleConfig entity : body.getRuleList()) {
            // Duplicate rule names are caught before each name's own format checks run.
            if (ruleNameList.contains(entity.getRuleName())) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {"Rule"});
            }
            ruleNameList.add(entity.getRuleName());
            checkStrNull(entity.getRuleName(), "Rule name");
            checkName(entity.getRuleName(), "Rule name");
            // A rule id may be blank; only a non-blank id is checked against the UUID pattern.
            checkIdMatch(entity.getId(), "Rule Id");
            checkDescriptionLength(entity.getDescription(), "Rule description");
            checkClassifier(entity, cobject, classifierIds);
            checkBehavior(entity, cobject);
        }
    }

    private void checkDescriptionLength(String description, String errorObject) throws ValidatorException {
        // The description is accepted only when CommonStringUtil.isLengthValid approves it with 0
        // as the lower bound and LENGTH_OF_DESCRIPTION as the upper bound; errorObject tells
        // whether a policy or a rule description failed.
        if (!CommonStringUtil.isLengthValid(description, 0, LswTrafficPolicyConstants.LENGTH_OF_DESCRIPTION)) {
            LOGGER.error("[LswTrafficPolicyValidator]Rule description is invalid!");
            throw new ValidatorException(INPUT_INVALID_VALIDATOR, new String[] {errorObject});
        }
    }

    private void checkIdMatch(String id, String errorObject) throws ValidatorException {
        if (!StringUtil.isTrimStrEmpty(id)) {
            java.util.regex.Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(id.trim());
            if (!matcher.matches()) {
                LOGGER.error("[LswTrafficPolicyValidator]Id does not match pattern!");
                throw new ValidatorException(INPUT_INVALID_VALIDATOR, new String[] {errorObject});
            }
        }
    }

    private void checkClassifier(RuleConfig entity, ConfigObject cobject, List<String> classifierIds)
            throws BaseException {
        LOGGER.info("[LswTrafficPolicyValidator]Start to check Classifier!");
        if (null == entity) {
            return;
        }
        checkStrNull(entity.getClassifierId(), "Classifier Id");
        // The classifier template is looked up by tenant and id. An unknown id fails before the
        // repeat test, so a missing template is always reported as missing rather than as
        // repeated.
        TrafficClassifierProfile trafficClassifierProfile = HandleTemplateUtil
                .getTrafficClassifierById(cobject.getTenantId(), entity.getClassifierId());
        if (null == trafficClassifierProfile) {
            LOGGER.error("[LswTrafficPolicyValidator]trafficClassifierProfile is null!");
            throw new ValidatorException("core.validator.lsw.traffic.template.unexist.0x04777706");
        }
        if (classifierIds.contains(entity.getClassifierId())) {
            throw new ValidatorException(
                    "core.validator.lsw.traffic.classifier.template.repeat.0x04777707");
        }
        classifierIds.add(entity.getClassifierId());
        // The profile name is written into the caller's RuleConfig, so validation also fills in
        // the classifier name on the request.
        entity.setClassifierName(trafficClassifierProfile.getName());
    }

    private void checkBehavior(RuleConfig entity, ConfigObject cobject) throws BaseException {
        LOGGER.info("[LswTrafficPolicyValidator]Start to check Behavior!");
        if (null == entity) {
            return;
        }
        checkStrNull(entity.getBehaviorId(), "Behavior Id");
        // This follows the same pattern as the classifier check: a blank id is rejected first,
        // then a template that is not found under the tenant, and a found profile's name is copied
        // into the rule as its behavior name.
        TrafficBehaviorProfile trafficBehaviorProfile = HandleTemplateUtil
                .getTrafficBehaviorById(cobject.getTenantId(), entity.getBehaviorId());
        if (null == trafficBehaviorProfile) {
            LOGGER.error("[LswTrafficPolicyValidator]trafficBehaviorProfile is null!");
            throw new ValidatorException("core.validator.lsw.traffic.template.unexist.0x04777706");
        }
        entity.setBehaviorName(trafficBehaviorProfile.getName());
    }
}
