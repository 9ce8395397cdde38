// Stand-in for the access-config service's authentication rules: a tenant's rules are those put into ServiceData
// ("authrule#<tenantId>", a list of Authrule); a tenant given none has none.
package com.huawei.campus.acm.serviceCommonAPI.authrule.client.api;

import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.AuthruleResponse;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class AuthruleStandIn implements Authrule {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", Authrule.class.getName()), this);
    }

    @Override
    public AuthruleResponse getAuthrules(String tenantId) {
        List<com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.Authrule> rules =
            ServiceData.answer(ServiceData.key("authrule", tenantId));
        AuthruleResponse response = new AuthruleResponse();
        response.setErrcode("0");
        response.setData(rules == null ? new ArrayList<>() : rules);
        return response;
    }
}
