package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;
import java.util.List;

@Data
public class IfRelatedVNResDto {
    private Object deviceId;

    private Object fabricId;

    private List<SvcInfoDto> svcInfoList;

    private Integer totalRecords;
}
