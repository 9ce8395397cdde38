// Stand-in for the online-user service's count per licence resource: the tenants' counts put into ServiceData
// ("onlineuser.resource#<resourceId>", a list of OnlineUserResourceInfo); none when none are put in.
package com.huawei.campus.account.serviceCommApi.onlineuser.client.api;

import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserResourceInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class OnlineUserServiceClientStandIn implements OnlineUserServiceClient {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", OnlineUserServiceClient.class.getName()), this);
    }

    @Override
    public List<OnlineUserResourceInfo> getAllOnlineUserCountByResourceId(String resourceId) {
        List<OnlineUserResourceInfo> counts = ServiceData.answer(ServiceData.key("onlineuser.resource", resourceId));
        return counts == null ? new ArrayList<>() : new ArrayList<>(counts);
    }
}
