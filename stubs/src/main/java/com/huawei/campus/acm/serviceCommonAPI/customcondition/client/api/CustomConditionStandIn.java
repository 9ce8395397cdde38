// Stand-in for the access-config service's custom conditions: the condition put into ServiceData
// ("customcondition#<conditionId>", a CustomConditionOutputObj); an unknown id finds none.
package com.huawei.campus.acm.serviceCommonAPI.customcondition.client.api;

import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model.CustomConditionOutputObj;
import com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model.CustomConditionResponse;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class CustomConditionStandIn implements CustomCondition {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", CustomCondition.class.getName()), this);
    }

    @Override
    public CustomConditionResponse getCustomCondition(String conditionId) {
        CustomConditionOutputObj condition = ServiceData.answer(ServiceData.key("customcondition", conditionId));
        List<CustomConditionOutputObj> found = new ArrayList<>();
        if (condition != null) {
            found.add(condition);
        }
        CustomConditionResponse response = new CustomConditionResponse();
        response.setErrcode("0");
        response.setData(found);
        return response;
    }
}
