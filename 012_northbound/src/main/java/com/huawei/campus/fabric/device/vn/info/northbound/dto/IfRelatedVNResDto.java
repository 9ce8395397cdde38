/*
 * Device and fabric ids with a SvcInfoDto list and a total count; accessors come from Lombok
 * @Data.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class IfRelatedVNResDto implements Serializable {
    private String deviceId;

    private String fabricId;

    private List<SvcInfoDto> svcInfoList;

    private Integer totalRecords;
}
