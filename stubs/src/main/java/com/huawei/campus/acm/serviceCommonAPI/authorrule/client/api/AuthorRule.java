// Stand-in for the access-config service's client: authorization rules of a tenant (answered by AuthorRuleStandIn).
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleResponse;

public interface AuthorRule {
    AuthorruleResponse getAuthorRules(String tenantId) throws ServiceException;
}
