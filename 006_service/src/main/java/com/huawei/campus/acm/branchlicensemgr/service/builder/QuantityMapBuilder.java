/*
 * Builds per-tenant, per-series device counts from subscription data, skipping distributed AP, ONT
 * and OLT series and any tenant/series whose license state does not qualify. makeQuantityMap
 * returns tenant → series → count. As a side effect it fills the caller-supplied tenants map with
 * tenant → series → device infos. Eligibility is decided in two steps: dealSubLsnStatus (used only
 * when splitting is on) and then isTenantLsnCacheStatus, which reads statuses from the tenant
 * license cache using keys of the form tenantId#series.
 */
package com.huawei.campus.acm.branchlicensemgr.service.builder;

import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.TenantSeriesStatusCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.license.external.GetSplitTenantLsnStatus;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * builder of quentitymap
 *
 */
public final class QuantityMapBuilder {
    private static final Logger LOG = LoggerFactory.getLogger(QuantityMapBuilder.class);
    /**
     * Separator in cache keys, e.g. tenant "t1" and series "S1" give "t1#S1".
     */
    private static final String LINKTAG = "#";

    private QuantityMapBuilder() {
    }

    /**
     * 1、根拒订阅关系统计租户使用量
     * 2、获取租户、设备型号、时长三级结构
     * 3、过滤ont、olt、dap 设备形成 subscriptionusage 表数据使用表数据
     *
     * @param isOpenSplit            是否拆分设备型号
     * @param subscriptionTenantInfo 租户设备信息
     * @param tenants                租户、设备型号、设备信息结构，在此方法中填充
     * @return Map<租户, 设备类型, 租户下该设备型号数量>
     * @throws DataAccessException DataAccessException
     */
    public static Map<String, Map<String, Integer>> makeQuantityMap(boolean isOpenSplit,
        List<TenantDeviceInfo> subscriptionTenantInfo, Map<String, Map<String, List<TenantDeviceInfo>>> tenants)
        throws DataAccessException {
        // A null input list yields an empty map, and tenants is left untouched. Each remaining
        // entry must pass the series filter, the split check and the cache check, in that order,
        // before it is counted.
        Map<String, Map<String, Integer>> map = new HashMap<>();
        if (subscriptionTenantInfo == null) {
            return map;
        }
        for (TenantDeviceInfo tenantInfo : subscriptionTenantInfo) {
            if ("Distributed AP".equals(tenantInfo.getSeries())
                || isONTSeries(tenantInfo.getSeries()) || isOLTSeries(tenantInfo.getSeries())) {
                continue;
            }
            LsnApplyInputDto lsnApplyInputDto = new LsnApplyInputDto();
            lsnApplyInputDto.setTenantId(tenantInfo.getTenantId());
            lsnApplyInputDto.setSeriesName(tenantInfo.getSeries());
            // The DTO's series name may be overwritten with a sub-series inside dealSubLsnStatus,
            // so it is rebuilt for every entry.
            if (dealSubLsnStatus(isOpenSplit, tenantInfo.getTenantId(), tenantInfo.getSeries(), lsnApplyInputDto)) {
                continue;
            }
            if (!isTenantLsnCacheStatus(tenantInfo.getTenantId(), tenantInfo.getSeries())) {
                LOG.info("tnt status tenant {},series{}", tenantInfo.getTenantId(), tenantInfo.getSeries());
                continue;
            }
            obtainTenantsMap(tenants, map, tenantInfo);
        }

        return map;
    }

    /**
     * 拆分开启时，检查各子设备型号的 license 状态
     *
     * @param isOpenSplit      是否拆分设备型号
     * @param tenantId         tenantId
     * @param series           series
     * @param lsnApplyInputDto lsnApplyInputDto
     * @return 拆分开启且所有子型号检查均未通过时为 true
     * @throws DataAccessException DataAccessException
     */
    public static boolean dealSubLsnStatus(boolean isOpenSplit, String tenantId, String series,
        LsnApplyInputDto lsnApplyInputDto) throws DataAccessException {
        // The first sub-series whose check passes stops the loop and yields false (keep the
        // entry). If every check fails, or the sub-series list is empty, checkStatus stays false
        // and the method returns true (skip). The DTO is left holding the last sub-series name
        // tried.
        if (isOpenSplit) {
            List<String> multiSeriesList = MultipleLicenseUtils.getSubDeviceSeries(tenantId, series);
            boolean checkStatus = false;
            for (String seriesName : multiSeriesList) {
                lsnApplyInputDto.setSeriesName(seriesName);
                checkStatus = GetSplitTenantLsnStatus.checkTenantLsnStatus(lsnApplyInputDto);
                LOG.info("check tenant {} license {} status is {}", lsnApplyInputDto.getTenantId(),
                    lsnApplyInputDto.getSeriesName(), checkStatus);
                if (checkStatus) {
                    break;
                }
            }
            return !checkStatus;
        }
        return false;
    }

