/*
 * Declares a cache store for VpnAuthExtraInfoCache values keyed by one string. It offers get, save
 * and remove for single entries, plus bulk removal, listing everything and map-based bulk
 * insertion.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;

import java.util.List;
import java.util.Map;

public interface VpnAuthCacheApi {
    VpnAuthExtraInfoCache get(String user);

    void save(VpnAuthExtraInfoCache cacheEntity);

    void removeAll(List<VpnAuthExtraInfoCache> list);

    void remove(String cacheEntity);

    List<VpnAuthExtraInfoCache> getAll();

    void putAll(Map<String, VpnAuthExtraInfoCache> map);
}
