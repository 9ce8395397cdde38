/*
 * Contract of eleven calls; all but getDeviceSeriesByFeature declare ValidatorException. They
 * cover tenant email configuration, report configuration, consume and import record queries,
 * resource info and a boolean tenant check. Paged queries return DataTableDto wrappers of their
 * record DTO type, while the import detail lookup takes two Strings.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.DataTableDto;
import com.huawei.campus.acm.branchlicensemgr.model.EmailConfigDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.GetSubLsnResInfoInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.LsnImportRecordDetailDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.LsnImportRecordDto;
import com.huawei.campus.acm.branchlicensemgr.model.ReportConfigDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryConsumeRecordInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnConsumeRecordDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface ISubLsnMgrService {
    String getDeviceSeriesByFeature(String arg0, String arg1);
    SubLsnResOutputDto getLicenseResourceInfo(GetSubLsnResInfoInputDto arg0) throws ValidatorException;
    EmailConfigDataDto getTenantEmailConfig(String arg0) throws ValidatorException;
    /**
     * Takes the same LsnApplyInputDto type used by the apply contracts and answers with a
     * primitive boolean, so no null result is possible.
     */
    boolean isTenantLicenseNormal(LsnApplyInputDto arg0) throws ValidatorException;
    DataTableDto<SubLsnConsumeRecordDto> queryLicenseConsumeRecords(QueryConsumeRecordInputDto arg0) throws ValidatorException;
    LsnImportRecordDetailDataDto queryLicenseImportRecordDetail(String arg0, String arg1) throws ValidatorException;
    DataTableDto<LsnImportRecordDto> queryLicenseImportRecords(QueryInputDto arg0) throws ValidatorException;
    ReportConfigDto queryReportConfig() throws ValidatorException;
    /**
     * Takes one String and returns a list of SubLsnResInfoDto, unlike getLicenseResourceInfo,
     * which wraps its result in a single SubLsnResOutputDto.
     */
    List<SubLsnResInfoDto> setLicenseUnified(String arg0) throws ValidatorException;
    /**
     * Takes a String and an EmailConfigDataDto and returns an EmailConfigDataDto, the same type
     * that getTenantEmailConfig returns for a String alone.
     */
    EmailConfigDataDto tenantEmailConfig(String arg0, EmailConfigDataDto arg1) throws ValidatorException;
    String updateReportConfig(ReportConfigDto arg0) throws ValidatorException;
}
