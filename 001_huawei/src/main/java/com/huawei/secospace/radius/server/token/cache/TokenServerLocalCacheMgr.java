/*
 * Keeps two caches for token servers: their configuration, and the failover state of each server.
 * Configuration sits in a Guava LoadingCache keyed by server id, which loads a missing id from a
 * remote northbound service. Failover state sits in a static map of Server records, each holding
 * the active IP (primary or secondary), availability and millisecond timestamps. switchIP moves a
 * server between its primary and secondary IPs, and allFailRefreshServerCache marks a server down.
 * refreshServerCache moves a server back to its primary IP after the connect-primary delay, and
 * marks it available again after the silence-deny time. Those methods, plus getActiveIP, share the
 * singleton's read-write lock; the other methods change the map without it.
 */
package com.huawei.secospace.radius.server.token.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.serviceCommApi.radiustoken.client.api.RadiusTokenInnerNorthbound;
import com.huawei.campus.account.serviceCommApi.radiustoken.client.model.QueryRadiusTokenServerDto;
import com.huawei.campus.account.serviceCommApi.radiustoken.client.model.RestResponse;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Token认证服务器本地缓存
 *
 */
public final class TokenServerLocalCacheMgr {

    private static final Logger LOGGER = LoggerFactory.getLogger(TokenServerLocalCacheMgr.class);

    /**
     * Upper bound on cached entities; once it is passed, Guava evicts entries and a later get
     * loads them from remote again.
     */
    private static final int MAX_TOKENSERVER_CACHE_SIZE = 500;

    /**
     * In seconds, used with expireAfterAccess: an entry is dropped 1200 s (20 minutes) after its
     * last read or write, and the next get reloads it.
     */
    private static final long EXPIRE_TIME = 1200L;

    /**
     * Milliseconds, to compare with System.currentTimeMillis differences; refreshServerCache
     * multiplies this by its minute-based config values, and switchIP multiplies ONE_SECOND by the
     * timeout.
     */
    private static final long SIXTY_SECONDS = 60 * 1000;
    private static final long ONE_SECOND = 1000;

    /**
     * Failover state shared across the process, kept apart from the entity cache; invalidating an
     * entity leaves its entry here, and only deleteTokenServerCache or a failed lookup in
     * refreshTokenEnableMap removes one.
     */
    private static ConcurrentHashMap<String, Server> serverCache = new ConcurrentHashMap<>();

    /**
     * Single instance; the lock is an instance field, so calls serialize only when made through
     * this object.
     */
    private static final TokenServerLocalCacheMgr INSTANCE = new TokenServerLocalCacheMgr();

    /**
     *Token服务器本地缓存
     *key: token服务器ID
     * value：Token服务器Entity对象
     */
    public static final LoadingCache<String, RadiusTokenEntity> TOKEN_SERVER_DTO_LOCAL_CACHE = CacheBuilder
            .newBuilder()
            .recordStats()
            .maximumSize(MAX_TOKENSERVER_CACHE_SIZE)
            .expireAfterAccess(EXPIRE_TIME, TimeUnit.SECONDS)
            .build(new CacheLoader<String, RadiusTokenEntity>() {
                @Override
                public RadiusTokenEntity load(String tokenId) throws Exception {
                    // Returns null when the remote has nothing, and Guava does not store a null
                    // load: get throws InvalidCacheLoadException, getTokenServerById catches it,
                    // and the next lookup of that id asks the remote again.
                    return queryTokenServerEntityFromRemote(tokenId);
                }
            });

    /**
     * Only getActiveIP, switchIP, refreshServerCache and allFailRefreshServerCache take this lock.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private TokenServerLocalCacheMgr() {

    }

    /**
     * 获取单例
     *
     * @return Instance
     */
    public static TokenServerLocalCacheMgr getINSTANCE() {
        return INSTANCE;
    }

