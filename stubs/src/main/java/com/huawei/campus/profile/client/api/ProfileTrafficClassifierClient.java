// Stand-in for the profile service's REST client (another service): the traffic classifiers it holds
// (ServiceData, "profile.trafficclassifier#<tenantId>#<id>").
package com.huawei.campus.profile.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.model.TrafficClassifierProfile;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class ProfileTrafficClassifierClient {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ProfileTrafficClassifierClient.class.getName()), this);
    }

    /** The tenant's classifier with the id, or null. */
    public TrafficClassifierProfile getById(String tenantId, String id) throws ServiceException {
        return ServiceData.answer(ServiceData.key("profile.trafficclassifier", tenantId, id));
    }
}
