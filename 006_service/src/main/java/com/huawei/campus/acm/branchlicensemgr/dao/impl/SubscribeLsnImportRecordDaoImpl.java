/*
 * Queries and updates licence import records through LsnDb. It finds records by code or by a set
 * recycle flag, saves record lists and clears the flag for one tenant's series codes. Every query
 * string is built from the shared FROM prefix.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnImportRecordDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 激活码导入记录表.
 */
@Repository
public class SubscribeLsnImportRecordDaoImpl implements ISubscribeLsnImportRecordDao {
    static {
        // Runs once, when the class loads, before any query here reaches LsnDb.
        LsnDb.register();
    }

    /**
     * The trailing space lets a where clause be appended directly, as in FROM + "where code in
     * (?1)".
     */
    private static final String FROM = "from SubscribeLicenseImportRecordEntity ";

    @Override
    public List<SubscribeLicenseImportRecordEntity> findRemindPromotionLsn() {
        return LsnDb.list(SubscribeLicenseImportRecordEntity.class, FROM + "where recycleFlag = true");
    }

    @Override
    public List<SubscribeLicenseImportRecordEntity> queryRecordsByCodes(List<String> codes) {
        // A null or empty code list returns a new empty mutable list without querying.
        return codes == null || codes.isEmpty() ? new ArrayList<>()
            : LsnDb.list(SubscribeLicenseImportRecordEntity.class, FROM + "where code in (?1)", codes);
    }

    @Override
    public void updateRecords(List<SubscribeLicenseImportRecordEntity> records) {
        LsnDb.saveAll(records);
    }

    @Override
    public Object updateRecycleFlagToFalse(String tenantId, List<String> seriesCodes) {
        // An empty or null list returns the boxed Integer 0; otherwise the result is whatever
        // LsnDb.update returns, passed through as Object.
        return seriesCodes == null || seriesCodes.isEmpty() ? 0 : LsnDb.update("update SubscribeLicenseImportRecordEntity"
            + " set recycleFlag = false where tenantId = ?1 and seriesCode in (?2)", tenantId, seriesCodes);
    }
}
