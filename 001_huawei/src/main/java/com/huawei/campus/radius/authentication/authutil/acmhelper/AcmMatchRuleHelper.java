/*
 * Picks the authentication and authorization rules for a RADIUS request by walking the tenant's
 * rule lists in order and taking the first match. Before matching, the filter is enriched (auth
 * group, territory, protocol, CWA portal user) and copied into the user's online RadiusAuthCache,
 * together with multi-net data. The chosen rule is recorded on that cache through
 * RadiusRuleSetter. When no rule matches, or the tenant has no rules, a built-in default
 * authentication rule or a service-type default authorization rule is returned.
 */
package com.huawei.campus.radius.authentication.authutil.acmhelper;

import com.huawei.campus.compoent.aaa.min.util.AuthRuleApiServiceUtils;
import com.huawei.campus.compoent.aaa.min.util.AuthorRuleApiServiceUtils;
import com.huawei.campus.compoent.aaa.min.util.DeviceManagerAuthApiServiceUtils;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceCacheUtil;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceIdentityEntity;
import com.huawei.campus.radius.util.acmhelperutil.CwaPortalMatchUtil;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleUtil;
import com.huawei.campus.radius.util.acmhelperutil.RadiusRuleSetter;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.trans.AuthCacheTransUtil;
import com.huawei.campuscontroller.request.RadiusAttrUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.radius.server.RadiusStatusServer;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Match rule Helper
 *
 */
