/*
 * Fills a FabricDeviceDto response from a FabricDeviceEntity, with each method writing one group
 * of fields into the DTO passed in. fillBaseInfo copies plain attributes, and fillBgpInfo adds
 * VXLAN-related fields only for devices whose role qualifies. fillSiteName and
 * fillNearestBordersName look up related records through new DAO instances to add display names.
 * The methods share no state and write distinct fields, so they can be called in any order.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构建fabric device.
 */
public final class FabricDeviceFillUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceFillUtil.class);

    private FabricDeviceFillUtil() {
    }

    /**
     * 接口返回值中添加基本信息
     *
     * @param entity 数据库实体参数
     * @param fabricDeviceDto 接口出参
     */
    public static void fillBaseInfo(FabricDeviceEntity entity, FabricDeviceDto fabricDeviceDto) {
        // Fields are copied one-to-one with no checks, so both arguments must be non-null. Null
        // attributes on the entity are copied as null.
        fabricDeviceDto.setId(entity.getId());
        fabricDeviceDto.setRole(entity.getRole());
        fabricDeviceDto.setStatus(entity.getStatus());
        fabricDeviceDto.setName(entity.getName());
        fabricDeviceDto.setEsn(entity.getEsn());
        fabricDeviceDto.setModel(entity.getModel());
        fabricDeviceDto.setDescription(entity.getDescription());
        fabricDeviceDto.setSiteId(entity.getSiteId());
        fabricDeviceDto.setTenantId(entity.getTenantId());
        fabricDeviceDto.setType(entity.getType());
        fabricDeviceDto.setFabricId(entity.getFabricId());
        fabricDeviceDto.setRemoveFlag(entity.getRemoveFlag());
    }

    /**
     * 接口返回值中添加bgp信息
     *
     * @param entity 数据库实体参数
     * @param fabricDeviceDto 接口出参
     */
    public static void fillBgpInfo(FabricDeviceEntity entity, FabricDeviceDto fabricDeviceDto) {
        // Skips devices that have no role, or whose role FabricDeviceUtil does not treat as VXLAN;
        // their BGP fields stay unset.
        if (null == entity.getRole() || !FabricDeviceUtil.isVxlanRoleDevice(entity)) {
            return;
        }
        // Loopback is filled from the connect interface number, so it carries the same value as
        // the field set two lines below.
        fabricDeviceDto.setLoopback(entity.getConnectInterfaceNumber());
        fabricDeviceDto.setConnectInterfaceType(entity.getConnectInterfaceType());
        fabricDeviceDto.setConnectInterfaceNumber(entity.getConnectInterfaceNumber());
        fabricDeviceDto.setVtepIp(entity.getVtepIp());
        fabricDeviceDto.setRouterReflectorEnable(entity.getRouterReflectorEnable());
    }

    /**
     * 添加站点名称
     *
     * @param entity 数据库实体参数
     * @param fabricDeviceDto 接口出参
     */
    public static void fillSiteName(FabricDeviceEntity entity, FabricDeviceDto fabricDeviceDto) {
        // An empty site id means there is no site, so no lookup is made.
        if (StringUtil.isStringEmpty(entity.getSiteId())) {
            return;
        }
        FabricSiteDao siteDao = new FabricSiteDao();
        FabricSiteEntity siteEntity;
        // A database failure is logged and swallowed, and a missing site is ignored. In both cases
        // siteName stays unset instead of failing the whole response.
        try {
            siteEntity = siteDao.queryById(entity.getSiteId());
            if (null != siteEntity) {
                fabricDeviceDto.setSiteName(siteEntity.getName());
            }
        } catch (DataAccessException e) {
            LOGGER.error("query site by id catch exception.", e);
        }
    }

    /**
     * 如果边缘设备有nearest border，则需要返回nearest border name
     *
     * @param fabricDeviceDto 接口出参
     * @param entity 数据库实体参数
     * @throws DataAccessException 数据库操作失败抛出此错误
     */
    public static void fillNearestBordersName(FabricDeviceDto fabricDeviceDto, FabricDeviceEntity entity)
            throws DataAccessException {
        // Only edge devices with at least one nearest border are resolved. getNearestBorders must
        // be non-null here because its length is read.
        if (null == fabricDeviceDto || !DeviceRoleEnum.EDGE.equals(entity.getRole())
                || entity.getNearestBorders().length <= 0) {
            return;
        }
        // 每项以逗号分隔，第一段为border设备id
        List<String> nearestBorders = Arrays.stream(entity.getNearestBorders())
                .map(item -> item.split(",")[0]).collect(Collectors.toList());
        // An entry such as "b1,abc" reduces to the id "b1", and all the ids are queried together
        // in one DAO call.
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setDeviceIds(nearestBorders);
        // Unlike fillSiteName, this method lets a DataAccessException propagate to the caller.
        List<FabricDeviceEntity> borderDevices = new FabricDeviceDao().queryFabricDevs(inputCondition);
        // When no border device is found, the names list stays unset instead of being set to an
        // empty list.
        if (CollectionUtil.isCollectionEmpty(borderDevices)) {
            return;
        }
        // Names follow the order in which the query returns the devices.
        fabricDeviceDto.setNearestBordersName(borderDevices.stream()
                .map(dev -> dev.getName()).collect(Collectors.toList()));
    }
}
