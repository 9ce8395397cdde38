/*
 * Helpers for fabric sites: importing a tenant's device groups as site rows, turning site entities
 * into DTOs, and mapping OSPF settings between entity and DTO. A site's status in the DTO comes
 * from its devices' statuses. Conversion runs changeSiteEntityLists2Dto, then
 * changeSiteEntity2Dto, then getSiteStatus, then siteStauts, with one status query per site. Each
 * method creates its DAO per call, and no state is shared between calls. OSPF enums are stored as
 * ordinals, so fmEntity and toEntity depend on the enum order staying fixed.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.campus.fabric.common.util.DeviceStatus;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceGroupBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric Site Util
 */
public final class FabricSiteUtil {
    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSiteUtil.class);

    private FabricSiteUtil() {
    }

    /**
     * Sync Site
     *
     * @param tenantId tenat id
     */
    public static void syncDeviceGroup(String tenantId) throws BaseException {
        // An empty or null group list returns before any database access.
        List<DeviceGroupBean> qrySites = DeviceServiceService.syncDeviceGroup(tenantId);
        if (CollectionUtil.isCollectionEmpty(qrySites)) {
            return;
        }
        List<FabricSiteEntity> siteLst = new ArrayList<>();
        for (DeviceGroupBean siteBean : qrySites) {
            siteLst.add(new FabricSiteEntity(siteBean));
        }
        FabricSiteDao siteDao = new FabricSiteDao();
        // Only groups whose id is not already stored are inserted, and existing rows are not
        // updated. For example, groups g1 and g2 with g1 already present insert only g2.
        Set<String> existSites = siteDao.filterExistSiteById(
            siteLst.stream().map(FabricBaseEntity::getId).collect(Collectors.toList()));
        siteDao.insert(siteLst.stream().filter(site -> !existSites.contains(site.getId())).collect(Collectors.toList()));
    }

    /**
     * builde Dto
     *
     * @param site site entity
     * @return dto
     */
    public static FabricSiteDto changeSiteEntity2Dto(FabricSiteEntity site) throws DataAccessException {
        // A null site gives null and is logged as an error.
        if (null == site) {
            LOGGER.error("No need to change site to Dto for null.");
            return null;
        }
        FabricSiteDto dto = new FabricSiteDto();
        dto.setId(site.getId());
        dto.setName(site.getName());
        dto.setStatus(getSiteStatus(site.getId()));
        return dto;
    }

    /**
     * get Site Status
     *
     * @param siteId site Id
     * @return site status
     */
    private static Integer getSiteStatus(String siteId) throws DataAccessException {
        // A new DAO is made per call, so converting a list of n sites issues n status queries.
        FabricDeviceDao dao = new FabricDeviceDao();
        List<Integer> statusList = dao.getStatusbySiteId(siteId);
        // A site with no device statuses counts as normal.
        if (CollectionUtil.isCollectionEmpty(statusList)) {
            // 无设备状态时，设为正常
            return DeviceStatus.NORMAL.getIntValue();
        }
        // 用于区分是否存在故障设备
        boolean blFault = false;
        // Alarm outranks fault, and fault outranks normal. The first alarm returns at once, while
        // a fault is only remembered. For example, [NORMAL, FAULT, ALARM] gives ALARM and [FAULT,
        // NORMAL] gives FAULT. Any other status value counts as normal.
        for (Integer status : statusList) {
            // 存在一台告警设备，整个站点告警
            if (status.intValue() == DeviceStatus.ALARM.getIntValue()) {
                return DeviceStatus.ALARM.getIntValue();
            }

            // 该设备为故障设备，区分状态
            if (status.intValue() == DeviceStatus.FAULT.getIntValue()) {
                blFault = true;
            }
        }

        return FabricSiteUtil.siteStauts(blFault);
    }

    /**
     * calculate site status
     *
     * @param status has fault
     * @return site status
     */
    private static Integer siteStauts(boolean status) {
        if (status) {
            return DeviceStatus.FAULT.getIntValue();
        }
        return DeviceStatus.NORMAL.getIntValue();
    }

    /**
     * buildeDto
     *
     * @param input siteEntity list
     * @return dto list
     */
    public static DataTableEntity<FabricSiteDto> changeSiteEntityLists2Dto(DataTableEntity<FabricSiteEntity> input)
        throws DataAccessException {
        // A null input or empty data list returns null, not an empty table.
        if (null == input || CollectionUtil.isCollectionEmpty(input.getDataList())) {
            LOGGER.error("input is null in changeSiteEntityLists2Dto.");
            return null;
        }
        List<FabricSiteDto> dtoList = new ArrayList<>();
        for (FabricSiteEntity site : input.getDataList()) {
            dtoList.add(changeSiteEntity2Dto(site));
        }
        DataTableEntity<FabricSiteDto> dataReturn = new DataTableEntity<>();
        dataReturn.setDataList(dtoList);
        // The total is copied from the input rather than counted here, so paging totals pass
        // through unchanged.
        dataReturn.setTotalRecords(input.getTotalRecords());
        return dataReturn;
    }

    /**
     * entity to dto
     *
     * @param entity entity
     * @return dto
     */
    public static FabricSiteOspfDto fmEntity(FabricSiteOspfEntity entity) {
        // Fields under the underlay flag are read only when underlay is enabled, and encrypt type
        // and key id only when encryption is enabled; the rest keep the DTO's defaults. Stored
        // numbers index the enums' values(), so a number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        FabricSiteOspfDto dto = new FabricSiteOspfDto();
        dto.setId(entity.getId());
        dto.setEnableUnderlay(entity.isEnableUnderlay());
        if (dto.isEnableUnderlay()) {
            dto.setAreaType(FabricSiteOspfDto.AreaType.values()[entity.getAreaType()]);
            dto.setEnableGr((entity.isEnableGr()));
            dto.setEnableBFD(entity.isEnableBFD());
            dto.setEnableFrr(entity.isEnableFrr());
            dto.setNetworkType(FabricSiteOspfDto.NetworkType.values()[entity.getNetworkType()]);
            dto.setEnableEncrypt(entity.isEnableEncrypt());
            if (dto.isEnableEncrypt()) {
                dto.setEncryptType(FabricSiteOspfDto.EncryptType.values()[entity.getEncryptType()]);
                dto.setKeyId(entity.getKeyId());
            }
        }
        return dto;
    }

    /**
     * to entity
     *
     * @param dto dto
     * @return entity
     */
    public static FabricSiteOspfEntity toEntity(FabricSiteOspfDto dto) {
        FabricSiteOspfEntity entity = new FabricSiteOspfEntity();
        entity.setId(dto.getId());
        entity.setEnableUnderlay(dto.isEnableUnderlay());
        if (entity.isEnableUnderlay()) {
            // Enum ordinals are stored, so reordering AreaType, NetworkType or EncryptType would
            // change the meaning of rows already saved.
            entity.setAreaType(dto.getAreaType().ordinal());
            entity.setEnableGr(dto.isEnableGr());
            entity.setEnableBFD(dto.isEnableBFD());
            entity.setEnableFrr(dto.isEnableFrr());
            entity.setNetworkType(dto.getNetworkType().ordinal());
            entity.setEnableEncrypt(dto.isEnableEncrypt());
            if (entity.isEnableEncrypt()) {
                entity.setEncryptType(dto.getEncryptType().ordinal());
                entity.setKeyId(dto.getKeyId());
                // The cipher is copied into the entity as a string before the DTO's copy is
                // cleared.
                entity.setCipher(String.valueOf(dto.getCipher()));
                dto.clearCipher();
            }
        }
        // This runs on every path, so the DTO's cipher is cleared even when underlay or encryption
        // is off and nothing was copied.
        dto.clearCipher();
        return entity;
    }

    /**
     * build ospf properties
     *
     * @param fabricDto fabricDto
     * @return List properties
     * @throws DataAccessException data access Exception
     */
    public static List<FabricSiteOspfDto> ospfDtoBuild(FabricDto fabricDto) throws DataAccessException {
        FabricSiteOspfDao dao = new FabricSiteOspfDao();
        // Rows are found by the fabric's id, and each is converted with the entity's own
        // convertEntity2Dto rather than fmEntity.
        List<FabricSiteOspfEntity> ospfEntities = dao.findByFabricId(fabricDto.getId());
        List<FabricSiteOspfDto> ospfDtos = new ArrayList<>();
        for (FabricSiteOspfEntity ospfEntity : ospfEntities) {
            ospfDtos.add(ospfEntity.convertEntity2Dto());
        }
        return ospfDtos;
    }
}
