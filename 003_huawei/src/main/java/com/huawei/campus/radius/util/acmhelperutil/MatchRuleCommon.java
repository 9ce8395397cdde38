/*
 * Checks an access-control rule's custom RADIUS attribute conditions against the attributes cached
 * from the request. A disabled condition matches, an enabled one with no conditions object fails,
 * and one with no attributes matches. Condition logic 1 requires every rule attribute to be
 * present in the request and to satisfy its operator; logic 0 needs only one present attribute to
 * satisfy it. Attributes are paired by vendor id and attribute number, then compared as integers
 * when the rule attribute's type is INT and as text otherwise.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;
import com.huawei.secospace.component.policycenter.domain.CustomerConditionsEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acm自定义条件匹配
 */
public final class MatchRuleCommon {
    private static final Logger log = LoggerFactory.getLogger(MatchRuleCommon.class);

    private MatchRuleCommon() {
    }

    /**
     * 匹配自定义条件是否符合规则
     *
     * @param rule rule
     * @param authCach authCach
     * @return true or false
     */
    public static boolean isMatchingCustomerConditions(AcmRuleEntity rule, RadiusAuthCache authCach) {
        if (!rule.isConditionEnable()) {
            return true;
        }
        CustomerConditionsEntity conditions = rule.getConditions();
        if (null == conditions) {
            log.error("condition is null");
            return false;
        }

        List<RadiusAttributesEntity> ras = conditions.getAttributes();
        if (CollectionUtil.isCollectionEmpty(ras)) {
            return true;
        }

        // A logic value other than 0 or 1 fails. A failed AND check also ends as false, since the
        // final expression requires logic 0.
        if (1 == conditions.getConditionLogic()) {
            if (isAndMatchingRadiusAttributes(ras, authCach.getCustomerConditions())) {
                return true;
            }
        }

        return (0 == conditions.getConditionLogic()) &&
                isOrMatchingRadiusAttributes(ras, authCach.getCustomerConditions());

    }

    // AND，radius属性和规则都配置时才匹配；所有属性匹配一致时才返回true
    private static boolean isAndMatchingRadiusAttributes(List<RadiusAttributesEntity> source,
                                                         List<RadiusAttributesEntity> target) {
        if (CollectionUtil.isCollectionEmpty(target)) {
            return false;
        }
        // AND: a rule attribute absent from the request fails the whole check, while request
        // attributes the rule does not mention are ignored.
        for (RadiusAttributesEntity attr : source) {
            RadiusAttributesEntity targetRadiusAttr = customRadiusAttrExistInRadiusAttrList(attr, target);
            if (null != targetRadiusAttr) {
                boolean matchFalg = true;
                if ("INT".equalsIgnoreCase(attr.getType())) {
                    matchFalg = isMatchingSingleIntRadiusAttributes(attr, targetRadiusAttr);
                } else {
                    matchFalg = isMatchingSingleOtherRadiusAttributes(attr, targetRadiusAttr);
                }
                if (!matchFalg) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    private static boolean isOrMatchingRadiusAttributes(List<RadiusAttributesEntity> source,
                                                        List<RadiusAttributesEntity> target) {
        if (CollectionUtil.isCollectionEmpty(target)) {
            return false;
        }
        // OR: attributes absent from the request are skipped, and the first satisfied attribute
        // decides the result.
        for (RadiusAttributesEntity attr : source) {
            RadiusAttributesEntity targetRadiusAttr = customRadiusAttrExistInRadiusAttrList(attr, target);
            if (null != targetRadiusAttr) {
                boolean matchFalg = false;
                if ("INT".equalsIgnoreCase(attr.getType())) {
                    matchFalg = isMatchingSingleIntRadiusAttributes(attr, targetRadiusAttr);
                } else {
                    matchFalg = isMatchingSingleOtherRadiusAttributes(attr, targetRadiusAttr);
                }
                if (matchFalg) {
                    return true;
                }
            }
        }
        return false;
    }

    // source是否在targetList中
    private static RadiusAttributesEntity customRadiusAttrExistInRadiusAttrList(RadiusAttributesEntity source,
                                                                                List<RadiusAttributesEntity> targetList) {
        for (RadiusAttributesEntity tarAttr : targetList) {
            // The first request attribute with the same vendor id and attribute number is used, so
            // later duplicates are never compared.
            if (tarAttr.getVendorId() == source.getVendorId() && tarAttr.getAttributeNo() == source.getAttributeNo()) {
                return tarAttr;
            }
        }
        return null;
    }

    // source是规则表中配置的属性，target是radius请求报文中的属性
    private static boolean isMatchingSingleIntRadiusAttributes(RadiusAttributesEntity source,
                                                               RadiusAttributesEntity target) {
        int sourceVal;
        int targetVal;
        try {
            // If either value fails to parse as an int, this attribute fails instead of the
            // exception propagating.
            sourceVal = Integer.parseInt(source.getValue());
            targetVal = Integer.parseInt(target.getValue());
        } catch (NumberFormatException e) {
            log.error("", e);
            return false;
        }

        // Operator codes compare the request value with the rule value: 1 equal, 2 not equal, 32
        // greater, 64 less, 128 greater or equal (rule 5, request 5 gives 5 > 4), 256 less or
        // equal. Any other code fails.
        switch (source.getOperator()) {
            case 1:
                return (sourceVal == targetVal);
            case 2:
                return !(sourceVal == targetVal);
            case 32:
                return (targetVal > sourceVal);
            case 64:
                return (targetVal < sourceVal);
            case 128:
                return (targetVal > -1 + sourceVal);
            case 256:
                return (targetVal < 1 + sourceVal);
            default:
                return false;
        }
    }

    private static boolean isMatchingSingleOtherRadiusAttributes(RadiusAttributesEntity source,
                                                                 RadiusAttributesEntity target) {
        String sourceVal = source.getValue();
        // A blank rule value matches any request value. A blank request value against a non-blank
        // rule value fails for every operator, including the negated ones.
        if (StringUtil.isTrimStrEmpty(sourceVal)) {
            return true;
        }

        String targetVal = target.getValue();
        if (StringUtil.isTrimStrEmpty(targetVal)) {
            return false;
        }

        // Codes 1 and 2 ignore case, while 4 contains, 8 starts with, 16 does not start with and
        // 512 does not contain are case-sensitive. For example, rule "ab" with code 8 matches
        // "abc" but not "ABC".
        switch (source.getOperator()) {
            case 1:
                return sourceVal.equalsIgnoreCase(targetVal);
            case 2:
                return !sourceVal.equalsIgnoreCase(targetVal);
            case 4:
                return ((null == targetVal) ? "" : targetVal).contains(sourceVal);
            case 8:
                return ((null == targetVal) ? "" : targetVal).startsWith(sourceVal);
            case 16:
                return !((null == targetVal) ? "" : targetVal).startsWith(sourceVal);
            case 512:
                return !((null == targetVal) ? "" : targetVal).contains(sourceVal);
            default:
                return false;
        }
    }
}
