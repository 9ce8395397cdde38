/*
 * Declares database access for TempCacheDaoEntity rows, which are what the cache helpers'
 * convertToDBEntity produces. Rows can be read page by page, counted, inserted, updated and
 * deleted, singly or in lists. Every operation declares DataAccessException.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.Map;

public interface TempCacheDaoApi {

    /**
     * Filters rows with the whereParam map and returns one page selected by offset and limit. To
     * get the total for the same filter, call getAllTempCacheCount with the same map.
     */
    List<TempCacheDaoEntity> getAllTempCacheEntitys(Map<String, String> whereParam, int offset, int limit) throws
        DataAccessException;

    long getAllTempCacheCount(Map<String, String> whereParam) throws DataAccessException;

    TempCacheDaoEntity getTempCacheEntityById(String id) throws DataAccessException;

    void saveTempCacheEntity(TempCacheDaoEntity entity) throws DataAccessException;

    /**
     * This overload takes a list so several rows can be saved in one call; the update and delete
     * overloads below follow the same single-versus-list pattern.
     */
    void saveTempCacheEntity(List<TempCacheDaoEntity> entity) throws DataAccessException;

    void updateTempCacheEntity(TempCacheDaoEntity entity) throws DataAccessException;

    void updateTempCacheEntity(List<TempCacheDaoEntity> updateDaoEntities) throws DataAccessException;

    void deleteTempCacheEntityByID(String id) throws DataAccessException;

    void deleteTempCacheEntityByID(List<String> idList) throws DataAccessException;

    /**
     * Unlike the id-based deletes, this one removes every row that matches the whereParam map.
     */
    void deleteTempCacheEntity(Map<String, String> whereParam) throws DataAccessException;

}
