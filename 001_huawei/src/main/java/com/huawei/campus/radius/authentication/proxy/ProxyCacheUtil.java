/*
 * Chooses the UCL group id to store for a proxied user, taken from the request's authorization
 * rule, from the proxy server's response, or from both. Each method accepts a group only if its
 * id, as a string, is in the tenant's secure group list cached in RadiusProxyAuthSessionMgr, and
 * returns -1 when no acceptable group is found. That list must already be cached for the tenant,
 * because contains is called on it directly.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache Util
 */
public final class ProxyCacheUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ProxyCacheUtil.class);

    private ProxyCacheUtil() {
    }

    /**
     * mix authorization
     *
     * @param request       request
     * @param proxyResponse proxyResponse
     * @return uclGroupId
     */
    public static int getMixUclGroupId(RadiusRequest request, RadiusRequest proxyResponse) {
        int uclGroupId;
        int thirdUclId;

        AuthorizationRuleEntity authorRule = request.getAuthorRule();
        // Without a rule, only the proxy server's value is used.
        if (null == authorRule) {
            LOG.error("appendAuthorRule no match AuthorizationRule rule,drop packets.");
            return getThirdUclGroupId(proxyResponse, request.getTenantId());
        }
        uclGroupId = authorRule.getAuthorizationResultEntity().getUserGroupId();
        boolean hasUcl = RadiusProxyAuthSessionMgr.getInstance().getSecureGroup(request.getTenantId())
                .contains(String.valueOf(uclGroupId));
        // A rule group that is not a known secure group is treated as no group, so the
        // third-party value is tried instead.
        if (!hasUcl) {
            uclGroupId = -1;
        }

        // The proxy server's value is read even when the rule's group will win. Examples: rule
        // group 5 listed gives 5; rule group 5 unlisted with a listed 9 in the response gives 9;
        // neither listed gives -1.
        thirdUclId = getThirdUclGroupId(proxyResponse, request.getTenantId());

        if (uclGroupId >= 0) {
            return uclGroupId;
        }
        if (thirdUclId >= 0) {
            return thirdUclId;
        }
        return -1;
    }

    /**
     * Condition Voucher user group
     *
     * @param request request
     * @return uclGroupId
     */
    public static int getConditionUclGroupId(RadiusRequest request) {
        int uclGroupId;
        AuthorizationRuleEntity authorRule = request.getAuthorRule();
        // Unlike getMixUclGroupId, a missing rule gives -1 with no fallback to the proxy server's
        // value.
        if (null == authorRule) {
            LOG.error("appendConditionRule no match AuthorizationRule rule,drop packets.");
            return -1;
        }
        request.setAuthorRule(authorRule);
        uclGroupId = authorRule.getAuthorizationResultEntity().getUserGroupId();
        boolean hasUcl = RadiusProxyAuthSessionMgr.getInstance().getSecureGroup(request.getTenantId())
                .contains(String.valueOf(uclGroupId));
        if (!hasUcl) {
            return -1;
        }
        // For a listed id this returns the id itself unless it is below -1; for example, a listed
        // 4 gives 4.
        return Math.max(uclGroupId, -1);
    }

    /**
     * Third-party UCL obtained from the third-party server
     *
     * @param proxyResponse proxyResponse
     * @param tenantId      tenantId
     * @return uclGroupId
     */
    public static int getThirdUclGroupId(RadiusRequest proxyResponse, String tenantId) {
        int uclGroupId = -1;
        // Only the first attribute with vendor 2011 and number 160 counts, and a value that is not
        // an integer gives -1.
        List<RadiusAttributesEntity> attrList = proxyResponse.buildRecvAttributesForMatch();

        try {
            for (RadiusAttributesEntity radiusAttributesEntity : attrList) {
                // vendor 2011, attribute 160 carries the UCL group id
                if (2011 == radiusAttributesEntity.getVendorId()
                        && 160 == radiusAttributesEntity.getAttributeNo()) {
                    uclGroupId = Integer.parseInt(radiusAttributesEntity.getValue());
                    break;
                }
            }
        } catch (NumberFormatException e) {
            LOG.error("cannot NumberFormatException {}", e.getMessage());
            uclGroupId = -1;
        }

        // -1 is also checked against the list, and if it passes the check below still returns -1.
        // The result is therefore either a listed non-negative id or -1; for example, value "12"
        // with "12" listed gives 12.
        boolean hasUcl = RadiusProxyAuthSessionMgr.getInstance().getSecureGroup(tenantId)
                .contains(String.valueOf(uclGroupId));
        if (!hasUcl) {
            return -1;
        }

        if (uclGroupId >= 0) {
            return uclGroupId;
        }
        return -1;
    }
}
