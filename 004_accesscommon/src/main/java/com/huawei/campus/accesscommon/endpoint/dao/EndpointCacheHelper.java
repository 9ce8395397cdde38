/*
 * Loads endpoint data for a cache built on DefaultCacheHelper and converts it between its database
 * form and its cache form. load takes a key of the form mac#tenantId, fetches the endpoint through
 * EndPointDao with the MAC passed through MacUtil, and converts the result. The two converters
 * copy the shared fields and translate group ids in both directions using the group cache from
 * EndpointGrpMgrResServiceImpl. Toward the cache, one device or OS group id is expanded into up to
 * three layered ids taken from the group's full path. Toward the database, the most specific
 * non-empty layer becomes the single group id again, and its bsid is looked up.
 */
package com.huawei.campus.accesscommon.endpoint.dao;

import com.huawei.campus.accesscommon.cbb.util.mac.MacUtil;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointCacheEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupCacheEntity;
import com.huawei.campus.accesscommon.endpoint.service.EndpointGrpMgrResServiceImpl;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndpointCacheHelper extends DefaultCacheHelper<String, EndpointCacheEntity> {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointCacheHelper.class);

    /**
     * These small constants serve as array lengths and indexes into the split group path;
     * UUID_LENGTH is the segment length at or above which getGroupId looks a segment up and
     * replaces it with a short id.
     */
    private static final int TWO = 2;
    private static final int FOUR = 4;
    private static final int THREE = 3;
    private static final int SIX = 6;
    private static final int FIVE = 5;
    private static final int UUID_LENGTH = 36;

    public EndpointCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    @Override
    public EndpointCacheEntity load(String key) {
        try {
            if (StringUtil.isTrimStrEmpty(key)) {
                LOGGER.error("param is null");
                return null;
            }

            // Example: "aa-bb#t1" splits into the MAC "aa-bb" and the tenant "t1". A key with no
            // '#' yields one part, and "m#t#x" yields three; both are rejected.
            String[] keys = key.split("#");
            if (keys.length != TWO) {
                LOGGER.error("param is invalid {}", key);
                return null;
            }
            String mac = keys[0];
            String tenantId = keys[1];
            // The MAC part goes through MacUtil.transferToMacUpperCase before the lookup; when no
            // row is found, convertDbToCache receives null and returns null.
            EndPointEntity endpoint = EndPointDao.getInstance().getEndpointByMac(tenantId, MacUtil.transferToMacUpperCase(mac));
            return convertDbToCache(endpoint);
        } catch (DataAccessException e) {
            // A database error is logged with its cause and treated as a cache miss.
            LOGGER.error("exception occur when load endpoint entity", e);
            return null;
        }
    }

    @Override
    public EndpointCacheEntity convertToCache(Object dbEntity) {
        // Any input that is not an EndPointEntity, including null, is logged and gives null.
        if (!(dbEntity instanceof EndPointEntity)) {
            LOGGER.error("convert to cache error, input is invalid");
            return null;
        }
        return convertDbToCache((EndPointEntity) dbEntity);
    }

    /**
     * 从db对象转換成缓存对象
     *
     * @param entity EndPointEntity
     * @return EndpointCacheEntity
     */
    public static EndpointCacheEntity convertDbToCache(EndPointEntity entity) {
        if (null == entity) {
            LOGGER.debug("convert to cache error , input is null");
            return null;
        }
        // Flags, timestamps and identifiers are copied field by field. The device and OS group ids
        // are not copied directly but expanded by the fill methods into layered ids, while the
        // self-defined group id is copied as it is.
        EndpointCacheEntity cacheEntity = new EndpointCacheEntity();
        cacheEntity.setMac(entity.getMac());
        cacheEntity.setTenantId(entity.getTenantId());
        cacheEntity.setId(entity.getId());
        cacheEntity.setModifyFlag(entity.isModifyFlag());
        cacheEntity.setLastIdentifyTime(entity.getLastIdentifyTime());
        cacheEntity.setBlocked(entity.isBlocked());
        cacheEntity.setApproved(entity.getApproved());
        cacheEntity.setExpirationDate(entity.getExpirationDate());
        cacheEntity.setSource(entity.getSource());
        cacheEntity.setRegistered(entity.isRegistered());
        cacheEntity.setIdentified(entity.isIdentified());
        fillDeviceGrpCache(entity.getDeviceGrpId(), cacheEntity);
        fillOsGrpCache(entity.getOsGrpId(), cacheEntity);
        cacheEntity.setSelfDefineGroupId(entity.getSelfGrpId());
        cacheEntity.setCredibility(entity.getCredibility());
        return cacheEntity;
    }

    /**
     * 缓存对象转化为DB对象
     *
     * @param cacheEntity EndpointCacheEntity
     * @return EndPointEntity
     */
    public static EndPointEntity convertCacheToDb(EndpointCacheEntity cacheEntity) {
        if (null == cacheEntity) {
            LOGGER.error("convert to cache error , input is null");
            return null;
        }
        // The reverse mapping copies only the id, MAC, tenant, modify flag and last identify time.
        // Blocked, approved, expiration date, source, registered, identified and credibility are
        // not set here.
        EndPointEntity entity = new EndPointEntity();
        entity.setId(cacheEntity.getId());
        entity.setMac(cacheEntity.getMac());
        entity.setTenantId(cacheEntity.getTenantId());
        entity.setModifyFlag(cacheEntity.isModifyFlag());
        entity.setLastIdentifyTime(cacheEntity.getLastIdentifyTime());
        // Each group id on the database entity is rebuilt from the layered cache ids, and its bsid
        // is resolved from the group cache; a group missing from the cache leaves the bsid unset.
        setDevGrp(cacheEntity, entity);
        setOsGrp(cacheEntity, entity);
        if (StringUtil.isNotEmpty(cacheEntity.getSelfDefineGroupId())) {
            entity.setSelfGrpId(cacheEntity.getSelfDefineGroupId());
            EndpointGroupCacheEntity groupEntity = EndpointGrpMgrResServiceImpl.getInstance()
                .getGrpCacheById(cacheEntity.getSelfDefineGroupId());
            if (groupEntity != null) {
                entity.setSelfGrpBsid(groupEntity.getBsid());
            }
        }
        return entity;
    }

    /**
     * Picks the most specific device layer that is present: the model, else the vendor, else the
     * type. Example: with an empty model and vendor "v1", the device group id becomes "v1". When
     * all three are empty, the entity's device group stays unset.
     */
    private static void setDevGrp(EndpointCacheEntity cacheEntity, EndPointEntity entity) {
        String devGrpId = "";
        if (StringUtil.isNotEmpty(cacheEntity.getDeviceModelId())) {
            devGrpId = cacheEntity.getDeviceModelId();
        } else if (StringUtil.isNotEmpty(cacheEntity.getVendorId())) {
            devGrpId = cacheEntity.getVendorId();
        } else if (StringUtil.isNotEmpty(cacheEntity.getDeviceTypeId())) {
            devGrpId = cacheEntity.getDeviceTypeId();
        }
        if (StringUtil.isNotEmpty(devGrpId)) {
            entity.setDeviceGrpId(devGrpId);
            EndpointGroupCacheEntity groupEntity = EndpointGrpMgrResServiceImpl.getInstance().getGrpCacheById(devGrpId);
            if (groupEntity != null) {
                entity.setDeviceGrpBsid(groupEntity.getBsid());
            }
        }
    }

    /**
     * Follows the same order for OS layers: the third layer, else the second, else the first.
     */
    private static void setOsGrp(EndpointCacheEntity cacheEntity, EndPointEntity entity) {
        String osGrpId = "";
        if (StringUtil.isNotEmpty(cacheEntity.getOsThirdLayerId())) {
            osGrpId = cacheEntity.getOsThirdLayerId();
        } else if (StringUtil.isNotEmpty(cacheEntity.getOsSecondLayerId())) {
            osGrpId = cacheEntity.getOsSecondLayerId();
        } else if (StringUtil.isNotEmpty(cacheEntity.getOsFirstLayerId())) {
            osGrpId = cacheEntity.getOsFirstLayerId();
        }
        if (StringUtil.isNotEmpty(osGrpId)) {
            entity.setOsGrpId(osGrpId);
            EndpointGroupCacheEntity groupEntity = EndpointGrpMgrResServiceImpl.getInstance().getGrpCacheById(osGrpId);
            if (groupEntity != null) {
                entity.setOsGrpBsid(groupEntity.getBsid());
            }
        }
    }

    /**
     * Expands a device group id using the group's full path, dropping its first character and
     * splitting the rest on '/'. Example: "/a/b/c/t/v/m" gives six segments, so the type comes
     * from segment 3 "t", the vendor from segment 4 "v" and the model from the last segment "m".
     * Four segments set only the type, five set the type and vendor, and fewer than four set
     * nothing; with more than six, the segments between index 4 and the last are skipped.
     */
    private static void fillDeviceGrpCache(String groupId, EndpointCacheEntity cacheEntity) {
        if (StringUtil.isNotEmpty(groupId)) {
            EndpointGroupCacheEntity groupEntity = EndpointGrpMgrResServiceImpl.getInstance().getGrpCacheById(groupId);
            if (groupEntity == null) {
                LOGGER.error("fillDeviceGrpCache grpId is null.");
                return;
            }
            String[] ids = groupEntity.getFullPath().substring(1).split("/");
            if (ids.length == FOUR) {
                cacheEntity.setDeviceTypeId(getGroupId(ids[THREE]));
            } else if (ids.length == FIVE) {
                cacheEntity.setDeviceTypeId(getGroupId(ids[THREE]));
                cacheEntity.setVendorId(getGroupId(ids[FOUR]));
            } else if (ids.length >= SIX) {
                cacheEntity.setDeviceTypeId(getGroupId(ids[THREE]));
                cacheEntity.setVendorId(getGroupId(ids[FOUR]));
                cacheEntity.setDeviceModelId(getGroupId(ids[ids.length - 1]));
            }
        }
    }

    /**
     * Uses the same path layout for OS groups: segment 3 gives the first layer, segment 4 the
     * second layer and the last segment the third layer.
     */
    private static void fillOsGrpCache(String groupId, EndpointCacheEntity cacheEntity) {
        if (StringUtil.isNotEmpty(groupId)) {
            EndpointGroupCacheEntity groupEntity = EndpointGrpMgrResServiceImpl.getInstance().getGrpCacheById(groupId);
            if (groupEntity == null) {
                LOGGER.error("fillOsGrpCache grpId is null.");
                return;
            }
            String[] ids = groupEntity.getFullPath().substring(1).split("/");
            if (ids.length == FOUR) {
                cacheEntity.setOsFirstLayerId(getGroupId(ids[THREE]));
            } else if (ids.length == FIVE) {
                cacheEntity.setOsFirstLayerId(getGroupId(ids[THREE]));
                cacheEntity.setOsSecondLayerId(getGroupId(ids[FOUR]));
            } else if (ids.length >= SIX) {
                cacheEntity.setOsFirstLayerId(getGroupId(ids[THREE]));
                cacheEntity.setOsSecondLayerId(getGroupId(ids[FOUR]));
                cacheEntity.setOsThirdLayerId(getGroupId(ids[ids.length - 1]));
            }
        }
    }

    /**
     * A segment of 36 characters or more is looked up as a group id and replaced by that group's
     * short id, or by "" when the group is not cached. Shorter segments are returned unchanged.
     */
    private static String getGroupId(String groupId) {
        if (groupId.length() >= UUID_LENGTH) {
            EndpointGroupCacheEntity groupEntity = EndpointGrpMgrResServiceImpl.getInstance().getGrpCacheById(groupId);
            return Optional.ofNullable(groupEntity).map(EndpointGroupCacheEntity::getGroupShortId).orElse("");
        }
        return groupId;
    }
}
