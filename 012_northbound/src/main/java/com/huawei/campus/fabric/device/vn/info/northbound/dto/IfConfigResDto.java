package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;
import java.util.List;

@Data
public class IfConfigResDto {
    private Object deviceId;

    private Object fabricId;

    private List<IfInfoDto> ifInfoList;

    private Object pageIndex;

    private Object pageLimit;

    private Integer totalRecords;
}
