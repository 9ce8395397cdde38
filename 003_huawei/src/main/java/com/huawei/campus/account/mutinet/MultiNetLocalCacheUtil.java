/*
 * Keeps a process-wide Guava loading cache of multi-net profile entries, keyed by tenant ID and
 * multi-net ID joined with "_". A miss runs the nested loader, which splits the key back into its
 * two parts, queries the configuration and stores the first match. get, save and remove all work
 * on the same static cache. save uses the entity's own buildCacheKey, so it is only seen by get
 * when that key has the same tenant-then-ID shape.
 */
package com.huawei.campus.account.mutinet;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.account.serviceCommApi.parameter.client.model.MultiNetOutDto;
import com.huawei.campus.radiusserver.spi.accountservice.util.MultiNetInternalUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MultiNetLocalCacheUtil {
    private static final Logger log = LoggerFactory.getLogger(MultiNetLocalCacheUtil.class);

    // 缓存最大数
    private static final long MAX_SIZE = 10000L;

    // 缓存刷新时间
    private static final long MASTER_REFRESH_TIME = 24 * 60 * 60L;

    /**
     * At most 10000 entries, with concurrency matched to the CPU count; blank entities returned
     * for unknown profiles are cached like real ones until they expire or are removed.
     */
    private static final LoadingCache<String, MultiNetProfileCacheEntity> LOADING_MULTINETPROFILE_CACHE =
        CacheBuilder.newBuilder().maximumSize(MAX_SIZE)
            .expireAfterAccess(MASTER_REFRESH_TIME, TimeUnit.SECONDS)
            .concurrencyLevel(Runtime.getRuntime().availableProcessors())
            .build(new MultiNetCacheLoader());

    private static class MultiNetCacheLoader extends CacheLoader<String, MultiNetProfileCacheEntity> {
        @Override
        public MultiNetProfileCacheEntity load(String key) {
            // The key must be "tenantId_multiNetId" with no underscore inside either ID, because
            // the parts are taken by position: params[0] is the tenant and params[1] the multi-net
            // ID.
            String[] params = key.split("_");
            List<MultiNetOutDto> multiNetOutDtoList =
                MultiNetInternalUtil.getMultiNetConfigByTenantIdOrId(params[0], params[1]);
            if (CollectionUtil.isCollectionEmpty(multiNetOutDtoList)) {
                log.warn("multiNetOutDtoList is null.");
                // A blank entity is returned rather than null, because a Guava CacheLoader may not
                // return null; callers therefore get an entity with all fields null.
                return new MultiNetProfileCacheEntity();
            }
            MultiNetProfileCacheEntity cacheEntity = new MultiNetProfileCacheEntity();
            // Only the first result is used, and the tenant ID is taken from the key rather than
            // from the DTO.
            MultiNetOutDto outDto = multiNetOutDtoList.get(0);
            cacheEntity.setId(outDto.getId());
            cacheEntity.setTenantId(params[0]);
            cacheEntity.setNetName(outDto.getNetName());
            cacheEntity.setNetDomain(outDto.getNetDomain());
            cacheEntity.setNetRole(outDto.getNetRole());

            return cacheEntity;
        }
    }

    private MultiNetLocalCacheUtil() {
    }

    /**
     * Looks up "tenantId_multiNetId", for example "t1_n9" for get("t1", "n9"), loading on a miss;
     * returns null for an empty argument or when loading fails with ExecutionException.
     */
    public static MultiNetProfileCacheEntity get(final String tenantId, final String multiNetId) {
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(multiNetId)) {
            return null;
        }
        try {
            return LOADING_MULTINETPROFILE_CACHE.get(tenantId + "_" + multiNetId);
        } catch (ExecutionException e) {
            log.error("get multiNetCacheEntity error.", e);
            return null;
        }
    }

    /**
     * Overwrites any entry under buildCacheKey(); a null tenantId or id becomes the text "null" in
     * that key through string concatenation.
     */
    public static void save(MultiNetProfileCacheEntity cacheEntity) {
        if (cacheEntity == null) {
            return;
        }
        LOADING_MULTINETPROFILE_CACHE.put(cacheEntity.buildCacheKey(), cacheEntity);
        return;
    }

    /**
     * Only drops the entry; the next get for the same pair reloads it from the configuration.
     */
    public static void remove(final String tenantId, final String multiNetId) {
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(multiNetId)) {
            return;
        }
        LOADING_MULTINETPROFILE_CACHE.invalidate(tenantId + "_" + multiNetId);
        return;
    }

}
