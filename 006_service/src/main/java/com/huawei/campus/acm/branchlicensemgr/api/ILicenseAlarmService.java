/*
 * Contract with an all-tenant variant and a per-tenant variant taking a String; both return
 * nothing and declare DataAccessException.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public interface ILicenseAlarmService {
    void dealAllLicenseAlarm() throws DataAccessException;
    void dealTenantLicenseAlarm(String arg0) throws DataAccessException;
}
