// Stand-in for the access-config service's client: custom conditions (answered by CustomConditionStandIn).
package com.huawei.campus.acm.serviceCommonAPI.customcondition.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model.CustomConditionResponse;

public interface CustomCondition {
    CustomConditionResponse getCustomCondition(String conditionId) throws ServiceException;
}
