/*
 * Merges a northbound SSID policy into the stored one field by field and writes into the old
 * objects. A null field in the new policy means "keep the old value". mergeSsidPolicy sends each
 * policy section that is present to its own update method and returns the changed old object. The
 * old object's matching section must exist, because it is written to directly.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.policycontrol.DynamicRateLimitContent;
import com.huawei.ap.apssid.model.policycontrol.PolicyContent;
import com.huawei.ap.apssid.model.policycontrol.RateLimitContent;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.common.securitypolicy.model.SecurityUrlFilter;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

/**
 * ssid策略合并的方法类
 */
public final class PolicyContentUtil {
    private PolicyContentUtil() {
    }

    /**
     * ssid模板信息合并
     *
     * @param northPolicy 新配置
     * @param oldPolicyContent 旧配置
     * @return 合并后的策略
     */
    public static PolicyContent mergeSsidPolicy(PolicyContent northPolicy, PolicyContent oldPolicyContent) {
        // Sections that are absent from the new policy are skipped, so the old ones remain
        // unchanged.
        if (null != northPolicy.getSecurityPolicy()) {
            updateSecurityPolicy(oldPolicyContent.getSecurityPolicy(), northPolicy.getSecurityPolicy());
        }
        if (null != northPolicy.getTerminalRateLimit()) {
            updateRateLimit(oldPolicyContent.getTerminalRateLimit(), northPolicy.getTerminalRateLimit());
        }

        if (null != northPolicy.getSsidRateLimit()) {
            updateRateLimit(oldPolicyContent.getSsidRateLimit(), northPolicy.getSsidRateLimit());
        }
        if (null != northPolicy.getTerminalDynamicRateLimit()) {
            updateDynamicRateLimit(oldPolicyContent.getTerminalDynamicRateLimit(),
                northPolicy.getTerminalDynamicRateLimit());
        }
        // The same object that was passed in is returned after being changed in place, not a copy.
        return oldPolicyContent;
    }

    /**
     * 更新新的安全策略
     *
     * @param oldsecurityPolicy 旧策略
     * @param northSecurityPolicy 新策略
     */
    private static void updateSecurityPolicy(SecurityPolicyConfig oldsecurityPolicy,
        SecurityPolicyConfig northSecurityPolicy) {
        if (null != northSecurityPolicy.getSecurityAclTplId()) {
            oldsecurityPolicy.setSecurityAclTplId(northSecurityPolicy.getSecurityAclTplId());
        }
        if (null != northSecurityPolicy.getIpsecAclTplId()) {
            oldsecurityPolicy.setIpsecAclTplId(northSecurityPolicy.getIpsecAclTplId());
        }
        // The URL filter is merged field by field, not replaced as a whole, so unset parts of the
        // new filter keep their old values.
        if (null != northSecurityPolicy.getUrlFilter()) {
            updateUrlFilter(oldsecurityPolicy.getUrlFilter(), northSecurityPolicy.getUrlFilter());
        }
        if (null != northSecurityPolicy.getAppsPolicys()) {
            oldsecurityPolicy.setAppsPolicys(northSecurityPolicy.getAppsPolicys());
        }
        if (null != northSecurityPolicy.getTcpAdjustMss()) {
            oldsecurityPolicy.setTcpAdjustMss(northSecurityPolicy.getTcpAdjustMss());
        }
    }

    /**
     * URL过滤器信息合并
     *
     * @param oldUrlFilter 旧过滤器
     * @param northUrlFilter 新过滤器
     */
    private static void updateUrlFilter(SecurityUrlFilter oldUrlFilter, SecurityUrlFilter northUrlFilter) {
        // Each of the four filter fields is copied only when it is non-null; a new empty list
        // still replaces the old one.
        if (null != northUrlFilter.getEnable()) {
            oldUrlFilter.setEnable(northUrlFilter.getEnable());
        }
        if (null != northUrlFilter.getType()) {
            oldUrlFilter.setType(northUrlFilter.getType());
        }
        if (null != northUrlFilter.getUrls()) {
            oldUrlFilter.setUrls(northUrlFilter.getUrls());
        }
        if (null != northUrlFilter.getHostNames()) {
            oldUrlFilter.setHostNames(northUrlFilter.getHostNames());
        }
    }

    /**
     * 更新新的静态限速策略
     *
     * @param oldRateLimit 旧策略
     * @param northRateLimit 新策略
     */
    private static void updateRateLimit(RateLimitContent oldRateLimit, RateLimitContent northRateLimit) {
        // The limit value is copied along with its enable switch, even when the new limit is null,
        // so a request that sets only the enable switch clears the old limit.
        if (null != northRateLimit.getUpEnable()) {
            oldRateLimit.setUpEnable(northRateLimit.getUpEnable());
            oldRateLimit.setUpLimit(northRateLimit.getUpLimit());
        }
        if (null != northRateLimit.getDownEnable()) {
            oldRateLimit.setDownEnable(northRateLimit.getDownEnable());
            oldRateLimit.setDownLimit(northRateLimit.getDownLimit());
        }
        // Time ranges are replaced only by a non-empty list, so an empty list in the new policy
        // cannot clear the existing ranges.
        if (!CollectionUtil.isCollectionEmpty(northRateLimit.getTimeRange())) {
            oldRateLimit.setTimeRange(northRateLimit.getTimeRange());
        }
    }

    /**
     * 更新新的动态限速策略
     *
     * @param oldRateLimit 旧策略
     * @param northRateLimit 新策略
     */
    private static void updateDynamicRateLimit(DynamicRateLimitContent oldRateLimit,
        DynamicRateLimitContent northRateLimit) {
        // The enable switch and the limit are merged separately here, unlike the static limits
        // above, so either one can be changed alone.
        if (null != northRateLimit.getDynamicEnable()) {
            oldRateLimit.setDynamicEnable(northRateLimit.getDynamicEnable());
        }
        if (null != northRateLimit.getDynamicLimit()) {
            oldRateLimit.setDynamicLimit(northRateLimit.getDynamicLimit());
        }
    }
}
