/*
 * Converts license resource records between ResourceDataDto and ResourceDataEntity, counts the
 * online users that occupy a license resource, and resolves the licensing mode.
 * getOccupiedResource chooses its path from getMode. "sns" sums all online users into one record
 * under a fixed tenant id, "tbl_global" and "tbl_tenant" give one record per tenant, and any other
 * mode gives an empty list. getMode reads through a ten-minute cache loaded from the license
 * manager service, then keeps the first non-blank value in a static field.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.baseservice.license.starter.bean.ResourceDataDto;
import com.huawei.campus.baseservice.radiusserver.spi.util.MinLicenseMgrStatusServiceRestUtil;
import com.huawei.campus.compoent.aaa.min.constants.LicenseCommonConstants;
import com.huawei.campus.compoent.aaa.min.entity.ResourceDataEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 许可证接口类
 */
public final class LicenseApiUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseApiUtils.class);

    /**
     * Expiry of MODE_CACHE, in minutes.
     */
    private static final int DURATION_TIME = 10;

    // holds at most one key
    private static final LoadingCache<String, Optional<String>> MODE_CACHE = CacheBuilder.newBuilder()
        .expireAfterWrite(DURATION_TIME, TimeUnit.MINUTES)
        .build(new LicenseModeLoader());

    /**
     * Once this holds a non-blank mode, getMode returns it directly, so MODE_CACHE's expiry only
     * matters until a mode has been found.
     */
    private static String licenseMode = "";

    private LicenseApiUtils() {
    }

    /**
     * 类型转换
     *
     * @param resourceDataEntityList 资源类型列表
     * @return Collection<ResourceData>
     */
    public static List<ResourceDataDto> convertToLicenseDataList(
        Collection<ResourceDataEntity> resourceDataEntityList) {
        // Always returns a new list, which is empty for null or empty input. A null element
        // becomes a null entry, and status is not carried over in this direction.
        List<ResourceDataDto> resourceDataEntities = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(resourceDataEntityList)) {
            for (ResourceDataEntity resourceDataEntity : resourceDataEntityList) {
                resourceDataEntities.add(convertToLicenseData(resourceDataEntity));
            }
        }
        return resourceDataEntities;
    }

    private static ResourceDataDto convertToLicenseData(ResourceDataEntity resourceDataEntity) {
        if (null != resourceDataEntity) {
            return new ResourceDataDto(
                resourceDataEntity.getTenantId(), resourceDataEntity.getResourceId(),
                resourceDataEntity.getNum());
        }
        return null;
    }

    /**
     * convert fm license dto to min entity
     *
     * @param resourceData resourceData
     * @return fm resource
     */
    public static List<ResourceDataEntity> convertFmLicenseDataList(
        Collection<ResourceDataDto> resourceData) {
        // Null or empty input gives an empty list. Each entity copies tenant, resource id, count
        // and status.
        List<ResourceDataEntity> resourceDataEntities = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(resourceData)) {
            for (ResourceDataDto resourceDataEntity : resourceData) {
                resourceDataEntities.add(convertFmLicenseData(resourceDataEntity));
            }
        }
        return resourceDataEntities;
    }

    /**
     * converse resource data dto to resource data entity
     *
     * @param resourceDataDto resourceDataDto
     * @return resourceDataEntity resourceDataEntity
     */
    public static ResourceDataEntity convertFmLicenseData(ResourceDataDto resourceDataDto) {
        ResourceDataEntity resourceDataEntity = new ResourceDataEntity();
        resourceDataEntity.setTenantId(resourceDataDto.getTenantId());
        resourceDataEntity.setResourceId(resourceDataDto.getResourceId());
        resourceDataEntity.setNum(resourceDataDto.getNum());
        resourceDataEntity.setStatus(resourceDataDto.getStatus());
        return resourceDataEntity;
    }

    /**
     * 获取指定许可证的占用个数
     *
     * @param resourceId 资源组件ID
     * @return List<ResourceData>
     */
    public static List<ResourceDataDto> getOccupiedResource(String resourceId) {
        // A blank resource id gives an empty list before the mode is read.
        if (StringUtil.isStringEmpty(resourceId)) {
            LOGGER.error("The resourceId is valid.");
            return new LinkedList<>();
        }
        String mode = getMode();
        if (mode.equals("sns")) {
            return getOccupiedResourceGlobal(resourceId);
        } else if (mode.equals("tbl_global") || mode.equals(
            "tbl_tenant")) {
            return getOccupiedResourceSub(resourceId);
        }
        return new LinkedList<>();
    }

    /**
     * Counts users across every tenant because getUserNum receives a null tenant. For example,
     * counts "3", "" and "2" sum to 5, stored as the string "5".
     */
    private static List<ResourceDataDto> getOccupiedResourceGlobal(String resourceId) {
        List<ResourceDataEntity> users = OnlineUserApiUtils.getAllOnlineUserCount(resourceId);
        ResourceDataDto dto = new ResourceDataDto();
        dto.setTenantId("00000000-0000-0000-0000-000000000000");
        dto.setResourceId(resourceId);
        int totalNum = getUserNum(null, users);
        dto.setNum(Integer.toString(totalNum));
        return Collections.singletonList(dto);
    }

    private static List<ResourceDataDto> getOccupiedResourceSub(String resourceId) {
        List<ResourceDataEntity> users = OnlineUserApiUtils.getAllOnlineUserCount(resourceId);
        List<ResourceDataDto> dtos = new LinkedList<>();

        // Get all the tenants that connected to the iMaster
        Set<String> tenantIds = new HashSet<>();
        // A null user list is treated as empty and produces no records. The set removes duplicate
        // tenant ids.
        Optional.ofNullable(users).orElse(Collections.emptyList()).forEach(user -> tenantIds.add(user.getTenantId()));

        // Each tenant makes its own pass over the full user list. For example, users A:2, B:1 and
        // A:4 give A "6" and B "1". HashSet order means the entry logged below can be any tenant.
        tenantIds.forEach(tenantId -> {
            ResourceDataDto dto = new ResourceDataDto();
            dto.setTenantId(tenantId);
            int num = getUserNum(tenantId, users);
            dto.setNum(Integer.toString(num));
            dto.setResourceId(resourceId);
            dtos.add(dto);
        });
        if (!dtos.isEmpty()) {
            LOGGER.info("The dto's user number is {}", dtos.get(0).getNum());
        }
        return dtos;
    }

    /**
     * 获取许可证方式
     *
     * @return 许可证方式
     */
    public static String getMode() {
        try {
            if (!StringUtil.isTrimStrEmpty(licenseMode)) {
                return licenseMode;
            }
            // Uses one fixed key. An empty Optional stays cached, so "" is returned until the
            // entry expires and the loader runs again.
            Optional<String> mode = MODE_CACHE.get("MODE_CACHE_KEY");
            if (!mode.isPresent()) {
                return "";
            }
            licenseMode = mode.get();
            return licenseMode;
        } catch (ExecutionException e) {
            LOGGER.error("Get license mode from cache has some error:", e);
            return "";
        }
    }

    /**
     * 获取许可证方式
     *
     * @return 许可证方式
     */
    public static String getModeBySpi() {
        String modeKey = MinLicenseMgrStatusServiceRestUtil.getLicenseMode();
        if (StringUtil.isNotEmpty(modeKey)) {
            // Translates the service's mode key through MODE_MAP. An empty key returns null.
            return LicenseCommonConstants.MODE_MAP.get(modeKey);
        }

        return null;
    }

    /**
     * A null tenant matches every user. An empty count adds 0, and a non-numeric count makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static int getUserNum(String tenantId, List<ResourceDataEntity> users) {
        return Optional.ofNullable(users).orElse(Collections.emptyList())
            .stream()
            .filter(user -> tenantId == null || tenantId.equals(user.getTenantId()))
            .mapToInt(item -> StringUtil.isStringEmpty(item.getNum()) ? 0 : Integer.parseInt(item.getNum()))
            .sum();
    }

    private static class LicenseModeLoader extends CacheLoader<String, Optional<String>> {
        @Override
        public Optional<String> load(@Nonnull String key) {
            // Ignores the key and wraps a null mode in an empty Optional, since Guava caches
            // cannot hold null.
            String mode = getModeBySpi();
            return Optional.ofNullable(mode);
        }
    }
}
