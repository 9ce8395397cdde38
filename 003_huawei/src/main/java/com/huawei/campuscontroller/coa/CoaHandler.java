/*
 * Keeps one RADIUS client session per NAS address in a static map for sending CoA packets,
 * creating each session the first time it is asked for. It also refills an authentication cache
 * entry from stored VPN authentication data by looking it up through the account name, then
 * applying the VPN's filter rule through AuthCacheTransUtil.
 */
package com.huawei.campuscontroller.coa;

import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.api.VpnAuthCacheApi;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.trans.AuthCacheTransUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;
import com.huawei.secospace.radius.common.RadiusClientSession;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  每个AC创建一个clientSession.
 *
 */
public final class CoaHandler {

    private static final Logger LOG = LoggerFactory.getLogger(CoaHandler.class);

    /**
     * 保存发送Coa报文的session连接.
     */
    private static Map<String, RadiusClientSession> clientSession = new ConcurrentHashMap<>();

    private CoaHandler() {
        
    }
    /**
     * 从clientSession中获取RadiusClientSession.
     * @param ip NAS ip
     * @return RadiusClientSession
     */
    public static synchronized RadiusClientSession getClientSession(String ip) {
        // The method is synchronized, so the check and the put happen as one step and two callers
        // for the same ip always share one session.
        RadiusClientSession session = clientSession.get(ip);
        if (session == null) {
            session = new RadiusClientSession();
            clientSession.put(ip, session);
        }
        return session;
    }

    /**
     * 根据vpn用户中保存的信息重建在线用户信息.
     */
    public static void buildSessionEntityByVpnAuth(RadiusAuthCache authCache, VpnAuthCacheApi vpnAuthCacheApi) {
        // A missing API or a missing VPN record is logged and the entry is left unchanged.
        if (null == vpnAuthCacheApi) {
            LOG.error("vpnAuthCacheApi is null");
            return;
        }
        // The lookup uses the account name, so the entry must already hold an account.
        VpnAuthExtraInfoCache vpnCache = vpnAuthCacheApi.get(authCache.getAccount().getAccountName());
        if (null == vpnCache) {
            LOG.error("vpnCache is null");
            return;
        }
        authCache.setServiceType(vpnCache.getAuthMode());
        authCache.getAccount().setAccountName(authCache.getAccount().getAccountName());
        authCache.setAuthRuleId(vpnCache.getAuthenRuleId());
        // The authorization rule id is set only when the VPN record has an authorization rule.
        Optional.ofNullable(vpnCache.getAuthorRule()).map(AcmRuleEntity::getId).ifPresent(authCache::setAuthorRuleId);
        authCache.setVpnAuth(true);
        authCache.setTenantId(authCache.getTenantId());
        // This runs after the fields above are set, so any field it also writes takes the filter's
        // value.
        AuthCacheTransUtil.filterConvert(authCache, vpnCache.getFilter());
        authCache.setProxy(vpnCache.isProxy());
    }
}
