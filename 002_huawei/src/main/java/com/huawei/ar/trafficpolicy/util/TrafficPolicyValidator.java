/*
 * Validates traffic-policy requests before they are stored. checkId checks that an id is
 * non-blank, matches the delimiter-free UUID pattern and belongs to one of the stored policies.
 * checkTrafficPolicy checks the policy name's format and that no other stored policy uses it, then
 * the description length and that the rule list is not empty. It then checks each rule's name
 * uniqueness, fields and optional ACL reference, which is looked up through the ACL profile
 * service for the site's tenant. Every failure throws ValidatorException with a message code and
 * parameter names, so the first failing check ends validation.
 */
package com.huawei.ar.trafficpolicy.util;

import com.huawei.ar.trafficpolicy.constants.TrafficPolicyConstants;
import com.huawei.ar.trafficpolicy.model.AclEntity;
import com.huawei.ar.trafficpolicy.model.RuleEntity;
import com.huawei.ar.trafficpolicy.model.TrafficPolicyEntity;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.cbbs.util.CommonStringUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.common.aclprofile.AclProfileHandlerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All methods are static and the class keeps no state apart from the logger.
 */
public final class TrafficPolicyValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(TrafficPolicyValidator.class);

    /**
     * Private so the utility cannot be instantiated.
     */
    private TrafficPolicyValidator() {
    }

    /**
     * 校验 ID.
     *
     * @param oldTraffic 旧表项
     * @param policyId id
     * @throws ValidatorException 校验异常
     */
    public static void checkId(TrafficPolicies oldTraffic, String policyId)
            throws ValidatorException {
        // Emptiness is checked before the pattern so that trim() is never reached for an empty
        // value, and format is checked before existence so a malformed id is reported as invalid
        // rather than missing.
        LOGGER.info("[TrafficPolicyValidator]Start to check ID!");
        // 校验ID是否为空
        if (StringUtil.isTrimStrEmpty(policyId)) {
            // publicinfocode.para.is.null.validator 参数为空
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"Id"});
        }
        // 校验ID的格式
        if (!PatternConstants.UUID_WITHOUT_DELIMITER.matcher(policyId.trim()).matches()) {
            LOGGER.error("[TrafficPolicyValidator]Id does not match pattern!");
            // publicinfocode.input.para.invalid.validator 输入参数非法
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"Id"});
        }

        // No stored policies means no id can exist, so a null container is reported the same way
        // as an unknown id.
        if (null == oldTraffic) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"Id " + policyId});
        }

        List<String> ids = new ArrayList<>();
        for (TrafficPolicyBusiness oldPolicy : oldTraffic.getTrafficPolicyBusiness()) {
            ids.add(oldPolicy.getId());
        }
        // The id list is passed through the log encoder before it is written.
        LOGGER.info("[TrafficPolicyValidator]ids is:{}", CommonEncodeForLog.commonEncodeForLog(ids.toString()));

        if (!ids.contains(policyId)) {
            // 如果ID不存在,则抛出异常：publicinfocode.data.not.exist
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {"Id " + policyId});
        }
        LOGGER.info("[TrafficPolicyValidator]Checking ID ends!");
    }

    /**
     * 校验北向下发的流策略数据.
     *
     * @param northData 北向数据
     * @param configObject 站点信息
     * @param oldTraffic 旧表项
     * @throws BaseException 校验异常
     */
    public static void checkTrafficPolicy(TrafficPolicyEntity northData, ConfigObject configObject,
            TrafficPolicies oldTraffic)
            throws BaseException {
        // northData is dereferenced here without a guard, so a null entity throws
        // NullPointerException; callers can run checkNull first.
        LOGGER.info("[TrafficPolicyValidator]North data is :{}",
                CommonEncodeForLog.commonEncodeForLog(northData.toString()));
        // The blank check must come before checkName, because Pattern.matches throws
        // NullPointerException on a null input.
        checkStrNull(northData.getPolicyName(), "Policy name");
        // The regex requires 1 to 31 letters, digits, hyphens or underscores. For example,
        // "video_qos-1" passes but "video qos" fails on the space.
        checkName("[A-Za-z0-9\\-\\_]{1,31}", northData.getPolicyName(), "Policy Name");
        checkNameExist(northData, oldTraffic);

        LOGGER.info("[TrafficPolicyValidator]Start to check trafficPolicy!");
        // This length limit applies on top of the 31-character cap in the regex, so whichever
        // limit is lower takes effect.
        if (northData.getPolicyName().length() > TrafficPolicyConstants.LENGTH_OF_NAME) {
            LOGGER.error("[TrafficPolicyValidator]Policy name is invalid!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Policy name"});
        }

        if (!CommonStringUtil.isLengthValid(northData.getDescription(), 0,
                TrafficPolicyConstants.LENGTH_OF_DESCRIPTION)) {
            LOGGER.error("[TrafficPolicyValidator]Policy description is invalid!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Policy description"});
        }

        // Must run before the loop below, which iterates the rule list directly.
        checkRuleEmpty(northData);

        // Holds the rule names seen so far. For the rules "r1", "r2", "r1", the third rule fails
        // with object-exist before its own fields are checked.
        List<String> ruleNameList = new ArrayList<>();
        for (RuleEntity entity : northData.getRuleEntityList()) {
            // 校验规则名重复情况
            if (ruleNameList.contains(entity.getRuleName())) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{"Rule"});
            }
            ruleNameList.add(entity.getRuleName());

            checkRule(entity);

            // configObject must be non-null. The tenant id restricts the ACL lookup, so a template
            // owned by another tenant counts as not existing.
            checkAcl(entity.getAclEntity(), configObject.getTenantId());
        }

        LOGGER.info("[TrafficPolicyValidator]Checking trafficPolicy ends!");
    }

    private static void checkRuleEmpty(TrafficPolicyEntity northData) throws ValidatorException {

        // 校验规则列表是否为空
        if (CollectionUtil.isCollectionEmpty(northData.getRuleEntityList())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"Rule List"});
        }
    }

    /**
     * Compares the incoming name against the other stored policies. The entry with the same id as
     * northData is skipped, so an update may keep its own name. Entries with a null operation type
     * are also skipped. With no stored policies, nothing is checked.
     */
    private static void checkNameExist(TrafficPolicyEntity northData, TrafficPolicies oldTraffic)
            throws ValidatorException {

        // 收集其他已有表项的名称
        List<String> oldPolicyNames = new ArrayList<>();
        if (null != oldTraffic && !CollectionUtil.isCollectionEmpty(oldTraffic.getTrafficPolicyBusiness())) {
            for (TrafficPolicyBusiness policyBusiness : oldTraffic.getTrafficPolicyBusiness()) {
                // Example: with a stored entry {id A, name "p1"}, an incoming policy {id A, name
                // "p1"} passes, while an incoming {id B, name "p1"} is rejected.
                if (null == policyBusiness.getOperationType() || StringUtil.equal(northData.getId(),
                        policyBusiness.getId())) {
                    continue;
                }
                oldPolicyNames.add(policyBusiness.getPolicyName());
            }

            // 判断表项名称是否与已有表项同名
            if (oldPolicyNames.contains(northData.getPolicyName())) {
                // 抛出异常，策略名称已存在
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                        new String[] {MessageUtil.getMessage("com.huawei.campus.acm.ar.traffic.policy.name")});
            }
        }

    }

    /**
     * The order matters: the name and action are checked for blanks before they are used by
     * length(), the regex and toLowerCase.
     */
    private static void checkRule(RuleEntity entity)
            throws ValidatorException {
        LOGGER.info("[TrafficPolicyValidator]Start to check rule!");
        // 校验规则的ruleName
        checkStrNull(entity.getRuleName(), "Rule name");
        checkName("[A-Za-z0-9\\-\\_]{1,31}", entity.getRuleName(), "Rule name");
        // 校验规则的action
        checkStrNull(entity.getAction(), "Action");

        // The rule id is optional. It is checked against the UUID pattern only when it is
        // non-blank.
        if (!StringUtil.isTrimStrEmpty(entity.getId()) && !PatternConstants.UUID_WITHOUT_DELIMITER.matcher(
                entity.getId().trim()).matches()) {
            LOGGER.error("[TrafficPolicyValidator]Id does not match pattern!");
            // publicinfocode.input.para.invalid.validator 输入参数非法
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"Id"});
        }

        if (entity.getRuleName().length() > TrafficPolicyConstants.LENGTH_OF_NAME) {
            LOGGER.error("[TrafficPolicyValidator]Rule name is invalid!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Rule name"});
        }

        // Lower-casing with Locale.ENGLISH makes "PERMIT" or "Deny" match regardless of the JVM
        // default locale.
        if (!StringUtil.equal(entity.getAction().toLowerCase(Locale.ENGLISH), "permit")
                && !StringUtil.equal(entity.getAction().toLowerCase(Locale.ENGLISH), "deny")) {
            LOGGER.error("[TrafficPolicyValidator]Action is invalid!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Action"});
        }
        // Only permit rules must carry a bandwidth and a DSCP value. Deny rules skip both checks.
        if (StringUtil.equal(entity.getAction().toLowerCase(Locale.ENGLISH), "permit")) {
            checkBandwidth(entity.getBandwidth());
            checkDscp(entity.getDscp());
        }

        validateApp(entity);
        LOGGER.info("[TrafficPolicyValidator]Checking rule ends!");
    }

    /**
     * Accepts integers from 0 to MAX_DSCP inclusive. A non-numeric value such as "ef" is reported
     * as invalid rather than out of range. The ValidatorException thrown inside the try is not
     * caught by the NumberFormatException handler.
     */
    private static void checkDscp(String dscp) throws ValidatorException {
        checkStrNull(dscp, "DSCP");
        try {
            if (Integer.parseInt(dscp) > TrafficPolicyConstants.MAX_DSCP || Integer.parseInt(dscp) < 0) {
                LOGGER.error("[TrafficPolicyValidator]DSCP is out of range!");
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[] {"DSCP"});
            }
        } catch (NumberFormatException e) {
            LOGGER.error("DSCP format Exception", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"DSCP"});
        }
    }

    /**
     * Bandwidth is parsed as a long and must lie within MIN_BANDWIDTH and MAX_BANDWIDTH inclusive.
     * Text such as "1e3", or a number beyond the long range, fails parsing and is reported as
     * invalid rather than out of range.
     */
    private static void checkBandwidth(String bandwidth) throws ValidatorException {
        checkStrNull(bandwidth, "Band width");
        try {
            if (Long.parseLong(bandwidth) < TrafficPolicyConstants.MIN_BANDWIDTH
                    || Long.parseLong(bandwidth) > TrafficPolicyConstants.MAX_BANDWIDTH) {
                LOGGER.error("[TrafficPolicyValidator]Bandwidth is out of range!");
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[] {"Bandwidth"});
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Bandwidth format Exception", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Bandwidth"});
        }
    }

    /**
     * The application list is optional. Only its size is capped, and the individual entries are
     * not inspected here.
     */
    private static void validateApp(RuleEntity entity) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(entity.getApplicationList())) {
            if (entity.getApplicationList().size() > TrafficPolicyConstants.MAX_APP_NUM) {
                LOGGER.error("[TrafficPolicyValidator]Application size is out of range!");
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[] {"Application size"});
            }
        }
    }

    /**
     * A null ACL means the rule references none, and the method returns early without the end log.
     * When an ACL is present, its id drives the lookup, while its name only appears in the error
     * message.
     */
    private static void checkAcl(AclEntity aclEntity, String tenantId)
            throws BaseException {
        LOGGER.info("[TrafficPolicyValidator]Start to check Acl, tenantId {}!", tenantId);
        if (null == aclEntity) {
            return;
        } else {
            checkStrNull(aclEntity.getAclId(), "ACL Id");
            checkStrNull(aclEntity.getAclName(), "ACL Name");
            checkIfAclTemplateExist(aclEntity.getAclId(), aclEntity.getAclName(), tenantId);
        }
        LOGGER.info("[TrafficPolicyValidator]Checking Acl ends!");
    }

    /**
     * Pattern.matches compiles the regex on each call and requires the whole string to match, not
     * just a substring.
     */
    private static void checkName(String regex, String name, String param) throws ValidatorException {
        if (!Pattern.matches(regex, name)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {param});
        }
    }

    /**
     * Reports errorObject as the missing parameter whenever StringUtil.isTrimStrEmpty treats the
     * value as empty.
     */
    private static void checkStrNull(String param, String errorObject)
            throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(param)) {
            LOGGER.error("[TrafficPolicyValidator] {} is null", errorObject);
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {errorObject});
        }
    }

    /**
     * 校验表项是否为空.
     *
     * @param param 传入参数
     * @param errorObject 校验对象
     * @throws ValidatorException 校验异常
     */
    public static void checkNull(TrafficPolicyEntity param, String errorObject)
            throws ValidatorException {
        // Public guard that callers use to reject a missing request body before running the other
        // checks.
        if (null == param) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {errorObject});
        }
    }

    private static void checkIfAclTemplateExist(String aclId, String aclName, String tenantId)
            throws BaseException {
        // The service instance is fetched on every call, and an unavailable service becomes a
        // service-abnormal error instead of a NullPointerException.
        IProfileAclApi aclTemplateService = IProfileAclApi.getInstance();
        if (null == aclTemplateService) {
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        AclTemplateSpiEntity entity = aclTemplateService.getAclTemplateDetailById(aclId);
        // The template must exist and belong to the caller's tenant. tenantId must be non-null
        // here, because equals is called on it.
        if (null == entity || !tenantId.equals(entity.getTenantId())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"ACL " + aclName});
        }
        // The template's own rules are validated only after ownership is confirmed, and any
        // exception from the wildcard-mask check propagates out of checkTrafficPolicy.
        AclProfileHandlerUtil.checkWildcardMask(entity.getRules());
    }
}
