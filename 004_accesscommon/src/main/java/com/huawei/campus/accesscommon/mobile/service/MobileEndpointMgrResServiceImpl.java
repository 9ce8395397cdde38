/*
 * Resolves a mobile endpoint for a tenant through two layers of caching. getMobileEndpointEntity
 * builds the key imsiOrImei#tenantId and reads a Guava local cache. That cache's loader fetches
 * the entry from the shared mobile endpoint cache and converts it. The conversion reads a second
 * local cache, keyed by endpoint group id, whose loader climbs the group hierarchy for inherited
 * credentials. Both local caches are static and shared by all threads; loader failures are thrown
 * and then logged, becoming a null result or empty credential fields.
 */
package com.huawei.campus.accesscommon.mobile.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.UncheckedExecutionException;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupCacheEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupDto;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointCacheEntity;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.accesscommon.mobile.entity.MobileUserInfoEntity;
import com.huawei.campus.cache.exception.CacheException;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MobileEndpointMgrResServiceImpl {
    private static final Logger LOG = LoggerFactory.getLogger(MobileEndpointMgrResServiceImpl.class);
    private static final MobileEndpointMgrResServiceImpl INSTANCE = new MobileEndpointMgrResServiceImpl();

    /**
     * Seconds after writing before a local entry expires and is reloaded, so changes in the shared
     * caches appear locally within about a minute.
     */
    private static final int EXPIRE_TIME = 60;
    /**
     * Entry cap applied to each of the two local caches separately.
     */
    private static final int MAXIMUM_SIZE = 20000;

    private static final String CACHE_KEY_SPLIT = "#";

    /**
     * Guava does not store failed loads, so a missing endpoint is looked up in the shared cache
     * again on every request rather than remembered.
     */
    public static final LoadingCache<String, MobileEndpointEntity> MOBILE_ENDPOINT_LOCAL_CACHE = CacheBuilder
            .newBuilder().expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
            .maximumSize(MAXIMUM_SIZE).recordStats().build(new MobileEndpointCacheLoader());

    /**
     * Keyed by the group id the lookup started from, not the group where credentials were found,
     * so each descendant group gets its own entry.
     */
    public static final LoadingCache<String, MobileUserInfoEntity> MOBILE_USER_INFO_LOCAL_CACHE = CacheBuilder
            .newBuilder().expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
            .maximumSize(MAXIMUM_SIZE).recordStats().build(new MobileUserInfoCacheLoader());

    private MobileEndpointMgrResServiceImpl() {
    }

    public static MobileEndpointMgrResServiceImpl getInstance() {
        return INSTANCE;
    }

    public MobileEndpointEntity getMobileEndpointEntity(String tenantId, String imsiOrImei) {
        if (StringUtil.isTrimStrEmpty(tenantId) || StringUtil.isTrimStrEmpty(imsiOrImei)) {
            LOG.error("The tenantId or imsiOrImei is null.");
            return null;
        }
        MobileEndpointEntity mobileEndpointEntity = null;
        try {
            // Key order must match the imsiOrImei#tenantId format that
            // MobileEndpointCacheHelper.load splits; for example imsi "460001" and tenant "t1"
            // give "460001#t1".
            mobileEndpointEntity = MOBILE_ENDPOINT_LOCAL_CACHE.get(imsiOrImei + CACHE_KEY_SPLIT + tenantId);
        } catch (ExecutionException | UncheckedExecutionException e) {
            LOG.error("get mobileEndpointEntity from localCache fail", e);
        }
        return mobileEndpointEntity;
    }

    /**
     * Throws instead of returning null because a Guava LoadingCache rejects null values from a
     * loader.
     */
    private static class MobileEndpointCacheLoader extends CacheLoader<String, MobileEndpointEntity> {
        @Override
        public MobileEndpointEntity load(String key) throws Exception {
            if (StringUtil.isStringEmpty(key)) {
                throw new CacheException("the key is empty.");
            }

            ICache<String, MobileEndpointCacheEntity> cache = CacheServerUtils
                    .getCache(MobileEndpointCacheEntity.CACHE_NAME);
            if (cache == null) {
                LOG.error("can not get MobileEndpointCache.");
                throw new CacheException("the cache is null.");
            }
            MobileEndpointCacheEntity cacheEntity = cache.get(key);
            if (cacheEntity == null) {
                throw new CacheException("cache entity is null.");
            }
            return convertToMobileEndpointEntity(cacheEntity);
        }

        private MobileEndpointEntity convertToMobileEndpointEntity(MobileEndpointCacheEntity cacheEntity) {
            MobileEndpointEntity mobileEndpointEntity = new MobileEndpointEntity();
            mobileEndpointEntity.setId(cacheEntity.getId());
            mobileEndpointEntity.setTenantId(cacheEntity.getTenantId());
            mobileEndpointEntity.setImsi(cacheEntity.getImsi());
            mobileEndpointEntity.setImei(cacheEntity.getImei());
            mobileEndpointEntity.setAuthorIpv4(cacheEntity.getAuthorIpv4());
            mobileEndpointEntity.setMsisdn(cacheEntity.getMsisdn());
            mobileEndpointEntity.setBlocked(cacheEntity.isBlocked());
            // The group object is always set here, even when the cached group id is null.
            mobileEndpointEntity.setSelfDefinedGroup(buildSelfDefinedGroup(cacheEntity));

            MobileUserInfoEntity mobileUserInfoEntity = null;
            try {
                // Endpoints without a group id skip the credential lookup, and setMobileUserInfo
                // then leaves user name, password and APN null.
                if (cacheEntity.getEndpointGroupId() != null) {
                    mobileUserInfoEntity = MOBILE_USER_INFO_LOCAL_CACHE.get(cacheEntity.getEndpointGroupId());
                }
            } catch (ExecutionException | UncheckedExecutionException e) {
                // 获取信息错误对主流程不影响，打印错误日志，不抛出异常。
                LOG.error("can not get mobile userInfo from local cache.", e);
            }
            setMobileUserInfo(mobileEndpointEntity, mobileUserInfoEntity);
            return mobileEndpointEntity;
        }

        private static void setMobileUserInfo(MobileEndpointEntity mobileEndpointEntity,
                MobileUserInfoEntity mobileUserInfoEntity) {
            if (mobileUserInfoEntity == null) {
                LOG.error("The mobileUserInfoEntity is null.");
                return;
            }
            mobileEndpointEntity.setUserName(mobileUserInfoEntity.getUserName());
            mobileEndpointEntity.setPassword(mobileUserInfoEntity.getPassword());
            mobileEndpointEntity.setApn(mobileUserInfoEntity.getApn());
        }

        /**
         * Always returns a new object, even when both group fields are null.
         */
        private static EndpointGroupDto buildSelfDefinedGroup(MobileEndpointCacheEntity cacheEntity) {
            EndpointGroupDto groupDto = new EndpointGroupDto();
            groupDto.setId(cacheEntity.getEndpointGroupId());
            groupDto.setBsid(cacheEntity.getEndpointGroupBsId());
            return groupDto;
        }
    }

    private static class MobileUserInfoCacheLoader extends CacheLoader<String, MobileUserInfoEntity> {

        @Override
        public MobileUserInfoEntity load(String groupId) throws Exception {
            if (StringUtil.isTrimStrEmpty(groupId)) {
                throw new CacheException("the key is empty.");
            }
            // walk up the group hierarchy until a group with a user name is found
            String endpointGroupId = groupId;
            // Each pass fetches one group. If that group has a non-blank user name its credentials
            // are returned; otherwise the loop moves on to its parent. Example: starting at g3,
            // which has no user name, with parent g2 whose user name is set, returns g2's user
            // name, password and APN. If the chain reaches a blank parent id before any user name,
            // the next fetch returns null and the load ends with a CacheException.
            while (true) {
                EndpointGroupCacheEntity groupCacheEntity = getEndpointGroupCacheEntityById(endpointGroupId);
                if (groupCacheEntity == null) {
                    LOG.error("get groupCacheEntity fail.");
                    throw new CacheException("cache entity is null.");
                }
                // The parent id is read before the user name test but is only used when the loop
                // continues.
                endpointGroupId = groupCacheEntity.getParentId();
                if (!StringUtil.isTrimStrEmpty(groupCacheEntity.getUserName())) {
                    return new MobileUserInfoEntity(groupCacheEntity.getUserName(), groupCacheEntity.getPassword(),
                            groupCacheEntity.getApn());
                }
            }
        }

        /**
         * Returns null for a blank id, an unavailable group cache or an unknown group, and the
         * loop treats all three alike.
         */
        private EndpointGroupCacheEntity getEndpointGroupCacheEntityById(String groupId) {
            if (StringUtil.isTrimStrEmpty(groupId)) {
                LOG.error("groupId is null.");
                return null;
            }
            ICache<String, EndpointGroupCacheEntity> cache = CacheServerUtils
                    .getCache("ac_campus_endpointmgr_group_endpoint");
            if (cache == null) {
                LOG.error("cache is null.");
                return null;
            }
            return cache.get(groupId);
        }
    }
}
