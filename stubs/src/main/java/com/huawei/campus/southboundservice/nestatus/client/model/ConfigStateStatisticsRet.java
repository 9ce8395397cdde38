// Stand-in for the NE status service's client model: counts of states.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

@Data
public class ConfigStateStatisticsRet {
    private Integer successNum;

    private Integer failureNum;

    private Integer precnfgNum;

    private Integer sendingNum;

    private Integer alarmNum;
}
