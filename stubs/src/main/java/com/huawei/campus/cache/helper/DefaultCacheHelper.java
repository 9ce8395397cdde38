// Stand-in for the cache library's default helper; creating one attaches it to its cache, whose misses it loads
// (by default from the cache's database entity, through convertToCache).
package com.huawei.campus.cache.helper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.config.DBEntityDefine;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Serializable;
import java.util.List;

public class DefaultCacheHelper<K, V> implements ICacheHelper<K, V>, Serializable {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCacheHelper.class);

    protected final CacheConfig cacheConfig;

    protected final String cacheName;

    public DefaultCacheHelper(CacheConfig cacheConfig) {
        this.cacheConfig = withDbEntity(cacheConfig);
        this.cacheName = cacheConfig.getCacheName();
        CacheServiceMgr.getCacheService().attachHelper(this.cacheConfig, this);
    }

    /** A helper that converts entries to a database entity of its own (convertToDBEntity) falls back on that table. */
    private CacheConfig withDbEntity(CacheConfig config) {
        try {
            Class<?> db = getClass().getMethod("convertToDBEntity", String.class, Object.class).getReturnType();
            return new CacheConfig(config.getCacheName(), config.getEntityClass(), db);
        } catch (NoSuchMethodException e) {
            return config;
        }
    }

    /** A miss reads the committed database entity of that key, when the cache names an entity class, converted. */
    @Override
    public V load(K key) {
        DBEntityDefine db = cacheConfig.getDbEntityDefine(true);
        if (db == null || !db.getEntityClazz().isAnnotationPresent(javax.persistence.Entity.class)
            || !(key instanceof Serializable)) {
            return null;
        }
        // a session of its own, so that the caller's transaction is left as it is and the entry is a detached copy
        try (Session session = HWHibernateUtil.getSessionFactory().openSession()) {
            Object row = session.get(db.getEntityClazz(), (Serializable) key);
            return row == null ? null : convertToCache(row);
        } catch (javax.persistence.PersistenceException | IllegalArgumentException e) {
            LOGGER.error("load of cache {} failed", cacheName);
            return null;
        }
    }

    @Override
    public V convertToCache(Object dbEntity) {
        return null;
    }

    @Override
    public void handleException(CacheOperType type, Object... objects) {
        LOGGER.error("cache {} operation {} failed", cacheConfig.getCacheName(), type);
    }

    /** Loads one page of database entities into the cache; true when the page was read. */
    @SuppressWarnings("unchecked")
    public boolean refreshShardedCache(int currentPage, int pageSize, boolean isLastPage) {
        if (cacheConfig.getDbEntityDefine(true) == null) {
            return false;
        }
        try {
            DetachedCriteria criteria = DetachedCriteria.forClass(cacheConfig.getDbEntityDefine(true).getEntityClazz());
            List<?> rows = HWHibernateUtil.execute(session -> criteria.getExecutableCriteria(session)
                    .setFirstResult(currentPage * pageSize).setMaxResults(pageSize).list());
            ICache<K, V> cache = CacheServiceMgr.getCacheService().getCache(cacheName);
            for (Object row : rows) {
                V value = convertToCache(row);
                if (value != null) {
                    cache.put((K) cacheConfig.cacheKey(value), value);
                }
            }
            return true;
        } catch (javax.persistence.PersistenceException e) {
            LOGGER.error("refresh cache {} page {} failed", cacheName, currentPage);
            return false;
        }
    }

    /** Database reads for the helper. */
    public DbTemplate getDbTemplate() {
        return DbTemplate.INSTANCE;
    }

    /** Runs Hibernate criteria queries on the platform database. */
    public static final class DbTemplate {
        private static final DbTemplate INSTANCE = new DbTemplate();

        @SuppressWarnings("unchecked")
        public <T> List<T> findByCriteria(DetachedCriteria criteria) throws DataAccessException {
            try {
                return HWHibernateUtil.execute(session -> (List<T>) criteria.getExecutableCriteria(session).list());
            } catch (javax.persistence.PersistenceException e) {
                throw new DataAccessException("publicinfocode.db.access.failed", e);
            }
        }
    }
}
