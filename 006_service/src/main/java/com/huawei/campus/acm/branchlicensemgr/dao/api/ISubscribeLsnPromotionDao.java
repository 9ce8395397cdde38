/*
 * Declares two queries that return SubscribeLicensePromotionEntity lists, one keyed by a String
 * and one with no argument.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicensePromotionEntity;

import java.util.List;

public interface ISubscribeLsnPromotionDao {
    List<SubscribeLicensePromotionEntity> findBySeriesCode(String arg0);
    List<SubscribeLicensePromotionEntity> findInTimeZones();
}
