// Stand-in for the campus controller's tenant list (another system): keeps the tenants it is given.
package com.huawei.u2020.ponmgmtservice.business.campus.service.impl;

import com.huawei.u2020.ponmgmtservice.business.campus.service.ICampusSecurityService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class CampusSecurityServiceImpl implements ICampusSecurityService {
    private final List<String> tenantIds = new CopyOnWriteArrayList<>();

    @Override
    public List<String> queryAllTenantId() {
        return new ArrayList<>(tenantIds);
    }

    public void addTenant(String tenantId) {
        tenantIds.add(tenantId);
    }
}
