// Stand-in for the third-party DNS service's configuration store (another service of the controller).
package com.huawei.campus.third.dns.service.api;

import com.huawei.campus.third.dns.service.base.model.ThirdDnsConfiguration;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * The DNS accounts by tenant, as the DNS service saves them.
 */
@Component
public class IThirdDnsConfigurationService {
    private final Map<String, ThirdDnsConfiguration> configurations = new ConcurrentHashMap<>();

    /** A tenant's account saved in the DNS service. */
    public void saveDnsConf(ThirdDnsConfiguration configuration) {
        configuration.setSuccess(true);
        configurations.put(configuration.getTenantId(), configuration);
    }

    /** The tenant's account, null when it has none. */
    public ThirdDnsConfiguration queryDnsConfByTenantId(String tenantId) throws BaseException {
        return tenantId == null ? null : configurations.get(tenantId);
    }
}
