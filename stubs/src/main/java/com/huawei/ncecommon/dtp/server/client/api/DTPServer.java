// Stand-in for the distributed-transaction server's client API.
package com.huawei.ncecommon.dtp.server.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public interface DTPServer {
    void rollbackTx(String gtId) throws ServiceException;
}
