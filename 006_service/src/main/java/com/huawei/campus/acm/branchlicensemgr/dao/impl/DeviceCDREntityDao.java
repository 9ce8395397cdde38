/*
 * Singleton over the device CDR table: ages out old rows and pages a time window for one tenant or
 * a list of tenants. The shared WHERE prefix ends at tenantId, and each query appends its own
 * comparison, so both filter countTime the same way.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

public class DeviceCDREntityDao {
    private static final DeviceCDREntityDao INSTANCE = new DeviceCDREntityDao();

    /**
     * Both time bounds are inclusive. Appending "= ?3" gives tenantId = ?3 and appending "in (?3)"
     * gives tenantId in (?3).
     */
    private static final String WHERE = "where countTime >= ?1 and countTime <= ?2 and tenantId ";

    public Object deleteAgingRecord(long arg0) {
        // Removes rows strictly older than arg0; a row whose countTime equals arg0 stays.
        return LsnDb.update("delete from DeviceCDREntity where countTime < ?1", arg0);
    }
    public static DeviceCDREntityDao getInstance() throws DataAccessException {
        return INSTANCE;
    }
    /** One page (pageIndex from 1, all rows without a pageSize) of the tenant's CDRs counted from start to end. */
    public List<DeviceCDREntity> queryCDRById(String pageIndex, String pageSize, long start, long end,
        String tenantId) {
        return LsnDb.page(DeviceCDREntity.class, WHERE + "= ?3 order by countTime, deviceSeries",
            LsnDb.pageIndex(pageIndex), size(pageSize), start, end, tenantId).getDataList();
    }
    /** One page of the CDRs of these tenants counted from start to end. */
    public List<DeviceCDREntity> queryCDRByIds(String pageIndex, String pageSize, long start, long end,
        List<String> tenantIds) {
        // A null or empty tenant list returns an empty list without a query. Otherwise rows sort
        // by time, then tenant, then device series, so one tenant's CDRs are interleaved with the
        // others by time.
        return tenantIds == null || tenantIds.isEmpty() ? new ArrayList<>() : LsnDb.page(DeviceCDREntity.class,
            WHERE + "in (?3) order by countTime, tenantId, deviceSeries", LsnDb.pageIndex(pageIndex), size(pageSize),
            start, end, tenantIds).getDataList();
    }
    private static int size(String pageSize) {
        // Null or empty means 0, which is no page limit. Any other text must parse as an int, for
        // example "20" gives 20; otherwise NumberFormatException escapes.
        return pageSize == null || pageSize.isEmpty() ? 0 : Integer.parseInt(pageSize);
    }
    public Object save(List<DeviceCDREntity> arg0) {
        LsnDb.saveAll(arg0);
        // Returns the same list, whose entities now hold any ids assigned before the merge.
        return arg0;
    }
}
