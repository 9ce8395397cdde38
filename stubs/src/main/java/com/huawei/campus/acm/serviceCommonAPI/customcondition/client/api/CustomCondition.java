// Stand-in for the access-config service's client: custom conditions (implementation put in by a test or the start).
package com.huawei.campus.acm.serviceCommonAPI.customcondition.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model.CustomConditionResponse;

public interface CustomCondition {
    CustomConditionResponse getCustomCondition(String conditionId) throws ServiceException;
}
