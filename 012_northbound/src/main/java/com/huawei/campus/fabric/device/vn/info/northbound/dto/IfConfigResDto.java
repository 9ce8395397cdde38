/*
 * Device and fabric ids with one page of IfInfoDto entries, its pageIndex, pageLimit and total
 * record count.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class IfConfigResDto implements Serializable {
    private String deviceId;

    private String fabricId;

    private List<IfInfoDto> ifInfoList;

    private Integer pageIndex;

    private Integer pageLimit;

    private Integer totalRecords;
}
