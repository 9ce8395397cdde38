/*
 * Single-operation contract that maps a list of LsnApplyInputDto to a list of LsnApplyOutputDto
 * and declares ValidatorException for callers to handle.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface ICloudBULsnMgrService {
    List<LsnApplyOutputDto> cloudLsnResourceApply(List<LsnApplyInputDto> arg0) throws ValidatorException;
}
