// Stand-in for the cache library's link from a cache to its database entity class.
package com.huawei.campus.cache.config;

import com.huawei.campus.cache.annotation.CacheKeyField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class DBEntityDefine {
    private final Class<?> entityClazz;

    private final Set<String> keyFields = new LinkedHashSet<>();

    private final List<String> keyFieldTypeList = new ArrayList<>();

    public DBEntityDefine(Class<?> entityClazz) {
        this.entityClazz = entityClazz;
    }

    /** Key fields are the cache entry's @CacheKeyField names; their types are read from the database entity. */
    public DBEntityDefine(Class<?> entityClazz, Class<?> cacheClazz) {
        this.entityClazz = entityClazz;
        for (Class<?> c = cacheClazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(CacheKeyField.class)) {
                    keyFields.add(field.getName());
                    keyFieldTypeList.add(typeName(field.getName()));
                }
            }
        }
    }

    private String typeName(String name) {
        for (Class<?> c = entityClazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> type = c.getDeclaredField(name).getType();
                return type == UUID.class ? "UUID" : type == Integer.class || type == int.class ? "INTEGER" : "STRING";
            } catch (NoSuchFieldException e) {
                continue;
            }
        }
        return "STRING";
    }

    public Set<String> getKeyFields() {
        return keyFields;
    }

    public List<String> getKeyFieldTypeList() {
        return keyFieldTypeList;
    }

    public Class<?> getEntityClazz() {
        return entityClazz;
    }
}
