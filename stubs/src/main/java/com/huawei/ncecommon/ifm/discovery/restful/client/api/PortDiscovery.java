// Stand-in for the port discovery service's REST client (another service): keeps each rediscovery asked of it
// (ServiceData, "asynDiscoverPort"); the ports are found later, by the device side.
package com.huawei.ncecommon.ifm.discovery.restful.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.ncecommon.ifm.discovery.restful.client.model.AsynDiscoverPortInput;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class PortDiscovery {
    /** Hands this client out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", PortDiscovery.class.getName()), this);
    }

    public void asynDiscoverPort(AsynDiscoverPortInput input) throws ServiceException {
        ServiceData.record("asynDiscoverPort", input);
    }
}
