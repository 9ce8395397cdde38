/*
 * Declares one query that takes a list of strings and returns the matching
 * FuncLsnBindingRelationEntity records.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.FuncLsnBindingRelationEntity;

import java.util.List;

public interface IFuncLsnBindingRelationDao {
    List<FuncLsnBindingRelationEntity> getFuncListSeriesByBindingObj(List<String> arg0);
}
