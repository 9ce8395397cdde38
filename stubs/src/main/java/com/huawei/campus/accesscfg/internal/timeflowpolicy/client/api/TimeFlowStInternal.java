// Stand-in for the access-config service's client that stores time/flow use records (answered by TimeFlowStInternalStandIn).
package com.huawei.campus.accesscfg.internal.timeflowpolicy.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStListDto;

public interface TimeFlowStInternal {
    void addOrUpdateTimeFlowSt(TimeFlowStListDto list) throws ServiceException;
}