    /**
     * The count for a tenant/series pair is overwritten with the latest seriesNo rather than
     * summed. The device-info list for a series is created only the first time that series is seen
     * for a tenant. When a tenant is already in map, tenants is expected to already hold an inner
     * map for it, because both maps are first filled together in the else branch.
     */
    private static void obtainTenantsMap(Map<String, Map<String, List<TenantDeviceInfo>>> tenants,
        Map<String, Map<String, Integer>> map, TenantDeviceInfo tenantInfo) {
        if (map.keySet().contains(tenantInfo.getTenantId())) {
            Map<String, Integer> existMap = map.get(tenantInfo.getTenantId());
            existMap.put(tenantInfo.getSeries(), tenantInfo.getSeriesNo());
            map.put(tenantInfo.getTenantId(), existMap);

            Map<String, List<TenantDeviceInfo>> tempTenantInfo = tenants.get(tenantInfo.getTenantId());
            if (!tempTenantInfo.keySet().contains(tenantInfo.getSeries())) {
                List<TenantDeviceInfo> tempList = new ArrayList<>();
                tempList.add(tenantInfo);
                tempTenantInfo.put(tenantInfo.getSeries(), tempList);
                tenants.put(tenantInfo.getTenantId(), tempTenantInfo);
            }
        } else {
            Map<String, Integer> tempMap = new HashMap<>();
            tempMap.put(tenantInfo.getSeries(), tenantInfo.getSeriesNo());
            map.put(tenantInfo.getTenantId(), tempMap);
            Map<String, List<TenantDeviceInfo>> temTenantpMap = new HashMap<>();
            List<TenantDeviceInfo> list = new ArrayList<>();
            list.add(tenantInfo);
            temTenantpMap.put(tenantInfo.getSeries(), list);
            tenants.put(tenantInfo.getTenantId(), temTenantpMap);
        }
    }

    private static boolean isONTSeries(String series) {
        return "ONT Common Series".equals(series)
            || "ONT Wifi Series".equals(series);
    }

    private static boolean isOLTSeries(String series) {
        return "EA5801 Series".equals(series)
            || "EA5800 Series".equals(series);
    }

    /**
     * isTenantLsnCacheStatus
     *
     * @param tenantId tenantId
     * @param series series
     * @return boolean
     */
    public static boolean isTenantLsnCacheStatus(String tenantId, String series) {
        // Decision order: a tenant-level "Common Series" entry with a status other than 2
        // qualifies at once. Otherwise the series-specific entry qualifies if its status is
        // neither 8 nor 2, and fails if present with either value. A tenant with no series entry
        // qualifies. A missing cache or a non-numeric status returns false.
        try {
            ICacheBasic<String, TenantSeriesStatusCacheEntity> tenantLsnCache =
                BranchLicenseMgrServiceProvider.getTenantLsnCache();
            if (null == tenantLsnCache || null == tenantLsnCache.keySet()) {
                LOG.error("tenantLsnCache is null");
                return false;
            }
            // Example: tenant "t1" is looked up first under "t1#Common Series" and only then under
            // "t1#" plus the series name.
            StringBuilder commonBuilder = new StringBuilder();
            commonBuilder.append(tenantId).append(LINKTAG).append("Common Series");
            TenantSeriesStatusCacheEntity commonEntity = tenantLsnCache.get(commonBuilder.toString());
            if (null != commonEntity && null != commonEntity.getStatus()
                && 2 != Integer.parseInt(commonEntity.getStatus())) {
                return true;
            }
            StringBuilder cacheKeyBuilder = new StringBuilder();
            cacheKeyBuilder.append(tenantId).append(LINKTAG).append(series);
            TenantSeriesStatusCacheEntity cacaheEntity = tenantLsnCache.get(cacheKeyBuilder.toString());
            if (null != cacaheEntity && null != cacaheEntity.getStatus()
                && 8 != Integer.parseInt(cacaheEntity.getStatus())
                && 2 != Integer.parseInt(cacaheEntity.getStatus())) {
                return true;
            } else if (null != cacaheEntity) {
                return false;
            }
            LOG.info("consume before pay: {}, {}", tenantId, series);
            return true;
        } catch (NumberFormatException e) {
            LOG.error("Get cache info error, {}", e);
            return false;
        }
    }
}
