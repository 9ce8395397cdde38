/*
 * Backs a named cache with rows in a shared temp-data table and keeps the two in step. Each row
 * has an id made of the cache key followed by the cache name, and a type equal to the cache name.
 * load fetches one row by that id. refreshShardedCache copies one page of rows of this type into
 * the cache in batches. handleException writes or deletes the matching row for PUT and REMOVE
 * operations. Subclasses supply the row/value mapping by overriding convertToCache and
 * convertToDBEntity.
 */
package com.huawei.campus.radius.authentication.dao.cachehelper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.cache.util.CacheLogEncode;
import com.huawei.campus.radius.authentication.dao.impl.TempCacheDaoImpl;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic over the cache key and value types; cacheName and cacheConfig come from the parent
 * helper and select both the cache and the table rows.
 */
public class TempDataCacheHelper<K extends Serializable, V> extends DefaultCacheHelper<K, V> {
    private static final long serialVersionUID = 2857767549476349592L;

    private static final Logger LOGGER = LoggerFactory.getLogger(TempDataCacheHelper.class);

    private static final int NUM_TWO = 2;

    private static final int NUM_ONE = 1;

    public TempDataCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Returns null when the key is null, when no database template is set, when no row matches, or
     * when the query throws DataAccessException. Otherwise the first matching row is passed to
     * convertToCache. The criteria query is run once for the emptiness check and again to read the
     * row.
     */
    @Override
    public V load(K key) {
        try {
            if (key == null) {
                return null;
            }
            if (getDbTemplate() != null) {
                DetachedCriteria e = DetachedCriteria.forClass(cacheConfig.getDbEntityDefine(true).getEntityClazz());
                // Builds the row id by plain concatenation, e.g. key "abc" with cache name "vpn"
                // gives "abcvpn"; convertToDBEntity in subclasses and the REMOVE branch below
                // build ids the same way.
                String tempCacheId = key + this.cacheName;
                e.add(Restrictions.eq("id", tempCacheId));
                if (CollectionUtil.isCollectionEmpty(this.getDbTemplate().findByCriteria(e))) {
                    return null;
                }

                return this.convertToCache(this.getDbTemplate().findByCriteria(e).get(0));
            }
        } catch (DataAccessException ex) {
            LOGGER.error(CacheLogEncode.getI().encode(this.cacheConfig, ex,
                    "Query database failure via cache!", new Object[0]), ex);
            return null;
        }
        return null;
    }

