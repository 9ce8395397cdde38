/*
 * Maps portal MAC-first records between their database entity and cache entity through
 * PortalMacFirstUtils, and overrides DefaultCacheHelper's exception handling. When handleException
 * is called for PUT, it takes the cache entity from the second argument, converts it back to
 * database form and writes it with the PortalMacFirstDaoImpl bean looked up from BeanFactory.
 * REMOVE and REMOVEBYKEY are only logged, and every other type goes to the base class. getInstance
 * returns one shared instance.
 */
package com.huawei.campus.radius.authentication.dao.cachehelper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstDaoImpl;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PortalMacFirstCacheHelper extends DefaultCacheHelper<String, PortalMacFirstCacheEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacFirstCacheHelper.class);

    private static final long serialVersionUID = 2857767549476349593L;

    /**
     * Used both as the minimum number of arguments for PUT and, minus one, as the index of the
     * cache entity within those arguments.
     */
    private static final int NUM_TWO = 2;

    private static PortalMacFirstCacheHelper instance = new PortalMacFirstCacheHelper(new CacheConfig(
        "ac_campus_radiusauth_portalmac", PortalMacFirstCacheEntity.class));

    public PortalMacFirstCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    public static PortalMacFirstCacheHelper getInstance() {
        return instance;
    }

    /**
     * 将数据库的实体类转换为缓存实体
     *
     * @param dbEntity dbEntity
     * @return PortalMacFirstCacheEntity
     */
    @Override
    public PortalMacFirstCacheEntity convertToCache(Object dbEntity) {
        // No null or type check here. A non-PortalMacFirstEntity argument throws
        // ClassCastException, while null passes through the cast unchanged to PortalMacFirstUtils.
        return PortalMacFirstUtils.convertDBToCache((PortalMacFirstEntity) dbEntity);
    }

    @Override
    public void handleException(CacheOperType type, Object... objects) {
        // A null type is logged and ignored, so the base handler never sees it.
        if (type == null) {
            LOGGER.error("portal2.0 mac first parameter type is conrrect !!!");
            return;
        }
        switch (type) {
            case PUT:
                LOGGER.error("execute PUT PortalMacFirstCacheEntity action !!!");
                // PUT needs at least two arguments, and the second must be a
                // PortalMacFirstCacheEntity; otherwise nothing is written and the method stops
                // after logging.
                if (objects == null || objects.length < NUM_TWO || objects[1] == null
                    || !(objects[1] instanceof PortalMacFirstCacheEntity)) {
                    LOGGER.error("portal2.0 mac first parameter objects is conrrect !!!");
                    break;
                }

                // Index NUM_TWO - 1 is 1, the second argument already checked above.
                PortalMacFirstCacheEntity cacheEntity = (PortalMacFirstCacheEntity) objects[NUM_TWO - 1];
                PortalMacFirstEntity dbEntity = PortalMacFirstUtils.convertCacheToDB(cacheEntity);
                // The DAO is fetched from BeanFactory on every PUT rather than held as a field.
                PortalMacFirstDaoImpl portalMacFirstDao = BeanFactory.getBean(
                    PortalMacFirstDaoImpl.class);
                portalMacFirstDao.updatePortalMac(dbEntity);
                break;
            // REMOVE has no body and falls through to REMOVEBYKEY, so both only log and never
            // reach the base handler.
            case REMOVE:

            case REMOVEBYKEY:
                LOGGER.error("portal2.0 mac first execute REMOVE or  REMOVEBYKEY action !!!");
                break;
            // Every type other than PUT, REMOVE and REMOVEBYKEY is handed to DefaultCacheHelper
            // unchanged.
            default:
                super.handleException(type, objects);
                break;
        }
    }
}
