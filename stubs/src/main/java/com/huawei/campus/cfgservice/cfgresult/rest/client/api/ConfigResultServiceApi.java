// Stand-in for the config-result service's REST client (another service): the config results it holds per device
// (ServiceData, "configresult#<deviceId>": a ViewedDeviceConfigResultDto).
package com.huawei.campus.cfgservice.cfgresult.rest.client.api;

import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedDeviceConfigResultDto;

import java.util.Optional;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component("cfgServiceConfigResultServiceApi")
public class ConfigResultServiceApi {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", ConfigResultServiceApi.class.getName()), this);
    }

    /** The device's config results; with none, a result with no features. */
    public ViewedDeviceConfigResultDto findByDeviceId(String deviceId) {
        return Optional.<ViewedDeviceConfigResultDto>ofNullable(ServiceData.answer(ServiceData.key("configresult",
            deviceId))).orElseGet(ViewedDeviceConfigResultDto::new);
    }
}
