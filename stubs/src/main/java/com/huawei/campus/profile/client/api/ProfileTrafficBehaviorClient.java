// Stand-in for the profile service's REST client (another service): the traffic behaviours it holds
// (ServiceData, "profile.trafficbehavior#<tenantId>#<id>").
package com.huawei.campus.profile.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.model.TrafficBehaviorProfile;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ProfileTrafficBehaviorClient {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ProfileTrafficBehaviorClient.class.getName()), this);
    }

    /** The tenant's behaviour with the id, or null. */
    public TrafficBehaviorProfile getById(String tenantId, String id) throws ServiceException {
        return ServiceData.answer(ServiceData.key("profile.trafficbehavior", tenantId, id));
    }
}