public final class AcmMatchRuleHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmMatchRuleHelper.class);

    private AcmMatchRuleHelper() {
    }

    /**
     * get matching Authentication Rule
     *
     * @param filter  authentication Filter rule
     * @param request radius request
     * @return matched Authentication rule
     */
    public static AuthenticationRuleEntity getMatchingAuthenticationRule(FilterRuleEntity filter,
                                                                         RadiusRequest request) {
        // A null filter returns null, and no cache is looked up or updated.
        if (null == filter) {
            return null;
        }

        // find match rule
        RadiusAuthCache authCache = RadiusStatusServer.getInstance().getRadiusOnlineUser(
                request.getOnlineUserKey());
        // With no online cache for this user, a new one is built from the calling station ID, IMSI
        // and mobile flag so that matching still has data to test.
        if (authCache == null) {
            authCache = new RadiusAuthCache(request.getCallingStationId(),
                    request.getImsi(), request.isMobileAuthFlag());
        }

        List<AuthenticationRuleEntity> arLst = AuthRuleApiServiceUtils.getInstance()
                .getAuthRuleList(request.getTenantId());

        AuthenticationRuleEntity defaultRule = getDefaultAuthenticationRule();
        // An empty or missing list goes straight to the default rule, which is recorded on the
        // cache without storing the cache under the online user key.
        if (CollectionUtil.isCollectionEmpty(arLst)) {
            log.info("get authenticationRule failed");
            RadiusRuleSetter.sessionSetAuthenRule(authCache, defaultRule);
            return defaultRule;
        }

        // The order matters: the auth group goes into the filter before filterConvert copies the
        // filter into the cache, and multi-net data is added after, so isMatchingRule sees all of
        // it.
        updateAuthGroup(filter, request, AuthRuleApiServiceUtils.isEnableAuthGroup(arLst));
        AuthCacheTransUtil.filterConvert(authCache, filter);
        updateMultiNetInfo(authCache, request);
        // Rules are tried in list order and the first match wins; later rules are not evaluated.
        for (AuthenticationRuleEntity ar : arLst) {
            if (MatchRuleUtil.isMatchingRule(ar, authCache, request)) {
                log.debug("----------match rule---------------{}", ar.getName());
                RadiusRuleSetter.sessionSetAuthenRule(authCache, ar);
                return ar;
            }
        }
        log.info("----------match default rule---------------");
        RadiusRuleSetter.sessionSetAuthenRule(authCache, defaultRule);
        // The cache is stored under the online user key only on this no-match path.
        RadiusStatusServer.getInstance().addRadiusOnlineUserEntity(request.getOnlineUserKey(), authCache);

        return defaultRule;
    }

    private static void updateMultiNetInfo(RadiusAuthCache authCache, RadiusRequest request) {
        authCache.setMultiNetId(request.getMultiNetId());
        authCache.setMultiNetName(request.getMultiNetName());
        authCache.setMultiNetRole(request.getMultiNetRole());
        authCache.setMultiNetRoleName(request.getMultiNetRoleName());
    }

    /**
     * Fills the filter's auth group ID and BSID from the request's device only when the filter has
     * no BSID and the rule list enables auth groups; an unknown device leaves the filter
     * unchanged.
     */
    private static void updateAuthGroup(FilterRuleEntity filter, RadiusRequest request, boolean enableAuthGroup) {
        if (StringUtil.isStringEmpty(filter.getAuthGroupBsid()) && enableAuthGroup) {
            AcmDeviceEntity deviceEntity = DeviceManagerAuthApiServiceUtils.getInstance()
                    .getDeviceById(request.getDeviceId());
            if (deviceEntity != null) {
                filter.setAuthGroupId(deviceEntity.getAuthGroupId());
                filter.setAuthGroupBsid(deviceEntity.getAuthGroupBsid());
            }
        }

    }

    /**
     * get Default Authentication Rule
     *
     * @return default Authentication Rule
     */
    private static AuthenticationRuleEntity getDefaultAuthenticationRule() {
        // default match rule
        AuthenticationRuleEntity defaultRule = new AuthenticationRuleEntity();
        // The default carries service type -1 and rule type 0, with every protocol flag off.
        defaultRule.setServiceType(-1);
        defaultRule.setRuletype(0);
        defaultRule.setPap(false);
        defaultRule.setChap(false);
        defaultRule.setEapMd5(false);
        defaultRule.setEapPeapMsChapV2(false);
        defaultRule.setEapTls(false);
        defaultRule.setEapPeapGtc(false);
        defaultRule.setEapTtlsPap(false);
        defaultRule.setMsChapV2(false);

        defaultRule.setEapPeapTls(false);
        defaultRule.setIdentityStoreId("00000000-0000-0000-0000-000000000000");
        defaultRule.setName("Default");
        return defaultRule;
    }

    /**
     * match Authorization Rule
     *
     * @param filter                 filter rule
     * @param request                radius request
     * @return matched Authorization Rule
     */
    public static AuthorizationRuleEntity getMatchingAuthorizationRule(FilterRuleEntity filter,
                                                                       RadiusRequest request) {
        // find match rule
        AuthorizationRuleEntity defaultRule = MatchRuleUtil.getDefaultAuthorizationRule(filter.getServiceType());
        // This lookup also backfills the request's framed IP and VLAN, and it runs before the
        // territory entity is built from the request, so that entity is made from the backfilled
        // request.
        RadiusAuthCache authCache = setRadiusOnlineUserEntityForTerritory(filter, request);


        TerritoryDeviceIdentityEntity territoryDeviceIdentityEntity = new TerritoryDeviceIdentityEntity(request);
        // The territory goes on the filter before filterConvert below; it becomes the cache's area
        // ID only when no rule matches.
        String territoryId = TerritoryDeviceCacheUtil.getFirstMatchTerritory(territoryDeviceIdentityEntity);
        filter.setTerritoryId(territoryId);


        List<AuthorizationRuleEntity> arLst = AuthorRuleApiServiceUtils.getAuthorizeRulesByDeviceId(
                request.getTenantId());

        // With no rules, the default is recorded on the cache fetched above, before a null cache
        // would be replaced.
        if (CollectionUtil.isCollectionEmpty(arLst)) {
            RadiusRuleSetter.sessionSetAuthoRule(authCache, defaultRule);
            return defaultRule;
        }
        // The replacement cache is keyed only by the online user key and is not stored in the
        // online-user registry here.
        if (null == authCache) {
            authCache = new RadiusAuthCache(request.getOnlineUserKey());
            log.warn("here is auth cache null. create a new one.");
        }

        updateFilterInfo(filter, request, arLst, authCache);
        AuthCacheTransUtil.filterConvert(authCache, filter);
        updateMultiNetInfo(authCache, request);
        long begin = System.currentTimeMillis();
        for (AuthorizationRuleEntity ar : arLst) {
            // A rule must pass both the CWA portal check and the general match; the first such
            // rule also copies its endpoint-group flag onto the filter and the cache.
            if (CwaPortalMatchUtil.isMatchingCwaPortal(ar, authCache) && MatchRuleUtil
                    .isMatchingRule(ar, authCache, request)) {
                // update authorization info for filter
                filter.setEndpointGroupEnable(ar.isEndpointGroupEnable());
                authCache.setEndpointGrpSw(ar.isEndpointGroupEnable());
                RadiusRuleSetter.sessionSetAuthoRule(authCache, ar);
                log.debug("match autho:{}", ar.getName());
                return ar;
            }
            // The time is logged after each non-matching rule, measured from the start of the
            // loop, so the figures add up as the loop goes on.
            if (log.isDebugEnabled()) {
                long end = System.currentTimeMillis();
                log.debug("matching authorization rule: {}ms", end - begin);
            }
        }
        RadiusRuleSetter.sessionSetAuthoRule(authCache, defaultRule);
        // The area ID is set on the cache only when no rule matched.
        authCache.setAreaId(territoryId);
        return defaultRule;
    }

    private static void updateFilterInfo(FilterRuleEntity filter, RadiusRequest request,
                                         List<AuthorizationRuleEntity> arLst, RadiusAuthCache authCache) {
        // -1 marks an unset protocol on the filter; it is filled from the EAP session only when
        // the session holds a value other than -1.
        if (-1 == filter.getAuthentiationProtocal() && null != request.getAcmEapSession() && -1
                != request.getAcmEapSession().getAuthentiationProtocal()) {
            filter.setAuthentiationProtocal(request.getAcmEapSession().getAuthentiationProtocal());
        }

        // CWA portal data is loaded only when the request has an EAP session, some rule uses CWA
        // portal auth, and buildCwaUserInfo returns true. The portal1x user name is then decoded
        // as UTF-8 from the user name on the request's own filter.
        if (request.getAcmEapSession() != null && AuthorRuleApiServiceUtils.isContainCwaPortalAuth(arLst)
                && RadiusAttrUtil.buildCwaUserInfo(request.getStationId(), authCache)) {
            // get user name for cwaPortal
            filter.setCwaPortalUserInfo(authCache.getCwaPortalUser());
            request.getAcmEapSession().setPortal1xUserName(new String(request.getFilter()
                    .getUserName(), StandardCharsets.UTF_8));
            log.info("portal1x userName is {} ", request.getAcmEapSession().getPortal1xUserName());
        }

        // This step uses the authorization list's auth-group setting, not the authentication
        // list's.
        updateAuthGroup(filter, request, AuthorRuleApiServiceUtils.isEnableAuthGroup(arLst));
    }

    /**
     * Returns the online cache for the user, which may be null, and fills in the request's missing
     * framed IP (from the filter's terminal IP) and missing VLAN (from the EAP session); it stores
     * nothing.
     */
    private static RadiusAuthCache setRadiusOnlineUserEntityForTerritory(FilterRuleEntity filter,
                                                                         RadiusRequest request) {
        RadiusAuthCache rSession = RadiusStatusServer.getInstance().getRadiusOnlineUser(
                request.getOnlineUserKey());

        if (request.getFramedIPAddress() == null && filter.getTerimalIp() != null) {
            request.setFramedIPAddress(filter.getTerimalIp());
        }

        if (request.getNasPortVlan() == null && request.getAcmEapSession() != null && request
                .getAcmEapSession().getNasPortVlan() != null) {
            request.setNasPortVlan(request.getAcmEapSession().getNasPortVlan());
        }

        return rSession;
    }
}
