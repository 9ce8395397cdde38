// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.netconfservice.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import com.huawei.campus.core.netconfservice.client.model.Rpc;

public interface NetconfAdapterMgr {

    String netconfRpc(Rpc rpc) throws ServiceException;
}
