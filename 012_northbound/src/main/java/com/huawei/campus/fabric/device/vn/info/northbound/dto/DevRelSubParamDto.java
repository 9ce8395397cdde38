/*
 * Query input: deviceId, fabricId, a queryWord filter and boxed paging numbers pageIndex and
 * pageLimit.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class DevRelSubParamDto implements Serializable {
    private String deviceId;

    private String fabricId;

    private Integer pageIndex;

    private Integer pageLimit;

    private String queryWord;
}