    /**
     * 按tokenid获取缓存定义Dto对象
     *
     * @param tokenId tokenId
     * @return RadiusTokenEntity
     */
    public static RadiusTokenEntity queryTokenServerEntityFromRemote(String tokenId) {
        QueryRadiusTokenServerDto radiusTokenServerDto = null;
        try {
            // Service and framework errors are logged and swallowed, so a remote failure shows up
            // to callers as a null entity rather than an exception.
            radiusTokenServerDto = getQueryRadiusTokenServer(tokenId);
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("query from accoutservice error: {}", e);
        }

        return convertTokenQueryDto2Entity(radiusTokenServerDto);
    }

    private static QueryRadiusTokenServerDto getQueryRadiusTokenServer(String tokenId) throws FrameworkException, ServiceException {
        QueryRadiusTokenServerDto radiusTokenServerDto = null;
        // A new client proxy is obtained on every load; if the factory gives null, the result
        // stays null.
        RadiusTokenInnerNorthbound tokenInnerNorthbound = InnerServiceFactory.getInstance()
                .create(RadiusTokenInnerNorthbound.class);
        if (tokenInnerNorthbound != null) {
            RestResponse restResponse = tokenInnerNorthbound.getRadiusTokenServer(tokenId);
            // Both the response and its data must be present; otherwise null is returned.
            if (null != restResponse && null != restResponse.getData()) {
                radiusTokenServerDto = restResponse.getData();
            }
        }
        return radiusTokenServerDto;
    }

    /**
     * Dto 转化 Entity
     *
     * @param radiusTokenServerDto token服务器定义Dto
     * @return RadiusTokenEntity
     */
    public static RadiusTokenEntity convertTokenQueryDto2Entity(QueryRadiusTokenServerDto radiusTokenServerDto) {
        // Null in gives null out, which is how a missing remote record reaches the cache loader.
        RadiusTokenEntity resultEntity = null;
        if (null != radiusTokenServerDto) {
            resultEntity = new RadiusTokenEntity();
            resultEntity.setId(radiusTokenServerDto.getId());
            resultEntity.setName(radiusTokenServerDto.getName());
            resultEntity.setDescription(radiusTokenServerDto.getDescription());
            resultEntity.setIp(radiusTokenServerDto.getIp());
            resultEntity.setSecondaryIp(radiusTokenServerDto.getSecondaryIp());
            // The share key is stored as a char array rather than a String.
            resultEntity.setShareKey(radiusTokenServerDto.getShareKey().toCharArray());
            resultEntity.setAuthPort(radiusTokenServerDto.getAuthPort());
            resultEntity.setTimeout(radiusTokenServerDto.getTimeout());
            resultEntity.setRetryTimes(radiusTokenServerDto.getRetrytimes());
            resultEntity.setContainDNS(radiusTokenServerDto.getContainDNS());
            resultEntity.setConnectPrimayDelay(radiusTokenServerDto.getConnectPrimayDelay());
            resultEntity.setSilenceDenyTime(radiusTokenServerDto.getSilenceDenyTime());
            resultEntity.setConnectPrimayDelayTime(radiusTokenServerDto.getConnectPrimayDelayTime());
            resultEntity.setUserGroupId(radiusTokenServerDto.getUserGroupId());
            resultEntity.setUserGroupName(radiusTokenServerDto.getUserGroupName());
        }
        return resultEntity;
    }

    /**
     * 查询tokenService,先查本地缓存,获取不到再查询远程服务器
     *
     * @param tokenServerId token服务器ID
     * @return RadiusTokenEntity Token服务器信息
     */
    public static RadiusTokenEntity getTokenServerById(String tokenServerId) {
        RadiusTokenEntity result = null;
        try {
            // Returns the cached entity, or blocks while the loader fetches it; on a failed or
            // empty load, null is returned and nothing is cached.
            result = TOKEN_SERVER_DTO_LOCAL_CACHE.get(tokenServerId);
        } catch (java.util.concurrent.ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            LOGGER.error("getTokenServerById get tokenServerId: {}, error: {}", tokenServerId, e);
        }
        return result;
    }

