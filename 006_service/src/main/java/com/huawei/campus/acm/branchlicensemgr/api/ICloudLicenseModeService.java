/*
 * Contract of five calls that each take a String first argument. Three reads return a
 * CloudLicenseModeObj or a CloudLicenseStatusCache. Two updates also take a Map from String to
 * List of String and return the updated CloudLicenseModeObj type.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeObj;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusCache;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;

public interface ICloudLicenseModeService {
    CloudLicenseModeObj checkCloudResource(String arg0) throws BaseException;
    CloudLicenseStatusCache getLicenseModeInfoCacheByTenantId(String arg0) throws BaseException;
    CloudLicenseModeObj getModeByTenantId(String arg0) throws BaseException;
    /**
     * The fifth argument is a boxed Boolean and may be passed as null; both update methods declare
     * ValidatorException in addition to BaseException.
     */
    CloudLicenseModeObj updateCloudLicenseMode(String arg0, String arg1, Map<String, List<String>> arg2, String arg3, Boolean arg4) throws BaseException, ValidatorException;
    CloudLicenseModeObj updateCloudLicenseStatus(String arg0, Map<String, List<String>> arg1, String arg2, String arg3) throws BaseException, ValidatorException;
}
