/*
 * Contract of four queries over String keys that return long values or lists of
 * LicenseStatisticsItemDto and LicenseStatisticsTenantDto. getExpireTime declares no exception.
 * The others declare different sets of communication, data-access, service or framework
 * exceptions, so each caller's catch blocks must match its own method.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.LicenseStatisticsItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.LicenseStatisticsTenantDto;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface ILicenseStatisticsService {
    long getExpireTime(String arg0);
    List<LicenseStatisticsItemDto> queryLicenseExpiringStatistics(List<String> arg0) throws CommunicateException, DataAccessException;
    long queryTenantLicenseRemain(List<String> arg0) throws DataAccessException;
    List<LicenseStatisticsTenantDto> queryTopTenantWithLicenseExpiring(List<String> arg0, long arg1) throws ServiceException, FrameworkException;
}
