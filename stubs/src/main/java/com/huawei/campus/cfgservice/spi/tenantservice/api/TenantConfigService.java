// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.tenantservice.api;

import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/** One service, whether reached by getInstance() or as a bean: the features are shared. */
@org.springframework.stereotype.Component
public class TenantConfigService {
    private static final TenantConfigService INSTANCE = new TenantConfigService();



    public static TenantConfigService getInstance() {
        return INSTANCE;
    }

    private static final java.util.Map<String, FeatureDto> features = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps the tenant's feature, as the tenant service does on tenant creation. */
    public void addFeature(FeatureDto feature) throws BaseException {
        features.put(feature.getTenantId(), feature);
    }

    public void deleteFeature(FeatureDto feature) throws BaseException {
        features.remove(feature.getTenantId());
    }

    /**
     * The tenant's feature; a tenant that was given none has the default one, "ipsec", as a tenant gets when it is
     * created (TenantListenerCreateImplTask).
     */
    @SuppressWarnings("unchecked")
    public <R> R getFeature(String tenantId) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        if (tenantId == null) {
            return null;
        }
        FeatureDto feature = features.get(tenantId);
        if (feature == null) {
            feature = new FeatureDto();
            feature.setTenantId(tenantId);
            feature.setFeature("ipsec");
        }
        return (R) feature;
    }
}
