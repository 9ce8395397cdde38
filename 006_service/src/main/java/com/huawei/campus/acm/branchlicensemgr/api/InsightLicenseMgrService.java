/*
 * Contract with three calls: a resource check taking two Integers and a String, an upload taking
 * an InsightResUploadInputDto, and a merge of a list of LicenseRes. Only the merge declares
 * checked exceptions, four of them.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseRes;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InSightLicenseRespObj;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightCheckResEntity;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightResUploadInputDto;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface InsightLicenseMgrService {
    /**
     * Both Integer arguments are boxed, so a caller can pass null where an int could not be
     * passed.
     */
    InsightCheckResEntity insightResourceCheck(Integer arg0, Integer arg1, String arg2);
    InSightLicenseRespObj insightResourceUpload(InsightResUploadInputDto arg0);
    void mergeLicenseResources(List<LicenseRes> arg0) throws DataAccessException, FrameworkException, ServiceException, InnerServiceBusinessException;
}
