package com.huawei.campus.radius.access.limit.cache.manager;

import com.huawei.bsp.redis.oper.SetOper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CampusSetOper
 *
 */
public class CampusSetOper<T> extends SetOper<T> {
    private static final Logger log = LoggerFactory.getLogger(CampusSetOper.class);

    /**
     * 构造
     *
     * @param storeDomain    存储域
     * @param redisDb        redis数据库名称
     */
    public CampusSetOper(String storeDomain, String redisDb) {
        super(storeDomain, redisDb);
    }

    /**
     * 添加元素
     *
     * @param key    key索引
     * @param value  字符串值
     */
    public void addStr(String key, String value) {
        // A null value is skipped without any call to Redis.
        if (null != value) {
            redis.sadd(key, value);
        }
    }

    /**
     * 批量 添加元素
     *
     * @param key    key索引
     * @param value  String 数组
     */
    public void batchAddStr(String key, String[] value) {
        // A null or empty array is skipped. Its elements are passed on as given.
        if (null != value && value.length > 0) {
            redis.sadd(key, value);
        }
    }


    /**
     * 获取元素个数
     *
     * @param key key索引
     * @return 元素个数
     */
    public Long getCount(String key) {
        // Redis SCARD returns 0 for a key that does not exist.
        return redis.scard(key);
    }

    /**
     * 删除元素
     *
     * @param key    key索引
     * @param value  字符串值
     */
    public void removeStr(String key, String value) {
        if (null != value) {
            redis.srem(key, value);
        }
    }

    /**
     * Unlike add and remove, this method passes a null value through unchecked.
     */
    public boolean contains(String key, String value) {
        return redis.sismember(key, value);
    }
}
