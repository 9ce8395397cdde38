// Stand-in for the access-config service's store of time/flow use records: keeps each record sent under its id
// in ServiceData ("timeflowst#<id>", a later one with the same id replaces it), and each batch as sent
// (ServiceData.sent("addOrUpdateTimeFlowSt")).
package com.huawei.campus.accesscfg.internal.timeflowpolicy.client.api;

import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStBean;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStListDto;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class TimeFlowStInternalStandIn implements TimeFlowStInternal {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", TimeFlowStInternal.class.getName()), this);
    }

    @Override
    public void addOrUpdateTimeFlowSt(TimeFlowStListDto list) {
        for (TimeFlowStBean bean : list.getTimeFlowStBeanList()) {
            ServiceData.put(ServiceData.key("timeflowst", bean.getId()), bean);
        }
        ServiceData.record("addOrUpdateTimeFlowSt", list);
    }
}
