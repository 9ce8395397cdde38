// Stand-in for the profile service's REST client (another service): the security groups it holds per tenant
// (ServiceData, "profile.securitygroup#<tenantId>": a list of SecurityGroupParam).
package com.huawei.campus.profile.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.model.SecurityGroupParam;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ProfileSecurityGroupClient {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ProfileSecurityGroupClient.class.getName()), this);
    }

    /** The tenant's security groups of the name; empty when it holds none. */
    public List<SecurityGroupParam> getByNameAndTenantId(String name, String tenantId) throws ServiceException {
        List<SecurityGroupParam> groups = ServiceData.answer(ServiceData.key("profile.securitygroup", tenantId));
        return Optional.ofNullable(groups).orElse(Collections.emptyList()).stream()
            .filter(group -> name.equals(group.getName())).collect(Collectors.toList());
    }
}
