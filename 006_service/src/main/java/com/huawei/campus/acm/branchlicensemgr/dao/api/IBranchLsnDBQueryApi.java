/*
 * Data-access contract of lookups over resources, items, records, consume entries, trail resources
 * and tenant email configuration. They are keyed by String and list filters, long bounds or
 * keywords. Paged variants return DataTableEntity from the shared persistence library, while the
 * rest return plain lists, single entities or int counts. Several names are overloaded with Object
 * parameters beside String ones, and only seven methods declare DataAccessException, so callers
 * must check each signature for both.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.dto.Page;
import com.huawei.campus.acm.branchlicensemgr.dao.dto.QueryDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.QueryResourceInfoDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnStatusDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SupportResDto;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchLsnDBQueryApi {
    List<SupportResDto> quertTenantItems();
    List<SubscribeLsnConsumeEntity> queryByTimeLitmit(long arg0, long arg1);
    List<SubLsnQuaConsumeEntity> queryConsumeByTenantIdAndSeries(String arg0, String arg1);
    /**
     * Returns a primitive int count, so a caller never receives null; the first parameter is typed
     * Object rather than String.
     */
    int queryDisabledAndFrozenCount(Object arg0, List<String> arg1, List<Integer> arg2);
    /**
     * Overloaded three ways: five arguments yield a paged DataTableEntity of SupportResDto, three
     * a plain list of SupportResDto, and a single String a list of SubscribeLicenseItemEntity.
     */
    DataTableEntity<SupportResDto> queryItemsByKeyword(int arg0, Object arg1, int arg2, Object arg3, Object arg4);
    List<SupportResDto> queryItemsByKeyword(int arg0, Object arg1, String arg2);
    List<SubscribeLicenseItemEntity> queryItemsByKeyword(String arg0);
    List<SubscribeLicenseItemEntity> queryItemsBySeries(int arg0, List<String> arg1);
    SubscribeLicenseRecordEntity queryLastRecordByProduct(String arg0);
    SubscribeLicenseRecordEntity queryLastRecordByProductAndTime(String arg0, long arg1);
    SubscribeLicenseRecordEntity queryLastestRecord() throws DataAccessException;
    /**
     * Two overloads share this name. An argument of static type Object binds here and returns
     * Object. A String argument binds to the more specific overload below, which returns a typed
     * list and declares DataAccessException.
     */
    Object queryLsnResourceByTenantId(Object arg0);
    List<SubscribeLicenseResourceEntity> queryLsnResourceByTenantId(String arg0) throws DataAccessException;
    SubscribeLicenseRecordEntity queryPreRecordByCode(String arg0, String arg1, String arg2) throws DataAccessException;
    SubscribeLicenseRecordEntity queryRecordById(String arg0) throws DataAccessException;
    DataTableEntity<SubscribeLicenseRecordEntity> queryRecords(QueryDto arg0) throws DataAccessException;
    List<SubscribeLicenseRecordEntity> queryRecordsByCode(String arg0);
    List<SubscribeLicenseResourceEntity> queryResourceByTenantId(String arg0, String arg1, Object arg2, Object arg3);
    SubscribeLicenseResourceEntity queryResourceByTenantIdAndSeries(String arg0, String arg1);
    List<SubscribeLicenseResourceEntity> queryResourceByTenantIdAndSeriesList(String arg0, List<String> arg1);
    DataTableEntity<SubscribeLicenseResourceEntity> queryResourceByType(Object arg0, int arg1, Object arg2, QueryResourceInfoDto arg3);
    List<SubscribeLicenseResourceEntity> querySeriesByPkgNameStatus(List<String> arg0, List<Integer> arg1, List<String> arg2);
    List<SubscribeLicenseResourceEntity> querySeriesByStatus(List<Integer> arg0, List<String> arg1);
    List<SubscribeLsnStatusDto> queryStatusByTenant(List<String> arg0, List<Integer> arg1);
    List<SubscribeLsnStatusDto> queryStatusByTenantAndKeyword(List<String> arg0, List<Integer> arg1, String arg2);
    DataTableEntity<SubscribeLsnConsumeEntity> querySubscribeLsnConsume(Object arg0, int arg1, Object arg2, Object arg3, Object arg4) throws DataAccessException;
    List<SubscribeLicenseRecordEntity> querySuccessRecords();
    int querySupportItemNum(int arg0);
    List<SubscribeLicenseItemEntity> querySupportedItems(int arg0);
    List<String> querySupportedSeries(int arg0);
    List<String> queryTenantBySeriesAndStatus(String arg0, List<Integer> arg1);
    /**
     * The two CharSequence parameters accept a String or a StringBuilder directly, and paging is
     * passed in as a Page object.
     */
    DataTableEntity<SubscribeLsnConsumeEntity> queryTenantLsnConsume(Page arg0, CharSequence arg1, CharSequence arg2, String arg3, int arg4);
    /**
     * Two arguments of static type String select the String overload below; any other static types
     * select this Object one.
     */
    SubscribeLicenseResourceEntity queryTenantResourceDtoBySeries(Object arg0, Object arg1);
    SubscribeLicenseResourceEntity queryTenantResourceDtoBySeries(String arg0, String arg1);
    /**
     * Overloaded on its parameters: one String, or two lists of String; both forms return lists of
     * LicenseTrailResEntity.
     */
    List<LicenseTrailResEntity> queryTrailRes(String arg0);
    List<LicenseTrailResEntity> queryTrailRes(List<String> arg0, List<String> arg1);
    /**
     * Returns a single TenantEmailConfigEntity for one String key and declares
     * DataAccessException.
     */
    TenantEmailConfigEntity qureyTenantEmailConfigEntity(String arg0) throws DataAccessException;
}
