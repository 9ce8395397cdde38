package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;
import java.util.List;

@Data
public class DevRelSubResDto {
    private String deviceId;

    private Object fabricId;

    private Object pageIndex;

    private Object pageLimit;

    private List<SubnetInfoDto> subnetInfoList;

    private Integer totalRecords;
}
