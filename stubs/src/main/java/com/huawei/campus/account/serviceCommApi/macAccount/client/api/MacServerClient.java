// Stand-in for the account service's client: a tenant's MAC accounts (answered by MacServerClientStandIn).
package com.huawei.campus.account.serviceCommApi.macAccount.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.serviceCommApi.macAccount.client.model.DataTable;

public interface MacServerClient {
    DataTable getByTenantId(String tenantId) throws ServiceException;
}
