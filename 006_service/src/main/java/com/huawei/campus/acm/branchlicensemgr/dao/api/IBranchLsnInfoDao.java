/*
 * Declares one no-argument query that returns BranchLicenseEntity records as a list.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;

import java.util.List;

public interface IBranchLsnInfoDao {
    List<BranchLicenseEntity> getAllLsnInfo();
}
