// Stand-in for the profile service's RADIUS server profiles: the profile of a detection user put into ServiceData
// ("profile.radiusserver#<tenantId>#<userName>", a RadiusServerProfile); none when not put in.
package com.huawei.campus.profile.client.api;

import com.huawei.campus.profile.client.model.RadiusServerProfile;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ProfileRadiusServerClientStandIn implements ProfileRadiusServerClient {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ProfileRadiusServerClient.class.getName()), this);
    }

    @Override
    public RadiusServerProfile getByDetectionUser(String tenantId, String userName) {
        return ServiceData.answer(ServiceData.key("profile.radiusserver", tenantId, userName));
    }
}
