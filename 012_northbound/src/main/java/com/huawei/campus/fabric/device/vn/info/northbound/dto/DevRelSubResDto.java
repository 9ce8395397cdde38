/*
 * Holds device, fabric and paging fields plus a list of SubnetInfoDto entries and the total record
 * count.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class DevRelSubResDto implements Serializable {
    private String deviceId;

    private String fabricId;

    private Integer pageIndex;

    private Integer pageLimit;

    private List<SubnetInfoDto> subnetInfoList;

    private Integer totalRecords;
}
