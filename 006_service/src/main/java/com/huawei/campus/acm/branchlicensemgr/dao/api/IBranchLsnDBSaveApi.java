/*
 * Data-access contract of seven insert and save operations for ESN rows, consume records,
 * quantity-consume entities, series entities and records. insertEsn, saveBranchLicenseSeriEntity
 * and saveRecord declare DataAccessException. saveSubLicenseEntity is the only one that returns an
 * entity.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchLsnDBSaveApi {
    Object insertEsn(String arg0, String arg1, int arg2) throws DataAccessException;
    void insertLsnConsumeRecord(List<SubscribeLsnConsumeEntity> arg0);
    Object insertQuaConsume(List<SubLsnQuaConsumeEntity> arg0);
    void saveBranchLicenseSeriEntity(BranchLicenseSeriEntity arg0) throws DataAccessException;
    /**
     * Takes a list and returns nothing, unlike saveRecord, which takes one entity and declares
     * DataAccessException.
     */
    void saveOrUpdateRecords(List<SubscribeLicenseRecordEntity> arg0);
    void saveRecord(SubscribeLicenseRecordEntity arg0) throws DataAccessException;
    BranchLicenseEntity saveSubLicenseEntity(BranchLicenseEntity arg0);
}
