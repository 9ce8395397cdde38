// Stand-in for the account service's token servers: the token server put into ServiceData
// ("radiustoken#<id>", a QueryRadiusTokenServerDto); an id not put in answers no data.
package com.huawei.campus.account.serviceCommApi.radiustoken.client.api;

import com.huawei.campus.account.serviceCommApi.radiustoken.client.model.RestResponse;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class RadiusTokenInnerNorthboundStandIn implements RadiusTokenInnerNorthbound {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", RadiusTokenInnerNorthbound.class.getName()), this);
    }

    @Override
    public RestResponse getRadiusTokenServer(String id) {
        RestResponse response = new RestResponse();
        response.setData(ServiceData.answer(ServiceData.key("radiustoken", id)));
        return response;
    }
}
