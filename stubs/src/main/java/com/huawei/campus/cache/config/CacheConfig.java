// Stand-in for the cache library's cache description: name, entry class, database entity class; an entry's
// key is its @CacheKeyField values joined by "#", as the helpers split it (a database row's: the fields of those
// names).
package com.huawei.campus.cache.config;

import com.huawei.campus.cache.annotation.CacheKeyField;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class CacheConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String cacheName;

    private final Class<?> entityClass;

    private final Class<?> dbEntityClass;

    public CacheConfig(String cacheName, Class<?> entityClass) {
        this(cacheName, entityClass, entityClass);
    }

    public CacheConfig(String cacheName, Class<?> entityClass, Class<?> dbEntityClass) {
        this.cacheName = cacheName;
        this.entityClass = entityClass;
        this.dbEntityClass = dbEntityClass;
    }

    public String getCacheName() {
        return cacheName;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public DBEntityDefine getDbEntityDefine(boolean create) {
        return dbEntityClass == null ? null : new DBEntityDefine(dbEntityClass, entityClass);
    }

    /** A database row without key fields of its own gives the values of the entry class's key fields of its names. */
    public String cacheKey(Object entity) {
        StringJoiner key = new StringJoiner("#");
        List<Field> keyFields = keyFields(entity.getClass());
        for (Field keyField : keyFields.isEmpty() ? keyFields(entityClass) : keyFields) {
            for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(keyField.getName());
                    field.setAccessible(true);
                    key.add(String.valueOf(field.get(entity)));
                    break;
                } catch (NoSuchFieldException e) {
                    continue;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return key.toString();
    }

    private static List<Field> keyFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(CacheKeyField.class)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
