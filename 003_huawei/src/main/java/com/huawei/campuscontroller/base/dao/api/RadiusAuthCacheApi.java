/*
 * Declares the operations on stored authentication cache entries: lookup and removal by id and
 * name, single and bulk saves, full and key-set reads, and a database save whose behaviour depends
 * on a flag.
 */
package com.huawei.campuscontroller.base.dao.api;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RadiusAuthCacheApi {
    public RadiusAuthCache get(String id, String realName);

    public void save(RadiusAuthCache validCodeCacheEntity);

    public void removeAll(List<RadiusAuthCache> keysList);

    public void remove(String id, String realName);

    public List<RadiusAuthCache> getAll();

    public void putAll(Map<String, RadiusAuthCache> cachedata);

    public Map<String, RadiusAuthCache> getMap(Set<String> keySet);

    public void saveToDB(RadiusAuthCache radiusAuthCache, boolean flag);
}
