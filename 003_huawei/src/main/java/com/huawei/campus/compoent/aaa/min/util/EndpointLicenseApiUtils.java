package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.baseservice.license.starter.api.LicenseStarterServiceApi;
import com.huawei.campus.baseservice.license.starter.bean.ResourceDataDto;
import com.huawei.campus.compoent.aaa.min.entity.ResourceDataEntity;
import com.huawei.campus.compoent.aaa.min.license.LicenseStrategy;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * do check EndpointLicenseApiUtils
 */
public final class EndpointLicenseApiUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointLicenseApiUtils.class);

    private static final LicenseStrategy STRATEGY = LicenseStrategy.buildLicenseStratety();

    // Sub license local cache 1 minute
    private static final LoadingCache<String, Optional<List<ResourceDataDto>>> STATUS_CACHE = CacheBuilder.newBuilder()
        .expireAfterWrite(1, TimeUnit.MINUTES)
        .build(new LicenseStatusLoader());

    /**
     * Only these two sub-license status codes are rejected; every other status passes.
     */
    private static final int SUB_LICENSE_FAIL = 2;

    private static final int SUB_LICENSE_FREEZE = 8;

    // For sync base status use
    private static final int LICENSE_STATUS_SUCCESS = 0;

    // Global mode only needs the status of the null tenant
    private static Map<String, Integer> licenseStatus = new ConcurrentHashMap<>();

    private EndpointLicenseApiUtils() {
    }

    /**
     * check license
     *
     * @param tenantId tenantId
     * @param newtProfile newtProfile
     * @param oldProfile oldProfile
     * @return boolean
     */
    public static boolean applyLicense(String tenantId, boolean oldProfile, boolean newtProfile) {
        // A null tenant fails the check; an empty string is passed on.
        if (null == tenantId) {
            LOGGER.error("Check license tenantId is null");
            return false;
        }

        // Start to check license. 1.Global mode check first 2.Sub mode check second
        if (!oldProfile && newtProfile) {
            // Only a switch from old false to new true is checked; every other combination returns
            // true. "sns" reads the map filled by syncData, and the two tbl modes query the
            // per-tenant cache. Any other mode, including "" when the mode cannot be read,
            // rejects.
            String mode = LicenseApiUtils.getMode();
            if (mode.equals("sns")) {
                // Check global mode status, if the status of value is success, it will go to next.
                Integer result = licenseStatus.get("00000000-0000-0000-0000-000000000000");
                // A missing entry rejects. That covers a tenant never synced or a map cleared by
                // an empty sync. Only status 0 passes.
                return result != null && result == LICENSE_STATUS_SUCCESS;
            } else if (mode.equals("tbl_global")
                || mode.equals("tbl_tenant")) {
                LOGGER.debug("Start to check sub mode license.");
                return checkSubLicense(tenantId);
            }
            return false;
        }

        return true;
    }

    /**
     * refresh sub mode license status. It is update cache in 1 minute.
     *
     * @param tenants tenantIds
     */
    public static void syncDataBySub(List<String> tenants) {
        try {
            // Load all tenants' license status into the cache
            STATUS_CACHE.getAll(tenants);
        } catch (ExecutionException e) {
            LOGGER.error("Refresh sub mode license status has some error", e);
        }
    }

    /**
     * check sub mode sub license for each tenant
     *
     * @param tenantId tenantId
     */
    private static boolean checkSubLicense(String tenantId) {
        try {
            Optional<List<ResourceDataDto>> dtosOpt = STATUS_CACHE.get(tenantId);
            // An empty Optional means the license query returned null. That case passes rather
            // than rejects.
            if (!dtosOpt.isPresent()) {
                // Probably is there no license here? Sync in one minute!
                LOGGER.error("no license!");
                return true;
            }
            List<ResourceDataDto> resourceDataDtos = dtosOpt.get();

            boolean checkResult = checkResources(resourceDataDtos);
            if (!checkResult) {
                return false;
            }

            LOGGER.error("sub endpoint license success!");
            return true;
        } catch (ExecutionException e) {
            LOGGER.error("Get sub mode license status by tenant has some error", e);
            return false;
        }
    }

    /**
     * check sub mode license status form TBL
     */
    public static void syncData() {
        try {
            List<ResourceDataDto> dtos = LicenseApiUtils.getOccupiedResource("Endpoint Plug And Play");
            // In fact, it is not convert, just copy data
            List<ResourceDataEntity> dtoEntities = LicenseApiUtils.convertFmLicenseDataList(dtos);
            List<ResourceDataEntity> result = STRATEGY.applyLicense(dtoEntities);
            // A null result leaves the map unchanged, while an empty result clears it so that
            // every check fails until a later sync.
            if (result == null) {
                LOGGER.warn("Sync data from base service return null!");
                return;
            }
            if (result.isEmpty()) {
                LOGGER.error("Sync data from base service,but resource data is null");
                // Sync null, must forbidden all
                licenseStatus.clear();
                return;
            }

            // Only Plug And Play entries update the map; tenants absent from the result keep their
            // previous status.
            result.stream()
                .filter(resData -> StringUtils.equals(resData.getResourceId(), "Endpoint Plug And Play"))
                .forEach(
                    resData -> {
                        Integer integer = licenseStatus.put(resData.getTenantId(), resData.getStatus());
                    }
                );
        } catch (BaseException e) {
            LOGGER.error("Apply license with exception:", e);
        }
    }

    private static class LicenseStatusLoader extends CacheLoader<String, Optional<List<ResourceDataDto>>> {
        @Override
        public Optional<List<ResourceDataDto>> load(@Nonnull String sData) {
            List<ResourceDataDto> dtos = BeanFactory.getBean(LicenseStarterServiceApi.class)
                .queryResource(sData, Collections.singletonList("Endpoint Plug And Play"));
            // Null is wrapped, since a Guava loader must not return null.
            return Optional.ofNullable(dtos);
        }
    }

    /**
     * check license status by resource dto
     *
     * @param resourceDataDtos resourceDataDtos
     * @return boolean
     */
    private static boolean checkResources(List<ResourceDataDto> resourceDataDtos) {
        // The first matching entry decides. An empty list, or one with no matching entry, passes.
        for (ResourceDataDto dataDto : resourceDataDtos) {
            // Just check endpoint PNP resourceId
            if ("Endpoint Plug And Play".equals(dataDto.getResourceId())) {
                // Only fail and freeze status are rejected
                return dataDto.getStatus() != SUB_LICENSE_FAIL && dataDto.getStatus() != SUB_LICENSE_FREEZE;
            }
        }
        return true;
    }
}
