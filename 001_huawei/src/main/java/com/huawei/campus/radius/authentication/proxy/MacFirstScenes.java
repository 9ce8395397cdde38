/*
 * Decides how a portal MAC-first request is handled, based on the MAC-first cache entry found for
 * it. Requests stay local when there is no proxied entry, when the entry has expired, or when the
 * relay template has MAC-first authentication off; a missing template is rejected. Otherwise the
 * request is proxied in one of two ways. Without rule matching, its rule is reset first. With rule
 * matching, a fresh match must point at the same proxy as the cached entry, and the request is
 * rejected when it does not.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.PortalMacFirstAuthUtil;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.server.authcommon.PortalMacFirstAuth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * macfirst equal portal mac first
 *
 */
public final class MacFirstScenes extends RadiusProxyScenes {
    private static final Logger LOGGER = LoggerFactory.getLogger(MacFirstScenes.class);

    @Override
    public boolean choose(RadiusRequest request) {
        return PortalMacFirstUtils.isPortalMacFirst(request);
    }

    @Override
    public RadiusProxyStrategy getRadiusProxyStrategy(RadiusRequest request) {
        PortalMacFirstCacheEntity portalMacFirstCacheEntity = PortalMacFirstUtils.macAuthPortalMacFirst(request);
        // A null entry and an entry not marked for RADIUS proxy both fall back to local handling.
        if (portalMacFirstCacheEntity == null || !portalMacFirstCacheEntity.isRadiusProxy()) {
            // 本地处理
            return new LocalDealStrategy();
        } else {
            RadiusRelayTemplate radiusRelayTemplate = ProxyTemplateBuilder.buildRadiusRelayTemplate(portalMacFirstCacheEntity.getProxyId());
            // Without a template there is no server to relay to, so the request is rejected with
            // PROXY_TEMPLATE_ERROR rather than handled locally.
            if (null == radiusRelayTemplate) {
                // 构造template 失败，reject
                LOGGER.error("cannot get reject.userMac is {}.", CommonStrUtil.anonymousStr(request.getStationId()));
                return new RejectStrategy(request, RejectStrategy.PROXY_TEMPLATE_ERROR);
            } else {
                return macFirstProxy(portalMacFirstCacheEntity, request, radiusRelayTemplate);
            }
        }
    }

    private RadiusProxyStrategy macFirstProxy(PortalMacFirstCacheEntity portalMacFirstCacheEntity, RadiusRequest radiusRequest, RadiusRelayTemplate radiusRelayTemplate) {
        if (radiusRelayTemplate.isMacFirstAuth()) {
            // checkLegal receives null as its third argument. A false result sends the request to
            // local handling instead of rejecting it.
            if (!PortalMacFirstAuth.checkLegal(portalMacFirstCacheEntity, radiusRequest, null)) {
                LOGGER.info("mac first auth has alread expired. userMac is {}.", CommonStrUtil.anonymousStr(radiusRequest.getStationId()));
                // mac-first过期本地处理
                return new LocalDealStrategy();
            }

            // Mac-first未开启匹配认证规则
            if (!radiusRelayTemplate.isMacFirstMatchAuthRule()) {
                // 重置匹配结果
                radiusRequest.setAuthenRule(new AuthenticationRuleEntity());
                // The cache entry travels with the strategy, so dealSession registers it with the
                // proxy session.
                return new FirstRequestProxyStrategy(radiusRequest, portalMacFirstCacheEntity);
            } else {
                // Mac-first开启匹配认证规则
                BigAccountEntity account = PortalMacFirstAuthUtil.getAccountInfo(portalMacFirstCacheEntity);
                // Runs before the filter lookup and rule match below, so they see the MAC-first
                // account, service flags and framed IP set here.
                buildRequest(radiusRequest, portalMacFirstCacheEntity, account);

                // 获取请求对应filter
                RadiusServerHelper.getFilterRule(radiusRequest);

                // 获取匹配规则
                AuthenticationRuleEntity authenticationRuleEntity = AcmMatchRuleHelper
                    .getMatchingAuthenticationRule(radiusRequest.getFilter(), radiusRequest);
                // Proxying continues only if the newly matched rule still enables proxy and names
                // the cached entry's proxy id, compared case-insensitively. For example, ids "abc"
                // and "ABC" match, while a rule without proxy or with a different id is rejected
                // with MAC_FIRST_FAIL.
                if (authenticationRuleEntity.isRadiusProxyEnable() && authenticationRuleEntity.getRadiusProxyId()
                    .equalsIgnoreCase(portalMacFirstCacheEntity.getProxyId())) {
                    radiusRequest.setAuthenRule(authenticationRuleEntity);
                    return new FirstRequestProxyStrategy(radiusRequest, portalMacFirstCacheEntity);
                } else {
                    LOGGER.error("new rule has change don't match first authrule. userMac is {}",
                        CommonStrUtil.anonymousStr(radiusRequest.getStationId()));
                    return new RejectStrategy(radiusRequest, RejectStrategy.MAC_FIRST_FAIL);
                }
            }
        } else {
            return new LocalDealStrategy();
        }
    }

    /**
     * Turns the request into a portal-MAC request: side-MAC off, portal-MAC on, service type 1,
     * with the cached account attached.
     */
    private void buildRequest(RadiusRequestBase radiusRequest, PortalMacFirstCacheEntity portalMacFirstCacheEntity, BigAccountEntity account) {
        radiusRequest.setSidemacService(false);
        radiusRequest.setPortalMacService(true);

        radiusRequest.setServiceType(1);
        // The cached terminal IP replaces the Framed-IP only when it is empty or not a legal IP; a
        // valid address is kept.
        if (StringUtil.isStringEmpty(radiusRequest.getFramedIPAddress()) || !IpUtil.isLegalIp(radiusRequest.getFramedIPAddress())) {
            radiusRequest.setFramedIPAddress(portalMacFirstCacheEntity.getTerminalIp());
        }
        radiusRequest.setAccount(account);
    }
}
