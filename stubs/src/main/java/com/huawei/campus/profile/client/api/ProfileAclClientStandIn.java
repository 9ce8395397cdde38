// Stand-in for the profile service's ACL templates: the template put into ServiceData
// ("profile.acl#<tenantId>#<name>", an AclTemplate), found by the name of the key asked; none when not put in.
package com.huawei.campus.profile.client.api;

import com.huawei.campus.profile.client.model.AclTemplate;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ProfileAclClientStandIn implements ProfileAclClient {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ProfileAclClient.class.getName()), this);
    }

    @Override
    public AclTemplate getDetailBykey(String tenantId, AclTemplate key) {
        return ServiceData.answer(ServiceData.key("profile.acl", tenantId, key.getName()));
    }
}
