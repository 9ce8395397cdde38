// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.tenantservice.api;

import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;

public class TenantConfigService {
    private static final TenantConfigService INSTANCE = new TenantConfigService();



    public static TenantConfigService getInstance() {
        return INSTANCE;
    }

    public void addFeature(FeatureDto arg0) {
    }

    public void deleteFeature(FeatureDto arg0) {
    }

    public <R> R getFeature(String arg0) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return null;
    }
}
