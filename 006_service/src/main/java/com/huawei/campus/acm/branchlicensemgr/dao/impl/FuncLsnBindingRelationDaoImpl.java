/*
 * Looks up which function licence relations belong to a list of binding objects, through LsnDb.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IFuncLsnBindingRelationDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.FuncLsnBindingRelationEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 功能许可与绑定对象的关系表.
 */
@Repository
public class FuncLsnBindingRelationDaoImpl implements IFuncLsnBindingRelationDao {
    static {
        LsnDb.register();
    }

    @Override
    public List<FuncLsnBindingRelationEntity> getFuncListSeriesByBindingObj(List<String> bindingObjs) {
        // A null or empty list returns a new empty list without a query. Otherwise the list is
        // bound as an IN parameter list, so every relation row of any listed object comes back.
        return bindingObjs == null || bindingObjs.isEmpty() ? new ArrayList<>() : LsnDb.list(
            FuncLsnBindingRelationEntity.class, "from FuncLsnBindingRelationEntity where bindingObj in (?1)",
            bindingObjs);
    }
}
