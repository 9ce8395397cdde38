package com.huawei.campus.fabric.virtual.network.dao.cache.helper;

/**
 * <数据库字段类型，用于刷分库分表复合缓存时，将string类型的key转换为原始类型>
 */
public enum DBFieldType {
    /**
     * UUID类型
     */
    UUID,

    /**
     * String类型
     */
    STRING,

    /**
     * INTEGER类型
     */
    INTEGER;
}
