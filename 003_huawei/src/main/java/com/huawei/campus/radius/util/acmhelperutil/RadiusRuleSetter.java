package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.util.CommonIpRangeUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common Rule Setter.
 */
public final class RadiusRuleSetter {
    private static final Logger log = LoggerFactory.getLogger(RadiusRuleSetter.class);

    private RadiusRuleSetter() {
    }

    /**
     * Set Authentication Rule info for this Radius session.
     *
     * @param authCache histories of this login task used to record the middle info for auth/Script/Author.
     * @param rule      auth rule.
     */
    public static void sessionSetAuthenRule(RadiusAuthCache authCache, AuthenticationRuleEntity rule) {
        // A null cache is ignored. When the cache is present, rule must be non-null.
        if (authCache != null) {
            authCache.setAuthRuleName(rule.getName());
            authCache.setAuthRuleId(rule.getId());
        }
    }

    /**
     * Set Authorization Rule info for this Radius session.
     *
     * @param rSession    auth cache of this radius session.
     * @param rule the one of Authorization Rule.
     */
    public static void sessionSetAuthoRule(RadiusAuthCache rSession, AuthorizationRuleEntity rule) {
        if (rSession != null && rule != null) {
            rSession.setAuthorRule(rule);
            // Without a result entity, the stored author hash is left as it was.
            if (rule.getAuthorizationResultEntity() != null) {
                rSession.setAuthorHash(rule.getAuthorizationResultEntity().getHashCode());
            }
            rSession.setAuthorRuleId(rule.getId());
            // The MDM id is written only when the MDM check is enabled. Otherwise any earlier
            // value stays.
            if (rule.isMdmCheckEnable()) {
                rSession.setMdmId(rule.getMdmServerId());
            }

        }
    }

    /**
     * matchIpRange.
     *
     * @param ipv4     IPv4 address.
     * @param ruleIps  radius client list.
     * @param request request context.
     * @return boolean
     */
    public static boolean matchIpRange(String ipv4, List<String> ruleIps, RadiusRequestBase request) {
        // An empty or null rule list matches every client.
        if (CollectionUtil.isCollectionEmpty(ruleIps)) {
            return true;
        }
        String ipv6 = RadiusAttrHelper.getFramedIpv6Address(request);
        // When both the IPv4 and the framed IPv6 address are blank, nothing can match, so the
        // result is false.
        if (StringUtil.isTrimStrEmpty(ipv4) && StringUtil.isTrimStrEmpty(ipv6)) {
            return false;
        }
        return CommonIpRangeUtil.ipListCompared(ipv4, ipv6, ruleIps);
    }

}
