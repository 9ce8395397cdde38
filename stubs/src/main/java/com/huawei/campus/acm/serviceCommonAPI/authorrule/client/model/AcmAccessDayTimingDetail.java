// Stand-in for the access-config service's client model: the access window of one week day.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import lombok.Data;

@Data
public class AcmAccessDayTimingDetail {
    private Integer switchDay;

    private String startTime;

    private String endTime;

    private Boolean onOff;
}
