// Stand-in for the access-config service's SSID authentication settings: the settings put into ServiceData
// ("secureauth#<deviceGroupId>#<ssidName>", a Secureauth model); an SSID not put in has none.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.api;

import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.SecureauthResponse;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class SecureauthStandIn implements Secureauth {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", Secureauth.class.getName()), this);
    }

    @Override
    public SecureauthResponse querySsidByGroupIdAndName(String deviceType, String deviceGroupId, String ssidName) {
        SecureauthResponse response = new SecureauthResponse();
        response.setErrcode("0");
        response.setData(ServiceData.answer(ServiceData.key("secureauth", deviceGroupId, ssidName)));
        return response;
    }
}
