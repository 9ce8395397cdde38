/*
 * Stores and reads VPN authentication extra-info entries in a cache reached through
 * RadiusAuthenticationDaoUtil, keyed by account name. Each method fetches the cache object again
 * on every call and delegates to it. save and removeAll take their keys from each entry's
 * getAccountName, so get and remove must be called with that same account name. Only remove and
 * putAll check that the cache exists first; they log and return when it is null.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.api.VpnAuthCacheApi;
import com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * vpn认证信息附加信息缓存实现类
 *
 */
@Repository
public class VpnAuthCacheImpl implements VpnAuthCacheApi  {

    private static final Logger LOGGER = LoggerFactory.getLogger(VpnAuthCacheImpl.class);

    @Override
    public VpnAuthExtraInfoCache get(final String accountName) {
        // Returns whatever the cache holds under this account name, which is the entry written by
        // the most recent save or putAll for that name.
        return RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache().get(accountName);
    }

    @Override
    public void save(final VpnAuthExtraInfoCache vpnAuthExtraInfoCache) {
        // The key is read from the entry itself, so saving two entries with the same account name
        // leaves only the last one.
        RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache().putKv(vpnAuthExtraInfoCache.getAccountName(),
                vpnAuthExtraInfoCache);
    }

    @Override
    public void removeAll(final List<VpnAuthExtraInfoCache> vpnAuthExtraInfoCaches) {
        // An empty list returns without touching the cache.
        if (CollectionUtil.isCollectionEmpty(vpnAuthExtraInfoCaches)) {
            return;
        }
        // A set collapses repeated account names so each key reaches the cache once. Null entries
        // are skipped rather than dereferenced.
        final Set<String> keys = new HashSet<>();
        for(VpnAuthExtraInfoCache vpnAuthExtraInfoCache:vpnAuthExtraInfoCaches){
            if(null != vpnAuthExtraInfoCache){
                keys.add(vpnAuthExtraInfoCache.getAccountName());
            }
        }
        RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache().removeAll(keys);
    }

    @Override
    public void remove(final String accountName) {
        if (null == RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache()) {
            LOGGER.error("RadiusDeviceStus cache deletion failed, please check cache configuration");
            return;
        }
        RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache().remove(accountName);
    }

    @Override
    public List<VpnAuthExtraInfoCache> getAll() {
        return RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache()
                .getAllByFilter();
    }

    @Override
    public void putAll(Map<String, VpnAuthExtraInfoCache> authCaches){
        if (null == RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache()) {
            LOGGER.error("vpnauth cache deletion failed, please check cache configuration");
            return;
        }
        RadiusAuthenticationDaoUtil.getVpnAuthExtraInfoCacheICache()
                .putAll(authCaches);
    }
}
