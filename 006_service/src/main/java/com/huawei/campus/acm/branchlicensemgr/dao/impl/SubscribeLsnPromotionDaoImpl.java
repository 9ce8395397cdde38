/*
 * Reads promotion rows through LsnDb, either every row for one series code or every row whose time
 * window contains the current moment.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnPromotionDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicensePromotionEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 许可促销表.
 */
@Repository
public class SubscribeLsnPromotionDaoImpl implements ISubscribeLsnPromotionDao {
    static {
        // Runs once, when the class loads, before either query here reaches LsnDb.
        LsnDb.register();
    }

    @Override
    public List<SubscribeLicensePromotionEntity> findBySeriesCode(String seriesCode) {
        return LsnDb.list(SubscribeLicensePromotionEntity.class,
            "from SubscribeLicensePromotionEntity where seriesCode = ?1", seriesCode);
    }

    @Override
    public List<SubscribeLicensePromotionEntity> findInTimeZones() {
        // Epoch milliseconds. Both bounds are inclusive: a row with startTime 1000 and endTime
        // 2000 matches when now is 1000 or 2000.
        long now = System.currentTimeMillis();
        return LsnDb.list(SubscribeLicensePromotionEntity.class,
            "from SubscribeLicensePromotionEntity where startTime <= ?1 and endTime >= ?1", now);
    }
}
