/*
 * Reads and writes the license, series, ESN, record, resource, consume and trial tables through
 * the static helpers of LsnDb. Each method builds a query text with numbered ?n placeholders and
 * passes the values separately. Methods such as querySeriesByStatus return an empty result without
 * a query when the list meant for an in clause is null or empty. Keyword filters go through
 * like(), which matches series case-insensitively. Paged queries hand a where clause, page index
 * and size to LsnDb.page and get back a DataTableEntity with a total count and the rows. Remainder
 * rows are keyed by tenant id, with GLOBAL_REMAINDER standing for the whole platform.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.service.constant.CloudLicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBRemoveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBSaveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBUpdateApi;
import com.huawei.campus.acm.branchlicensemgr.dao.dto.Page;
import com.huawei.campus.acm.branchlicensemgr.dao.dto.QueryDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailCfgEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.QueryResourceInfoDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRemainderEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnStatusDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SupportResDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * 许可主表, 序列, ESN, 记录, 资源, 消耗与试用表的读写 (一个实现, 七个接口).
 */
@Repository
public class BranchLsnDBOperationApiImpl implements IBranchLsnDBGetApi, IBranchLsnDBGetAllApi, IBranchLsnDBQueryApi,
    IBranchLsnDBQueryAllApi, IBranchLsnDBSaveApi, IBranchLsnDBUpdateApi, IBranchLsnDBRemoveApi {
    /** the remainder row of the whole platform (a tenant's row has the tenant id) */
    private static final String GLOBAL_REMAINDER = "global";

    private static final String SUB_ADMIN = "00000000-0000-0000-0000-000000000000";

    /**
     * The three prefixes end with a space so a where or order by clause can be appended directly;
     * with no clause, RES alone selects every resource row, as getAllSeries does.
     */
    private static final String RES = "from SubscribeLicenseResourceEntity ";

    private static final String REC = "from SubscribeLicenseRecordEntity ";

    private static final String ITEM = "from SubscribeLicenseItemEntity ";

    static {
        // Runs once when the class loads, before any method here calls LsnDb; the archive DAO
        // makes the same call.
        LsnDb.register();
    }

    // ---- get

    @Override
    public List<BranchLicenseEsnEntity> getEsnByPriority(int priority, boolean otherThan) {
        // Only the comparison operator is spliced into the text, while the priority stays a bound
        // parameter. Example: priority 1 with otherThan true selects every ESN row whose priority
        // is not 1.
        return LsnDb.list(BranchLicenseEsnEntity.class, "from BranchLicenseEsnEntity where priority "
            + (otherThan ? "<>" : "=") + " ?1", priority);
    }

    @Override
    public BranchLicenseEntity getLsnInfo() {
        // Sorted newest importDate first, so the row returned is the most recently imported
        // license; getLsnStatus reads its status.
        return LsnDb.first(BranchLicenseEntity.class, "from BranchLicenseEntity order by importDate desc");
    }

    @Override
    public BranchLicenseEntity getLsnInfoById(String id) {
        return LsnDb.first(BranchLicenseEntity.class, "from BranchLicenseEntity where id = ?1", id);
    }

    @Override
    public List<BranchLicenseEntity> getLsnInfoByLsn(String lsn) {
        return LsnDb.list(BranchLicenseEntity.class, "from BranchLicenseEntity where serialNo = ?1", lsn);
    }

    @Override
    public String getLsnRemainder() {
        // The platform-wide remainder is an ordinary remainder row whose id is GLOBAL_REMAINDER,
        // so the tenant lookup serves both cases.
        return getTenantLsnRemainder(GLOBAL_REMAINDER);
    }

    @Override
    public List<BranchLicenseSeriEntity> getLsnSeriesByLsn(String lsn) {
        return LsnDb.list(BranchLicenseSeriEntity.class, "from BranchLicenseSeriEntity where serialNo = ?1", lsn);
    }

    @Override
    public String getLsnStatus() {
        BranchLicenseEntity lsn = getLsnInfo();
        // Null when no license row exists, rather than a default status.
        return lsn == null ? null : lsn.getStatus();
    }

    @Override
    public SubscribeLicenseResourceEntity getPlatformResource() {
        // Type 0 rows whose tenant is null or equal to SUB_ADMIN; getAllDeviceSeries takes the
        // other types.
        return LsnDb.first(SubscribeLicenseResourceEntity.class, RES + "where (tenantId is null or tenantId = ?1)"
            + " and type = 0", SUB_ADMIN);
    }

    @Override
    public List<SubscribeLsnRecordDetailEntity> getRecordDetail(String recordId) {
        return LsnDb.list(SubscribeLsnRecordDetailEntity.class, "from SubscribeLsnRecordDetailEntity where recordId = ?1",
            recordId);
    }

    @Override
    public SubscribeLicenseResourceEntity getResourceEntityByTenantIdAndSeries(Object tenantId, Object series) {
        // Objects.toString with a null default keeps a null argument as null instead of turning it
        // into the text "null".
        return queryResourceByTenantIdAndSeries(Objects.toString(tenantId, null), Objects.toString(series, null));
    }

    @Override
    public SubscribeLicenseResourceEntity getResourceEntityByTenantIdAndSeries(Object tenantId, String series) {
        return queryResourceByTenantIdAndSeries(Objects.toString(tenantId, null), series);
    }

    @Override
    public SubLsnDisableStrategyEntity getStrategyByTenantId(String tenantId) {
        return LsnDb.first(SubLsnDisableStrategyEntity.class, "from SubLsnDisableStrategyEntity where tenantId = ?1",
            tenantId);
    }

    @Override
    public List<SubscribeLicenseResourceEntity> getSubLsnResource(List<String> series) {
        // A null or empty list returns a new empty list without a query, so the in clause never
        // receives an empty list.
        return series == null || series.isEmpty() ? new ArrayList<>()
            : LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where series in (?1)", series);
    }

    @Override
    public SubscribeLicenseResourceEntity getTenantCommonSeries(String tenantId) {
        // Same lookup as any tenant and series pair, with the series fixed to
        // CloudLicenseConstants.COMMON_SERIES.
        return queryResourceByTenantIdAndSeries(tenantId, CloudLicenseConstants.COMMON_SERIES);
    }

    @Override
    public String getTenantLsnRemainder(String tenantId) {
        SubscribeLsnRemainderEntity row = LsnDb.first(SubscribeLsnRemainderEntity.class,
            "from SubscribeLsnRemainderEntity where id = ?1", tenantId);
        // Null both when no row has that id and when the row holds a null remainder.
        return row == null ? null : row.getRemainder();
    }

    @Override
    public boolean isLsnRevoked(String lsn) {
        // A license counts as revoked when its archive row has revokeTime set; a row without
        // revokeTime, or no row at all, gives false.
        return LsnDb.first(com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseArchiveEntity.class,
            "from BranchLicenseArchiveEntity where id = ?1 and revokeTime is not null", lsn) != null;
    }

    // ---- get all

    @Override
    public List<BranchLicenseEntity> getAllBranchLicenses() {
        // Oldest import first, the reverse of the order getLsnInfo uses.
        return LsnDb.list(BranchLicenseEntity.class, "from BranchLicenseEntity order by importDate");
    }

    @Override
    public List<SubscribeLicenseResourceEntity> getAllDeviceSeries() {
        return LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where type <> 0");
    }

    @Override
    public List<SubscribeLicenseResourceEntity> getAllDeviceSeriesWithoutFunction() {
        return LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where type = 1");
    }

    @Override
    public List<BranchLicenseEsnEntity> getAllEsn() {
        return LsnDb.list(BranchLicenseEsnEntity.class, "from BranchLicenseEsnEntity order by priority");
    }

    @Override
    public List<SubscribeLicenseItemEntity> getAllItems() {
        return LsnDb.list(SubscribeLicenseItemEntity.class, ITEM);
    }

    @Override
    public List<BranchLicenseSeriEntity> getAllLsnSeries() {
        return LsnDb.list(BranchLicenseSeriEntity.class, "from BranchLicenseSeriEntity");
    }

    @Override
    public List<ReportConfigEntity> getAllReportConfig() {
        return LsnDb.list(ReportConfigEntity.class, "from ReportConfigEntity");
    }

    @Override
    public List<SubscribeLicenseResourceEntity> getAllSeries() {
        return LsnDb.list(SubscribeLicenseResourceEntity.class, RES);
    }

    // ---- query

    @Override
    public List<SupportResDto> quertTenantItems() {
        // Mode 0 items only, in series order, each turned into a SupportResDto by support().
        return querySupportedItems(0).stream().map(BranchLsnDBOperationApiImpl::support).collect(Collectors.toList());
    }

    @Override
    public List<SubscribeLsnConsumeEntity> queryByTimeLitmit(long start, long end) {
        // Both bounds are inclusive: a record stamped exactly at start or at end is returned.
        return LsnDb.list(SubscribeLsnConsumeEntity.class,
            "from SubscribeLsnConsumeEntity where time >= ?1 and time <= ?2 order by time", start, end);
    }

    @Override
    public List<SubLsnQuaConsumeEntity> queryConsumeByTenantIdAndSeries(String tenantId, String series) {
        return LsnDb.list(SubLsnQuaConsumeEntity.class,
            "from SubLsnQuaConsumeEntity where tenantId = ?1 and series = ?2 order by time", tenantId, series);
    }

    @Override
    public int queryDisabledAndFrozenCount(Object tenantId, List<String> series, List<Integer> statuses) {
        // Without series or statuses there is nothing to match, so 0 is returned without a query.
        if (series == null || series.isEmpty() || statuses == null || statuses.isEmpty()) {
            return 0;
        }
        // The count is the size of the loaded list, so every matching row is fetched in order to
        // count it.
        return LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where tenantId = ?1 and series in (?2)"
            + " and status in (?3)", Objects.toString(tenantId, null), series, statuses).size();
    }

    @Override
    public DataTableEntity<SupportResDto> queryItemsByKeyword(int mode, Object pageIndex, int pageSize, Object sort,
        Object keyword) {
        // like() lower-cases the keyword and wraps it in percent signs, matched against
        // lower(series), so case is ignored: "AR" becomes "%ar%" and matches "AR6100". A null
        // keyword gives "%%", which matches any series text.
        DataTableEntity<SubscribeLicenseItemEntity> items = LsnDb.page(SubscribeLicenseItemEntity.class,
            "where mode = ?1 and lower(series) like ?2 order by series", LsnDb.pageIndex(pageIndex), pageSize, mode,
            like(keyword));
        // The total comes from the item page and the rows are converted one for one, so the count
        // and the page contents stay in step.
        DataTableEntity<SupportResDto> page = new DataTableEntity<>();
        page.setTotalRecords(items.getTotalRecords());
        page.setDataList(items.getDataList().stream().map(BranchLsnDBOperationApiImpl::support)
            .collect(Collectors.toList()));
        return page;
    }

    @Override
    public List<SupportResDto> queryItemsByKeyword(int mode, Object sort, String keyword) {
        // Same filter and order as the paged variant, but every match is returned at once.
        return LsnDb.list(SubscribeLicenseItemEntity.class, ITEM + "where mode = ?1 and lower(series) like ?2"
            + " order by series", mode, like(keyword)).stream().map(BranchLsnDBOperationApiImpl::support)
            .collect(Collectors.toList());
    }

    @Override
    public List<SubscribeLicenseItemEntity> queryItemsByKeyword(String prefix) {
        // locate gives the 1-based position of the prefix within series, so = 1 keeps only series
        // that start with it: prefix "AR" matches "AR6100" but not "XAR1".
        return LsnDb.list(SubscribeLicenseItemEntity.class, ITEM + "where locate(?1, series) = 1", prefix);
    }

    @Override
    public List<SubscribeLicenseItemEntity> queryItemsBySeries(int mode, List<String> series) {
        return series == null || series.isEmpty() ? new ArrayList<>()
            : LsnDb.list(SubscribeLicenseItemEntity.class, ITEM + "where mode = ?1 and series in (?2)", mode, series);
    }

    @Override
    public SubscribeLicenseRecordEntity queryLastRecordByProduct(String product) {
        // Only successful records are considered, and the newest by time is returned.
        return LsnDb.first(SubscribeLicenseRecordEntity.class, REC + "where product = ?1 and success = true"
            + " order by time desc", product);
    }

    @Override
    public SubscribeLicenseRecordEntity queryLastRecordByProductAndTime(String product, long time) {
        // Strictly before time: with time 1000 a successful record at 999 qualifies and one at
        // 1000 does not.
        return LsnDb.first(SubscribeLicenseRecordEntity.class, REC + "where product = ?1 and success = true"
            + " and time < ?2 order by time desc", product, time);
    }

    @Override
    public SubscribeLicenseRecordEntity queryLastestRecord() {
        // Unlike the product queries, this includes failed records.
        return LsnDb.first(SubscribeLicenseRecordEntity.class, REC + "order by time desc");
    }

    @Override
    public Object queryLsnResourceByTenantId(Object tenantId) {
        // Delegates to the String overload and returns its list typed as Object.
        return queryLsnResourceByTenantId(Objects.toString(tenantId, null));
    }

    @Override
    public List<SubscribeLicenseResourceEntity> queryLsnResourceByTenantId(String tenantId) {
        return LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where tenantId = ?1", tenantId);
    }

    @Override
    public SubscribeLicenseRecordEntity queryPreRecordByCode(String code, String failReason, String tenantId) {
        return LsnDb.first(SubscribeLicenseRecordEntity.class, REC + "where code = ?1 and failReason = ?2"
            + " and tenantId = ?3", code, failReason, tenantId);
    }

    @Override
    public SubscribeLicenseRecordEntity queryRecordById(String id) {
        return LsnDb.first(SubscribeLicenseRecordEntity.class, REC + "where id = ?1", id);
    }

    @Override
    public DataTableEntity<SubscribeLicenseRecordEntity> queryRecords(QueryDto query) {
        // Each filter adds its value to params first and then uses params.size() as its
        // placeholder number, so the numbers follow whichever filters are present: with no tenant
        // but both times the clause ends with time >= ?1 and time <= ?2.
        List<Object> params = new ArrayList<>();
        // 1 = 1 is always true and lets every optional filter begin with " and".
        StringBuilder where = new StringBuilder("where 1 = 1");
        if (query.getTenantId() != null) {
            params.add(String.valueOf(query.getTenantId()));
            where.append(" and tenantId = ?").append(params.size());
        }
        if (query.getStartTime() != null) {
            // The time bounds are parsed from their text form, so a value that is not a number
            // throws NumberFormatException here.
            params.add(Long.parseLong(String.valueOf(query.getStartTime())));
            where.append(" and time >= ?").append(params.size());
        }
        if (query.getEndTime() != null) {
            params.add(Long.parseLong(String.valueOf(query.getEndTime())));
            where.append(" and time <= ?").append(params.size());
        }
        return LsnDb.page(SubscribeLicenseRecordEntity.class, where + " order by time desc",
            LsnDb.pageIndex(query.getPageIndex()), query.getPageSize(), params.toArray());
    }

    @Override
    public List<SubscribeLicenseRecordEntity> queryRecordsByCode(String code) {
        return LsnDb.list(SubscribeLicenseRecordEntity.class, REC + "where code = ?1 order by time", code);
    }

    @Override
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantId(String tenantId, String keyword, Object sort,
        Object status) {
        // A tenant "t1" binds ?2 as false, leaving tenantId = 't1'. A null tenant binds ?2 as
        // true, and since tenantId = null matches nothing, the rows with no tenant are selected.
        // Statuses are then filtered in memory: an empty list keeps every row, otherwise only rows
        // whose status is in the list stay.
        List<Integer> statuses = statuses(status);
        // no tenant (the admin view outside split mode): the platform's rows, which have none
        return LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where (tenantId = ?1 or ?2 = true"
            + " and tenantId is null) and lower(series) like ?3", tenantId, tenantId == null, like(keyword)).stream()
            .filter(res -> statuses.isEmpty() || statuses.contains(res.getStatus())).collect(Collectors.toList());
    }

    @Override
    public SubscribeLicenseResourceEntity queryResourceByTenantIdAndSeries(String tenantId, String series) {
        return LsnDb.first(SubscribeLicenseResourceEntity.class, RES + "where tenantId = ?1 and series = ?2",
            tenantId, series);
    }

    @Override
    public List<SubscribeLicenseResourceEntity> queryResourceByTenantIdAndSeriesList(String tenantId,
        List<String> series) {
        return series == null || series.isEmpty() ? new ArrayList<>()
            : LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where tenantId = ?1 and series in (?2)",
                tenantId, series);
    }

    @Override
    public DataTableEntity<SubscribeLicenseResourceEntity> queryResourceByType(Object pageIndex, int pageSize,
        Object sort, QueryResourceInfoDto query) {
        // type -1: any type
        List<Object> params = new ArrayList<>(List.of(query.getType(), like(query.getKeyword())));
        // ?1 appears twice, so one bound type serves both the equality and the -1 check. The
        // tenant placeholder can be fixed at ?3 because params always holds type and keyword
        // first. The status placeholder is numbered from params.size(), giving ?4 with a tenant
        // and ?3 without.
        StringBuilder where = new StringBuilder("where (type = ?1 or ?1 = -1) and lower(series) like ?2");
        if (query.getTenantId() != null) {
            params.add(query.getTenantId());
            where.append(" and tenantId = ?3");
        } else {
            // no tenant (the admin view outside split mode): the platform's rows, which have none
            where.append(" and tenantId is null");
        }
        List<Integer> statuses = statuses(query.getStatus());
        if (!statuses.isEmpty()) {
            params.add(statuses);
            where.append(" and status in (?").append(params.size()).append(")");
        }
        return LsnDb.page(SubscribeLicenseResourceEntity.class, where + " order by series",
            LsnDb.pageIndex(pageIndex), pageSize, params.toArray());
    }

    /**
     * Names are filtered in memory after querySeriesByStatus, which returns nothing when statuses
     * or tenant ids are empty; a null names list keeps every row, while an empty one keeps none.
     */
    @Override
    public List<SubscribeLicenseResourceEntity> querySeriesByPkgNameStatus(List<String> names,
        List<Integer> statuses, List<String> tenantIds) {
        // the names are packages' (split mode) or series', both held in series
        return querySeriesByStatus(statuses, tenantIds).stream()
            .filter(res -> names == null || names.contains(res.getSeries())).collect(Collectors.toList());
    }

    @Override
    public List<SubscribeLicenseResourceEntity> querySeriesByStatus(List<Integer> statuses, List<String> tenantIds) {
        // An empty list is never sent to an in clause; a new empty list is returned instead.
        if (statuses == null || statuses.isEmpty() || tenantIds == null || tenantIds.isEmpty()) {
            return new ArrayList<>();
        }
        return LsnDb.list(SubscribeLicenseResourceEntity.class, RES + "where status in (?1) and tenantId in (?2)",
            statuses, tenantIds);
    }

    @Override
    public List<SubscribeLsnStatusDto> queryStatusByTenant(List<String> tenantIds, List<Integer> statuses) {
        // A null keyword becomes "%%" through like(), so only tenant and status restrict the
        // counts.
        return queryStatusByTenantAndKeyword(tenantIds, statuses, null);
    }

    @Override
    public List<SubscribeLsnStatusDto> queryStatusByTenantAndKeyword(List<String> tenantIds, List<Integer> statuses,
        String keyword) {
        if (tenantIds == null || tenantIds.isEmpty() || statuses == null || statuses.isEmpty()) {
            return new ArrayList<>();
        }
        // Grouping by tenant and status yields one row per pair with its count, for example ["t1",
        // 2, 5] for five resources of tenant t1 in status 2.
        List<Object[]> rows = LsnDb.list(Object[].class, "select tenantId, status, count(*) " + RES
            + "where tenantId in (?1) and status in (?2) and lower(series) like ?3 group by tenantId, status",
            tenantIds, statuses, like(keyword));
        return rows.stream().map(row -> {
            SubscribeLsnStatusDto dto = new SubscribeLsnStatusDto();
            dto.setTenantId((String) row[0]);
            dto.setStatus((Integer) row[1]);
            // count(*) arrives as a Long and is narrowed to int.
            dto.setCount(((Long) row[2]).intValue());
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public DataTableEntity<SubscribeLsnConsumeEntity> querySubscribeLsnConsume(Object pageIndex, int pageSize,
        Object sort, Object startTime, Object endTime) {
        // time() fills a null or empty bound with 0 or Long.MAX_VALUE, so a missing start or end
        // leaves that side open; both bounds are inclusive.
        return LsnDb.page(SubscribeLsnConsumeEntity.class, "where time >= ?1 and time <= ?2 order by time desc",
            LsnDb.pageIndex(pageIndex), pageSize, time(startTime, 0L), time(endTime, Long.MAX_VALUE));
    }

    @Override
    public List<SubscribeLicenseRecordEntity> querySuccessRecords() {
        return LsnDb.list(SubscribeLicenseRecordEntity.class, REC + "where success = true order by time");
    }

    @Override
    public int querySupportItemNum(int mode) {
        return querySupportedItems(mode).size();
    }

    @Override
    public List<SubscribeLicenseItemEntity> querySupportedItems(int mode) {
        return LsnDb.list(SubscribeLicenseItemEntity.class, ITEM + "where mode = ?1 order by series", mode);
    }

    @Override
    public List<String> querySupportedSeries(int mode) {
        // Items already come ordered by series, so distinct keeps that order while dropping series
        // that repeat across items of one mode.
        return querySupportedItems(mode).stream().map(SubscribeLicenseItemEntity::getSeries).distinct()
            .collect(Collectors.toList());
    }

    @Override
    public List<String> queryTenantBySeriesAndStatus(String series, List<Integer> statuses) {
        // Returns an empty list without a query when no statuses are given; distinct yields each
        // tenant once even when it holds several matching rows.
        return statuses == null || statuses.isEmpty() ? new ArrayList<>() : LsnDb.list(String.class,
            "select distinct tenantId " + RES + "where series = ?1 and status in (?2)", series, statuses);
    }

    @Override
    public DataTableEntity<SubscribeLsnConsumeEntity> queryTenantLsnConsume(Page page, CharSequence startTime,
        CharSequence endTime, String tenantId, int consumeType) {
        // consumeType -1 turns the type filter off, like type -1 in queryResourceByType; the page
        // index is taken from Page as is rather than through LsnDb.pageIndex.
        return LsnDb.page(SubscribeLsnConsumeEntity.class, "where tenantId = ?1 and (consumeType = ?2 or ?2 = -1)"
            + " and time >= ?3 and time <= ?4 order by time desc", page.getPageIndex(), page.getPageSize(), tenantId,
            consumeType, time(startTime, 0L), time(endTime, Long.MAX_VALUE));
    }

    /**
     * Both overloads only delegate to the tenant and series lookup, and the Object one converts
     * its arguments first.
     */
    @Override
    public SubscribeLicenseResourceEntity queryTenantResourceDtoBySeries(Object tenantId, Object series) {
        return getResourceEntityByTenantIdAndSeries(tenantId, series);
    }

    @Override
    public SubscribeLicenseResourceEntity queryTenantResourceDtoBySeries(String tenantId, String series) {
        return queryResourceByTenantIdAndSeries(tenantId, series);
    }

    @Override
    public List<LicenseTrailResEntity> queryTrailRes(String status) {
        return LsnDb.list(LicenseTrailResEntity.class, "from LicenseTrailResEntity where licenseStatus = ?1", status);
    }

    @Override
    public List<LicenseTrailResEntity> queryTrailRes(List<String> esns, List<String> statuses) {
        if (esns == null || esns.isEmpty() || statuses == null || statuses.isEmpty()) {
            return new ArrayList<>();
        }
        // Rows must match both an ESN and a status from the lists; either list empty returns an
        // empty list above.
        return LsnDb.list(LicenseTrailResEntity.class, "from LicenseTrailResEntity where esn in (?1)"
            + " and licenseStatus in (?2)", esns, statuses);
    }

    @Override
    public TenantEmailConfigEntity qureyTenantEmailConfigEntity(String tenantId) {
        return LsnDb.first(TenantEmailConfigEntity.class, "from TenantEmailConfigEntity where tenantId = ?1", tenantId);
    }

    // ---- query all

    @Override
    public List<CloudLicenseSeriesEntity> queryAllCloudSeries() {
        return LsnDb.list(CloudLicenseSeriesEntity.class, "from CloudLicenseSeriesEntity");
    }

    @Override
    public List<String> queryAllEsns() {
        // the devices that already have a trial resource
        return LsnDb.list(String.class, "select esn from LicenseTrailResEntity");
    }

    @Override
    public List<SubLsnQuaConsumeEntity> queryAllQuaConsumeEntities() {
        return LsnDb.list(SubLsnQuaConsumeEntity.class, "from SubLsnQuaConsumeEntity order by time");
    }

    @Override
    public List<TenantEmailConfigEntity> queryAllTenantEmailConfigEntity() {
        return LsnDb.list(TenantEmailConfigEntity.class, "from TenantEmailConfigEntity");
    }

    @Override
    public List<LicenseTrailCfgEntity> queryAllTrailCfg() {
        return LsnDb.list(LicenseTrailCfgEntity.class, "from LicenseTrailCfgEntity");
    }

    // ---- save

    @Override
    public Object insertEsn(String ip, String esn, int priority) {
        // Each call assigns a new random UUID as the id before saving.
        BranchLicenseEsnEntity entity = new BranchLicenseEsnEntity(ip, esn);
        entity.setId(UUID.randomUUID().toString());
        entity.setPriority(priority);
        return LsnDb.save(entity);
    }

    @Override
    public void insertLsnConsumeRecord(List<SubscribeLsnConsumeEntity> records) {
        LsnDb.saveAll(records);
    }

    @Override
    public Object insertQuaConsume(List<SubLsnQuaConsumeEntity> records) {
        LsnDb.saveAll(records);
        // Returns the same list that was passed in, after saveAll.
        return records;
    }

    @Override
    public void saveBranchLicenseSeriEntity(BranchLicenseSeriEntity entity) {
        LsnDb.save(entity);
    }

    @Override
    public void saveOrUpdateRecords(List<SubscribeLicenseRecordEntity> records) {
        LsnDb.saveAll(records);
    }

    @Override
    public void saveRecord(SubscribeLicenseRecordEntity record) {
        LsnDb.save(record);
    }

    @Override
    public BranchLicenseEntity saveSubLicenseEntity(BranchLicenseEntity entity) {
        // Every license save through this method, including updateLsn, stamps updateTime with the
        // current time first.
        entity.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        return LsnDb.save(entity);
    }

    // ---- update

    @Override
    public void updateBranchLicenseEsn(List<BranchLicenseEsnEntity> esns) {
        LsnDb.saveAll(esns);
    }

    @Override
    public void updateBranchLsns(List<BranchLicenseEntity> lsns) {
        LsnDb.saveAll(lsns);
    }

    @Override
    public void updateConsumeEntities(List<SubLsnQuaConsumeEntity> entities) {
        LsnDb.saveAll(entities);
    }

    @Override
    public Object updateGloabalLsnSeries(List<BranchLicenseSeriEntity> series) {
        LsnDb.saveAll(series);
        return series;
    }

    @Override
    public void updateLicenseItems(List<SubscribeLicenseItemEntity> items) {
        LsnDb.saveAll(items);
    }

    @Override
    public void updateLsn(BranchLicenseEntity lsn) {
        // Goes through saveSubLicenseEntity so updateTime is refreshed.
        saveSubLicenseEntity(lsn);
    }

    @Override
    public void updateLsn(List<SubscribeLicenseResourceEntity> resources) {
        LsnDb.saveAll(resources);
    }

    @Override
    public void updateLsnForUpload(List<BranchLicenseSeriEntity> series, Object lsn) {
        // The series are saved first; the license is saved only when lsn is a BranchLicenseEntity,
        // so null or any other object saves the series alone.
        LsnDb.saveAll(series);
        if (lsn instanceof BranchLicenseEntity) {
            updateLsn((BranchLicenseEntity) lsn);
        }
    }

    @Override
    public Object updateLsnRemainder(String remainder) {
        return updateTenantLsnRemainder(remainder, GLOBAL_REMAINDER);
    }

    @Override
    public void updateLsnSeries(List<BranchLicenseSeriEntity> series) {
        LsnDb.saveAll(series);
    }

    @Override
    public void updateLsnStatusById(String status, String id) {
        // A direct update statement; unlike updateLsn it does not set updateTime.
        LsnDb.update("update BranchLicenseEntity set status = ?1 where id = ?2", status, id);
    }

    @Override
    public void updateRecord(SubscribeLicenseRecordEntity record) {
        LsnDb.save(record);
    }

    @Override
    public void updateRecordDetail(List<SubscribeLsnRecordDetailEntity> details) {
        LsnDb.saveAll(details);
    }

    @Override
    public void updateTenantEmailConfig(TenantEmailConfigEntity config) {
        // one config per tenant: a save replaces the tenant's former one
        LsnDb.update("delete from TenantEmailConfigEntity where tenantId = ?1", config.getTenantId());
        // The delete has to run before the save, otherwise it would remove the new row too.
        LsnDb.save(config);
    }

    @Override
    public Object updateTenantLsnRemainder(String remainder, String tenantId) {
        SubscribeLsnRemainderEntity row = new SubscribeLsnRemainderEntity();
        // The row id is the tenant id, or GLOBAL_REMAINDER for the platform, the same key
        // getTenantLsnRemainder reads back.
        row.setId(tenantId);
        row.setRemainder(remainder);
        return LsnDb.save(row);
    }

    @Override
    public void updateTrailRes(List<LicenseTrailResEntity> res) {
        LsnDb.saveAll(res);
    }

    @Override
    public Object updateTrailRes(List<String> esns, String status) {
        // Returns 0 without a statement when there are no ESNs; otherwise it returns the result of
        // LsnDb.update.
        return esns == null || esns.isEmpty() ? 0
            : LsnDb.update("update LicenseTrailResEntity set licenseStatus = ?1 where esn in (?2)", status, esns);
    }

    // ---- remove

    @Override
    public Object deleteQuaConsumeByIds(List<String> ids) {
        // Returns 0 without a statement when there are no ids.
        return ids == null || ids.isEmpty() ? 0
            : LsnDb.update("delete from SubLsnQuaConsumeEntity where id in (?1)", ids);
    }

    @Override
    public Object removeByLsn(String lsn) {
        return LsnDb.update("delete from BranchLicenseEntity where serialNo = ?1", lsn);
    }

    @Override
    public void removeLsnSeriesByLsn(String lsn) {
        LsnDb.update("delete from BranchLicenseSeriEntity where serialNo = ?1", lsn);
    }

    @Override
    public Object removePackageByTenants(Object packageName, Object tenantIds) {
        // tenantIds may be a List, whose elements each go through String.valueOf, or a single
        // value wrapped in a one-item list: "t1" gives ["t1"].
        List<String> tenants = tenantIds instanceof List ? ((List<?>) tenantIds).stream().map(String::valueOf)
            .collect(Collectors.toList()) : Collections.singletonList(String.valueOf(tenantIds));
        // the package's resources allotted to these tenants
        return LsnDb.update("delete from SubscribeLicenseResourceEntity where series = ?1 and tenantId in (?2)",
            String.valueOf(packageName), tenants);
    }

    @Override
    public Object removePreRecords(String code, String failReason, String tenantId) {
        return LsnDb.update("delete from SubscribeLicenseRecordEntity where code = ?1 and failReason = ?2"
            + " and tenantId = ?3", code, failReason, tenantId);
    }

    @Override
    public Object removeRecordByProduct(String product) {
        return LsnDb.update("delete from SubscribeLicenseRecordEntity where product = ?1", product);
    }

    @Override
    public void removeRecordsByTenantId(String tenantId) {
        LsnDb.update("delete from SubscribeLicenseRecordEntity where tenantId = ?1", tenantId);
    }

    @Override
    public void removeResourceByTenantId(String tenantId) {
        LsnDb.update("delete from SubscribeLicenseResourceEntity where tenantId = ?1", tenantId);
    }

    @Override
    public void removeTenantResource(String tenantId) {
        // Removes the tenant's resources, then its disable strategy, then its remainder row, which
        // is keyed by the tenant id just as updateTenantLsnRemainder writes it.
        removeResourceByTenantId(tenantId);
        LsnDb.update("delete from SubLsnDisableStrategyEntity where tenantId = ?1", tenantId);
        LsnDb.update("delete from SubscribeLsnRemainderEntity where id = ?1", tenantId);
    }

    @Override
    public void removeTrailRes(List<?> ids) {
        // Skips the statement when there are no ids.
        if (ids != null && !ids.isEmpty()) {
            LsnDb.update("delete from LicenseTrailResEntity where id in (?1)", ids);
        }
    }

    private static SupportResDto support(SubscribeLicenseItemEntity item) {
        SupportResDto dto = new SupportResDto();
        dto.setSeries(item.getSeries());
        // A null item type is reported as 0.
        dto.setType(item.getType() == null ? 0 : item.getType());
        return dto;
    }

    private static String like(Object keyword) {
        // Example: "Ar6" gives "%ar6%", and null gives "%%".
        return "%" + (keyword == null ? "" : String.valueOf(keyword).toLowerCase()) + "%";
    }

    /** The statuses asked for, one or a collection; none (empty) means any, one not a number (null) matches none. */
    private static List<Integer> statuses(Object status) {
        // Examples: "2" gives [2]; a list holding "1" and "x" gives [1, null]; null or "" gives
        // []. Any other single value is wrapped in a one-item list before conversion.
        Collection<?> all = status instanceof Collection ? (Collection<?>) status
            : status == null || String.valueOf(status).isEmpty() ? List.of() : List.of(status);
        return all.stream().map(BranchLsnDBOperationApiImpl::status).collect(Collectors.toList());
    }

    private static Integer status(Object status) {
        try {
            // Parsing goes through the text form, so 3, "3" and 3L all give 3; anything that does
            // not parse, null included, gives null.
            return Integer.valueOf(String.valueOf(status));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long time(Object value, long otherwise) {
        // Example: "1700000000" gives 1700000000L, while null or "" gives otherwise; text that is
        // not a number throws NumberFormatException.
        return value == null || String.valueOf(value).isEmpty() ? otherwise : Long.parseLong(String.valueOf(value));
    }
}