    /**
     * getDBSize
     * @return int
     */
    public int getDBSize() {
        // Stays 0 if the count cannot be read or does not fit, so callers cannot tell an empty
        // table from a failure.
        int countInt = 0;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", cacheName);
            // Counts only rows whose type equals this cache's name.
            long countLong = TempCacheDaoImpl.getInstance().getAllTempCacheCount(params);
            // " ".trim() is the empty string, so this parses the decimal form of the long; a count
            // above Integer.MAX_VALUE, e.g. 3000000000, throws NumberFormatException and the
            // method returns 0.
            countInt = Integer.parseInt(countLong + " ".trim());
            return countInt;
        } catch (NumberFormatException e) {
            LOGGER.error("TerminalCacheHelper  getDBSize data fail!!! reason is cout greater than integer!", e);
        } catch (DataAccessException e) {
            LOGGER.error("TerminalCacheHelper  getDBSize data fail!!! "
                    + "reason is database error!", e);
        }
        return countInt;
    }

    /**
     * refreshShardedCache
     * @param currentPage int
     * @param pageSize int
     * @return boolean
     */
    public boolean refreshShardedCache(int currentPage, int pageSize) {
        // Same as the three-argument form with isLastPage false; that flag is only written to the
        // debug log.
        return refreshShardedCacheInfo(currentPage, pageSize, false);
    }

    /**
     * refreshShardedCache
     * @param currentPage int
     * @param pageSize int
     * @return boolean
     */
    public boolean refreshShardedCache(int currentPage, int pageSize, boolean isLastPage) {
        return refreshShardedCacheInfo(currentPage, pageSize, isLastPage);
    }

    @Override
    public void handleException(CacheOperType type, Object... objects) {
        // A null operation type is logged and ignored.
        if (type == null) {
            LOGGER.error("parameter is conrrect !!!");
            return;
        }
        try {
            switch (type) {
                case PUT:
                    LOGGER.error("execute PUT action !!!");
                    // PUT needs at least two arguments, the first a non-null String key and the
                    // second a non-null value; the row is built by the subclass's
                    // convertToDBEntity and then written.
                    if (objects != null && objects.length >= NUM_TWO && this.isaBoolean(objects)) {
                        String cacheKey = (String) objects[0];
                        TempCacheDaoImpl.getInstance().updateTempCacheEntity(
                                this.convertToDBEntity(cacheKey, objects[1]));
                        break;
                    }
                    LOGGER.error("PUT parameter objects is conrrect !!!");
                    break;
                case REMOVEBYKEY:
                case REMOVE:
                    LOGGER.error("execute REMOVE or  REMOVEBYKEY action !!!");
                    // REMOVE and REMOVEBYKEY need a String key first; the row id is rebuilt as key
                    // plus cache name, matching how rows are stored.
                    if (objects != null && objects.length >= NUM_ONE && objects[0] != null
                            && objects[0] instanceof String) {
                        String cacheKey = (String) objects[0];
                        String id = cacheKey + this.cacheName;
                        TempCacheDaoImpl.getInstance().deleteById(id);
                        break;
                    }
                    LOGGER.error("REMOVE parameter objects is conrrect !!!");
                    break;
                default:
                    // Operation types other than PUT and REMOVE are handled by the parent helper.
                    super.handleException(type, objects);
                    break;
            }
        } catch (DataAccessException e) {
            LOGGER.error("TempCacheDaoEntity DB is error !!!", e);
        }
    }

    /**
     * Checks only the first two elements; the PUT branch has already checked that length is at
     * least 2, which keeps the index 1 in range.
     */
    private boolean isaBoolean(Object[] objects) {
        return objects[0] != null && objects[1] != null && objects[0] instanceof String;
    }

    /**
     * Returns true without syncing when no database template or entity definition is configured.
     * Returns false for an empty page, a missing cache or a database error, and true once the page
     * is in the cache.
     */
    private boolean refreshShardedCacheInfo(int currentPage, int pageSize, boolean isLastPage) {
        try {
            LOGGER.debug("isLastPage is: {}", isLastPage);
            boolean checkDbTemplate = (this.getDbTemplate() != null
                    && this.cacheConfig.getDbEntityDefine(true) != null);
            if (!checkDbTemplate) {
                return true;
            }

            List<TempCacheDaoEntity> dbEntitys = getDataFormDB(currentPage, pageSize);

            if (CollectionUtil.isCollectionEmpty(dbEntitys)) {
                return false;
            }
            // Rows are keyed by cache key, so when two rows on one page share a key only the last
            // one is put.
            Map<String, TempCacheDaoEntity> dbm = new HashMap<String, TempCacheDaoEntity>();
            for (TempCacheDaoEntity obj : dbEntitys) {
                dbm.put(obj.getCacheKey(), obj);
            }

            ICacheService cacheService = CacheServiceMgr.getCacheService();
            ICache<Object, Object> cache = cacheService.getCache(this.cacheName);
            if (null != cache) {
                ConcurrentHashMap<String, V> tempPutAll = new ConcurrentHashMap<String, V>();
                dmqConverToCache(dbm, cache, tempPutAll);
                // Puts whatever is left below the 1000-entry batch size after the loop.
                cache.putAll(tempPutAll);
                tempPutAll.clear();
            } else {
                LOGGER.error("cache is null");
                return false;
            }
            return true;
        } catch (DataAccessException e) {
            LOGGER.error(CacheLogEncode.getI().encode(this.cacheConfig, e,
                    "sync cache error!", new Object[0]), e);
            return false;
        }
    }

    /**
     * Converts each row and flushes every 1000 entries to bound the temporary map; for 2500 rows,
     * two batches of 1000 go in here and the caller puts the last 500.
     */
    private void dmqConverToCache(Map<String, TempCacheDaoEntity> dbm, ICache<Object, Object> cache,
                                  ConcurrentHashMap<String, V> tempPutAll) {
        for (Map.Entry<String, TempCacheDaoEntity> key : dbm.entrySet()) {
            tempPutAll.put(key.getKey(), this.convertToCache(key.getValue()));
            if (tempPutAll.size() >= 1000) {
                cache.putAll(tempPutAll);
                tempPutAll.clear();
            }
        }
    }

    /**
     * Reads one page of rows whose type equals this cache's name; paging is done by the DAO.
     */
    private List<TempCacheDaoEntity> getDataFormDB(int currentPage, int pageSize) throws DataAccessException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", cacheName);
        return TempCacheDaoImpl.getInstance().getAllTempCacheEntitys(params, currentPage, pageSize);
    }

    /**
     * Returns an empty entity with no id or content; subclasses that store values must override
     * this.
     */
    public TempCacheDaoEntity convertToDBEntity(String cacheKey, Object cacheEntity) {
        return new TempCacheDaoEntity();
    }
}