    /**
     * 刷新本地token服务器缓存
     *
     * @param tokenServerId Token认证服务器Id
     * @param tokenServer   Token认证服务器定义对象
     */
    public static void refreshTokenServerLocalCache(String tokenServerId, RadiusTokenEntity tokenServer) {
        LOGGER.info("refreshToken ServerLocalCache ,id:{}", tokenServerId);

        // Empty ids are ignored; a non-empty id overwrites any cached entity and restarts its idle
        // timer.
        if (StringUtil.isStringEmpty(tokenServerId)) {
            return;
        }

        TOKEN_SERVER_DTO_LOCAL_CACHE.put(tokenServerId, tokenServer);
    }

    /**
     * 根据token服务器Id删除token服务器
     *
     * @param tokenServerId Token认证服务器Id
     */
    public static void deleteTokenServerById(String tokenServerId) {
        LOGGER.info("delete TokenServerById, id:{}", tokenServerId);
        // Drops only the configuration entry; failover state in serverCache survives until
        // deleteTokenServerCache is called.
        TOKEN_SERVER_DTO_LOCAL_CACHE.invalidate(tokenServerId);
    }

    public static void deleteTokenServerCache(String tokenServerId) {
        if (StringUtil.isNotEmpty(tokenServerId)) {
            serverCache.remove(tokenServerId);
        }
    }

    /**
     * 刷新服务器是否可用
     *
     * @param tokenServerId ID
     */
    public void refreshTokenEnableMap(String tokenServerId) {
        // Empty ids do nothing.
        if (StringUtil.isNotEmpty(tokenServerId)) {
            LOGGER.info("refreshToken EnableMap, id:{}", tokenServerId);
            RadiusTokenEntity entity = getTokenServerById(tokenServerId);
            if (entity != null) {

                // putIfAbsent keeps an existing record: it is only marked available again, and its
                // active IP and timestamps are kept. A new record starts available on the primary
                // IP.
                Server server = serverCache.putIfAbsent(tokenServerId, createNewServerCache(entity));
                if (null != server) {
                    // 已存在缓存，重新置为可用
                    server.isServerAvailable = true;
                }

            } else {
                // The id no longer resolves to an entity, so its failover state is discarded, and
                // isRadiusTokenEnable then reports false.
                serverCache.remove(tokenServerId);
            }
        }
    }

    /**
     * 创建服务器缓存，默认可用，激活IP为主IP
     * @param entity Token服务器Entity对象
     * @return 服务器缓存
     */
    public Server createNewServerCache(RadiusTokenEntity entity) {
        // The timestamps stay 0, which the refresh logic reads as "no failure recorded".
        Server server = new Server();
        server.isServerAvailable = true;
        server.activeIP = entity.getIp();
        return server;
    }

