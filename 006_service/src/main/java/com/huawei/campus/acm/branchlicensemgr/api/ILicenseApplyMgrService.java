/*
 * Contract of seven calls, all declaring ValidatorException. They pass lists of LsnApplyInputDto
 * in and out and read a LicenseModeDto. They also answer two boolean checks and map a
 * QueryExpireTipInputDto to a QueryExpireTipOutputDto.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.LicenseModeDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface ILicenseApplyMgrService {
    LicenseModeDto getLicenseMode() throws ValidatorException;
    boolean licenseValidate() throws ValidatorException;
    List<LsnApplyInputDto> lsnResourceApply(String arg0, List<LsnApplyInputDto> arg1) throws ValidatorException;
    /**
     * Unlike lsnResourceApply, which takes the same arguments and returns a list of
     * LsnApplyInputDto, this call reports back a single String.
     */
    String lsnResourceRelease(String arg0, List<LsnApplyInputDto> arg1) throws ValidatorException;
    QueryExpireTipOutputDto queryExpireTip(QueryExpireTipInputDto arg0) throws ValidatorException;
    List<LsnApplyInputDto> snsLsnResourceImport(List<LsnApplyInputDto> arg0) throws ValidatorException;
    boolean subLsnValidate(String arg0) throws ValidatorException;
}
