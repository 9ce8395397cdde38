/*
 * Query row for a FIT AP bound to an AC; Lombok generates the accessors.
 */
package com.huawei.common.acfit.model;

import lombok.Data;

/**
 * 绑定到AC的FIT AP查询结果
 */
@Data
public class FitApInfo {
    private String id;
    private String name;
    private String esn;
    private String model;
    private String status;
    private String siteId;
}
