/*
 * Converts an Authrule's self-study binding settings onto an AuthenticationRuleEntity;
 * AuthRuleApiCovertor calls it when a rule's autoBind is TRUE. The mode is chosen by precedence:
 * accessParam TRUE gives mode 1 even if unboundParam is also TRUE, otherwise unboundParam TRUE
 * gives 0, and anything else, null included, gives 2. It then stores a per-parameter boolean list
 * and the maximum bind count.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.Authrule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转换自学习绑定参数.
 */
public final class AuthRuleSelfStudyConvertor {
    private static final Logger log = LoggerFactory.getLogger(AuthRuleSelfStudyConvertor.class);

    /**
     * 自学习绑定方式，自学习模式
     */
    private static final int SELF_STUDY_MODE = 1;

    /**
     * 自学习绑定方式，接入参数未绑定不允许接入
     */
    private static final int NOT_PERMIT_NULL_MODE = 0;

    /**
     * 自学习绑定方式，接入参数未绑定允许接入
     */
    private static final int CHECK_ACCESS_PARAMETER_PERMIT_NULL_MODE = 2;

    private AuthRuleSelfStudyConvertor() {
    }

    /**
     * 转换自学习模式.
     * 
     * @param authenticationRuleEntity
     *            authenticationRuleEntity
     * @param rule
     *            rule
     */
    public static void convertSelfStudyParameter(AuthenticationRuleEntity authenticationRuleEntity, Authrule rule) {
        // 对flag以及接入参数进行转换
        if (rule.getAccessParam() != null && rule.getAccessParam()) {
            // 自学习模式
            authenticationRuleEntity.setAccessParamMode(SELF_STUDY_MODE);
        } else if (rule.getUnboundParam() != null && rule.getUnboundParam()) {
            // 接入参数未绑定不允许接入
            authenticationRuleEntity.setAccessParamMode(NOT_PERMIT_NULL_MODE);
        } else {
            // 接入参数未绑定允许接入
            authenticationRuleEntity.setAccessParamMode(CHECK_ACCESS_PARAMETER_PERMIT_NULL_MODE);
        }

        // The parameter list is built independently of the chosen mode, so it is filled even in
        // mode 2.
        authenticationRuleEntity.setAccessParams(getAccessParams(rule));

        // The bind count is copied as is, with no default when the rule leaves it null.
        authenticationRuleEntity.setBindMax(rule.getBindMaxCnt());
    }

    /**
     * Position i of the result answers whether BindingParameter.values()[i] is named in the rule's
     * bind params, so the list follows the enum's declaration order.
     */
    private static List<Boolean> getAccessParams(Authrule rule) {
        List<Boolean> accessParams = new ArrayList<>();
        // No bind params yields an empty list, not a list of false values.
        if (CollectionUtil.isCollectionEmpty(rule.getBindParams())) {
            return accessParams;
        }
        log.info("ruleName = {}, bingParams = {}", rule.getName(), rule.getBindParams());
        for (BindingParameter parameter : BindingParameter.values()) {
            // Matching compares each constant's getName() against the rule's strings, so exact
            // name equality is required; with the second constant's name alone the list is [false,
            // true, false, ...].
            accessParams.add(rule.getBindParams().contains(parameter.getName()));
        }

        return accessParams;
    }
}
