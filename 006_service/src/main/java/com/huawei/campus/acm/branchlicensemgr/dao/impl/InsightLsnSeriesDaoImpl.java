/*
 * Lists the analysis product licence series rows whose billType equals the given value, through
 * LsnDb; no match gives an empty list, and the static block maps the entities at class
 * initialisation.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightLsnSeriesDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightLicenseSeriesEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 分析产品许可序列表.
 */
@Repository
public class InsightLsnSeriesDaoImpl implements IInsightLsnSeriesDao {
    static {
        LsnDb.register();
    }

    @Override
    public List<InsightLicenseSeriesEntity> queryInsightSeries(String billType) {
        return LsnDb.list(InsightLicenseSeriesEntity.class, "from InsightLicenseSeriesEntity where billType = ?1",
            billType);
    }
}
