// Stand-in for the interface of the campus controller's tenant service (another system).
package com.huawei.u2020.ponmgmtservice.business.campus.service;

import java.util.List;

/**
 * The campus controller's tenants.
 */
public interface ICampusSecurityService {
    List<String> queryAllTenantId();
}
