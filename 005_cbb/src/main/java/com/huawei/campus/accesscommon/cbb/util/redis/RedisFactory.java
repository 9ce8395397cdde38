package com.huawei.campus.accesscommon.cbb.util.redis;

import com.huawei.bsp.datasource.DataSourceCenter;

import redis.clients.jedis.Jedis;

/**
 * redis factory
 */
public class RedisFactory {
    /**
     * The same database name is used to obtain and to close a connection. A Jedis from getRedis
     * should be returned through closeRedis of this factory.
     */
    private final String redisDb;

    /**
     * 构造函数。
     *
     * @param redisDb 数据库
     */
    public RedisFactory(String redisDb) {
        this.redisDb = redisDb;
    }

    /**
     * 获取redis链接。
     *
     * @return Jedis Instance
     */
    public Jedis getRedis() {
        return DataSourceCenter.getInstance().getRedis(redisDb, null);
    }

    /**
     * 传入jedis对象，关闭redis链接。
     *
     * @param redisConn 待关闭的redis链接
     */
    public void closeRedis(Jedis redisConn) {
        // Every connection taken from getRedis should come back here once it is no longer used.
        DataSourceCenter.getInstance().closeRedis(redisDb, null, redisConn);
    }
}
