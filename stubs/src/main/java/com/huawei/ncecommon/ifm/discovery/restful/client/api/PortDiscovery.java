// Stand-in for the port discovery service's REST client (another service): the start or a test puts its implementation in.
package com.huawei.ncecommon.ifm.discovery.restful.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.ncecommon.ifm.discovery.restful.client.model.AsynDiscoverPortInput;

public interface PortDiscovery {
    void asynDiscoverPort(AsynDiscoverPortInput input) throws ServiceException;
}
