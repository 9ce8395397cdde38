/*
 * Holds four global switch flags, each starting as false rather than null when a new instance is
 * created.
 */
package com.huawei.lsw.lswinterface.model;

import lombok.Data;

@Data
public class GlobalEnbleParam {
    private Boolean ndSnoopingGlobalEnable = false;
    private Boolean snoopingGlobalEnable = false;
    private Boolean sacEnable = false;
    private Boolean appTrafficStatisticsEnable = false;
}
