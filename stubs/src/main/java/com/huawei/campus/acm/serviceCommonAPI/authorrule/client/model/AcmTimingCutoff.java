// Stand-in for the access-config service's client model: the access windows of a rule.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AcmTimingCutoff {
    private List<AcmAccessDayTimingDetail> acmAccessDayTiming;
}
