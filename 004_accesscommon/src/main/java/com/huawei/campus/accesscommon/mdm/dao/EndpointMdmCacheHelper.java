/*
 * Loads and converts endpoint MDM records for a cache whose keys are strings joined with '#'. On a
 * lookup, load splits the key into tenant, MAC and MDM server id, reads the row through the DAO
 * instance and copies it into a cache entity. convertToCache does the same copy for an object that
 * has already been read. handleException only logs failures of write and remove operations and
 * passes every other operation type to the base helper.
 */
package com.huawei.campus.accesscommon.mdm.dao;

import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmCacheEntity;
import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 终端MDM缓存的加载与转换
 */
public class EndpointMdmCacheHelper extends DefaultCacheHelper<String, EndpointMdmCacheEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointMdmCacheHelper.class);

    private static final int PARAM_LENGTH_THREE = 3;
    private static final int PARAM_INDEX_ZERO = 0;
    private static final int PARAM_INDEX_ONE = 1;
    private static final int PARAM_INDEX_TWO = 2;
    private static final long serialVersionUID = -1667598886048464582L;

    public EndpointMdmCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    @Override
    public EndpointMdmCacheEntity load(String key) {
        if (StringUtil.isTrimStrEmpty(key)) {
            LOGGER.error("The key is empty.");
            return null;
        }
        // key格式: tenantId#mac#mdmServerId
        String[] params = key.split("#");

        // String.split drops trailing empty parts, so "t1#aa#" gives two parts and is rejected
        // here. A value that itself contains '#' gives more than three parts and is also rejected.
        // "t1##s1" gives three parts and passes, but the DAO then returns null because the MAC is
        // blank.
        if (params.length != PARAM_LENGTH_THREE) {
            LOGGER.error("The format of key is error.");
            return null;
        }
        String tenantId = params[PARAM_INDEX_ZERO];
        String mac = params[PARAM_INDEX_ONE];
        String mdmServerId = params[PARAM_INDEX_TWO];

        EndpointMdmDbEntity dbEntity =
                EndPointMDMDao.getInstance().getEndPointMDMInfoByMacAndTenantIdAndMdmId(mac, tenantId, mdmServerId);
        // A missing row or a failed query reaches this line as null, and the conversion then
        // returns null too.
        return EndpointMdmCacheEntity.fromEndpointMDMDbEntity(dbEntity);
    }

    @Override
    public void handleException(CacheOperType type, Object... objects) {
        if (type == null) {
            LOGGER.error("parameter is conrrect !!!");
            return;
        }
        // Failures of put and remove operations are only logged here and never reach the base
        // helper. Any other operation type is handled by super.handleException.
        switch (type) {
            case PUT:
            case PUTALL:
            case REMOVE:
            case REMOVEALL:
            case REMOVEBYKEY:
                LOGGER.error("handleException is {} action !!!", type);
                break;
            default:
                super.handleException(type, objects);
                break;
        }
    }

    @Override
    public EndpointMdmCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            return null;
        }

        // Any object that is not the database entity returns null here instead of causing a
        // ClassCastException on the cast below.
        if (!(dbEntity instanceof EndpointMdmDbEntity)) {
            return null;
        }

        EndpointMdmDbEntity endpointMdmDbEntity = (EndpointMdmDbEntity)dbEntity;

        return EndpointMdmCacheEntity.fromEndpointMDMDbEntity(endpointMdmDbEntity);
    }
}
