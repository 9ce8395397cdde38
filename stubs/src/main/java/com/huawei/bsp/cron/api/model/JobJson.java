package com.huawei.bsp.cron.api.model;

import lombok.Data;

/**
 * Stand-in for the JobJson data class of a service outside this project
 */
@Data
public class JobJson {
    private String action;
    private String description;
    private Integer period;
    private PeriodUnit periodUnit;
    private String time;
    private TriggerType type;
}
