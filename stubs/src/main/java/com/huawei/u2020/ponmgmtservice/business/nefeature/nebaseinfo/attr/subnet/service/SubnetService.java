// Stand-in for the PON service's subnet (site) tree: keeps each tenant's root site it is given.
package com.huawei.u2020.ponmgmtservice.business.nefeature.nebaseinfo.attr.subnet.service;

import com.huawei.bsp.exception.OSSException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class SubnetService {
    private final Map<String, String> rootSites = new ConcurrentHashMap<>();

    public String queryRootInTenant(String tenantId) throws OSSException {
        return rootSites.get(tenantId);
    }

    public void setRootSite(String tenantId, String siteId) {
        rootSites.put(tenantId, siteId);
    }
}
