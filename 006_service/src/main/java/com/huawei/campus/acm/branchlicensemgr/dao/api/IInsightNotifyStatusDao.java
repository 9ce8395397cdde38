/*
 * Declares delete, save, query and update calls for InsightNotifyStatusEntity, addressed by
 * entity, by list, by String keys or by a list of serial numbers. Only some of them throw the
 * checked DataAccessException, so check the throws clause of each method.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightNotifyStatusEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IInsightNotifyStatusDao {
    void delete(InsightNotifyStatusEntity arg0) throws DataAccessException;
    Object deleteAll(List<InsightNotifyStatusEntity> arg0);
    Object deleteByNotifyType(String arg0) throws DataAccessException;
    Object deleteByTenantIdAndNotifyType(String arg0, String arg1) throws DataAccessException;
    InsightNotifyStatusEntity getNotifyByType(String arg0);
    List<InsightNotifyStatusEntity> queryInsightNotifyStatus(String arg0) throws DataAccessException;
    List<InsightNotifyStatusEntity> queryStatusBySerialNos(List<String> arg0);
    List<InsightNotifyStatusEntity> queryTenantSeries(String arg0, Object arg1);
    Object save(List<InsightNotifyStatusEntity> arg0);
    /**
     * The single-entity update throws no checked exception, while the list overload below does;
     * the argument type decides which one runs.
     */
    void update(InsightNotifyStatusEntity arg0);
    void update(List<InsightNotifyStatusEntity> arg0) throws DataAccessException;
}
