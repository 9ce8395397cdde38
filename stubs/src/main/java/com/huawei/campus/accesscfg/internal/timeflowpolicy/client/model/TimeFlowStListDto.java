// Stand-in for the access-config service's client model: a batch of time/flow use records.
package com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class TimeFlowStListDto {
    private List<TimeFlowStBean> timeFlowStBeanList;
}
