/*
 * Fills the endpoint group cache from the database and accepts either a group's id or its
 * groupShortId as the cache key. load tries the primary id first and falls back to a short-id
 * query. loadAll handles a batch the same way: it queries by id, then queries by short id only for
 * the keys that no id matched. Each entry is stored under the form of key that matched, and a
 * database error gives null or an empty map instead of an exception.
 */
package com.huawei.campus.accesscommon.endpoint.dao;

import com.huawei.campus.accesscommon.endpoint.entity.EndPointGroupEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupCacheEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndpointGroupCacheHelper extends DefaultCacheHelper<String, EndpointGroupCacheEntity> {

    private static final Logger log = LoggerFactory.getLogger(EndpointGroupCacheHelper.class);

    private static final long serialVersionUID = 1L;

    public EndpointGroupCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * 加载一个缓存
     *
     * @param key 缓存的key
     * @return EndpointGroupCacheEntity
     */
    @Override
    public EndpointGroupCacheEntity load(String key) {
        try {
            if (StringUtil.isTrimStrEmpty(key)) {
                return null;
            }
            log.info("get endpointGroupCache by key {}", key);
            // The key is first treated as a primary id; only when that finds nothing is it treated
            // as a short id, and the first matching group is used.
            EndPointGroupEntity entity = EndPointGroupDao.getInstance().get(key);
            if (entity == null) {
                List<EndPointGroupEntity> grps = EndPointGroupDao.getInstance().queryGroupByShortId(Collections.singletonList(key));
                if (!CollectionUtil.isCollectionEmpty(grps)) {
                    entity = grps.get(0);
                }
            }
            // convertToCache returns null for a null entity, so a key that matches nothing loads
            // as null.
            return convertToCache(entity);
        } catch (DataAccessException e) {
            log.error("exception occur when load endpoint group entity", e);
            return null;
        }
    }

    /**
     * 根据key列表批量加载缓存
     *
     * @param keys 缓存列表
     * @return 缓存结果 EndpointGroupCacheEntity
     */
    public Map<String, EndpointGroupCacheEntity> loadAll(Set<String> keys) {
        Map<String, EndpointGroupCacheEntity> cacheEntities = new HashMap<>();
        try {
            EndPointGroupDao endPointGroupDao = EndPointGroupDao.getInstance();
            List<EndPointGroupEntity> endpointGroups = endPointGroupDao.queryGroupByIds(new ArrayList<>(keys));
            // 未按id查到的key再按groupShortId查询，结果以短id为key放入缓存
            List<String> shortIdGroups = keys.stream()
                    .filter(
                            shortId ->
                                    !endpointGroups.stream()
                                            .map(EndPointGroupEntity::getId)
                                            .collect(Collectors.toSet())
                                            .contains(shortId))
                    .collect(Collectors.toList());
            // Example: for keys {"g-1", "s1"} where only "g-1" is a primary id, shortIdGroups is
            // ["s1"], and the map ends up holding both "s1" and "g-1". Entries from the id query
            // are put last, so they replace short-id entries that have the same key.
            endPointGroupDao
                    .queryGroupByShortId(shortIdGroups)
                    .forEach(
                            endPointGroupEntity -> {
                                EndpointGroupCacheEntity entity = cacheEntities.put(endPointGroupEntity.getGroupShortId(), convertToCache(endPointGroupEntity));
                            });
            endpointGroups.forEach(
                    endPointGroupEntity -> {
                        EndpointGroupCacheEntity entity = cacheEntities.put(endPointGroupEntity.getId(), convertToCache(endPointGroupEntity));
                    });
        } catch (DataAccessException e) {
            // Both queries finish before any entry is put, so when either query throws, the map is
            // returned empty.
            log.error("load endpointGroup cache failed for db exception", e);
        }
        return cacheEntities;
    }

    @Override
    public EndpointGroupCacheEntity convertToCache(Object dbEntity) {
        if (!(dbEntity instanceof EndPointGroupEntity)) {
            log.error("convert to cache error, input is invalid");
            return null;
        }
        return EndpointGroupCacheEntity.convertToCache((EndPointGroupEntity) dbEntity);
    }
}
