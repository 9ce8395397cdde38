// Stand-in for the access-config service's client: authentication rules of a tenant (answered by AuthruleStandIn).
package com.huawei.campus.acm.serviceCommonAPI.authrule.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.AuthruleResponse;

public interface Authrule {
    AuthruleResponse getAuthrules(String tenantId) throws ServiceException;
}
