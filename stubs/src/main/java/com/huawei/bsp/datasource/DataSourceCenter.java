// Stand-in for the platform's data source centre: Redis connections from a pool per database name, to the
// server of the settings redis.host/redis.port (system properties or env REDIS_HOST/REDIS_PORT; 127.0.0.1:6379).
package com.huawei.bsp.datasource;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataSourceCenter {
    private static final DataSourceCenter INSTANCE = new DataSourceCenter();

    private final Map<String, JedisPool> pools = new ConcurrentHashMap<>();

    public static DataSourceCenter getInstance() {
        return INSTANCE;
    }

    private static String setting(String name, String env, String defaultValue) {
        String value = System.getProperty(name, System.getenv(env));
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public Jedis getRedis(String dbName, String instance) {
        return pools.computeIfAbsent(dbName, name -> new JedisPool(new JedisPoolConfig(),
            setting("redis.host", "REDIS_HOST", "127.0.0.1"),
            Integer.parseInt(setting("redis.port", "REDIS_PORT", "6379")))).getResource();
    }

    public void closeRedis(String dbName, String instance, Jedis redis) {
        if (redis != null) {
            redis.close();
        }
    }
}
