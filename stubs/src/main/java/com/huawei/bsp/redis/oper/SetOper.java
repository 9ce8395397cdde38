// Stand-in for the platform's Redis set operations: each command runs on a pooled connection of the named Redis database.
package com.huawei.bsp.redis.oper;

import com.huawei.bsp.datasource.DataSourceCenter;

import java.util.function.Function;

import redis.clients.jedis.Jedis;

public class SetOper<T> {
    protected final SetCommands redis;

    public SetOper(String storeDomain, String redisDb) {
        this.redis = new SetCommands(redisDb);
    }

    /** The set commands the subclasses call. */
    public static final class SetCommands {
        private final String redisDb;

        private SetCommands(String redisDb) {
            this.redisDb = redisDb;
        }

        private <R> R run(Function<Jedis, R> command) {
            Jedis jedis = DataSourceCenter.getInstance().getRedis(redisDb, null);
            try {
                return command.apply(jedis);
            } finally {
                DataSourceCenter.getInstance().closeRedis(redisDb, null, jedis);
            }
        }

        public Long sadd(String key, String... members) {
            return run(jedis -> jedis.sadd(key, members));
        }

        public Long scard(String key) {
            return run(jedis -> jedis.scard(key));
        }

        public Long srem(String key, String... members) {
            return run(jedis -> jedis.srem(key, members));
        }

        public boolean sismember(String key, String member) {
            return run(jedis -> jedis.sismember(key, member));
        }
    }
}
