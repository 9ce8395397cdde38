/*
 * Builds license statistics for a set of child tenants from subscribed license resources that
 * expire before a cut-off time. The expiring-statistics path loops over four time windows. For
 * each window it gets a cut-off timestamp from getExpireTime, queries the expiring resources and
 * groups them by tenant and series. It then fills one column of a count matrix with tenant,
 * series, site and device totals, and finally turns the matrix into localized rows. The top-tenant
 * path groups the same kind of query result into per-tenant totals, ranks tenants by device count,
 * keeps the first five and attaches names from the domain service. Remaining-license totals are
 * summed by the DAO in batches of tenant IDs.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.api.ILicenseStatisticsService;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.SubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.LicenseStatisticsItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.LicenseStatisticsTenantDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.TenantLicenseStatisticsDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.TenantSeriesSiteInfo;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLicenseResourceInfoActionUtil;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.DomainIdsBean;
import com.huawei.campus.security.api.domainservice.model.DomainsListOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * license统计服务实现类
 *
 */
@Component
public class LicenseStatisticsServiceImpl implements ILicenseStatisticsService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseStatisticsServiceImpl.class);

    /**
     * Maximum number of tenants returned by queryTopTenantWithLicenseExpiring.
     */
    private static final int TOPN = 5;

    /**
     * Batch size for the tenant-ID lists passed to the remain-sum query, so each DAO call gets at
     * most 1000 IDs.
     */
    private static final int QUERY_IN_MAX_NUM = 1000;

    /**
     * Prefix joined with a statistics item name to form the message key that MessageUtil resolves
     * into each row title.
     */
    private static final String STATISTICS_ITEM_NAME_PREFIX = "license.statistics.table.item.";

    /**
     * 查询租户的函授剩余总数
     *
     * @param childTenantIds
     * @return long
     * @throws DataAccessException
     */
    @Override
    public long queryTenantLicenseRemain(List<String> childTenantIds) throws DataAccessException {
        // Null or empty input returns 0 without touching the DAO.
        if (CollectionUtils.isEmpty(childTenantIds)) {
            return 0;
        }
        long remain = 0;
        int totalSize = childTenantIds.size();
        // toIndex is the batch length, not an end index, and only the final partial batch shrinks
        // it. With 2500 IDs the batches are [0,1000), [1000,2000) and [2000,2500), where the last
        // one uses toIndex = 2500 - 2000 = 500.
        int toIndex = QUERY_IN_MAX_NUM;
        for (int i = 0; i < totalSize; i += QUERY_IN_MAX_NUM) {
            if (i + QUERY_IN_MAX_NUM > totalSize) {
                toIndex = totalSize - i;
            }
            List<String> tenantIds = childTenantIds.subList(i, i + toIndex);
            // Each batch's DAO sum is added to a long running total.
            remain += getLicenseRemain(tenantIds);
        }
        return remain;
    }

    /**
     * Guards the DAO call so that an empty batch contributes 0.
     */
    private long getLicenseRemain(List<String> tenantIds) throws DataAccessException {
        if (CollectionUtils.isEmpty(tenantIds)) {
            return 0;
        }
        return SubscribeLsnResourceDao.getInstance().querySumRemainByTenantIds(tenantIds);
    }

    /**
     * 查询租户即将过期函授统计情况
     *
     * @param childTenantIds
     * @return List<LicenseStatisticsItemDto>
     * @throws CommunicateException
     * @throws DataAccessException
     */
    @Override
    public List<LicenseStatisticsItemDto> queryLicenseExpiringStatistics(List<String> childTenantIds)
            throws CommunicateException, DataAccessException {
        if (CollectionUtils.isEmpty(childTenantIds)) {
            return new ArrayList<LicenseStatisticsItemDto>();
        }
        // Rows are indexed by StatisticsItemEnum.getValue() and columns by DurationEnum.ordinal().
        // The sizes of the two enums fix the array shape, and builldLicenseStatisticsItemDtos
        // reads the array back the same way.
        int[][] statisticsInfo = new int[StatisticsItemEnum.values().length][DurationEnum.values().length];
        for (DurationEnum durationEnum : DurationEnum.values()) {
            // Each window gets its own cut-off from the current time and its own DAO query, so the
            // four columns come from four separate reads.
            long expireTime = getExpireTime(durationEnum.getValue());
            List<SubscribeLicenseResourceEntity> entities = SubscribeLsnResourceDao.getInstance()
                    .queryExpireResources(expireTime);
            // infoMap holds only tenants in childTenantIds that have at least one expiring
            // resource, each with the series of those resources.
            Map<String, TenantSeriesSiteInfo> infoMap = getTenantSeriesSiteInfo(entities, childTenantIds);

            // 统计租户数
            statisticsInfo[StatisticsItemEnum.TENANT_NUM.getValue()][durationEnum.ordinal()] = infoMap.size();

            // 统计系列数
            int seriesNum = infoMap.values().stream().mapToInt(info -> info.getSeries().size()).sum();
            statisticsInfo[StatisticsItemEnum.SERIES_NUM.getValue()][durationEnum.ordinal()] = seriesNum;

            // 设置租户下全部站点ID
            IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
            // The map is handed to the listener before the site sum below, which reads each
            // entry's site IDs from these same map objects, so the sum must stay after this call.
            listeners.setTenantSiteQuantity(infoMap);
            // 统计站点数
            int siteNum = infoMap.values().stream().mapToInt(info -> info.getSiteIds().size()).sum();
            statisticsInfo[StatisticsItemEnum.SITE_NUM.getValue()][durationEnum.ordinal()] = siteNum;

            // 统计设备数
            List<TenantDeviceInfo> allTenantDeviceInfo = GetLicenseResourceInfoActionUtil.getAllTenantDeviceInfos();
            // A device record counts only if its tenant is in infoMap and its series is among that
            // tenant's expiring series, and it adds its getSeriesNo value rather than 1. For
            // example, a tenant with expiring series A and records (A, 3) and (B, 2) adds 3.
            int deviceNum = allTenantDeviceInfo.stream()
                    .filter(tenantDeviceInfo -> childTenantIds.contains(tenantDeviceInfo.getTenantId()))
                    .filter(tenantDeviceInfo -> infoMap.containsKey(tenantDeviceInfo.getTenantId())
                            && infoMap.get(tenantDeviceInfo.getTenantId()).getSeries()
                            .contains(tenantDeviceInfo.getSeries()))
                    .mapToInt(TenantDeviceInfo::getSeriesNo)
                    .sum();
            statisticsInfo[StatisticsItemEnum.DEVICE_NUM.getValue()][durationEnum.ordinal()] = deviceNum;
        }
        return builldLicenseStatisticsItemDtos(statisticsInfo);
    }

    /**
     * Converts each matrix row into one DTO whose title is the localized item name and whose four
     * quantities are the row's duration columns. Row i is mapped back with
     * StatisticsItemEnum.fromValue(i), so item values must run from 0 to the row count minus one.
     */
    private List<LicenseStatisticsItemDto> builldLicenseStatisticsItemDtos(int[][] statisticsInfo) {
        List<LicenseStatisticsItemDto> dtos = new ArrayList<>();
        for (int i = 0; i < statisticsInfo.length; i += 1) {
            LicenseStatisticsItemDto itemDto = new LicenseStatisticsItemDto(
                    MessageUtil
                            .getMessage(STATISTICS_ITEM_NAME_PREFIX + StatisticsItemEnum.fromValue(i).getItem()));
            itemDto.setQuantityInOneDay(statisticsInfo[i][DurationEnum.ONE_DAY.ordinal()]);
            itemDto.setQuantityInOneWeek(statisticsInfo[i][DurationEnum.ONE_WEEK.ordinal()]);
            itemDto.setQuantityInOneMonth(statisticsInfo[i][DurationEnum.ONE_MONTH.ordinal()]);
            itemDto.setQuantityInThreeMonths(statisticsInfo[i][DurationEnum.THREE_MONTHS.ordinal()]);
            dtos.add(itemDto);
        }
        return dtos;
    }

    /**
     * Groups expiring resources by tenant, skipping tenants outside tenantIds, and appends each
     * resource's series to its tenant's series collection; site IDs are not set here. A null or
     * empty entity list yields an empty map.
     */
    private Map<String, TenantSeriesSiteInfo> getTenantSeriesSiteInfo(
            List<SubscribeLicenseResourceEntity> entities, List<String> tenantIds) {
        Map<String, TenantSeriesSiteInfo> tenantSeriesSiteInfoMap = new HashMap<>();
        if (CollectionUtils.isEmpty(entities)) {
            return tenantSeriesSiteInfoMap;
        }
        entities.stream().filter(entity -> tenantIds.contains(entity.getTenantId())).forEach(entity -> {
            // The first resource seen for a tenant creates its entry, so every entry has at least
            // one series.
            if (!tenantSeriesSiteInfoMap.containsKey(entity.getTenantId())) {
                TenantSeriesSiteInfo tenantSeriesSiteInfo = new TenantSeriesSiteInfo();
                tenantSeriesSiteInfo.setTenantId(entity.getTenantId());
                tenantSeriesSiteInfoMap.put(entity.getTenantId(), tenantSeriesSiteInfo);
            }
            tenantSeriesSiteInfoMap.get(entity.getTenantId()).getSeries().add(entity.getSeries());
        });
        return tenantSeriesSiteInfoMap;
    }

    /**
     * 查询即将过期函授前五的租户
     *
     * @param childTenantIds
     * @param expireTime
     * @return List<LicenseStatisticsTenantDto>
     * @throws ServiceException
     * @throws FrameworkException
     */
    @Override
    public List<LicenseStatisticsTenantDto> queryTopTenantWithLicenseExpiring(List<String> childTenantIds,
            long expireTime) throws ServiceException, FrameworkException {

        // Holds at most TOPN entries, already sorted by device quantity in descending order, and
        // the mapping below keeps that order.
        List<TenantLicenseStatisticsDto> dtoList = getTopTenantLicenseStatisticsDtos(childTenantIds, expireTime);
        List<String> tenantIds = dtoList.stream().map(TenantLicenseStatisticsDto::getTenantId)
                .collect(Collectors.toList());
        // One domain-service call resolves the names of all ranked tenants at once.
        Map<String, String> tenantNameMap = getTenantNameMap(tenantIds);

        return dtoList.stream().map(dto -> {
            LicenseStatisticsTenantDto licenseStatisticsTenantDto = new LicenseStatisticsTenantDto();
            licenseStatisticsTenantDto.setTenantId(dto.getTenantId());
            // A tenant the domain service did not return gets a null name, because HashMap.get
            // returns null for absent keys.
            licenseStatisticsTenantDto.setTenantName(tenantNameMap.get(dto.getTenantId()));
            licenseStatisticsTenantDto.setDeviceQuantity(dto.getDeviceQuantity());
            licenseStatisticsTenantDto.setLatestExpireTime(dto.getLatestExpireTime());
            licenseStatisticsTenantDto.setLicenseRemain(dto.getTotalRemain());
            return licenseStatisticsTenantDto;
        }).collect(Collectors.toList());
    }

    /**
     * Queries resources expiring before expireTime, builds per-tenant totals, sorts them by device
     * quantity in descending order and truncates to TOPN. Tenants with equal counts have no
     * defined order, because the list is filled from a HashMap.
     */
    private List<TenantLicenseStatisticsDto> getTopTenantLicenseStatisticsDtos(List<String> childTenantIds,
                                                                               long expireTime) throws DataAccessException, CommunicateException {
        List<SubscribeLicenseResourceEntity> entities = SubscribeLsnResourceDao.getInstance()
                .queryExpireResources(expireTime);

        Map<String, TenantLicenseStatisticsDto> tenantDtoMap =
                getTenantLicenseStatisticsDtoMap(childTenantIds, entities);

        List<TenantLicenseStatisticsDto> dtoList = new ArrayList<>();
        for (Map.Entry<String, TenantLicenseStatisticsDto> entry : tenantDtoMap.entrySet()) {
            dtoList.add(entry.getValue());
        }
        // 按照设备数量降序排列
        dtoList.sort((o1, o2) -> o2.getDeviceQuantity().compareTo(o1.getDeviceQuantity()));

        // 取topN
        if (dtoList.size() > TOPN) {
            // subList returns a view of the first five elements, backed by the sorted list.
            dtoList = dtoList.subList(0, TOPN);
        }
        return dtoList;
    }

    /**
     * Works in two passes. The first folds each expiring resource of a tenant in childTenantIds
     * into that tenant's DTO: its series, the summed remain and the smallest non-zero expiry. The
     * second adds device counts from every tenant device record whose series matches one of that
     * tenant's expiring series.
     */
    private Map<String, TenantLicenseStatisticsDto> getTenantLicenseStatisticsDtoMap(
            List<String> childTenantIds, List<SubscribeLicenseResourceEntity> entities)
            throws CommunicateException {

        Map<String, TenantLicenseStatisticsDto> tenantDtoMap = new HashMap<>();
        for (SubscribeLicenseResourceEntity entity : entities) {
            String tenantId = entity.getTenantId();
            if (!childTenantIds.contains(tenantId)) {
                continue;
            }
            if (!tenantDtoMap.containsKey(tenantId)) {
                TenantLicenseStatisticsDto dto = new TenantLicenseStatisticsDto();
                dto.setTenantId(tenantId);
                // Counts start at 0 so that the additions below and the descending comparator work
                // on values that are set.
                dto.setDeviceQuantity(0);
                dto.setTotalRemain(0);
                tenantDtoMap.put(tenantId, dto);
            }
            TenantLicenseStatisticsDto dto = tenantDtoMap.get(tenantId);
            dto.getSeries().add(entity.getSeries());
            // remain is stored as a string and parsed for each resource; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of this method.
            dto.setTotalRemain(dto.getTotalRemain() + Integer.parseInt(entity.getRemain()));
            // Keeps the smallest non-zero expiry time seen, with 0 read as no value recorded.
            // Resources with expiries 0, 500 and 300 leave 300.
            if (entity.getExpiredTime() != 0 && (entity.getExpiredTime() < dto.getLatestExpireTime()
                    || dto.getLatestExpireTime() == 0)) {
                dto.setLatestExpireTime(entity.getExpiredTime());
            }
        }

        // Device records of tenants that have no expiring resource are skipped, and each matching
        // record adds its getSeriesNo value.
        List<TenantDeviceInfo> allTenantDeviceInfo = GetLicenseResourceInfoActionUtil.getAllTenantDeviceInfos();
        for (TenantDeviceInfo tenantDeviceInfo : allTenantDeviceInfo) {
            if (!tenantDtoMap.containsKey(tenantDeviceInfo.getTenantId())) {
                continue;
            }
            TenantLicenseStatisticsDto dto = tenantDtoMap.get(tenantDeviceInfo.getTenantId());
            if (dto.getSeries().contains(tenantDeviceInfo.getSeries())) {
                dto.setDeviceQuantity(dto.getDeviceQuantity() + tenantDeviceInfo.getSeriesNo());
            }
        }
        return tenantDtoMap;
    }

    /**
     * Builds an id-to-name map from DomainService.queryDomainsByIdList, called with the "get"
     * argument. A null response or an empty domain list is logged and gives an empty map, so
     * callers see null names rather than an exception.
     */
    private Map<String, String> getTenantNameMap(List<String> tenantIds)
            throws FrameworkException, ServiceException {
        DomainIdsBean domainIdsBean = new DomainIdsBean();
        domainIdsBean.setDomainIds(tenantIds);
        DomainService domainService = (DomainService) InnerServiceFactory.getInstance()
                .create(DomainService.class);
        DomainsListOutBean domainsListOutBean =
                domainService.queryDomainsByIdList(domainIdsBean, "get");

        Map<String, String> tenantNameMap = new HashMap<>();
        if (domainsListOutBean == null || CollectionUtils.isEmpty(domainsListOutBean.getDomains())) {
            LOGGER.warn("queryDomainsByIdList is empty.");
            return tenantNameMap;
        }
        domainsListOutBean.getDomains().forEach(domainBean ->
                tenantNameMap.put(domainBean.getId(), domainBean.getName()));
        return tenantNameMap;
    }

    /**
     * 根据时长获取过期时间
     *
     * @param duration
     * @return expireTime
     */
    @Override
    public long getExpireTime(String duration) {
        // Maps the duration string to DurationEnum and adds it to the current local time with
        // Calendar, so month windows follow calendar months. From 31 January, one month gives the
        // last day of February.
        DurationEnum durationEnum = DurationEnum.fromValue(duration);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        final int daysInWeek = 7;
        final int threeMonth = 3;
        switch (durationEnum) {
            case ONE_DAY:
                calendar.add(calendar.DAY_OF_MONTH, 1);
                break;
            case ONE_WEEK:
                calendar.add(calendar.DAY_OF_MONTH, daysInWeek);
                break;
            case ONE_MONTH:
                calendar.add(calendar.MONTH, 1);
                break;
            case THREE_MONTHS:
                calendar.add(calendar.MONTH, threeMonth);
                break;
            default:
                LOGGER.error("duration {} is valid.", duration);
                break;
        }
        // The result is in epoch milliseconds, the value passed to queryExpireResources as the
        // cut-off.
        return calendar.getTimeInMillis();
    }
}
