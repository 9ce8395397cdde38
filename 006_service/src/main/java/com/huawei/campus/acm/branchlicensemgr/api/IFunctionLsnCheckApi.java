/*
 * Contract of two calls, both declaring DataAccessException and ValidatorException. One maps a
 * list of String binding objects to FuncLsnBindingRelationDto records. The other checks a list of
 * LsnCheckDto under a String key and returns nothing.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.FuncLsnBindingRelationDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnCheckDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public interface IFunctionLsnCheckApi {
    List<FuncLsnBindingRelationDto> getFuncLsnByBindingObjs(List<String> arg0) throws ValidatorException, DataAccessException;
    void licenseCheck(String arg0, List<LsnCheckDto> arg1) throws DataAccessException, ValidatorException;
}
