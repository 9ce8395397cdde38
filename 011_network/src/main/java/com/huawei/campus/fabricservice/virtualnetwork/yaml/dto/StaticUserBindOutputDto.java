package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class StaticUserBindOutputDto {
    private List<StaticUserBindDto> staticUserBinds;
}
