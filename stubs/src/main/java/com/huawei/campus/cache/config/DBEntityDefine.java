// Stand-in for the cache library's link from a cache to its database entity class.
package com.huawei.campus.cache.config;

public class DBEntityDefine {
    private final Class<?> entityClazz;

    public DBEntityDefine(Class<?> entityClazz) {
        this.entityClazz = entityClazz;
    }

    public Class<?> getEntityClazz() {
        return entityClazz;
    }
}
