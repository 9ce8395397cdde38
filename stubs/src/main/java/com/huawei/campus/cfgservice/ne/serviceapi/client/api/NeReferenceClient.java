// Stand-in for the NE service's REST client (another service): the start or a test puts its implementation in.
package com.huawei.campus.cfgservice.ne.serviceapi.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.ne.serviceapi.client.model.NeReferenceParams;

public interface NeReferenceClient {
    /** The references found for the queries. */
    NeReferenceParams getReference(NeReferenceParams params) throws ServiceException;
}
