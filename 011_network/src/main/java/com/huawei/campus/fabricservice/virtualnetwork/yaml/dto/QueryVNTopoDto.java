package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class QueryVNTopoDto {
    private List<TopoLinkDto> links;

    private NetworkType networkType;

    private List<TopoNodeDto> nodes;
}
