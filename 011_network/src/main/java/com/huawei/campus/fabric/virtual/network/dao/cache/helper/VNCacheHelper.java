/*
 * Builds VN cache entries from database rows for the generic cache helper it extends. load turns a
 * cache key into a Hibernate criteria on the configured entity class, with one equality per
 * configured key field, and converts the first matching row with convertToCache. When key field
 * types are configured, each key part is converted to UUID, String or Integer before it is
 * compared. Sharded refresh logs the page and hands off to the parent.
 */
package com.huawei.campus.fabric.virtual.network.dao.cache.helper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.config.DBEntityDefine;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.cache.util.CacheLogEncode;
import com.huawei.campus.fabric.virtual.network.dao.cache.entity.VNCacheEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNAuthDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vn缓存处理类
 */
public class VNCacheHelper extends DefaultCacheHelper<String, VNCacheEntity> {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VNCacheHelper.class);

    public VNCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Accepts any object from the cache framework. Null, or anything other than a
     * VNAuthDeviceEntity, is logged and mapped to null; otherwise the typed overload does the
     * copy.
     */
    @Override
    public VNCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            LOGGER.error("convert to cache error. input id null.");
            return null;
        }

        if (!(dbEntity instanceof VNAuthDeviceEntity)) {
            LOGGER.error("convert to cache error. input id null.");
            return null;
        }

        return convertToCache((VNAuthDeviceEntity) dbEntity);
    }

    /**
     * 将数据库实体转换为缓存实体
     * @param dbEntity  数据库实体
     * @return 缓存实体
     */
    public VNCacheEntity convertToCache(VNAuthDeviceEntity dbEntity) {
        // Copies virtualNetworkId into vnId and takes vlan and deviceId as they are; dbEntity must
        // not be null, since this overload dereferences it without a check.
        VNCacheEntity cacheEntity = new VNCacheEntity();
        cacheEntity.setVnId(dbEntity.getVirtualNetworkId());
        cacheEntity.setVlan(dbEntity.getVlan());
        cacheEntity.setDeviceId(dbEntity.getDeviceId());
        return cacheEntity;
    }

    public boolean refreshShardedCache(int currentPage, int pageSize) {
        // Delegates with isLastPage set to false.
        return refreshShardedCache(currentPage, pageSize, false);
    }

    @Override
    public boolean refreshShardedCache(int currentPage, int pageSize, boolean isLastPage) {
        LOGGER.info("begin refresh sharded vn cache.currentPage={},pageSize={}", currentPage, pageSize);
        return super.refreshShardedCache(currentPage, pageSize, isLastPage);
    }

    @Override
    public VNCacheEntity load(String key) {
        try {
            // Returns null for a null key or while no DB template is set; any exception from the
            // lookup, including a key part that cannot be converted, is logged and also becomes
            // null.
            if (key == null || getDbTemplate() == null) {
                return null;
            }

            return loadKey(key);
        } catch (Exception e) {
            LOGGER.error(CacheLogEncode.getI()
                    .encode(cacheConfig, e, "Query database failure via cache.", new Object[] {}), e);
            return null;
        }
    }

    private VNCacheEntity loadKey(String key) throws DataAccessException {
        DBEntityDefine dbEntityDefine = cacheConfig.getDbEntityDefine(true);
        DetachedCriteria criteria = DetachedCriteria.forClass(dbEntityDefine.getEntityClazz());

        // 多个ID分隔
        Set<String> fields = dbEntityDefine.getKeyFields();
        List<String> keyFieldTypeList = dbEntityDefine.getKeyFieldTypeList();
        Iterator<String> iterator = fields.iterator();

        // With one key field the whole key string is matched; when key types are configured, the
        // first type converts it, so INTEGER turns "100" into 100.
        if (fields.size() == 1) {
            if (CollectionUtil.isCollectionEmpty(keyFieldTypeList)) {
                LOGGER.debug("[1]No need to convert key type.");
                criteria.add(Restrictions.eq(iterator.next(), key));
            } else {
                LOGGER.debug("[1]Need to convert key type.");
                criteria.add(Restrictions.eq(iterator.next(),
                        convertKeyByType(String.valueOf(key), keyFieldTypeList.get(0))));
            }
        } else {
            // Several key fields: part i of the '#'-split key goes to the i-th field in the
            // key-field set's iteration order. Fields deviceId, vlan with types STRING, INTEGER
            // and key "dev1#100" give deviceId "dev1" and vlan 100; "dev1" or "dev1#" (split drops
            // trailing empty parts) has one part and returns null.
            String[] keys = String.valueOf(key).split("#");
            if (keys.length != fields.size()) {
                LOGGER.error("k char is not match the fields with ks and fields!");
                return null;
            }
            int i = 0;
            while (iterator.hasNext()) {
                if (CollectionUtil.isCollectionEmpty(keyFieldTypeList)) {
                    LOGGER.debug("[2]No need to convert key type.");
                    criteria.add(Restrictions.eq(iterator.next(), keys[i]));
                } else {
                    LOGGER.debug("[2]Need to convert key type.}");
                    // keyFieldTypeList needs an entry for every key field; a shorter list throws
                    // IndexOutOfBoundsException, which load catches and maps to null.
                    criteria.add(Restrictions.eq(iterator.next(), convertKeyByType(keys[i], keyFieldTypeList.get(i))));
                }
                i++;
            }
        }
        List<VNCacheEntity> results = getDbTemplate().findByCriteria(criteria);
        // Only the first match is converted, and it goes through convertToCache(Object), which
        // yields null unless the row is a VNAuthDeviceEntity.
        return !CollectionUtil.isCollectionEmpty(results) ? convertToCache(results.get(0)) : null;
    }

    private Object convertKeyByType(String keyStr, String keyFieldType) {
        // valueOf throws IllegalArgumentException for a name other than UUID, STRING or INTEGER,
        // and UUID.fromString and Integer.valueOf throw on malformed text such as "abc"; load
        // catches these and returns null.
        switch (DBFieldType.valueOf(keyFieldType)) {
            case UUID:
                return UUID.fromString(keyStr);
            case STRING:
                return keyStr;
            case INTEGER:
                return Integer.valueOf(keyStr);
            default:
                return keyStr;
        }
    }
}
