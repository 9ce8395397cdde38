package com.huawei.lsw.lswinterface.model;

import lombok.Data;

/**
 * One day's on or off period of an interface's work time
 */
@Data
public class LswInterfaceTimeItem {
    private Boolean onOff;

    private String switchDay;

    private String startTime;

    private String endTime;
}
