/*
 * Declares one String-keyed query that returns a list of InsightLicenseSeriesEntity records.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightLicenseSeriesEntity;

import java.util.List;

public interface IInsightLsnSeriesDao {
    List<InsightLicenseSeriesEntity> queryInsightSeries(String arg0);
}
