/*
 * Contract of eighteen operations, most returning a String or one or more GetLsnInfoOutputDto. It
 * also has an export call that takes a Locale and an email call that takes a list of EmailDto.
 * Every method except getOldDeviceSeries declares ValidatorException, so callers of the rest must
 * catch or propagate it.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.model.ExportLsnReportInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.GetLsnInfoOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.RevokeLicenseDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Locale;

public interface IBranchLsnMgrService {
    boolean emailLicenseConsumeReportImmediately(String arg0, List<EmailDto> arg1) throws ValidatorException;
    List<String> exportBranchLicenseReport(ExportLsnReportInputDto arg0, Locale arg1) throws ValidatorException;
    GetLsnInfoOutputDto getBranchLicenseByLsn(String arg0) throws ValidatorException;
    String getBranchLsnInfo() throws ValidatorException;
    String getCampusEsn() throws ValidatorException;
    String getDeviceSeries(String arg0, String arg1) throws ValidatorException;
    String getEsns() throws ValidatorException;
    String getInitialDeviceSeries(String arg0) throws ValidatorException;
    String getInsightEsn() throws ValidatorException;
    GetLsnInfoOutputDto getLicenseInfo() throws ValidatorException;
    List<GetLsnInfoOutputDto> getLicenseInfos() throws ValidatorException;
    String getOldDeviceSeries(String arg0);
    List<GetLsnInfoOutputDto> getOriginalLicenseInfo() throws ValidatorException;
    String getSoftwareID() throws ValidatorException;
    String removeLicense(String arg0) throws ValidatorException;
    /**
     * revokeLicense returns a RevokeLicenseDto while removeLicense above returns a plain String,
     * so the two results are not interchangeable even though both take one String.
     */
    RevokeLicenseDto revokeLicense(String arg0) throws ValidatorException;
    void syncInsightLicenseData() throws ValidatorException;
    /**
     * The Integer argument is boxed, so a caller can pass null where an int could not be passed.
     */
    String uploadLicense(String arg0, Integer arg1) throws ValidatorException;
}
