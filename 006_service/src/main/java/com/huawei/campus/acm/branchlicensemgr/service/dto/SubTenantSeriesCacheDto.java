package com.huawei.campus.acm.branchlicensemgr.service.dto;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubTenantSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.SubTenantSeriesCacheEntity;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Subscription tenant series cache data set
 */
@Getter
@Setter
public class SubTenantSeriesCacheDto {
    /**
     * Series list
     */
    private List<String> seriesList = new ArrayList<>();

    /**
     * Tenant series entity list
     */
    private List<SubTenantSeriesEntity> entityList = new ArrayList<>();

    /**
     * The key is the tenant ID, and the value is the cache entity
     */
    private Map<String, SubTenantSeriesCacheEntity> updateCacheMap = new HashMap<>();

    /**
     * The key is the series, and the value is the subscription package status
     */
    private Map<String, String> seriesStatusMap;

    /**
     * The key is a product-generation SKU,  the value is the trial package entity
     */
    private Map<String, SubLsnPackageEntity> pkgMap;
}
