// Stand-in for the server-config service's client (another service): the SMS servers it holds per tenant
// (ServiceData, "serverconfig.smsserver#<tenantId>": the tenant's SMS server settings).
package com.huawei.campus.cfgservice.sysconfig.serverconfig.client.api;

import com.huawei.campus.cfgservice.sysconfig.serverconfig.client.model.HasSmsServerOutputRest;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ServerConfigNorthbound {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ServerConfigNorthbound.class.getName()), this);
    }

    /** Whether the tenant has an SMS server. */
    public HasSmsServerOutputRest hasSmsServer(String tenantId) {
        HasSmsServerOutputRest output = new HasSmsServerOutputRest();
        output.setHasSmsServer(ServiceData.answer(ServiceData.key("serverconfig.smsserver", tenantId)) != null);
        return output;
    }
}
