/*
 * Validates the inbound and outbound traffic policy names set on a switch interface against the
 * policies held in an LswtrafficPolicies object, and rejects an outbound policy whose rules use a
 * redirecting behavior. validateTrafficPolicy first gathers the known policy names through
 * queryTrafficPolicys and checks that each non-empty name is among them. It then hands the
 * outbound name to validateOutboundTrafficPolicy, which finds the matching policy and passes each
 * of its rules to checkTrafficBehaviorProfile, where the rule's behavior profile is looked up by
 * tenant and behavior id. Every failure is reported as a ValidatorException carrying a message
 * key, and the class keeps no state between calls.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.profile.client.model.TrafficBehaviorProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyConfig;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyListConfig;
import com.huawei.lsw.trafficpolicy.model.RuleConfig;
import com.huawei.lsw.trafficpolicy.util.HandleTemplateUtil;
import com.huawei.lsw.trafficpolicy.util.LswTrafficPolicyCommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 流策略校验工具类
 */
public final class TrafficPolicyValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TrafficPolicyValidatorUtil.class);

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private TrafficPolicyValidatorUtil() {
    }

    /**
     * 校验流策略是否存在
     *
     * @param inboundTrafficPolicy  入方向流策略
     * @param outboundTrafficPolicy 出方向流策略
     * @param lswtrafficPolicies    流策略信息
     * @param tenantId              租户ID
     * @throws ValidatorException ValidatorException
     */
    public static void validateTrafficPolicy(String inboundTrafficPolicy, String outboundTrafficPolicy,
        LswtrafficPolicies lswtrafficPolicies, String tenantId) throws ValidatorException {
        // Names come from queryTrafficPolicys, so a missing policy list gives an empty list rather
        // than null.
        List<String> policys = queryTrafficPolicys(lswtrafficPolicies);
        // When policies exist, each direction passes if its name is empty or listed. For example,
        // with names [p1, p2], inbound p1 and outbound p3 fail on p3, which becomes the message
        // argument. Inbound is checked first, so when both names are wrong only the inbound one is
        // reported.
        if (!CollectionUtil.isCollectionEmpty(policys)) {
            if (!StringUtil.isStringEmpty(inboundTrafficPolicy) && !policys.contains(inboundTrafficPolicy)) {
                throw new ValidatorException("core.validator.network.lswinterface.trafficpolicy.not.exist.error.0x00f3010f",
                    new String[]{inboundTrafficPolicy});
            }
            if (!StringUtil.isStringEmpty(outboundTrafficPolicy) && !policys.contains(outboundTrafficPolicy)) {
                throw new ValidatorException("core.validator.network.lswinterface.trafficpolicy.not.exist.error.0x00f3010f",
                    new String[]{outboundTrafficPolicy});
            }
        } else {
            // With no policies at all, any non-empty name in either direction is unknown, so only
            // two empty names get past this branch.
            if (!StringUtil.isStringEmpty(inboundTrafficPolicy)) {
                throw new ValidatorException("core.validator.network.lswinterface.trafficpolicy.not.exist.error.0x00f3010f",
                        new String[]{inboundTrafficPolicy});
            }
            if (!StringUtil.isStringEmpty(outboundTrafficPolicy)) {
                throw new ValidatorException("core.validator.network.lswinterface.trafficpolicy.not.exist.error.0x00f3010f",
                        new String[]{outboundTrafficPolicy});
            }
        }
        // Reached only after both names passed the existence check, so a non-empty outbound name
        // here refers to a known policy.
        validateOutboundTrafficPolicy(lswtrafficPolicies, tenantId, outboundTrafficPolicy);
    }

    /**
     * 校验流策略出方向是否符合规范
     *
     * @param lswtrafficPolicies    流策略信息
     * @param tenantId  租户id
     * @param outboundTrafficPolicy 出方向流策略
     * @throws ValidatorException ValidatorException
     */
    private static void validateOutboundTrafficPolicy(LswtrafficPolicies lswtrafficPolicies, String tenantId,
        String outboundTrafficPolicy) throws ValidatorException {
        // The policy configuration is rebuilt from lswtrafficPolicies because the rule list of the
        // matching policy is needed, not just its name.
        LswTrafficPolicyListConfig lswTrafficPolicyListConfig = LswTrafficPolicyCommonUtil.getLswTrafficPolicyConfig(
            lswtrafficPolicies);
        // There is nothing to check when no policies exist or the outbound name is blank after
        // trimming.
        if (CollectionUtil.isCollectionEmpty(lswTrafficPolicyListConfig.getLswTrafficPolicyList())
            || StringUtil.isTrimStrEmpty(outboundTrafficPolicy)) {
            return;
        }
        LswTrafficPolicyConfig outLswTrafficPolicyConfig = null;
        // This is a linear search by exact name, and the first policy with that name is the one
        // used.
        for (LswTrafficPolicyConfig lswTrafficPolicyConfig : lswTrafficPolicyListConfig.getLswTrafficPolicyList()) {
            if (StringUtil.equal(lswTrafficPolicyConfig.getName(), outboundTrafficPolicy)) {
                outLswTrafficPolicyConfig = lswTrafficPolicyConfig;
                break;
            }
        }
        // A policy without rules has no behaviors to inspect, so it passes.
        if (outLswTrafficPolicyConfig == null
            || CollectionUtil.isCollectionEmpty(outLswTrafficPolicyConfig.getRuleList())) {
            return;
        }
        // Every rule is checked in order, and the first failing rule ends the loop through its
        // exception.
        for (RuleConfig ruleConfig : outLswTrafficPolicyConfig.getRuleList()) {
            checkTrafficBehaviorProfile(ruleConfig, tenantId);
        }
    }

    /**
     * 校验流策略行为模板是否存在和是否有重定向功能
     *
     * @param ruleConfig 流策略规则
     * @param tenantId   租户ID
     * @throws ValidatorException ValidatorException
     */
    private static void checkTrafficBehaviorProfile(RuleConfig ruleConfig, String tenantId)
        throws ValidatorException {
        try {
            TrafficBehaviorProfile trafficBehaviorProfile = HandleTemplateUtil.getTrafficBehaviorById(tenantId, ruleConfig.getBehaviorId());
            // A rule is rejected both when no behavior profile is found for its id and when the
            // profile has a non-empty redirect value. An outbound policy therefore passes only if
            // each rule's behavior exists and does not redirect.
            if (trafficBehaviorProfile == null || StringUtil.isNotEmpty(trafficBehaviorProfile.getRedirect())) {
                throw new ValidatorException("core.validator.network.lswinterface.outbound.policy.not.support.redirect.error.0x00f30119");
            }
        } catch (BusinessException e) {
            // A BusinessException from the lookup is logged and the rule is rejected, since its
            // behavior profile cannot be confirmed.
            LOGGER.error("checkTrafficBehaviorProfile error", e);
            throw new ValidatorException("core.validator.network.lswinterface.outbound.policy.not.support.redirect.error.0x00f30119");
        }
    }

    /**
     * 获取流策略名称列表
     *
     * @param lswtrafficPolicies 流策略信息
     * @return 流策略名称列表
     */
    public static List<String> queryTrafficPolicys(LswtrafficPolicies lswtrafficPolicies){
        LswTrafficPolicyListConfig lswTrafficPolicyListConfig = LswTrafficPolicyCommonUtil.getLswTrafficPolicyConfig(lswtrafficPolicies);
        // A null policy list maps to an empty list, so callers get an empty result instead of
        // null. The names keep the list's order and any duplicates.
        return Optional.ofNullable(lswTrafficPolicyListConfig.getLswTrafficPolicyList())
            .orElseGet(ArrayList::new)
            .stream()
            .map(LswTrafficPolicyConfig::getName)
            .collect(Collectors.toList());
    }

}
