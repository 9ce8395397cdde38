package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class AccessVlanInfo {
    private List<AccessVlan> data;

    private String errCode;

    private String errMsg;
}
