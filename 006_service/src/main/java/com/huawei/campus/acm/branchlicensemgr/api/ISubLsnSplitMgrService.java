/*
 * Contract of eleven calls, each declaring ValidatorException. They create and remove packages,
 * allot resources, and read and modify a DisableStrategyDto. They also page through package info
 * and supported resources in DataTableDto wrappers, change resource status, remove a tenant's
 * resources and handle split apply requests. queryTenantLicenseBrief turns a list of String keys
 * into a Map from String to SubLsnStatusInfo.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.DataTableDto;
import com.huawei.campus.acm.branchlicensemgr.model.DisableStrategyDto;
import com.huawei.campus.acm.branchlicensemgr.model.RemoveLsnPkgInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.SplitLsnApplyDto;
import com.huawei.campus.acm.branchlicensemgr.model.SubLsnResStatusChangeOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryLsnPkgInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QuerySupportResInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnPackageDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnPkgInfoDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResStatusChangeInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnStatusInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;

public interface ISubLsnSplitMgrService {
    /**
     * The second argument is a primitive boolean, so every caller must choose a value explicitly
     * and cannot pass null.
     */
    AllotResourceOutputDto allotResource(AllotResourceInputDto arg0, boolean arg1) throws ValidatorException;
    SubLsnPackageDto createLicensePackage(SubLsnPackageDto arg0) throws ValidatorException;
    DisableStrategyDto getDisableStrategy(String arg0) throws ValidatorException;
    /**
     * Takes the strategy DTO plus a String and returns a DisableStrategyDto, mirroring
     * getDisableStrategy, which takes only the String.
     */
    DisableStrategyDto modifyDisableStrategy(DisableStrategyDto arg0, String arg1) throws ValidatorException;
    DataTableDto<SubLsnPkgInfoDto> queryLicensePackageInfo(QueryLsnPkgInputDto arg0) throws ValidatorException;
    DataTableDto<SubLsnItemDto> querySupportResource(QuerySupportResInputDto arg0) throws ValidatorException;
    /**
     * Because the result is a Map, repeated entries in the input list cannot produce repeated keys
     * in the output.
     */
    Map<String, SubLsnStatusInfo> queryTenantLicenseBrief(List<String> arg0) throws ValidatorException;
    boolean removeLicensePackage(RemoveLsnPkgInputDto arg0) throws ValidatorException;
    void removeTenantResource(String arg0) throws ValidatorException;
    SubLsnResStatusChangeOutputDto subLsnResStatusChange(SubLsnResStatusChangeInputDto arg0) throws ValidatorException;
    /**
     * Takes and returns the same SplitLsnApplyDto type.
     */
    SplitLsnApplyDto subSplitLicenseApply(SplitLsnApplyDto arg0) throws ValidatorException;
}