    /**
     * 每分钟刷新服务器
     *
     * @param radiusProxy RadiusTokenEntity
     */
    public void refreshServerCache(RadiusTokenEntity radiusProxy) {
        // Without an id there is no key to refresh.
        if (null == radiusProxy || null == radiusProxy.getId()) {
            LOGGER.warn("empty RadiusTokenEntity id");
            return;
        }

        LOGGER.info("refreshToken ServerCache  per minute, id:{}", radiusProxy.getId());

        //刷ActiveIP,和masterFailTime，对masterSlaverFailTime进行复位
        lock.writeLock().lock();
        try {
        if (serverCache.containsKey(radiusProxy.getId())) {
            Server server = serverCache.get(radiusProxy.getId());
            //配置信息与内存里不一致，以配置为准，切换主ip
            if (StringUtils.isNotEmpty(server.activeIP)) {
                if (!server.activeIP.equals(radiusProxy.getIp()) && !server.activeIP
                        .equals(radiusProxy.getSecondaryIp())) {
                    LOGGER.warn("set the active ip to {}", radiusProxy.getIp());
                    server.activeIP = radiusProxy.getIp();
                    server.masterFailTime = 0;
                    server.switchTime = 0;
                    server.isServerAvailable = true;
                }
            }

            //如果主认证故障时间不为0，则检查是否到达故障上报延迟时间，并切换主IP
            if (radiusProxy.isConnectPrimayDelay() && 0 != server.masterFailTime) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - server.masterFailTime) > (SIXTY_SECONDS * radiusProxy.getConnectPrimayDelayTime())) {
                    LOGGER.warn("force to switch master");
                    server.activeIP = radiusProxy.getIp();
                    server.masterFailTime = 0;
                    // Setting switchTime to now makes switchIP's throttle ignore another switch
                    // for one retry window.
                    server.switchTime = currentTime;
                    server.isServerAvailable = true;
                }
            }
            //如果主备认证故障时间不为0，则检查是否到达抑制恢复时间，并切换主备IP
            if (0 != server.masterSlaverAllFailTime) {
                long currentTime = System.currentTimeMillis();
                int delayTime = radiusProxy.getSilenceDenyTime();
                if (currentTime - server.masterSlaverAllFailTime > (SIXTY_SECONDS * delayTime)) {
                    LOGGER.warn("force to recovery server");
                    //切换主IP
                    switchToMasterProxy(radiusProxy.getId());
                    server.masterSlaverAllFailTime = 0;
                    server.isServerAvailable = true;
                }

            }
        } else {

            // First refresh for this id: state starts on the primary IP, available, with no
            // failure times.
            Server server = new Server();
            server.activeIP = radiusProxy.getIp();
            server.isServerAvailable = true;
            serverCache.put(radiusProxy.getId(), server);
        }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获取激活IP地址
     *
     * @param id ID
     * @return IP
     */
    public String getActiveIP(String id) {
        // The read lock lets many lookups run at once, while the write-locked updates are
        // excluded.
        lock.readLock().lock();
        try {
            if (serverCache.containsKey(id)) {
                LOGGER.info("tokenserver id:{} is in serverCache", id);
                // Returns the active IP even when the server is marked unavailable; callers check
                // availability separately.
                return serverCache.get(id).activeIP;
            } else {
                // On a miss the entity may be loaded from remote, and state is seeded on its
                // primary IP; null means the id cannot be resolved.
                RadiusTokenEntity radiusProxy = getTokenServerById(id);
                if (null == radiusProxy) {
                    return null;
                }

                Server server = new Server();
                server.activeIP = radiusProxy.getIp();
                server.isServerAvailable = true;

                serverCache.put(id, server);

                return server.activeIP;
            }
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * 在主备IP地址切换
     *
     * @param id        ID
     * @param currentIP IP
     */
    public void switchIP(String id, String currentIP) {
        RadiusTokenEntity tokenServer = getTokenServerById(id);
        if (null == tokenServer) {
            return;
        }
        // Without a secondary IP there is nothing to switch to, so the active IP stays.
        if (StringUtils.isBlank(tokenServer.getSecondaryIp())) {
            LOGGER.info("switch to second ip fail, second ip is null");
            return;
        }
        String activeIP = getActiveIP(id);
        // Only a failure on the IP that is currently active triggers a switch, so a late report
        // about the other IP is ignored.
        if (!currentIP.equals(activeIP)) {
            return;
        }
        lock.writeLock().lock();
        try {
            Server server = null;
            // The entry may have been removed between getActiveIP and taking the write lock.
            if (!serverCache.containsKey(id)) {
                return;
            } else {
                server = serverCache.get(id);
            }
            //距上次切换未超过(重试次数+1)*超时时间，则不切换
            long currentTime = System.currentTimeMillis();
            // Example: retryTimes 2 and timeout 5 give (2+1) × 5 × 1000 = 15000 ms, so a second
            // switch within 15 s is ignored. switchTime starts at 0, so the first switch always
            // passes.
            if ((currentTime - server.switchTime) < (tokenServer.getRetryTimes() + 1) * tokenServer.getTimeout()
                    * ONE_SECOND) {
                return;
            }
            server.switchTime = currentTime;
            // Moving back to the primary clears masterFailTime; moving to the secondary records
            // it, which starts the connect-primary delay checked in refreshServerCache.
            if (activeIP.equals(tokenServer.getSecondaryIp())) {
                server.activeIP = tokenServer.getIp();
                server.masterFailTime = 0;
                // Taking the read lock while holding the write lock is allowed by
                // ReentrantReadWriteLock, so this log call does not block.
                LOGGER.warn("tokenserver Id:{}, swith to master ip {}", id, getActiveIP(id));
            } else {
                server.activeIP = tokenServer.getSecondaryIp();
                server.masterFailTime = currentTime;
                LOGGER.warn("tokenserver Id:{}, swith to second ip {}", id, getActiveIP(id));

            }
        } finally {
            lock.writeLock().unlock();

        }
    }

    /**
     * token服务器故障更新
     *
     * @param radiusToken RadiusTokenEntity
     */
    public void allFailRefreshServerCache(RadiusTokenEntity radiusToken) {
        LOGGER.warn("tokenserver master and slaver all fail, id:{}", radiusToken.getId());
        // Under the write lock, so a concurrent refresh cannot clear the fail time at the moment
        // it is set.
        lock.writeLock().lock();
        try {
        Server server = null;
        if (serverCache.containsKey(radiusToken.getId())) {
            server = serverCache.get(radiusToken.getId());
        }

        if (null != server) {
            // An existing entry keeps its active IP; only the fail time and availability change.
            server.masterSlaverAllFailTime = System.currentTimeMillis();
            server.isServerAvailable = false;
        } else {
            // No entry exists yet. It is created unavailable with the fail time set and activeIP
            // on the primary IP.
            server = new Server();
            server.activeIP = radiusToken.getIp();
            server.masterSlaverAllFailTime = System.currentTimeMillis();
            server.isServerAvailable = false;
            serverCache.put(radiusToken.getId(), server);
        }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 返回token服务器是否可用
     *
     * @param radiusToken RadiusTokenEntity
     * @return 服务器是否可用
     */
    public boolean isRadiusTokenEnable(RadiusTokenEntity radiusToken) {
        // On a miss, refreshTokenEnableMap tries to build state from the entity; if no entity
        // loads, no entry appears and false is returned.
        if (!serverCache.containsKey(radiusToken.getId())) {
            refreshTokenEnableMap(radiusToken.getId());
        }

        if (serverCache.containsKey(radiusToken.getId())) {
            return serverCache.get(radiusToken.getId()).isServerAvailable;
        }
        return false;

    }

    /**
     * 切换到主服务器
     *
     * @param key Key
     */
    public static void switchToMasterProxy(String key) {
        // Takes no lock itself; refreshServerCache calls it while holding the write lock. It
        // changes only availability.
        if (!StringUtil.isStringEmpty(key)) {
            Server server = serverCache.get(key);
            server.isServerAvailable = true;
        }
    }

    /**
     * 服务器缓存定义
     */
    private static class Server {
        /**
         * Cleared by allFailRefreshServerCache; set again by refreshServerCache,
         * refreshTokenEnableMap and switchToMasterProxy.
         */
        private boolean isServerAvailable;//服务器是否可用(故障)
        private String activeIP;//激活IP
        /**
         * Milliseconds; 0 means the primary is not in a failover, and this value is what drives
         * the forced return to the primary.
         */
        private long masterFailTime;//主IP故障切到备IP的时间
        /**
         * Milliseconds of the last switch; switchIP's throttle measures from this, and 0 lets the
         * first switch through.
         */
        private long switchTime;//切换时间
        /**
         * Milliseconds; 0 means no all-fail silence period is running.
         */
        private long masterSlaverAllFailTime;//主备服务器都故障时的时间

        public boolean isServerAvailable() {
            return isServerAvailable;
        }

        public String getActiveIP() {
            return activeIP;
        }

        public long getMasterFailTime() {
            return masterFailTime;
        }

        public long getSwitchTime() {
            return switchTime;
        }

        public long getMasterSlaverAllFailTime() {
            return masterSlaverAllFailTime;
        }

        public void setServerAvailable(boolean isServerAvailable) {
            this.isServerAvailable = isServerAvailable;
        }

        public void setActiveIP(String activeIP) {
            this.activeIP = activeIP;
        }

        public void setMasterFailTime(long masterFailTime) {
            this.masterFailTime = masterFailTime;
        }

        public void setSwitchTime(long switchTime) {
            this.switchTime = switchTime;
        }

        public void setMasterSlaverAllFailTime(long masterSlaverAllFailTime) {
            this.masterSlaverAllFailTime = masterSlaverAllFailTime;
        }
    }

}
