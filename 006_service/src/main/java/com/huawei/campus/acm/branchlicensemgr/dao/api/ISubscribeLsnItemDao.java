/*
 * Declares a batch delete and three queries for SubscribeLicenseItemEntity: by Integer list, by a
 * single Object key and by a string list.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;

import java.util.List;

public interface ISubscribeLsnItemDao {
    void deleteAll(List<SubscribeLicenseItemEntity> arg0);
    List<SubscribeLicenseItemEntity> getItemsByModes(List<Integer> arg0);
    SubscribeLicenseItemEntity queryItemByCode(Object arg0);
    List<SubscribeLicenseItemEntity> queryItemsBySeriesCode(List<String> arg0);
}
