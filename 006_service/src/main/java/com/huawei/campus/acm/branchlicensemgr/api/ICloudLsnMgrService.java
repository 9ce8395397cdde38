/*
 * Contract with two calls, both declaring ValidatorException. Importing an ActiveCodeInputDto
 * yields a list of ImportResultDto. queryRecordDetail takes two Strings and returns a single
 * QueryRecordDetailOutputDto.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.ActiveCodeInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.ImportResultDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryRecordDetailOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface ICloudLsnMgrService {
    List<ImportResultDto> importActiveCode(ActiveCodeInputDto arg0) throws ValidatorException;
    QueryRecordDetailOutputDto queryRecordDetail(String arg0, String arg1) throws ValidatorException;
}
