/*
 * Wraps a cache of Mdm server entries, keyed by each entry's mdmServerId, behind get, save and
 * remove. Each call fetches the cache again from RadiusAuthenticationDaoUtil instead of keeping a
 * reference, and getInstance hands out one static instance.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.radius.authentication.dao.api.MdmServerCacheApi;
import com.huawei.campus.radius.authentication.dao.entity.MdmServerCacheEntity;
import com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Mdm Server Cache ICache Impl
 * <p>
 * MdmServerCacheEntity类注册到缓存框架中，key为String类型，value为MdmServerCacheEntity类型
 *
 */
@Repository
public final class MdmServerCacheImpl implements MdmServerCacheApi {
    private static final Logger log = LoggerFactory.getLogger(MdmServerCacheImpl.class);

    /**
     * The private constructor limits construction to the static INSTANCE field inside this class.
     */
    private MdmServerCacheImpl() {
    }

    /**
     * getInstance.
     *
     * @return MdmServerCacheImpl
     */
    public static MdmServerCacheImpl getInstance() {
        return INSTANCE;
    }

    private static final MdmServerCacheImpl INSTANCE = new MdmServerCacheImpl();

    @Override
    public ICache<String, MdmServerCacheEntity> getMdmServerCache() {
        // The cache is looked up anew on each call, so this object holds no cache reference of its
        // own.
        return RadiusAuthenticationDaoUtil.getMdmServerCache();
    }

    @Override
    public MdmServerCacheEntity get(String mdmServerId) {
        // A null id returns null at once, without touching the cache.
        return null == mdmServerId ? null : getMdmServerCache().get(mdmServerId);
    }

    @Override
    public void save(MdmServerCacheEntity mdmServer) {
        // If the cache or the entity is null, the error is logged and nothing is stored. The
        // caller gets no exception and cannot tell that the save failed.
        if (null != getMdmServerCache() && null != mdmServer) {
            // 将MdmServerCacheEntity对象中的mdmServerId作为key，MdmServerCacheEntity对象作为存储内容
            getMdmServerCache().putKv(mdmServer.getMdmServerId(), mdmServer);
        } else {
            log.error("mdm server save failed, please check cache configuration");
        }
    }

    @Override
    public void remove(String mdmServerId) {
        // A null id is skipped silently here, while save logs its failure case.
        if (null != mdmServerId) {
            getMdmServerCache().remove(mdmServerId);
        }
    }
}
