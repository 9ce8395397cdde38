// Stand-in for the licence service's usage record: how many of a series a tenant uses at a time.
package com.huawei.campus.baseservice.license.application.reconcile.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 一个租户某系列 (设备系列或功能) 在某时刻的使用数.
 */
@Data
public class LicenseReconcileVO implements Serializable {
    private String tenantId;
    private String series;
    private int num;
    private Long time;

    public LicenseReconcileVO(String tenantId, String series, Object num, Long time) {
        this.tenantId = tenantId;
        this.series = series;
        this.num = num == null ? 0 : Integer.parseInt(String.valueOf(num));
        this.time = time;
    }

    public LicenseReconcileVO() {
    }
}
