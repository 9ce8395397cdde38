/*
 * Reads, writes and deletes the per-account VPN extra-info cache through the VpnAuthCacheApi bean,
 * and turns a VPN accounting request plus that cache entry into a RadiusAuthCache. The build path
 * decodes the account name, fetches the entry, records the request's accounting session in it,
 * then fills the auth cache first from the request and then from the entry. Missing input gives
 * null or no action with an error log; a request without the VPN flag gives null without logging.
 */
package com.huawei.campus.radius.authentication.dao.util;

import com.google.common.base.Charsets;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.api.VpnAuthCacheApi;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.trans.AuthCacheTransUtil;
import com.huawei.campuscontroller.request.AccRadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VpnAuthUtil {
    private static final Logger log = LoggerFactory.getLogger(VpnAuthUtil.class);

    private VpnAuthUtil() {
    }

    /**
     * Returns null both for a missing account name and for a non-VPN request, so the result alone
     * does not tell the two apart; the name bytes are read as UTF-8.
     */
    public static VpnAuthExtraInfoCache getVpnAuthExtraInfoCache(RadiusRequestBase request) {
        if (request == null || request.getAccountName() == null) {
            log.error("the accountName is null.");
            return null;
        }
        if (!request.isVpnAuthFlag()) {
            return null;
        }
        String accountName = new String(request.getAccountName(), StandardCharsets.UTF_8);
        return getVpnAuthExtraInfoCache(accountName);
    }

    public static VpnAuthExtraInfoCache getVpnAuthExtraInfoCache(String accountName) {
        if (StringUtil.isStringEmpty(accountName)) {
            log.error("accountName is null.");
            return null;
        }
        log.debug("get vpnAuthCache by accountName {}", accountName);
        // The bean is fetched from BeanFactory on each call rather than held in a field.
        return BeanFactory.getBean(VpnAuthCacheApi.class).get(accountName);
    }

    public static void saveVpnAuthExtraInfoCache(VpnAuthExtraInfoCache cache) {
        if (cache == null) {
            log.error("cache is null.");
            return;
        }
        BeanFactory.getBean(VpnAuthCacheApi.class).save(cache);
    }

    public static void removeVpnAuthExtraInfoCache(String accountName) {
        if (StringUtil.isStringEmpty(accountName)) {
            log.error("accountName is null.");
            return;
        }
        BeanFactory.getBean(VpnAuthCacheApi.class).remove(accountName);
    }

    /**
     * Same guards as the request overload of getVpnAuthExtraInfoCache; a missing cache entry then
     * also gives null.
     */
    public static RadiusAuthCache buildAuthCacheOfVpnAuth(AccRadiusRequest request) {
        if (request == null || request.getAccountName() == null) {
            log.error("the accountName is null.");
            return null;
        }
        if (!request.isVpnAuthFlag()) {
            return null;
        }
        String accountName = new String(request.getAccountName(), StandardCharsets.UTF_8);
        return buildAuthCacheOfVpnAuth(request, getVpnAuthExtraInfoCache(accountName));
    }

    private static RadiusAuthCache buildAuthCacheOfVpnAuth(AccRadiusRequest request, VpnAuthExtraInfoCache vpnCache) {
        if (vpnCache == null) {
            log.error("vpnCache is null");
            return null;
        }
        // 虽然上一步空处理了，但是ids可以为空，sessionId也可能会为空
        if (vpnCache.getSessionIds() == null) {
            vpnCache.setSessionIds(new HashSet<>());
        }
        if (vpnCache.getIds() == null) {
            vpnCache.setIds(new HashMap<>());
        }

        // The entry is changed in place: the session id is added here and an online-user id may be
        // stored in buildAuthCacheByRequest, but this method does not save the entry itself.
        vpnCache.getSessionIds().add(request.getAcctSessionId());
        RadiusAuthCache authCache = new RadiusAuthCache(new String(request.getAccountName(), Charsets.UTF_8));
        // The request step reads the ids map, so it relies on the map being made non-null above.
        buildAuthCacheByRequest(request, vpnCache, authCache);
        buildAuthCacheByVpnCache(vpnCache, authCache);
        return authCache;
    }

    private static void buildAuthCacheByVpnCache(VpnAuthExtraInfoCache vpnCache, RadiusAuthCache authCache) {
        authCache.setAuthRuleId(vpnCache.getAuthenRuleId());
        // A null group id or author rule leaves the field as the constructor set it; an author
        // rule with a null id is skipped too, since map turns null into empty.
        Optional.ofNullable(vpnCache.getUclGroupId()).ifPresent(authCache::setUclGrpId);
        Optional.ofNullable(vpnCache.getAuthorRule()).map(AcmRuleEntity::getId).ifPresent(authCache::setAuthorRuleId);

        authCache.setVpnAuth(true);
        authCache.setRadiusIp(ControllerAddressUtil.getLocalControllerAddress());
        AuthCacheTransUtil.filterConvert(authCache, vpnCache.getFilter());

        authCache.setServiceType(vpnCache.getAuthMode());
        authCache.setUserType(vpnCache.getUserType());
        authCache.setRoleName(vpnCache.getRoleName());
        AccountEntity account = new AccountEntity();
        account.setOrgId(vpnCache.getOrgId());
        account.setOrgName(vpnCache.getOrgName());
        account.setAccountName(vpnCache.getAccountName());
        account.setUserGroupBsid(vpnCache.getUserGroupBsid());
        authCache.setAccount(account);
        authCache.setStationId(vpnCache.getStationId());

        // For a proxy entry, the service type set above from getAuthMode is replaced by
        // getServiceType, and the user type is set again to the same value.
        if (vpnCache.isProxy()) {
            authCache.setProxy(vpnCache.isProxy());
            authCache.setServiceType(vpnCache.getServiceType());
            authCache.setUserType(vpnCache.getUserType());
            authCache.setRelayTmp(vpnCache.getRadiusRelayTemplate());
        }

        authCache.setLoginDt(vpnCache.getLastAuthTime());
    }

    private static void buildAuthCacheByRequest(AccRadiusRequest request, VpnAuthExtraInfoCache vpnCache, RadiusAuthCache authCache) {
        authCache.setSessionId(request.getAcctSessionId());
        authCache.setRemoteIp(request.getRemoteIp());
        authCache.setDeviceId(request.getDeviceId());
        // Online-user ids are kept per accounting session: the first request for session S1 gets a
        // random UUID u stored as S1 to u, and later requests with S1 reuse u.
        UUID onlineUserId = vpnCache.getIds().get(request.getAcctSessionId());
        if (onlineUserId == null) {
            authCache.setOnlineUserId(UUID.randomUUID());
            vpnCache.getIds().put(request.getAcctSessionId(), authCache.getOnlineUserId());
        } else {
            authCache.setOnlineUserId(vpnCache.getIds().get(request.getAcctSessionId()));
        }

        authCache.setTenantId(request.getTenantId());
        // attribute 87: NAS-Port-Id
        RadiusAttribute nasAttribute = request.getSingleRecvAttributeByType((byte) 87);
        if (nasAttribute != null) {
            // Decoded with the platform default charset, unlike the UTF-8 account name; without
            // the attribute the NAS port id stays unset.
            authCache.setNasPortId(new String(nasAttribute.getAttributeValue(), Charset.defaultCharset()));
        }
    }
}
