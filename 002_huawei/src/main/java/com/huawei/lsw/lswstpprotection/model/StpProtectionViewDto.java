/*
 * Page of StpProtectionViewConfig rows; totalRecords is set on its own and may differ from the
 * list size, for example a full count when only one page of rows is held.
 */
package com.huawei.lsw.lswstpprotection.model;

import java.util.List;

/**
 * Descruiption: STP 自动恢复定制视图 自动恢复
 */
public class StpProtectionViewDto {
    /**
     * 记录数
     */
    private int totalRecords;

    /**
     * 自动恢复设备信息列表
     */
    private List<StpProtectionViewConfig> stpProtectionConfigs;

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<StpProtectionViewConfig> getStpProtectionConfigs() {
        return stpProtectionConfigs;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setStpProtectionConfigs(List<StpProtectionViewConfig> stpProtectionConfigs) {
        this.stpProtectionConfigs = stpProtectionConfigs;
    }
}
