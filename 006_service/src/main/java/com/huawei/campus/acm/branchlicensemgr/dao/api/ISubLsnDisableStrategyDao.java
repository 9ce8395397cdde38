/*
 * Declares reads and writes of SubLsnDisableStrategyEntity by a single key or by a list of keys.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;

import java.util.List;

public interface ISubLsnDisableStrategyDao {
    List<String> queryDisabled();
    /**
     * A null literal argument resolves to the String overload below, because String is the more
     * specific type.
     */
    SubLsnDisableStrategyEntity queryStrategy(Object arg0);
    SubLsnDisableStrategyEntity queryStrategy(String arg0);
    List<SubLsnDisableStrategyEntity> queryStrategyByTenantId(List<String> arg0);
    void save(SubLsnDisableStrategyEntity arg0);
    void update(SubLsnDisableStrategyEntity arg0);
    void updateStrategy(SubLsnDisableStrategyEntity arg0);
}
