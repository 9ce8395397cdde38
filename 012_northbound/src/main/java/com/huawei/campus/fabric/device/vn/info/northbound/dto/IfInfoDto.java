package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import lombok.Data;
import java.util.List;

@Data
public class IfInfoDto {
    private String authMode;

    private String ifDescription;

    private String ifId;

    private String ifName;

    private String pVlan;

    private String tagVlan;

    private List<VNInfoDto> vnInfoList;

    private String voiceVlan;
}
