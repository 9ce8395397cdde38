// Stand-in for the access-config service's authorization rules: a tenant's access policies are those put into
// ServiceData ("authorrule#<tenantId>", a list of AccessPolicyDetail); a tenant given none has none.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.api;

import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleData;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleResponse;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class AuthorRuleStandIn implements AuthorRule {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", AuthorRule.class.getName()), this);
    }

    @Override
    public AuthorruleResponse getAuthorRules(String tenantId) {
        List<AccessPolicyDetail> policies = ServiceData.answer(ServiceData.key("authorrule", tenantId));
        AuthorruleResponse response = new AuthorruleResponse();
        response.setErrcode("0");
        response.setData(new AuthorruleData());
        response.getData().setAccessPolicy(policies == null ? new ArrayList<>() : policies);
        return response;
    }
}
